/*
 * Holds the three limits that Compressor reads. The constructor is private, so a Builder fills the
 * fields.
 */
package com.dormetia.photopicker.compress;

/**
 * Limits of the picker's compression: largest width and height in pixels and largest file size
 * in bytes; 0 or less leaves that limit out.
 */
public class LubanOptions {

    private int maxWidth;
    private int maxHeight;
    /**
     * Compared against both the original file's length and the encoded JPEG size.
     */
    private int maxSize;

    private LubanOptions() {
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        /**
         * build returns this same instance, so a setter called after build still changes the
         * options already handed out.
         */
        private final LubanOptions options = new LubanOptions();

        public Builder maxWidth(int maxWidth) {
            options.maxWidth = maxWidth;
            return this;
        }

        public Builder maxHeight(int maxHeight) {
            options.maxHeight = maxHeight;
            return this;
        }

        public Builder maxSize(int maxSize) {
            options.maxSize = maxSize;
            return this;
        }

        public LubanOptions build() {
            return options;
        }
    }
}
