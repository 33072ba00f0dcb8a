package com.evlera.etone.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.evlera.etone.utils.clipimage.ClipImageActivity;

import java.io.File;

/**
 * 拍照、相册选图，然后裁剪。Requests go through the fragment when one is given, so its
 * onActivityResult gets them back; the caller passes every result on to onActivityResult here.
 * The cropped file's path reaches the listener.
 */
public class CameraUtils {
    /**
     * The callers read these request codes as "camera", "gallery" and "cutPhoto".
     */
    public static final int REQUEST_TAKE_PHOTO = 241;
    public static final int REQUEST_PICK_IMAGE = 242;
    public static final int REQUEST_CROP_IMAGE = 243;

    private Activity activity;
    private Fragment fragment;
    /**
     * Prefix of the camera's file name, e.g. "mars" gives "mars1456789012345.jpg".
     */
    private String name;
    private String photoPath;
    private CallBackDataListener callBackDataListener;

    public interface CallBackDataListener {
        void onPathReceived(String path);
    }

    public CameraUtils(Activity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    public CameraUtils(Fragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    public void setCallBackDataListener(CallBackDataListener callBackDataListener) {
        this.callBackDataListener = callBackDataListener;
    }

    private Activity getActivity() {
        return fragment != null ? fragment.getActivity() : activity;
    }

    private void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 拍照，照片写到外部存储根目录
     */
    public void takePhoto() {
        File file = new File(Environment.getExternalStorageDirectory(), name + System.currentTimeMillis() + ".jpg");
        photoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * 从相册选图
     */
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startForResult(intent, REQUEST_PICK_IMAGE);
    }

    private void cropImage(String path) {
        Intent intent = new Intent(getActivity(), ClipImageActivity.class);
        intent.putExtra("path", path);
        startForResult(intent, REQUEST_CROP_IMAGE);
    }

    /**
     * Only RESULT_OK results with one of the three request codes are handled; anything else is
     * left to the caller.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                if (photoPath != null) {
                    cropImage(photoPath);
                }
                break;
            case REQUEST_PICK_IMAGE:
                if (data != null && data.getData() != null) {
                    String path = new SelectImg(getActivity()).getImagePath(data.getData());
                    if (!"".equals(path)) {
                        cropImage(path);
                    }
                }
                break;
            case REQUEST_CROP_IMAGE:
                if (data != null && callBackDataListener != null) {
                    String path = data.getStringExtra("crop_image");
                    L.log("asker", "裁剪后的图片路径：" + path);
                    callBackDataListener.onPathReceived(path);
                }
                break;
        }
    }
}
