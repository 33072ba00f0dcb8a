/*
 * Pairs a float time with a file path String; the only constructor takes both, and either value
 * can be replaced later through its setter.
 */
package com.evlera.etone.bean;

public class Recorder {
    float time;
    String filePathString;

    public Recorder(float time, String filePathString) {
        this.time = time;
        this.filePathString = filePathString;
    }

    public String getFilePathString() {
        return filePathString;
    }

    public float getTime() {
        return time;
    }

    public void setFilePathString(String filePathString) {
        this.filePathString = filePathString;
    }

    public void setTime(float time) {
        this.time = time;
    }
}
