/*
 * Uploads a user background image byte array to a fixed OSS bucket and reports the outcome through
 * an UploadListener. upload asks buildObjectKey for a key, wraps that key and the bytes in a
 * PutObjectRequest, and starts the asynchronous put on the inherited config client. Progress,
 * success and failure all reach the listener keyed by the same raw object key. On success the
 * listener also gets an http URL and a CDN form of it, both derived from OssConfig domains.
 */
package com.fenvatia.scale.logic.appImage.oss.ossupload;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.fenvatia.scale.lib.util.DateHelper;
import com.fenvatia.scale.logic.appImage.oss.OssConfig;

import java.net.URLEncoder;

import upload.UploadListener;

/**
 * @file 处理图片上传的 oss接口
 */

public class UserBgImageUploader extends BaseUploader {
    protected static final String TAG = "UserBgUpload";

    /**
     * Public, static and not final, so changing bucketName or folderName alters the keys and URLs
     * of every later upload from all instances.
     */
    public static String bucketName = "example-images-sq";
    public static String folderName = "userBgImage";

    public UserBgImageUploader(Context context, OSS config) {
        super(context, config);
    }

    @Override
    public String buildObjectKey(int type) {

        String result = "";
        // Positive types get a folder and date path, while zero or negative types get a bare file
        // name. With currentTimeMillis 1234 and type 3 the key is userBgImage/, then the
        // DateHelper.nowDateNum() text, then /1234-3-2.jpg; with type 0 it is just 1234-0-2.jpg.
        if (type > 0) {
            String uuidTemp = String.valueOf(System.currentTimeMillis());
            String objectkey = folderName + "/" + DateHelper.nowDateNum() + "/" + uuidTemp + "-" + type + "-2.jpg";
            result += objectkey;
        } else {
            result = String.valueOf(System.currentTimeMillis()) + "-" + type + "-2.jpg";
        }
        return result;
    }

    @Override
    public void upload(int type, byte[] data, final UploadListener listener) {
        // A null array returns at once with no listener callback, so a caller waiting on onSuccess
        // or onFailure gets neither.
        if (data == null) {
            return;
        }
        final String objectkey = buildObjectKey(type);
        PutObjectRequest object = new PutObjectRequest(bucketName, objectkey, data);
        object.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d(TAG, "currentSize: " + currentSize + " totalSize: " + totalSize);
                if (listener != null) {
                    // Byte counts are cast from long to int before they reach the listener.
                    listener.onProgress(objectkey, (int) currentSize, (int) totalSize);
                }
            }
        });
        config.asyncPutObject(object, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override
            public void onSuccess(PutObjectRequest requestQ, PutObjectResult resultW) {
                Log.d(TAG, "onSuccess");
                Log.d(TAG, "ETag = " + resultW.getETag());
                Log.d(TAG, "RequestId = " + resultW.getRequestId());
                Log.d(TAG, "server object = " + resultW.getServerCallbackReturnBody());

                String object = objectkey;
                try {
                    // Encoding also turns each slash in the key into %2F, so the URL path becomes
                    // one encoded segment, while the listener still receives the unencoded key.
                    object = URLEncoder.encode(object, "UTF-8");
                } catch (Exception e) {
                    // 编码失败时使用原始key
                }

                final String url = "http://" + bucketName + "." + OssConfig.OSS_DOMAIN + "/" + object;
                if (listener != null) {
                    String objectkeyCdn;

                    // The URL was just built with OSS_DOMAIN, so this test finds it; the CDN form
                    // swaps ORIGIN_DOMAIN for CDN_DOMAIN, and String.replace returns the URL
                    // unchanged when ORIGIN_DOMAIN does not appear in it.
                    if (url.indexOf(OssConfig.OSS_DOMAIN) != -1) {
                        objectkeyCdn = url.replace(OssConfig.ORIGIN_DOMAIN, OssConfig.CDN_DOMAIN);
                    } else {
                        objectkeyCdn = null;
                    }
                    Log.d(TAG, "dataUpload onSuccess objectkey " + objectkeyCdn);
                    listener.onSuccess(objectkey, url, objectkeyCdn);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clienExcepion, ServiceException serviceException) {
                Log.d(TAG, "onFailure");
                // 请求异常
                if (clienExcepion != null) {
                    // 本地异常如网络异常等
                    Log.d(TAG, "clientException message: " + clienExcepion.getMessage());
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.d(TAG, "ErrorCode:" + serviceException.getErrorCode() + " RequestId:" + serviceException.getRequestId() + " HostId:" + serviceException.getHostId() + " RawMessage:" + serviceException.getRawMessage());
                }
                // The listener learns only the object key; the client and service exception
                // details go to the log alone.
                if (listener != null) {
                    listener.onFailure(objectkey);
                }
            }
        });
    }
}
