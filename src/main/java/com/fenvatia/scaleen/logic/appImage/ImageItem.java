/*
 * Mutable holder for one batch image: its width and height, the local file path that OssManager
 * reads, and the object key the batch uploader writes back on success.
 */
package com.fenvatia.scaleen.logic.appImage;

public class ImageItem {
    int width;
    int height;
    String objectKey;
    String filePath;

    public int getWidth() {
        return width;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
