package com.evlera.etone.bean;

import org.litepal.crud.DataSupport;

/**
 * Maps the MD5 of an uploaded picture to its local file, so the gallery can show the local copy.
 */
public class UploadImgRecord extends DataSupport {

    private String fileMD5;
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
