/*
 * Draws the data strings as a vertical column centred in the view and sizes the view to fit them,
 * using the scroll state, colours, text size and paint held by AbstractWheelPicker. Measuring and
 * drawing both set the paint's text size first, so the widths measured match the text drawn.
 */
package com.evlera.etone.view.wheelpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.evlera.etone.view.wheelpicker.core.AbstractWheelPicker;

/**
 * A straight (flat) wheel: the items are drawn one under another, the centre one in the current
 * text colour.
 */
public class WheelStraightPicker extends AbstractWheelPicker {

    public WheelStraightPicker(Context context) {
        super(context);
    }

    public WheelStraightPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        float maxWidth = 0;
        for (String item : data) {
            maxWidth = Math.max(maxWidth, paint.measureText(item));
        }
        int width = (int) maxWidth + getPaddingLeft() + getPaddingRight() + itemSpace;
        int height = visibleCount * getItemHeight() + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size unless the parent's spec is EXACTLY, or AT_MOST with a
        // smaller limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no items only the base drawing runs.
        if (data.isEmpty()) {
            return;
        }
        paint.setTextSize(textSize);
        int itemHeight = getItemHeight();
        // position is the possibly fractional row at the view's middle; rounding it picks the row
        // drawn in currentTextColor.
        float position = itemIndex + dragOffset / itemHeight;
        int centre = Math.round(position);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Offsetting by half of -(ascent + descent) puts the middle of the glyphs on each row's y.
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        // One spare row on each side: with visibleCount 5, half is 3 and rows centre-3 to centre+3
        // are drawn, so rows partly scrolled in still show.
        int half = visibleCount / 2 + 1;
        for (int i = centre - half; i <= centre + half; i++) {
            if (i < 0 || i >= data.size()) {
                continue;
            }
            paint.setColor(i == centre ? currentTextColor : textColor);
            // Each row sits (i - position) rows from the middle; at position 2.25, row 2 is drawn
            // a quarter row above it.
            canvas.drawText(data.get(i), centerX, centerY + (i - position) * itemHeight + baseline, paint);
        }
    }
}
