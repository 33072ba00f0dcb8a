/*
 * One Matrix maps the drawable onto the view and holds all the transform state. fitImage rebuilds
 * it whenever the drawable is set or the layout changes, pinch and drag gestures post-multiply
 * onto it, and applyMatrix then shifts it back over the clip square. The square is getClipSize()
 * wide, inset by horizontalPadding on each side and centred vertically, so setHorizontalPadding
 * must match the border drawn above it. clip() crops that square from a rendering of the view.
 */
package com.evlera.etone.utils.clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The image under ClipImageBorderView's square. It is scaled to cover the square and centred, can
 * be dragged and pinch-zoomed (never smaller than the square, at most 4 times that), and clip()
 * returns the part inside the square.
 */
public class ClipZoomImageView extends ImageView {

    private Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private int horizontalPadding;
    /**
     * Scale at which the image just covers the square, which is the lower limit for zoom; it stays
     * zero until fitImage has run on a laid-out view.
     */
    private float minScale;
    private float lastX;
    private float lastY;
    private int lastPointerCount;

    public ClipZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the step so the scale stays between minScale and 4 times minScale; at
                // scale 2 with minScale 1, a pinch factor of 3 is cut to 2, which brings the scale
                // to 4.
                float factor = Math.max(minScale / scale, Math.min(minScale * 4 / scale, detector.getScaleFactor()));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    private int getClipSize() {
        return getWidth() - horizontalPadding * 2;
    }

    private int getVerticalPadding() {
        // Space above and below the square, e.g. a height of 1000 and a clip size of 600 give 200.
        return (getHeight() - getClipSize()) / 2;
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Only the x scale is read; every scale applied here is uniform, so it equals the y scale.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            fitImage();
        }
    }

    /**
     * Scales the image to just cover the clip square and centres it.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Before layout the width is 0, so fitting waits for onLayout; a drawable with no
        // intrinsic size is left as it is.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // The larger ratio makes the shorter side fill the square: a 600 px square and a 1200x800
        // image give max(0.5, 0.75) = 0.75, which makes the image 900x600.
        minScale = Math.max(getClipSize() * 1f / dw, getClipSize() * 1f / dh);
        matrix.reset();
        matrix.postScale(minScale, minScale);
        matrix.postTranslate((getWidth() - dw * minScale) / 2, (getHeight() - dh * minScale) / 2);
        setImageMatrix(matrix);
    }

    /**
     * Moves the image back so that it still covers the clip square, then shows it.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // An image at least as large as the square can leave a gap on only one side per axis, so
        // the else-if shifts by that one gap.
        if (rect.left > horizontalPadding) {
            dx = horizontalPadding - rect.left;
        } else if (rect.right < getWidth() - horizontalPadding) {
            dx = getWidth() - horizontalPadding - rect.right;
        }
        if (rect.top > getVerticalPadding()) {
            dy = getVerticalPadding() - rect.top;
        } else if (rect.bottom < getHeight() - getVerticalPadding()) {
            dy = getHeight() - getVerticalPadding() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // A change in finger count moves the reference point without moving the image.
        if (count != lastPointerCount || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastPointerCount = count;
            lastX = x;
            lastY = y;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Moves the image by the change in the pointer midpoint since the last event;
            // applyMatrix then clamps the result to the square.
            matrix.postTranslate(x - lastX, y - lastY);
            applyMatrix();
            lastX = x;
            lastY = y;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            lastPointerCount = 0;
        }
        return true;
    }

    /**
     * The image inside the clip square, as a new bitmap.
     */
    public Bitmap clip() {
        // Renders the whole view with its current matrix into a bitmap and copies the square out,
        // so the result is sized in view pixels, not image pixels.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return Bitmap.createBitmap(bitmap, horizontalPadding, getVerticalPadding(), getClipSize(), getClipSize());
    }
}
