/*
 * Plain holder for one upload's result: the object key, the resulting URL and the pixel size,
 * where width and height stay 0 until a caller sets them.
 */
package com.fenvatia.scale.logic.appImage.oss;

/**
 * @description:上传信息
 */
public class UploadInfo {
    /**
     * Fields left unset keep their defaults, null for the two strings.
     */
    String objectKey;       // 请求标识
    String url;            // 上传成功的资源url
    int width = 0;         // 上传成功的资源宽
    int height = 0;        // 上传成功的资源高
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
