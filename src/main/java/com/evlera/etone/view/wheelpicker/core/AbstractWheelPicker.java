/*
 * Keeps a string list, the index of the centred item and a drag offset, and turns vertical drags
 * into changes of that offset and a final index. A move shifts the offset within the bounds of the
 * first and last item; release rounds it to the nearest item, clears it and reports any new
 * selection. Selection is also reported by setData, setItemIndex and setOnWheelChangeListener.
 * This class itself paints nothing; its protected fields hold the state and sizes for drawing.
 */
package com.evlera.etone.view.wheelpicker.core;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items scrolled by dragging; the item at the centre is the selected one. Dragging
 * moves the wheel, and on release it settles on the nearest item.
 */
public abstract class AbstractWheelPicker extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    /**
     * Never null, since setData swaps null for an empty list; a given list is kept by reference.
     */
    protected List<String> data = new ArrayList<String>();
    protected int itemIndex;
    /**
     * Distance dragged since the last settle, in pixels; positive moves towards later items.
     */
    protected float dragOffset;
    protected int textSize;
    protected int textColor = 0xFF999999;
    protected int currentTextColor = 0xFF333333;
    protected int itemSpace;
    protected int visibleCount = 5;
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected OnWheelChangeListener onWheelChangeListener;
    private float lastY;

    public AbstractWheelPicker(Context context) {
        this(context, null);
    }

    public AbstractWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults of 18 sp text and 16 dp spacing, converted to pixels; at density 2 and normal
        // font scale an item is 36 + 32 = 68 px high.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * A new list shows its first item. An index set before the first list arrives is kept.
     * Reports the item now shown as selected.
     */
    public void setData(List<String> data) {
        List<String> list = data == null ? new ArrayList<String>() : data;
        // An index survives only when the old list was empty and it fits the new one:
        // setItemIndex(3) before any data, then ten items, keeps 3; any later setData goes back to
        // 0.
        if (!this.data.isEmpty() || itemIndex < 0 || itemIndex >= list.size()) {
            itemIndex = 0;
        }
        this.data = list;
        dragOffset = 0;
        requestLayout();
        invalidate();
        notifySelected();
    }

    public void setItemIndex(int index) {
        // With data present the index is clamped: for 5 items, 9 becomes 4 and -2 becomes 0; with
        // no data it is stored as given.
        itemIndex = data.isEmpty() ? index : Math.max(0, Math.min(index, data.size() - 1));
        dragOffset = 0;
        invalidate();
        notifySelected();
    }

    /**
     * The item shown when the listener is set counts as selected, so it is reported at once.
     */
    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        onWheelChangeListener = listener;
        notifySelected();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setCurrentTextColor(int color) {
        currentTextColor = color;
        invalidate();
    }

    public void setTextSize(int size) {
        textSize = size;
        requestLayout();
        invalidate();
    }

    public void setItemSpace(int space) {
        itemSpace = space;
        requestLayout();
        invalidate();
    }

    protected int getItemHeight() {
        return textSize + itemSpace;
    }

    protected void notifySelected() {
        // Skipped while the list is empty, so itemIndex is never used to read it.
        if (onWheelChangeListener != null && !data.isEmpty()) {
            onWheelChangeListener.onWheelSelected(itemIndex, data.get(itemIndex));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastY = event.getY();
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is positive when the finger moves up, which moves towards later items.
                float dy = lastY - event.getY();
                lastY = event.getY();
                // Bounds keep the centre between the first and last item: with 10 items, index 2
                // and 68 px items, the offset stays within -136 to 476.
                float max = (data.size() - 1 - itemIndex) * getItemHeight();
                float min = -itemIndex * getItemHeight();
                dragOffset = Math.max(min, Math.min(max, dragOffset + dy));
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrolling(0, dy);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds to the nearest item: an offset of 100 with 68 px items is 1.47, so index
                // 2 becomes 3.
                int index = itemIndex + Math.round(dragOffset / getItemHeight());
                dragOffset = 0;
                index = Math.max(0, Math.min(index, data.size() - 1));
                if (index != itemIndex) {
                    itemIndex = index;
                    notifySelected();
                }
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                }
                invalidate();
                break;
        }
        // Consuming the down is what brings the later moves and the release here.
        return true;
    }

    public interface OnWheelChangeListener {
        void onWheelScrolling(float deltaX, float deltaY);

        void onWheelSelected(int index, String data);

        void onWheelScrollStateChanged(int state);
    }

    public static class SimpleWheelChangeListener implements OnWheelChangeListener {
        @Override
        public void onWheelScrolling(float deltaX, float deltaY) {
        }

        @Override
        public void onWheelSelected(int index, String data) {
        }

        @Override
        public void onWheelScrollStateChanged(int state) {
        }
    }
}
