/*
 * Shows a list of tags, each on one of five backgrounds picked at random. colorIndexes runs
 * alongside items: addItems and resetItems keep it at least as long as items, so getView can look
 * up the background for position i directly. resetItems clears both lists before refilling, so the
 * indexes restart with the new items.
 */
package com.evlera.etone.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlera.etone.R;
import com.evlera.etone.utils.L;

import java.util.ArrayList;
import java.util.List;

//别人主页adapter
public class OtherHobbyTagAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> items;
    int[] hobbyBackgrounds = new int[]{
            R.drawable.other_hobby_a,
            R.drawable.other_hobby_b,
            R.drawable.other_hobby_c,
            R.drawable.other_hobby_d,
            R.drawable.other_hobby_e
    };
    List<Integer> colorIndexes;//存放背景下标

    public OtherHobbyTagAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        colorIndexes = new ArrayList<>();
    }

    // 随机补充背景下标，相邻两个不重复，直到数量不少于 size
    private void fillColorIndexes(int size) {
        // Math.random() is in [0, 1), so index is 0 to 4. For example, 0.73 * 5 = 3.65 gives 3,
        // which is other_hobby_d. A draw equal to the previous index is dropped and the call
        // repeats.
        int index = (int) (hobbyBackgrounds.length * Math.random());
        if (colorIndexes.size() > 0) {
            if (index != colorIndexes.get(colorIndexes.size() - 1)) {
                colorIndexes.add(index);
            }
        } else {
            colorIndexes.add(index);
        }
        // An index is added before this check, so even a size of 0 leaves one entry.
        if (colorIndexes.size() >= size) return;
        fillColorIndexes(size);
    }

    public void addItems(List<T> items) {
        // A null list throws NullPointerException here, before any index is added.
        this.items.addAll(items);
        fillColorIndexes(this.items.size());
        L.log("asker", "颜色下标" + colorIndexes);
        notifyDataSetChanged();
    }

    public void resetItems(List<T> items) {
        this.items.clear();
        this.colorIndexes.clear();
        addItems(items);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup group) {
        // A new view is inflated on every call, and the offered reusable view is ignored.
        View tagView = LayoutInflater.from(context).inflate(R.layout.tag_item, null);
        TextView tv = (TextView) tagView.findViewById(R.id.tv_tag);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(10, 5, 10, 5);
        tv.setLayoutParams(layoutParams);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(hobbyBackgrounds[colorIndexes.get(i)]);
        T item = items.get(i);
        // Only String items get text; items of other types leave the tag blank.
        if (item instanceof String) {
            tv.setText((String) item);
        }
        return tagView;
    }
}
