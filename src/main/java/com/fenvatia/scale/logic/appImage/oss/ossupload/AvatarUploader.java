/*
 * Puts avatar images held as byte arrays into the BUCKET bucket through the OSS client kept by
 * BaseUploader, and reports to an UploadListener. uploadData builds the key with
 * getUploadFilePath, starts an asynchronous put and forwards progress. On success it builds a URL
 * from BUCKET, OssConfig.endpoint and the encoded key. Uploads go through uploadData;
 * asyncUploadFile is inherited unchanged from BaseUploader.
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

public class AvatarUploader extends BaseUploader{
    protected static final String TAG = "AvatarUpload";
    public static String BUCKET = "fenvatia-images";

    public AvatarUploader(Context context, OSS config) {
        super(context, config);
    }

    /**
     * Positive ids get a per-user folder, and the file name joins the id and the current
     * milliseconds with no separator, so id 42 at 1000 ms gives avatar/42/421000.jpg. Ids of 0 or
     * below get the bare name at the bucket root, so 0 gives 01000.jpg.
     */
    @Override
    public String getUploadFilePath(int userID) {

        if (userID > 0)
        {
            String FileName = userID + String.valueOf(System.currentTimeMillis()) + ".jpg";

            return "avatar/" + String.valueOf(userID) + "/" + FileName;
        }

        return userID + String.valueOf(System.currentTimeMillis()) + ".jpg";

    }



    public void uploadData(int userId, byte[] data, final UploadListener listener) {
        // Null data returns without any listener call, so the caller never hears back.
        if (data == null) {
            return;
        }
        // The key is fixed here and captured by both callbacks, so progress and success report the
        // same key.
        final String objectKey = getUploadFilePath(userId);

        PutObjectRequest put = new PutObjectRequest(BUCKET, objectKey, data);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>()

        {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d(TAG, "currentSize: " + currentSize + " totalSize: " + totalSize);
                if (listener!=null){
                    // Sizes are narrowed from long to int before reaching the listener.
                    listener.onProgress(objectKey, (int)currentSize,(int)totalSize);
                }
            }
        });


        config.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>()

        {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d(TAG, "onSuccess");

                String sourceUrl = "";
                String objectkey = objectKey;

                // URLEncoder also encodes the slashes, so avatar/42/421000.jpg appears as
                // avatar%2F42%2F421000.jpg in the URL; if encoding throws, the raw key is used.
                try {
                    objectkey = URLEncoder.encode(objectkey, "UTF-8");
                } catch (Exception encodeException) {
                }

                sourceUrl = "http://" + BUCKET + "." + OssConfig.endpoint + "/" + objectkey;
                Log.d(TAG, "sourceUrl:" + sourceUrl);

                if (listener != null) {
                    // The listener gets the raw key, not the encoded one, and null as the third
                    // argument.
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
                    // Failure details are only logged; the listener receives an empty string
                    // rather than the key.
                    listener.onFailure("");
                }

            }
        });

    }


}
