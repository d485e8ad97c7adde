/*
 * Holds the picker settings and a fluent Builder that creates them. The Builder registers its
 * config with PickerManager as soon as it is constructed, and it launches PhotoPickerActivity. The
 * activity reads the settings back from PickerManager rather than from the Intent, which carries
 * only the target class. Every Builder setter writes straight into that registered object, so
 * constructing another Builder replaces the config the next picker will use. The status listener
 * is stored separately in PickerManager and receives the compressed paths.
 */
package com.dormetia.photopicker;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dormetia.photopicker.utils.PermissionUtils;
import com.dormetia.photopicker.utils.PickerManager;

import java.util.ArrayList;

import callback.StatusListener;

/**
 * A plain mutable holder whose setters store values as given. Fields not set through the Builder
 * keep the defaults below.
 */
public class PhotoPickerConfig {
    /**
     * Default request code used to start the picker.
     */
    public static final int REQUEST_CODE = 233;
    /**
     * Default value for the maximum selected images count.
     */
    public static final int MAX_COUNT_DEFAULT = 9;

    /**
     * Default value for the column count of the widget.
     */
    public static final int COLUMN_COUNT_DEFAULT = 3;

    /**
     * Bundle key for the flag whether to show gifs.
     */
    public static final String EXTRA_SHOW_GIF_KEY = "EXTRA_SHOW_GIF";

    /**
     * user selected pictures by default
     */
    private ArrayList<String> selectedPaths;
    /**
     * A value of 1 switches the activity to single pick, where checking an item starts the crop.
     */
    private int maxCount = MAX_COUNT_DEFAULT;
    private boolean showCamera = true;
    private boolean showGif = true;
    private int columnCount = COLUMN_COUNT_DEFAULT;
    /**
     * Passed to the grid adapter and off by default.
     */
    private boolean allowPreview = false;
    /**
     * image compress: the maximum size
     */
    private int maxSize = 300 * 1024;
    /**
     * compress to the maximum width
     */
    private int maxWidth;
    /**
     * compress to the maximum height
     */
    private int maxHeight;
    /**
     * Crop aspect used after a camera capture. A single pick from the grid crops at 1:1
     * regardless.
     */
    private int aspectX = 1;
    private int aspectY = 1;

    public PhotoPickerConfig() {

    }

    /**
     * Returns a new Builder, which already registers a fresh config with PickerManager.
     */
    public static Builder create() {
        return new Builder();
    }


    public int getAspectX() {
        return aspectX;
    }

    public void setAspectX(int aspectX) {
        this.aspectX = aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public void setAspectY(int aspectY) {
        this.aspectY = aspectY;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    public void setSelectedPaths(ArrayList<String> selectedPaths) {
        this.selectedPaths = selectedPaths;
    }

    public boolean isAllowPreview() {
        return allowPreview;
    }

    public void setAllowPreview(boolean allowPreview) {
        this.allowPreview = allowPreview;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isShowGif() {
        return showGif;
    }

    public void setShowGif(boolean showGif) {
        this.showGif = showGif;
    }

    /**
     * builder pattern to implement parameters needed.
     */
    public static class Builder {

        /**
         * One Intent is kept and reused, so each createIntent call only resets its target class.
         */
        private Intent intent;
        private PhotoPickerConfig config;

        /**
         * 设置用户配置数据
         */
        public Builder() {
            intent = new Intent();
            config = new PhotoPickerConfig();
            // Registration happens at construction, so the activity finds a config even if no
            // setter is called.
            PickerManager.getInstance().setConfig(config);
        }

        /**
         * Only the class is set, and no settings travel as extras.
         */
        public Intent createIntent(@NonNull Context context) {
            intent.setClass(context, PhotoPickerActivity.class);
            return intent;
        }

        public Builder aspectX(int aspectX) {
            config.setAspectX(aspectX);
            return this;
        }

        public Builder aspectY(int aspectY) {
            config.setAspectY(aspectY);
            return this;
        }

        public Builder setColumnCount(int columnCount) {
            config.setColumnCount(columnCount);
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            config.setMaxWidth(maxWidth);
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            config.setMaxSize(maxSize);
            return this;
        }

        public Builder maxHeight(int maxHeight) {
            config.setMaxHeight(maxHeight);
            return this;
        }

        public Builder setMaxCount(int count) {
            config.setMaxCount(count);
            return this;
        }

        public Builder allowPreview(boolean allowPreview) {
            config.setAllowPreview(allowPreview);
            return this;
        }

        public Builder selectedPaths(ArrayList<String> selectedPaths) {
            config.setSelectedPaths(selectedPaths);
            return this;
        }

        public Builder showCamera(boolean showCamera) {
            config.setShowCamera(showCamera);
            return this;
        }

        public Builder showGif(boolean showGif) {
            config.setShowGif(showGif);
            return this;
        }

        /**
         * Stored in PickerManager rather than in the config, so it outlives a later Builder unless
         * that Builder replaces it.
         */
        public Builder setStatusListener(StatusListener statusListener) {
            PickerManager.getInstance().setStatusListener(statusListener);
            return this;
        }

        /**
         * Uses the default request code 233.
         */
        public void start(@NonNull Activity activity) {
            start(activity, REQUEST_CODE);
        }

        public void start(@NonNull Activity activity, int requestCode) {
            // Nothing is started when PermissionUtils reports the activity unavailable.
            if (PermissionUtils.isActivityAvailable(activity)) {
                activity.startActivityForResult(createIntent(activity), requestCode);
            }
        }

        /**
         * Availability is checked on the fragment's host activity. The intent is built from the
         * given context, and the fragment receives the result.
         */
        public void start(@NonNull Context context, @NonNull Fragment fragment) {
            if (PermissionUtils.isActivityAvailable(fragment.getActivity())) {
                fragment.startActivityForResult(createIntent(context), REQUEST_CODE);
            }
        }

        public void start(@NonNull Context context, @NonNull Fragment fragment, int requestCode) {
            if (PermissionUtils.isActivityAvailable(fragment.getActivity())) {
                fragment.startActivityForResult(createIntent(context), requestCode);
            }
        }

    }
}
