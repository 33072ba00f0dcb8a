/*
 * Draws the crop overlay: a translucent dark mask around a centred square window, and a thin white
 * outline on the window's edge. The square's side is the view width minus twice the horizontal
 * padding, and the vertical padding is derived on each draw so the square stays vertically
 * centred. Set the padding through setHorizontalPadding before the view draws.
 */
package com.evlera.etone.utils.clipimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class ClipImageBorderView extends View {

    private int borderColor = Color.parseColor("#FFFFFF");
    private int borderWidth = 1;
    private Paint paint;
    private int horizontalPadding;
    private int verticalPadding;
    private int clipWidth;

    public ClipImageBorderView(Context context) {
        this(context, null);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The 1dp default is converted to pixels once, e.g. 3px on a display with density 3.
        borderWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources()
                        .getDisplayMetrics());
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: width 1080, height 1920 and padding 0 give clipWidth 1080 and verticalPadding
        // 420, so the mask covers 0–420 and 1500–1920 vertically.
        clipWidth = getWidth() - horizontalPadding * 2;
        verticalPadding = (getHeight() - clipWidth) / 2;
        // 绘制左右遮罩
        paint.setColor(Color.parseColor("#aa000000"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, horizontalPadding, getHeight(), paint);
        canvas.drawRect(getWidth() - horizontalPadding, 0, getWidth(),
                getHeight(), paint);

        // 绘制上下遮罩
        canvas.drawRect(horizontalPadding, 0, getWidth() - horizontalPadding,
                verticalPadding, paint);
        canvas.drawRect(horizontalPadding,
                getHeight() - verticalPadding, getWidth() - horizontalPadding,
                getHeight(), paint);

        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);

        // The outline is drawn after the mask, using the stroke style, so it sits on the square's
        // edge.
        canvas.drawRect(horizontalPadding, verticalPadding, getWidth()
                - horizontalPadding, getHeight() - verticalPadding, paint);
    }

    public void setHorizontalPadding(int mHorizontalPadding) {
        this.horizontalPadding = mHorizontalPadding;
    }

}
