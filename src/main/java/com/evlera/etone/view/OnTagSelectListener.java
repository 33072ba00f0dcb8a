/*
 * Callback through which TagView reports the adapter positions of the tags that are currently
 * selected.
 */
package com.evlera.etone.view;

import java.util.List;

public interface OnTagSelectListener {
    void onTagSelected(TagView view, List<Integer> selectPosition);
}
