/*
 * State of one picked image as it moves through cropping and compression. Instances come from of;
 * Compressor sets compressPath and compressed. It is Serializable, so instances can travel in a
 * Bundle or Intent extra.
 */
package com.dormetia.photopicker.compress;

import java.io.Serializable;

/**
 * An image of the picker's result: where it came from, its file, whether it was cropped, and the
 * file of its compressed copy.
 */
public class TImage implements Serializable {

    public enum FromType {
        CAMERA, OTHER
    }

    /**
     * Compressor reads this file. When reserve raw is off, the file is deleted once its compressed
     * copy is written.
     */
    private String originalPath;
    /**
     * Null until compression runs. It equals originalPath when the image already met every limit.
     */
    private String compressPath;
    private FromType fromType;
    private boolean cropped;
    private boolean compressed;

    private TImage(String path, FromType fromType) {
        this.originalPath = path;
        this.fromType = fromType;
    }

    public static TImage of(String path, FromType fromType) {
        return new TImage(path, fromType);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public FromType getFromType() {
        return fromType;
    }

    public boolean isCropped() {
        return cropped;
    }

    public void setCropped(boolean cropped) {
        this.cropped = cropped;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}
