/*
 * Shared base for the OSS uploaders: it keeps the Android context and the OSS client that
 * subclasses call for puts and deletes, plus settable slots that subclasses read. asyncUploadFile
 * and getUploadFilePath are empty defaults here, so a subclass that doesn't override them uploads
 * nothing and yields a null path.
 */
package com.fenvatia.scale.logic.appImage.oss.ossupload;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSS;
import com.fenvatia.scale.logic.appImage.oss.UploadInfo;

import upload.ErrorListener;
import upload.UploadListener;
import upload.Uploader;

public abstract class BaseUploader implements Uploader {
    public Context context;
    public OSS config;

    private byte[] data;
    /**
     * Must be set through setFileName before CardUploader builds a path for a positive user id.
     */
    public UploadFileName fileName;
    public String fileKey;
    ErrorListener listener;
    private UploadInfo uploadInfo;

    public BaseUploader(Context context, OSS config) {
        this.context = context;
        this.config = config;
    }

    /**
     * The only constructor that fills uploadInfo; with the other one it stays null.
     */
    public BaseUploader(Context context, OSS config, UploadInfo uploadInfo) {
        this.context = context;
        this.config = config;
        this.uploadInfo = uploadInfo;
    }

    @Override
    public void asyncUploadFile(int userId, byte[] data, UploadListener listener) {
    }

    @Override
    public String getUploadFilePath(int userId) {
        return null;
    }

    public UploadInfo getUploadInfo() {
        return uploadInfo;
    }

    public ErrorListener getListener() {
        return listener;
    }

    public byte[] getData() {
        return data;
    }

    public void setListener(ErrorListener listener) {
        this.listener = listener;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setFileName(UploadFileName fileName) {
        this.fileName = fileName;
    }


    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }
}
