/*
 * Builds 54 age strings and two wheels, and keeps the last selection of each in minAge and maxAge.
 * Each minimum selection gives the maximum wheel the sub-list starting at the same index, which
 * resets it to that same age.
 */
package com.evlera.etone.view.wheelpicker.pickerview.dialog.use;

import android.content.Context;
import android.view.View;

import com.evlera.etone.R;
import com.evlera.etone.view.wheelpicker.core.AbstractWheelPicker;
import com.evlera.etone.view.wheelpicker.pickerview.dialog.BasePickerDialog;
import com.evlera.etone.view.wheelpicker.view.WheelStraightPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Minimum and maximum age wheels, each "不限" (no limit) then 18 to 70. The maximum wheel starts at
 * the chosen minimum, so it is never below it. Submits "min,max".
 */
public class DoubleAgeDialog extends BasePickerDialog {

    private List<String> ages = new ArrayList<String>();
    private String minAge;
    private String maxAge;

    public DoubleAgeDialog(Context context) {
        super(context);
        setPickerTitle("年龄");
        View content = View.inflate(context, R.layout.dialog_double_age, null);
        WheelStraightPicker minPicker = (WheelStraightPicker) content.findViewById(R.id.double_age_min);
        final WheelStraightPicker maxPicker = (WheelStraightPicker) content.findViewById(R.id.double_age_max);
        ages.add("不限");
        for (int i = 18; i <= 70; i++) {
            ages.add("" + i);
        }
        // Set before the minimum wheel gets data, so the first maximum list, pushed from the
        // minimum listener, is already recorded.
        maxPicker.setOnWheelChangeListener(new AbstractWheelPicker.SimpleWheelChangeListener() {
            @Override
            public void onWheelSelected(int index, String data) {
                maxAge = data;
            }
        });
        minPicker.setOnWheelChangeListener(new AbstractWheelPicker.SimpleWheelChangeListener() {
            @Override
            public void onWheelSelected(int index, String data) {
                minAge = data;
                maxPicker.setData(ages.subList(index, ages.size()));
            }
        });
        // Starts the chain: the minimum wheel reports index 0, which sets minAge to 不限 and hands
        // the full list to the maximum wheel, setting maxAge to 不限.
        minPicker.setData(ages);
        setPickerContent(content);
    }

    @Override
    protected String getValue() {
        // E.g. "25,40"; either part may be 不限.
        return minAge + "," + maxAge;
    }
}
