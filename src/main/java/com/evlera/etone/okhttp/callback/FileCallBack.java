/*
 * Streams the response body to disk on the network thread as the first step of Callback's parse
 * chain. Progress is posted through OkHttpUtils' delivery so that onProgress runs there, and the
 * returned File goes on to onResponse.
 */
package com.evlera.etone.okhttp.callback;

import com.evlera.etone.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Saves the response body as destFileDir/destFileName and hands the file to onResponse.
 */
public abstract class FileCallBack extends Callback<File> {
    private String destFileDir;
    private String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseResponse(Response response) throws Exception {
        final long total = response.body().contentLength();
        long sum = 0;
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        InputStream is = response.body().byteStream();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            byte[] buf = new byte[2048];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // The Runnable runs later, so it needs a final copy of sum, which keeps growing.
                final long finalSum = sum;
                // Progress is skipped when contentLength is -1 (unknown) or 0, which also avoids
                // dividing by zero; e.g. 4096 of 8192 bytes posts 0.5.
                if (total > 0) OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        onProgress(finalSum * 1.0f / total);
                    }
                });
            }
            fos.flush();
        } finally {
            is.close();
            fos.close();
        }
        return file;
    }
}
