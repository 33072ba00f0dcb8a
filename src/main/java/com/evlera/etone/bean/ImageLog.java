/*
 * Records the steps of one image upload as five strings: where the popup came from, a session tag,
 * the image source, the crop action and the upload result. The public static constants supply
 * values for those steps, and each string equals its own name. toString joins the five fields with
 * semicolons in that fixed order.
 */
package com.evlera.etone.bean;

/**
 * 记录图片上传一次的完整步骤
 */
public class ImageLog {
    //定义动作的类型
    public static String fromStyleChat = "fromStyleChat";
    public static String fromStyleUserFragment = "fromStyleUserFragment";
    public static String fromStyleMainFragment = "fromStyleMainFragment";

    public static String imageFrom_camera = "imageFrom_camera";
    public static String imageFrom_gallery = "imageFrom_gallery";
    public static String imageFrom_cancel = "imageFrom_cancel";
    public static String imageFrom_back = "imageFrom_back";

    public static String cropOperate_ok = "cropOperate_ok";
    public static String cropOperate_cancel = "cropOperate_cancel";

    public static String uploadResult_success = "uploadResult_success";
    public static String uploadResult_error = "uploadResult_error";
    //定义出入动作
    private String popFrom;
    //某次上传，用时间作为标志
    private String session;
    //图片的来源，拍照，相册，取消
    private String imageFrom;
    //裁剪操作，取消，完成
    private String cropOperate;
    //上传结果，成功，失败
    private String uploadResult;


    public String getCropOperate() {
        return cropOperate;
    }

    public String getImageFrom() {
        return imageFrom;
    }

    public String getPopFrom() {
        return popFrom;
    }

    public String getSession() {
        return session;
    }

    public String getUploadResult() {
        return uploadResult;
    }

    public void setCropOperate(String cropOperate) {
        this.cropOperate = cropOperate;
    }

    public void setImageFrom(String imageFrom) {
        this.imageFrom = imageFrom;
    }

    public void setPopFrom(String popFrom) {
        this.popFrom = popFrom;
    }

    /**
     * session is a plain string, so any time value must be converted to text before setSession.
     */
    public void setSession(String session) {
        this.session = session;
    }

    public void setUploadResult(String uploadResult) {
        this.uploadResult = uploadResult;
    }


    @Override
    public String toString() {
        // Example: fromStyleChat, session 42, imageFrom_camera, cropOperate_ok and
        // uploadResult_success give
        // fromStyleChat;42;imageFrom_camera;cropOperate_ok;uploadResult_success, and an unset
        // field prints as null.
        return popFrom + ";" +
               session + ";" +
               imageFrom + ";" +
               cropOperate + ";" +
               uploadResult;

    }
}
