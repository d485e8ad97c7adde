/*
 * Lets an uploader report back per file, keyed by the same fileId: success with the stored and
 * display URLs, a failure, or progress.
 */
package com.fenvatia.scaleen.logic.appImage.oss.callback;

/**
 * The outcome of one upload to object storage, each call naming the object key it concerns.
 */
public interface UploadItemCallback {

    /**
     * @param cloudUrl  the object's URL on the storage domain
     * @param objectKey the URL the app shows the image from (storage domain swapped)
     */
    void onSuccess(String fileId, String cloudUrl, String objectKey);

    void onFailure(String fileId);

    /**
     * Progress comes as a count out of total rather than as a percentage.
     */
    void onProgress(String fileId, int progress, int total);
}
