/*
 * Implementers receive the successful uploaders in both forms, so they can look one up by object
 * key or walk them in upload order.
 */
package com.fenvatia.scaleen.logic.appImage.oss.callback;

import com.fenvatia.scaleen.logic.appImage.oss.ossupload.AbstractOssUploader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What a batch upload reports once its queue is empty: the uploaders that succeeded, by object
 * key and in order.
 */
public interface BatchResultCallback {

    void onUploadedMap(HashMap<String, AbstractOssUploader> uploaded);

    void onUploadedList(ArrayList<AbstractOssUploader> uploaded);
}
