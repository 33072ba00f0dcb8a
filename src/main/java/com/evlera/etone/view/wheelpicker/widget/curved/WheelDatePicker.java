/*
 * Lays out three wheels, each followed by a label, and keeps year, month and day in fields that
 * the wheels' selection callbacks update. A year or month selection recomputes the month's length
 * and refills the day wheel only when that length changes. Every selection then reports the whole
 * date as one zero-padded string to the single outer listener, while scrolling and scroll-state
 * events pass straight through. The constructor fills the year and month wheels and attaches the
 * listeners before it moves the wheels to today.
 */
package com.evlera.etone.view.wheelpicker.widget.curved;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlera.etone.view.wheelpicker.core.AbstractWheelPicker;
import com.evlera.etone.view.wheelpicker.view.WheelStraightPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Year, month and day wheels side by side, each followed by its label. The listener's
 * onWheelSelected gets the whole date as "yyyy-MM-dd".
 */
public class WheelDatePicker extends LinearLayout {

    private WheelStraightPicker yearPicker;
    private WheelStraightPicker monthPicker;
    private WheelStraightPicker dayPicker;
    /**
     * Label views in wheel order (year, month, day), kept for the colour and size setters.
     */
    private List<TextView> labels = new ArrayList<TextView>();
    /**
     * Year of the year wheel's first entry; setCurrentDate turns a year into an index by
     * subtracting it.
     */
    private int firstYear;
    private int year;
    private int month;
    private int day;
    /**
     * Length of the day wheel's current list; it is 0 until updateDays first fills the wheel, so
     * that first call always refills.
     */
    private int dayCount;
    private AbstractWheelPicker.OnWheelChangeListener onWheelChangeListener;

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar now = Calendar.getInstance();
        // With current year Y, the year wheel holds Y-100 to Y, which is 101 entries.
        firstYear = now.get(Calendar.YEAR) - 100;
        month = 1;
        yearPicker = addWheel("年");
        monthPicker = addWheel("月");
        dayPicker = addWheel("日");
        // The day wheel gets no data here; only updateDays fills it.
        yearPicker.setData(range(firstYear, now.get(Calendar.YEAR)));
        monthPicker.setData(range(1, 12));
        yearPicker.setOnWheelChangeListener(wheelListener(0));
        monthPicker.setOnWheelChangeListener(wheelListener(1));
        dayPicker.setOnWheelChangeListener(wheelListener(2));
        // Calendar.MONTH counts from 0, hence the +1 for the 1-based month that setCurrentDate
        // takes.
        setCurrentDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    private WheelStraightPicker addWheel(String label) {
        WheelStraightPicker picker = new WheelStraightPicker(getContext());
        // Width 0 with weight 1 shares the spare width equally among the three wheels, while each
        // label keeps its own width.
        addView(picker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView labelView = new TextView(getContext());
        labelView.setText(label);
        addView(labelView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        labels.add(labelView);
        return picker;
    }

    private static List<String> range(int from, int to) {
        List<String> list = new ArrayList<String>();
        // Both ends are inclusive: range(1, 12) gives "1" to "12", and from greater than to gives
        // an empty list.
        for (int i = from; i <= to; i++) {
            list.add("" + i);
        }
        return list;
    }

    private AbstractWheelPicker.OnWheelChangeListener wheelListener(final int field) {
        return new AbstractWheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolling(float deltaX, float deltaY) {
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrolling(deltaX, deltaY);
                }
            }

            @Override
            public void onWheelSelected(int index, String data) {
                // Items are the decimal strings built by range, so parseInt gets a plain number.
                int value = Integer.parseInt(data);
                if (field == 0) {
                    year = value;
                } else if (field == 1) {
                    month = value;
                } else {
                    day = value;
                }
                // Only year and month change a month's length, so a day selection skips the
                // refill.
                if (field != 2) {
                    updateDays();
                }
                notifySelected();
            }

            @Override
            public void onWheelScrollStateChanged(int state) {
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrollStateChanged(state);
                }
            }
        };
    }

    /**
     * Refills the day wheel when the month length changes, keeping the day where it still exists.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the time fields so that only the year, the 0-based month and day 1 define
        // the date.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // February of a leap year gives 29 and April gives 30.
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (dayPicker != null && count != dayCount) {
            int keep = day;
            dayCount = count;
            dayPicker.setData(range(1, count));
            // The kept day is clamped: day 31 moving to a 30-day month selects index 29, which is
            // day 30.
            dayPicker.setItemIndex(Math.min(keep, count) - 1);
        }
    }

    private void notifySelected() {
        if (onWheelChangeListener != null) {
            // The index has no meaning for a whole date; the date itself is the data.
            onWheelChangeListener.onWheelSelected(0, String.format(Locale.US, "%04d-%02d-%02d", year, month, day));
        }
    }

    /**
     * month and day count from 1.
     */
    public void setCurrentDate(int year, int month, int day) {
        this.day = day;
        // The current year maps to index 100, the last entry of the year wheel.
        yearPicker.setItemIndex(year - firstYear);
        monthPicker.setItemIndex(month - 1);
        dayPicker.setItemIndex(day - 1);
    }

    /**
     * The date shown when the listener is set counts as selected, so it is reported at once.
     */
    public void setOnWheelChangeListener(AbstractWheelPicker.OnWheelChangeListener listener) {
        onWheelChangeListener = listener;
        notifySelected();
    }

    public void setTextColor(int color) {
        yearPicker.setTextColor(color);
        monthPicker.setTextColor(color);
        dayPicker.setTextColor(color);
    }

    public void setCurrentTextColor(int color) {
        yearPicker.setCurrentTextColor(color);
        monthPicker.setCurrentTextColor(color);
        dayPicker.setCurrentTextColor(color);
    }

    public void setLabelColor(int color) {
        for (TextView label : labels) {
            label.setTextColor(color);
        }
    }

    public void setTextSize(int size) {
        yearPicker.setTextSize(size);
        monthPicker.setTextSize(size);
        dayPicker.setTextSize(size);
        for (TextView label : labels) {
            // COMPLEX_UNIT_PX gives the labels the same pixel size that is passed to the wheels,
            // whose paint takes sizes in pixels.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setItemSpace(int space) {
        yearPicker.setItemSpace(space);
        monthPicker.setItemSpace(space);
        dayPicker.setItemSpace(space);
    }
}
