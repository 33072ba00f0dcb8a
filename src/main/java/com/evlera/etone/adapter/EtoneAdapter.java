/*
 * Base for list adapters over a List<T>: keeps the list and context in public fields for
 * subclasses and supplies the count, the item at a position and the position as its id, leaving
 * getView to subclasses.
 */
package com.evlera.etone.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class EtoneAdapter<T> extends BaseAdapter {
    public List<T> items;
    public Context context;


    public EtoneAdapter(Context context, List<T> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
