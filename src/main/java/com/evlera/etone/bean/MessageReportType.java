/*
 * Lists report event labels as interface String constants, which are implicitly public static
 * final. They are grouped by init, registration, chat, recommendation, profile viewing, image
 * cropping, upload, payment and batch-chat popup. Each value equals its constant's name.
 */
package com.evlera.etone.bean;

public interface MessageReportType {
    //初始化 拉信息的不同界面，启动，登陆，结束，异常
    String INIT_START = "INIT_START";
    String INIT_EXCEPTION = "INIT_EXCEPTION";
    String INIT_LOGIN_START = "INIT_LOGIN_START";
    String INIT_LOGIN_EXCEPTION = "INIT_LOGIN_EXCEPTION";
    String INIT_END = "INIT_END";
    String INIT_LOGIN_END = "INIT_LOGIN_END";
    /**
     * The lowercase l in lOCATION appears in both the name and the value, so string matches must
     * use that exact casing.
     */
    String INIT_lOCATION_START = "INIT_lOCATION_START";
    String INIT_lOCATION_END = "INIT_lOCATION_END";
    //注册 创建
    String REGISTER_EXCEPTION = "REGISTER_EXCEPTION";
    String REGISTER_CREAT = "REGISTER_CREAT";
    String REGISTER_AGE = "REGISTER_AGE";
    String REGISTER_SEX = "REGISTER_SEX";
    String REGISTER_START = "REGISTER_START";
    String REGISTER_END = "REGISTER_END";
    //聊天
    String CREAT_CHAT = "CREAT_CHAT";
    //推荐
    String CREAT_RECOMMEND = "CREAT_RECOMMEND";
    //查看他人信息
    String CHECK_OTHER = "CHECK_OTHER";
    //裁剪操作 选择图片，相机拍照，进入裁剪，裁剪完毕，裁剪取消
    String SELECT_GALLERY = "SELECT_GALLERY";
    String SELECT_CAMERA = "SELECT_CAMERA";
    String CROP_IMG = "CROP_IMG";
    String CROP_OK = "CROP_OK";
    String CROP_CANCEL = "CROP_CANCEL";
    //上传成功，上传异常
    String UPLOAD_ERROR = "UPLOAD_ERROR";
    String UPLOAD_OK = "UPLOAD_OK";
    //支付
    String PAY_EXCEPTION = "PAY_EXCEPTION";
    //批量发送聊天
    String SHOW_POP = "SHOW_POP";

}
