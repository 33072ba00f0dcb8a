/*
 * Lists saved login records by account and filters them by account prefix. getView shows each
 * record's account in a reused row. ArrayFilter snapshots the full list on its first run, matches
 * prefixes against that snapshot without regard to case, and swaps the result into records for
 * display.
 */
package com.evlera.etone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evlera.etone.R;
import com.evlera.etone.bean.LoginRecord;

import java.util.ArrayList;
import java.util.List;

public class LoginRecordAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private List<LoginRecord> records;

    //用于数据过滤
    private ArrayList<LoginRecord> allRecords;
    private ArrayFilter filter;

    public LoginRecordAdapter(Context context, List<LoginRecord> records) {
        this.context = context;
        // The list is kept by reference. Once a filter publishes, records points to a filter
        // result, and changes to the caller's list no longer reach the view.
        this.records = records;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused, so allRecords is shared across every filtering
        // pass.
        if (filter == null) {
            filter = new ArrayFilter();
        }
        return filter;
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_login_record, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.recordAccount.setText(records.get(i).getAccount());
        return view;
    }

    private class ArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // The snapshot is taken once, from whatever records held at that moment. Later passes
            // search that copy, so records added to the original list afterwards never match.
            if (allRecords == null) {
                allRecords = new ArrayList<>(records);
            }

            // A null or empty constraint restores the whole snapshot.
            if (constraint == null || constraint.length() == 0) {
                final ArrayList<LoginRecord> list = allRecords;
                results.values = list;
                results.count = list.size();
            } else {
                // Both sides are lowercased before comparing. For example, "Ab" becomes "ab",
                // which matches "abc1" and "ABD" but not "xab". Null records and null accounts are
                // skipped.
                final String prefixString = constraint.toString().toLowerCase();
                final ArrayList<LoginRecord> values = allRecords;
                final int count = values.size();

                final ArrayList<LoginRecord> newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    final LoginRecord record = values.get(i);
                    if (record != null && record.getAccount() != null) {
                        if (record.getAccount().toLowerCase().startsWith(prefixString)) {
                            newValues.add(record);
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            records = (List<LoginRecord>) results.values;
            // Any match refreshes the list. Zero matches invalidate it instead, telling the view
            // that the current data is no longer valid.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    static class ViewHolder {
        @InjectView(R.id.record_account)
        TextView recordAccount;
        @InjectView(R.id.record_delete_btn)
        ImageView recordDeleteBtn;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
