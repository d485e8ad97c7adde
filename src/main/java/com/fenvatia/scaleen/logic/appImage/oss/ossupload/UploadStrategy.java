/*
 * Lets each kind of upload pick the object key for the index-th file and send that file's bytes,
 * reporting the outcome through the given callback.
 */
package com.fenvatia.scaleen.logic.appImage.oss.ossupload;

import com.fenvatia.scaleen.logic.appImage.oss.callback.UploadItemCallback;

/**
 * One kind of upload to object storage: where its objects go and how they are sent.
 */
public interface UploadStrategy {

    void upload(int index, byte[] data, UploadItemCallback callback);

    String buildObjectKey(int index);
}
