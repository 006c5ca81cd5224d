package com.jalvirex.zhyt.android.beans;

/**
 * One uploaded file of the upload reply: its stored path and upload id.
 */
public class UploadImageBean {
    private String file_path;
    private String upload_id;

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getUpload_id() {
        return upload_id;
    }

    public void setUpload_id(String upload_id) {
        this.upload_id = upload_id;
    }
}
