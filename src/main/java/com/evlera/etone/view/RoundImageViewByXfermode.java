/*
 * An ImageView that draws its drawable clipped to a circle or a rounded rectangle. onDraw renders
 * the drawable into an offscreen bitmap the size of the view, paints a black mask from getBitmap
 * over it with DST_IN so only pixels under the mask survive, and draws the result to the screen
 * canvas. The result is kept through a weak reference and the mask in cachedBitmap. invalidate
 * discards both, so the next draw rebuilds them. In circle mode onMeasure forces the view to be
 * square.
 */
package com.evlera.etone.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;

import com.evlera.etone.R;

import java.lang.ref.WeakReference;

/**
 * @description  加载圆形图片
 */
public class RoundImageViewByXfermode extends ImageView {

    /**
     * Used only in rectangle mode, as the corner radius in pixels for both axes.
     */
    private int radius;//圆角大小
    /**
     * A value of 1 selects the rounded rectangle; every other value is treated as the circle.
     */
    private int shapeMode;//形状（0->圆形;1->矩形）
    /**
     * DST_IN keeps the destination pixels only where the mask is opaque, with their alpha
     * multiplied by the mask's alpha.
     */
    private Xfermode xfermode;
    private Paint paint;
    /**
     * The mask bitmap, reused across draws until invalidate recycles it.
     */
    private Bitmap cachedBitmap;
    /**
     * Weak, so the garbage collector may reclaim the rendered image; onDraw rebuilds it when the
     * reference is cleared or the bitmap is recycled.
     */
    private WeakReference<Bitmap> bitmapRef;


    public RoundImageViewByXfermode(Context context, AttributeSet attrs) {
        super(context, attrs);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint = new Paint();
        paint.setAntiAlias(true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageViewByXfermode);
        // The default is 10 pixels, because converting with COMPLEX_UNIT_PX returns the value
        // unchanged.
        radius = typedArray.getDimensionPixelSize(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 10, getResources().getDisplayMetrics()));
        Log.e("TAG", radius + "");
        // Index 1 is the shape; the default 0 gives a circle.
        shapeMode = typedArray.getInt(1, 0);
        typedArray.recycle();
    }

    /**
     * Builds the mask. The circle uses the width for the center x, the center y and the radius, so
     * it fits only when onMeasure has made the view square. Integer division applies: a width of
     * 101 gives center 50 and radius 50.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        if (shapeMode == 1) {// 矩形
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, paint);
        } else {// 圆形
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, paint);
        }
        return bitmap;
    }

    @Override
    public void invalidate() {
        // Clearing both caches makes the next onDraw re-render the drawable and rebuild the mask,
        // which picks up a new drawable or size.
        bitmapRef = null;
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
        super.invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // A cached, unrecycled result skips all the rendering below.
        Bitmap offscreenBitmap = (bitmapRef == null ? null : bitmapRef.get());
        if (offscreenBitmap == null || offscreenBitmap.isRecycled()) {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                int dWidth = drawable.getIntrinsicWidth();
                int dHeight = drawable.getIntrinsicHeight();
                offscreenBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Canvas drawableCanvas = new Canvas(offscreenBitmap);
                float scale = 1.0F;
                if (shapeMode == 1) {//矩形
                    // Rectangle mode takes the larger ratio so the drawable covers both
                    // dimensions. For example, a 200x100 view with a 100x100 drawable gives scale
                    // max(2, 1) = 2, so bounds are 200x200 and the lower half falls outside the
                    // bitmap.
                    scale = Math.max(getWidth() * 1.0F / dWidth, getHeight() * 1.0F / dHeight);
                } else {// 圆形
                    // Circle mode scales the shorter side to the view width. For example, a
                    // 200-wide view with a 400x300 drawable gives scale 0.667, so the bounds are
                    // 266x200.
                    scale = getWidth() * 1.0F / Math.min(dWidth, dHeight);
                }
                // The bounds start at the origin, so the image is top-left aligned and any
                // overflow to the right or bottom is cut off by the bitmap's edges.
                drawable.setBounds(0, 0, (int) (scale * dWidth), (int) (scale * dHeight));
                drawable.draw(drawableCanvas);

                if (cachedBitmap == null || cachedBitmap.isRecycled()) {
                    cachedBitmap = getBitmap();
                }
                // paint is shared with the final draw, so it is reset before the mask mode is set,
                // and the mode is cleared again afterwards.
                paint.reset();
                paint.setFilterBitmap(false);
                paint.setXfermode(xfermode);
                // Drawing the mask with DST_IN onto the rendered drawable removes everything
                // outside the shape.
                drawableCanvas.drawBitmap(cachedBitmap, 0.0F, 0.0F, paint);
                paint.setXfermode(null);
                // 绘制处理好的图片
                canvas.drawBitmap(offscreenBitmap, 0.0F, 0.0F, null);
                // 记录建立的bitmap
                bitmapRef = new WeakReference<Bitmap>(offscreenBitmap);
            }
        }

        // Draws the cached or newly built image at the origin. super.onDraw is never called, so
        // the ImageView's own scaling and drawing do not apply; with no drawable and no cache,
        // nothing is drawn.
        if (offscreenBitmap != null) {
            paint.setXfermode(null);
            canvas.drawBitmap(offscreenBitmap, 0.0F, 0.0F, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Circle mode shrinks the view to a square of the smaller measured side, so 300x200
        // becomes 200x200.
        if (shapeMode == 0) {
            int width = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(width, width);
        }
    }
}
