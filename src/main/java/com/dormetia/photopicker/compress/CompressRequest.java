/*
 * The package-private constructor leaves creation to this package. Each launch starts a new thread
 * named "photopicker-compress". That thread runs Compressor.compressImage on the images one at a
 * time, in list order. A Handler passes the outcome to the main thread, so the listener may update
 * views.
 */
package com.dormetia.photopicker.compress;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * One compression run over the picker's images. launch() works off the main thread and tells
 * the listener on it: onSuccess with every image given its compressed copy, or onError with the
 * images and the reason of the first that failed.
 */
public class CompressRequest {

    public interface OnCompressListener {
        void onSuccess(ArrayList<TImage> images);

        void onError(ArrayList<TImage> images, String msg);
    }

    private final Context context;
    private final CompressConfig config;
    private final ArrayList<TImage> images;
    private final OnCompressListener listener;

    CompressRequest(Context context, CompressConfig config, ArrayList<TImage> images, OnCompressListener listener) {
        // Keeps the application context, so the background thread holds no screen.
        this.context = context.getApplicationContext();
        this.config = config;
        this.images = images;
        this.listener = listener;
    }

    public void launch() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                // A null or empty list ends in onError with a fixed message, never in onSuccess.
                if (images == null || images.isEmpty()) {
                    error = "no image to compress";
                } else {
                    for (TImage image : images) {
                        try {
                            Compressor.compressImage(context, config, image);
                        } catch (IOException e) {
                            error = e.getMessage();
                            // The first IOException stops the loop. Later images are not
                            // compressed, but the whole list still goes to onError.
                            break;
                        }
                    }
                }
                // Copied into a final local so the posted Runnable can read it.
                final String message = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) {
                            // The same list object given to the constructor is passed back.
                            listener.onSuccess(images);
                        } else {
                            listener.onError(images, message);
                        }
                    }
                });
            }
        }, "photopicker-compress").start();
    }
}
