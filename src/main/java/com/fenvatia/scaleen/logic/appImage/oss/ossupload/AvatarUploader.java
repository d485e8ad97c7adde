/*
 * Sends one image's bytes to the OSS bucket under a time-stamped object key and reports progress,
 * failure and the final public address to an item callback. upload2 builds the key with
 * buildObjectKey, attaches a progress listener, then issues an asynchronous put. On completion the
 * SDK callback either logs the errors and reports failure, or builds an https address from the
 * bucket, the endpoint domain and the URL-encoded key. In that case it swaps the source domain for
 * the target one before reporting success.
 */
package com.fenvatia.scaleen.logic.appImage.oss.ossupload;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

import java.net.URLEncoder;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.fenvatia.scaleen.logic.appImage.oss.callback.UploadItemCallback;

import oss.OssEndpointConfig;

public class AvatarUploader extends AbstractOssUploader {

    protected static final String TAG = "AvatarUpload";

    /**
     * Public static and not final, so assigning bucket or folder changes them for every instance
     * of this class.
     */
    public static String bucket = "en-upload";// 空间名称
    public static String folder = "avatar";// 文件夹

    public AvatarUploader(Context context, OSS client) {
        super(context, client);
    }

    @Override
    public String buildObjectKey(int index) {
        // A positive index nests the key under folder and a subfolder named by the index, and the
        // file name is the index digits followed directly by the current milliseconds. For
        // example, index 3 gives avatar/3/3, then the millisecond count, then .jpg. A zero or
        // negative index drops the folders and puts index, millis and .jpg at the bucket root.
        if (index > 0) {
            return "" + (folder + "/" + index + "/" + index + String.valueOf(System.currentTimeMillis()) + ".jpg");
        } else {
            return "" + index + String.valueOf(System.currentTimeMillis()) + ".jpg";
        }
    }

    public void upload2(final int index, byte data[], final UploadItemCallback callback) {

        // Null data returns at once without calling back, so the caller hears nothing.
        if (data == null) {
            return;
        } else {
            final String objectKey = buildObjectKey(index);
            // 文件名称
            PutObjectRequest request = new PutObjectRequest(bucket, objectKey, data);

            request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                	Log.d(TAG, "currentSize: " + currentSize + " totalSize: " + totalSize);
                    if (callback != null) {
                        // Byte counts are narrowed to int for the callback.
                        callback.onProgress(objectKey, (int) currentSize, (int) totalSize);
                    }
                }
            });

            client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onFailure(PutObjectRequest arg0, ClientException clientExcepion, ServiceException serviceException) {

                	Log.d(TAG, "onFailure");
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                    	Log.d(TAG, "clientException message: " + clientExcepion.getMessage().toString());
                    }
                    if (serviceException != null) {
                        // 服务异常
                    	Log.d(TAG,
                                "ErrorCode:" + serviceException.getErrorCode() +
                                " RequestId:" + serviceException.getRequestId() +
                                " HostId:" + serviceException.getHostId() +
                                " RawMessage:" + serviceException.getRawMessage()
                        );

                    }
                    if (callback != null) {
                        callback.onFailure(objectKey);
                    }
                }

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                	Log.d(TAG, "onSuccess");
                    String sourceUrl = objectKey;
                    try {
                        // URLEncoder also encodes the slashes in the key as %2F; if encoding
                        // throws, the raw key is kept.
                        sourceUrl = URLEncoder.encode(objectKey, "UTF-8");
                    } catch (Exception e) {
                    }
                    sourceUrl = "https://" + bucket + "." + OssEndpointConfig.DOMAIN + "/" + sourceUrl;
                    Log.d(TAG, "sourceUrl:" + sourceUrl);

                    if (callback != null) {

                        String resultkey = null;
                        // 将SOURCE_DOMAIN替换为TARGET_DOMAIN
                        if (sourceUrl.indexOf(OssEndpointConfig.DOMAIN) == -1) {
                            // 非此域名时返回null
                            resultkey = null;
                        } else {
                            resultkey = sourceUrl.replace(OssEndpointConfig.SOURCE_DOMAIN, OssEndpointConfig.TARGET_DOMAIN);

                        }

                        Log.d(TAG, "dataUpload onSuccess objectkey " + resultkey);

                        // The second and third arguments are both the domain-swapped address,
                        // whereas the other uploaders pass the unswapped address second.
                        callback.onSuccess(objectKey, resultkey, resultkey);

                    }

                }
            });
        }
    }

}
