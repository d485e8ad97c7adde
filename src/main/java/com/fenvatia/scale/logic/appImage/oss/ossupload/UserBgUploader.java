/*
 * Puts images into the BUCKET bucket under PATH_PREFIX and reports to an UploadListener.
 * asyncUploadFile builds the key from getUploadFilePath and forwards progress. On success it gives
 * the listener the raw key and a URL on OssConfig.endpoint, with null as the third argument; on
 * failure it gives the key. Exceptions are only logged.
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

public class UserBgUploader extends BaseUploader {
    protected static final String TAG = "UserBgUpload";
    public static String BUCKET = "fenvatia-images";
    public static String PATH_PREFIX = "youzan/comment";

    public UserBgUploader(Context context, OSS config) {
        super(context, config);
    }

    /**
     * A positive id yields PATH_PREFIX/<millis>-<id>-2.jpg, a shared folder with the id only in
     * the name, so id 42 at 1000 ms ends in /1000-42-2.jpg. Other ids drop the prefix, so id 0
     * gives 1000-0-2.jpg. The same id within one millisecond gets the same key.
     */
    @Override
    public String getUploadFilePath(int userID) {

        if (userID > 0) {
            StringBuilder filePath = new StringBuilder();

            String ts = String.valueOf(System.currentTimeMillis());

            filePath.append(PATH_PREFIX + "/" + ts + "-" + userID + "-2.jpg");

            return "" + filePath.toString();
        }

        String ts = String.valueOf(System.currentTimeMillis());

        return ts + "-" + userID + "-2.jpg";

    }


    @Override
    public void asyncUploadFile(int userId, byte[] data, final UploadListener listener) {
        // Null data returns with no listener call.
        if (data == null) {
            return;
        }

        // Computed once so all three callbacks report the same key.
        final String objectKey = getUploadFilePath(userId);

        PutObjectRequest put = new PutObjectRequest(BUCKET, objectKey, data);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d(TAG, "currentSize: " + currentSize + " totalSize: " + totalSize);
                if (listener != null) {
                    // Sizes are narrowed from long to int for the listener.
                    listener.onProgress(objectKey, (int) currentSize, (int) totalSize);
                }
            }
        });

        config.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d(TAG, "onSuccess");
                Log.d(TAG, "ETag = " + result.getETag());
                Log.d(TAG, "RequestId = " + result.getRequestId());
                Log.d(TAG, "server object = " + result.getServerCallbackReturnBody());

                String sourceUrl = "";
                String objectkey = objectKey;
                // Slashes in the key become %2F in the URL; on an encoding exception the raw key
                // is used.
                try {
                    objectkey = URLEncoder.encode(objectkey, "UTF-8");
                } catch (Exception encodeException) {
                }

                sourceUrl = "http://" + BUCKET + "." + OssConfig.endpoint + "/" + objectkey;

                if (listener != null) {
                    // The listener receives the raw key, not the encoded one used in sourceUrl.
                    Log.d(TAG, "dataUpload onSuccess objectkey " + sourceUrl);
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
                    // Failure details are only logged; the listener is told the key, with no error
                    // text.
                    listener.onFailure(objectKey);
                }
            }
        });

    }

}
