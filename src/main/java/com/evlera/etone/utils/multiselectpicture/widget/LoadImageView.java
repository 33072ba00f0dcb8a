/*
 * setImageURI records the requested URI, clears the view and decodes on AsyncTask's shared thread
 * pool. The bitmap is posted back to the main thread and shown only if its URI is still the latest
 * one set. load chooses a network download or a file decode by scheme and returns null on any
 * failure, which leaves the view blank.
 */
package com.evlera.etone.utils.multiselectpicture.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An ImageView whose setImageURI loads off the main thread: file paths are decoded scaled down to
 * about the view's width (the screen's before layout), http(s) addresses are downloaded. Only the
 * last URI set is shown. A SimpleDraweeView, as the screens sharing its layouts cast it.
 */
public class LoadImageView extends SimpleDraweeView {

    /**
     * Latest requested URI; the posted runnable compares against it, so loads that finish after a
     * newer request are dropped.
     */
    private Uri loadingUri;

    public LoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(final Uri uri) {
        loadingUri = uri;
        setImageDrawable(null);
        if (uri == null) {
            return;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && uri.equals(loadingUri)) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap load(Uri uri) {
        try {
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                try {
                    InputStream in = connection.getInputStream();
                    return BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            }
            String path = uri.getPath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // getWidth is read on the worker thread; when it is still 0 before layout, the screen
            // width is used instead.
            int target = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            options.inSampleSize = 1;
            // Doubles the sample size while half the sampled width still reaches the target: a
            // 4000 px wide photo with a target of 1080 gets 2 (2000 ≥ 1080 but 1000 < 1080), so it
            // decodes at 2000 px.
            while (options.outWidth / (options.inSampleSize * 2) >= target) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
