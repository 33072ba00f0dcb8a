/*
 * An adapter that supplies tag views for TagView. Items accumulate through addItems. Each getView
 * call inflates tag_item and gives its tv_tag text a width of one fifth of the screen, with fixed
 * margins. Only String items set text; other items leave the label as the layout defines it.
 */
package com.evlera.etone.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlera.etone.R;
import com.evlera.etone.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter<T> extends BaseAdapter {

    private final List<T> items;
	private final Context context;

    public TagAdapter(Context context) {
		this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Appends rather than replaces. notifyDataSetChanged triggers registered observers, such as
     * TagView's rebuild.
     */
    public void addItems(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position.
		return position;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new view.
        View view = LayoutInflater.from(context).inflate(R.layout.tag_item, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tag);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // One fifth of the screen width, so a 1080-pixel screen gives 216-pixel tags; the margins
        // are raw pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth/5, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10,5,10,5);
        tv.setLayoutParams(layoutParams);
        tv.setGravity(Gravity.CENTER);
        Object obj = items.get(position);
        if (obj instanceof String) {
            tv.setText((String) obj);
        }
        return view;
    }
}
