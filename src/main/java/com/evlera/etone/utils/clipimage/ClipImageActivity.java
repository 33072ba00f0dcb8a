/*
 * A screen for cropping an image. It reads the file path from the "path" extra, decodes the image
 * at reduced size, turns it upright according to its EXIF orientation and shows it in a
 * ClipImageLayout. Pressing OK saves a CROP_OK report, writes the clipped bitmap to external
 * storage and returns that path as the result. Pressing back marks the shared image log as
 * cancelled. The bitmap field and bitmapDisplayed are set in onCreate and read on exit to decide
 * which bitmap to recycle.
 */
package com.evlera.etone.utils.clipimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.evlera.etone.EtoneApplication;
import com.evlera.etone.R;
import com.evlera.etone.activity.BaseActivity;
import com.evlera.etone.bean.ImageLog;
import com.evlera.etone.bean.MessageReport;
import com.evlera.etone.constant.MessageReportSession;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.MiscUtils;
import com.evlera.etone.utils.NetWorkUtils;
import com.evlera.etone.utils.PreferenceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ClipImageActivity extends BaseActivity implements
        View.OnClickListener {

    private ClipImageLayout clipImageLayout = null;

    Bitmap bitmap;

    /**
     * True only when the decoded bitmap itself was handed to the view; a rotated copy leaves it
     * false.
     */
    private boolean bitmapDisplayed = false;

    /**
     * Returns null; the layout is set in onCreate instead.
     */
    @Override
    public View getContentView() {
        return null;
    }

    /**
     * Produces a new bitmap and leaves the source untouched; rotating a 400x300 bitmap by 90 gives
     * 300x400.
     */
    private Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, false);
    }

    /**
     * Any existing file is deleted first. On an IO error the partial file is deleted too, so
     * callers can check for a non-empty file to detect success. PNG is lossless, so the quality
     * argument 0 has no effect.
     */
    private void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            file.createNewFile();
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * inSampleSize 2 halves each dimension, so a 4000x3000 photo decodes to 2000x1500. RGB_565
     * uses two bytes per pixel and drops alpha. A null path or a read error returns null.
     */
    private Bitmap decodeBitmap(String path) {
        Bitmap bitmap = null;
        if (path != null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 2;
            opts.inJustDecodeBounds = false;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inDither = false;
            opts.inPurgeable = true;
            FileInputStream is = null;
            try {
                is = new FileInputStream(path);
                bitmap = BitmapFactory.decodeFileDescriptor(is.getFD(), null,
                        opts);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (null != is) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return bitmap;
    }

    /**
     * Maps the EXIF orientation to clockwise degrees; flipped orientations, a missing tag and read
     * errors all give 0.
     */
    private int readRotationDegrees(String fileName) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(fileName);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_layout);

        clipImageLayout = (ClipImageLayout) findViewById(R.id.clipImageLayout);
        String path = getIntent().getStringExtra("path");

        // For degree 0 the decoded bitmap is shown directly and marked displayed; otherwise a
        // rotated copy is shown and the field keeps the unshown original.
        int degree = readRotationDegrees(path);
        bitmap = decodeBitmap(path);
        if (bitmap != null) {
            if (degree == 0) {
                clipImageLayout.setImageBitmap(bitmap);
                bitmapDisplayed = true;
            } else {
                clipImageLayout.setImageBitmap(rotateBitmap(degree, bitmap));
            }
        } else {
            // If decoding failed, the screen closes without showing anything.
            finish();
        }
        findViewById(R.id.okBtn).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.i("asker", "裁剪界面退出");
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ImageLog imageLog = EtoneApplication.getInstance().getImageLog();
        if (imageLog != null) {
            imageLog.setCropOperate(ImageLog.cropOperate_cancel);
            uploadImageLog(imageLog);
        }
        // Only the original that was never handed to the view is recycled here; a rotated copy is
        // the one on screen.
        if (!bitmapDisplayed) {
            bitmap.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        ImageLog imageLog = EtoneApplication.getInstance().getImageLog();
        if (v.getId() == R.id.okBtn) {
            if (imageLog != null) {
                imageLog.setCropOperate(ImageLog.cropOperate_ok);
            }
            MessageReport reportOK = new MessageReport();
            reportOK.setType("CROP_OK");
            // The report time is shifted by the stored TIME_DIFF offset, which defaults to 0; for
            // example, now 1000 with a diff of 200 gives "800".
            long timeDiff = PreferenceUtils.getLong(getApplicationContext(), "TIME_DIFF", 0L);
            reportOK.setTime("" + (System.currentTimeMillis() - timeDiff));
            reportOK.setNt(NetWorkUtils.getNetworkType(getApplicationContext()));
            reportOK.setImei(MiscUtils.getImei(ClipImageActivity.this));
            reportOK.setImsi(MiscUtils.getImsi(ClipImageActivity.this));
            reportOK.setPhonenumber(MiscUtils.getPhoneNumber(this));
            reportOK.setSession(MessageReportSession.sessionId);
            reportOK.save();
            Bitmap bm = clipImageLayout.getClippedBitmap();
            // The millisecond prefix gives each OK press its own name, e.g. "1234clip_temp.jpg"
            // under external storage.
            String path = Environment.getExternalStorageDirectory()
                    + "/" + System.currentTimeMillis() + "clip_temp.jpg";
            L.i("asker", "裁剪过程" + path);
            saveBitmap(bm, path);
            // The result is set only when the save produced bytes; otherwise no result is set and
            // the caller gets the default cancelled result.
            if (new File(path).length() > 0) {
                Intent intent = new Intent();
                intent.putExtra("crop_image", path);
                setResult(Activity.RESULT_OK, intent);
            }
        }
        // Runs for every click, so the screen closes after OK whether or not saving worked.
        finish();
    }

}
