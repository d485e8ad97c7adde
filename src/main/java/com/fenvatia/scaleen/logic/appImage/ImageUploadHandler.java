/*
 * Declares only the listener for picked and uploaded images; localFile ties each callback to the
 * file it concerns.
 */
package com.fenvatia.scaleen.logic.appImage;

/**
 * Picking an image and uploading it.
 */
public interface ImageUploadHandler {

    /** Hears a pick-and-upload: the file picked, then its upload or failure. */
    interface ResultListener {
        void onFailure(String localFile);

        void onPicked(String localFile, byte[] data);

        void onUploaded(String localFile, String cloudPhotoId);
    }
}
