/*
 * A TextView that rotates its whole canvas by a stored angle around the view's center before the
 * normal text drawing runs, so the text appears tilted.
 */
package com.evlera.etone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evlera.etone.R;

/**
 * @description  可倾斜角度的TextView
 */
public class RotateTextView extends TextView {

    private int degrees;

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.RotateTextView);
        // The first styleable attribute is read as a pixel dimension, and that number is used as
        // the angle in degrees; it defaults to 0, meaning no tilt.
        this.degrees = typedArray.getDimensionPixelSize(0, 0);
        typedArray.recycle();
    }

    public RotateTextView(Context context) {
        super(context,null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rotation must come before super.onDraw so that the text drawing happens on the
        // already rotated canvas.
        canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
    }

    /**
     * The new angle is applied on the next onDraw.
     */
    public void setDegrees(int degrees) {
        this.degrees = degrees;
    }
}
