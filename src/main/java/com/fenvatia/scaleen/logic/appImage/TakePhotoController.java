/*
 * Opens the photo picker for a single image and passes the chosen path to the listener's onPicked,
 * with null data. The constructor and release do nothing.
 */
package com.fenvatia.scaleen.logic.appImage;

import android.app.Activity;
import android.content.Context;

import com.dormetia.photopicker.PhotoPickerConfig;

import java.util.ArrayList;

import callback.StatusListener;

public class TakePhotoController implements PhotoTaker {
    public TakePhotoController(Context context){

    }

    private static final String TAG = "TakePhotoController";



    @Override
    public void takePhoto(Activity context, AppImageOptions options, final EmptyUploadListener listener) {
        // The picker allows one image, shows four columns, and is given 80 * 1024 = 81920 as its
        // maximum size.
        PhotoPickerConfig.create()
                .setMaxCount(1)
                .setColumnCount(4)
                .setMaxSize(80 * 1024)
                .setStatusListener(new StatusListener() {
                    @Override
                    public void onResult(ArrayList<String> imageUrls) {
                        // A null or empty result reports nothing to the listener. Otherwise only
                        // the first path is passed on.
                        if(imageUrls != null && imageUrls.size() > 0){
                            listener.onPicked(imageUrls.get(0), null);
                        }
                    }
                })
                .start(context);
    }

    @Override
    public void release(){

    }
}
