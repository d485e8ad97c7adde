/*
 * Implements ImageUploadHandler.ResultListener with empty bodies, so failure, pick and upload
 * events are received and ignored.
 */
package com.fenvatia.scaleen.logic.appImage;

import com.fenvatia.scaleen.logic.appImage.ImageUploadHandler.ResultListener;

public class EmptyUploadListener implements ResultListener {
    @Override
    public void onFailure(String localFile) {

    }

    @Override
    public void onPicked(String localFile, byte[] data) {

    }

    @Override
    public void onUploaded(String localFile,String cloudPhotoId) {

    }
}
