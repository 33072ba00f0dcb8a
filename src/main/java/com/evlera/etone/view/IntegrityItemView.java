package com.evlera.etone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlera.etone.R;

/**
 * One integrity task: its name, the stars it is worth and its status. From XML it reads
 * android:text (name), android:numStars (stars), android:src (star image) and android:hint
 * (status before the task is done).
 */
public class IntegrityItemView extends RelativeLayout {

    private TextView titleView;
    private TextView statusView;
    private LinearLayout starsView;
    private int starRes;
    private int starNum;

    public IntegrityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_integrity_item, this);
        titleView = (TextView) findViewById(R.id.integrity_item_title);
        statusView = (TextView) findViewById(R.id.integrity_item_status);
        starsView = (LinearLayout) findViewById(R.id.integrity_item_stars);
        // Sorted by attribute id, as obtainStyledAttributes expects.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src,
                android.R.attr.numStars, android.R.attr.text, android.R.attr.hint});
        starRes = a.getResourceId(0, 0);
        titleView.setText(a.getText(2));
        statusView.setText(a.getText(3));
        setStarNum(a.getInt(1, 0));
        a.recycle();
    }

    /**
     * The star image, e.g. the lit star once the task is done.
     */
    public void setDefaultRes(int res) {
        starRes = res;
        setStarNum(starNum);
    }

    public void setStarNum(int num) {
        starNum = num;
        starsView.removeAllViews();
        for (int i = 0; i < num; i++) {
            ImageView star = new ImageView(getContext());
            if (starRes != 0) {
                star.setImageResource(starRes);
            }
            starsView.addView(star);
        }
    }

    public void setStatus(int colorRes, String status) {
        statusView.setTextColor(getResources().getColor(colorRes));
        statusView.setText(status);
    }
}
