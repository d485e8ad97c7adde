/*
 * Contract for starting a photo pick and releasing the taker's resources.
 */
package com.fenvatia.scaleen.logic.appImage;

import android.app.Activity;

public interface PhotoTaker {
    void takePhoto(Activity context, AppImageOptions options, EmptyUploadListener listener);
    void release();
}
