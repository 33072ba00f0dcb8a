// Stand-in for LitePal 1.x org.litepal.crud.ClusterQuery (LitePal is not served): the query object
// of DataSupport.select(..) / DataSupport.where(..), run by find(Class).
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    String[] mColumns;
    String[] mConditions;

    public ClusterQuery where(String... conditions) {
        mConditions = conditions;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, mColumns, mConditions);
    }
}
