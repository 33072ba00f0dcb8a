/*
 * A TextView subclass that adds no behavior. Only the constructors that take an attribute set
 * exist, so it can be inflated from layout XML but not built from a Context alone.
 */
package com.evlera.etone.fees.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Description:
 *      给自定义活动项使用的控件对象
 */
public class ActivityItem extends TextView {


    public ActivityItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
