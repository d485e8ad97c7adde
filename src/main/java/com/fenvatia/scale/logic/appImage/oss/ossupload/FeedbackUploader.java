/*
 * Puts feedback images into the BUCKET bucket under a per-user folder and reports to an
 * UploadListener. asyncUploadFile builds the key and forwards progress. On success it gives the
 * listener the raw key and a URL on OssConfig.endpoint, with null as the third argument. Null data
 * and request failures both reach the listener's onFailure instead of being dropped.
 */
package com.fenvatia.scale.logic.appImage.oss.ossupload;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.fenvatia.scale.logic.appImage.oss.OssConfig;

import java.net.URLEncoder;

import upload.UploadListener;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * @description: 反馈
 */
public class FeedbackUploader extends BaseUploader {
    protected static final String TAG = "FeedbackUpload";
    public static String BUCKET = "fenvatia-images";

    public static String PATH_PREFIX = "feedback";

    public FeedbackUploader(Context context, OSS config) {
        super(context, config);
    }

    /**
     * A positive id yields PATH_PREFIX/<id>/<id><millis>.jpg, with the id and milliseconds joined
     * with no separator, so id 42 at 1000 ms gives feedback/42/421000.jpg. Other ids give just
     * <id><millis>.jpg at the bucket root.
     */
    @Override
    public String getUploadFilePath(int userID) {
        if (userID > 0) {
            String FileName = userID + String.valueOf(System.currentTimeMillis()) + ".jpg";

            return PATH_PREFIX + "/" + String.valueOf(userID) + "/" + FileName;
        }
        return userID + String.valueOf(System.currentTimeMillis()) + ".jpg";

    }


    @Override
    public void asyncUploadFile(int userId, byte[] data, final UploadListener listener) {
        Log.d(TAG, "asycUploadFile: ");

        // Null data is reported through onFailure with a message instead of returning silently.
        if (data == null) {
            Log.d(TAG, "asycUploadFile: data == null ");
            if (listener != null) {
                listener.onFailure("data == null");
            }
            return;
        }
        // Computed once so progress and success report the same key.
        final String objectKey = getUploadFilePath(userId);

        PutObjectRequest put = new PutObjectRequest(BUCKET, objectKey, data);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d(TAG, "currentSize: " + currentSize + " totalSize: " + totalSize);
                if (listener!=null){
                    // Sizes are narrowed from long to int.
                    listener.onProgress(objectKey, (int)currentSize,(int)totalSize);
                }
            }
        });


        config.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d(TAG, "onSuccess");

                String sourceUrl = "";
                String objectkey = objectKey;
                // URLEncoder turns the key's slashes into %2F; if it throws, the raw key is used.
                try {
                    objectkey = URLEncoder.encode(objectkey, "UTF-8");
                } catch (Exception encodeException) {
                }

                sourceUrl = "http://" + BUCKET + "." + OssConfig.endpoint + "/" + objectkey;

                Log.d(TAG, "sourceUrl:" + sourceUrl);

                if (listener != null) {
                    // The raw key, not the encoded one, goes to the listener.
                    listener.onSuccess(objectKey, sourceUrl,null);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Log.d(TAG, "onFailure");
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    Log.d(TAG, "clientException message: " + clientExcepion.getMessage());
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.d(TAG, "ErrorCode:" + serviceException.getErrorCode() + " RequestId:" + serviceException.getRequestId() + " HostId:"
                            + serviceException.getHostId() + " RawMessage:" + serviceException.getRawMessage());
                }
                if (listener != null) {
                    // Request failures reach the listener as an empty string, so it can't match
                    // them to a key; the exception details are only logged.
                    listener.onFailure("");
                }

            }
        });

    }

}
