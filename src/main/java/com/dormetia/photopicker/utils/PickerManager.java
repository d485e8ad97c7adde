/*
 * Process-wide singleton that carries the picker config and result listener from the builder to
 * the picker screen. The values live in a static instance, so after the process dies the config
 * reverts to defaults and the listener is null.
 */
package com.dormetia.photopicker.utils;

import com.dormetia.photopicker.PhotoPickerConfig;

import callback.StatusListener;

/**
 * Holds the picker's settings and result listener between the caller that builds them and the
 * picker screen that reads them.
 */
public class PickerManager {

    private static final PickerManager INSTANCE = new PickerManager();

    private PhotoPickerConfig config;
    private StatusListener statusListener;

    private PickerManager() {
    }

    public static PickerManager getInstance() {
        return INSTANCE;
    }

    /** The settings of the last builder created; defaults when none was. */
    public PhotoPickerConfig getConfig() {
        // A default config is created lazily, so getConfig never returns null; the listener, by
        // contrast, can be null.
        if (config == null) {
            config = new PhotoPickerConfig();
        }
        return config;
    }

    /**
     * Setting null makes the next getConfig create fresh defaults.
     */
    public void setConfig(PhotoPickerConfig config) {
        this.config = config;
    }

    public StatusListener getStatusListener() {
        return statusListener;
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }
}
