/*
 * Builds object file names that carry image parameters. Builder collects optional values, and
 * build() copies them into an UploadFileName. Its buildFileName() joins a fresh timestamp with
 * those values into a dash-separated name, which CardUploader uses as the last part of its key.
 */
package com.fenvatia.scale.logic.appImage.oss.ossupload;

public class UploadFileName {
    //        可选
    int width = 0;
    float ratio = 0;
    float offsetX = 0;
    float offsetY = 0;
    short quality = 3;
    int index = 0;
    int fileType = 1;
    /**
     * Builder has no version setter and the constructor doesn't copy one, so every name carries 2
     * here.
     */
    int version = 2;

    String tag;


    /**
     * Package-private, so code outside this package gets instances only through Builder.build().
     */
    UploadFileName(Builder builder) {
        width = builder.width;
        ratio = builder.ratio;
        offsetX = builder.offsetX;
        offsetY = builder.offsetY;
        quality = builder.quality;
        index = builder.index;
        fileType = builder.fileType;
        tag = builder.tag;
    }


    public String buildFileName() {
        String fileName = "";

        // Floats print in Java's float form, so with the defaults at 1000 ms the name starts
        // 1000-0-0.0-0.0-0.0-3-2-0-1. Each call reads the clock again, so two calls can give
        // different names.
        fileName += String.valueOf(System.currentTimeMillis()) + "-" + width + "-" + ratio + "-" + offsetX + "-" + offsetY + "-" +
                quality + "-" + version + "-" + index + "-" + fileType;

        if (tag != null && tag.length() > 0) {
            fileName += "-" + tag;
        }

        // fileType 1 adds .jpg and 2 adds .mp4; any other value leaves the name without an
        // extension.
        if (fileType == 1)// 图片
        {
            fileName += ".jpg";
        } else if (fileType == 2) {
            fileName += ".mp4";
        }

        return fileName;
    }

    public static class Builder {
        //        可选
        int width = 0;
        float ratio = 0;
        float offsetX = 0;
        float offsetY = 0;
        short quality = 3;
        int index = 0;
        int fileType = 1;
        String tag;


        public Builder offsetX(float offsetX) {
            this.offsetX = offsetX;
            return this;
        }


        public UploadFileName build() {
            UploadFileName fileName = new UploadFileName(this);
            return fileName;
        }

        public Builder fileType(int fileType) {
            this.fileType = fileType;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder offsetY(float offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder quality(short quality) {
            this.quality = quality;
            return this;
        }

        public Builder index(int index) {
            this.index = index;
            return this;
        }

        public Builder ratio(float ratio) {
            this.ratio = ratio;
            return this;
        }
    }
}
