/*
 * Uploads video bytes to a fixed OSS bucket and reports progress, success and failure through an
 * UploadListener. upload gets a key from buildObjectKey, wraps the key and bytes in a
 * PutObjectRequest, and starts the asynchronous put on the inherited config client; every callback
 * carries that same key. On success the listener also gets an http URL built from the bucket,
 * OssConfig.OSS_DOMAIN and the raw key. It gets a second copy of that URL as well, with the VOD
 * origin domain swapped for the VOD CDN domain.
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
import com.fenvatia.scale.logic.appImage.oss.OssConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import upload.UploadListener;

/**
 * @file 处理视频上传的 oss接口
 */

public class VideoUploader extends BaseUploader {
    protected static final String TAG = "VideoUploader";

    /**
     * Static and not final, so a change to either name applies to all later uploads from every
     * instance.
     */
    public static String bucketName = "example-vod-input";
    public static String folderName = "data";


    public VideoUploader(Context context, OSS config) {
        super(context, config);
    }

    @Override
    public String buildObjectKey(int type) {
        // This is the key for zero or negative types. The type is concatenated directly before the
        // millis, so type 0 at 1234 gives 01234.mp4 and type -1 gives -11234.mp4.
        String result = type + String.valueOf(System.currentTimeMillis()) + ".mp4";
        if (type > 0) {
            StringBuilder objectBuilder = new StringBuilder();
            String uuId = UuidGenerator.generate();

            Date date = new Date();
            // The pattern ends with a slash and uses the default time zone, giving data/, then
            // year/month/day/, then the generated id. In this branch the type does not appear in
            // the key and no extension is added.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd/");
            String dateToStr = simpleDateFormat.format(date);
            objectBuilder.append(folderName + "/" + dateToStr + uuId);
            Log.d(TAG, "getUploadFilePath:" + objectBuilder.toString());
            result = objectBuilder.toString();
        }
        return result;
    }


    @Override
    public void upload(int type, byte[] data, final UploadListener listener) {
        // Null data returns silently, with no listener callback of any kind.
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
                // The key is not URL-encoded here, so its slashes stay as path separators in the
                // URL.
                final String url = "http://" + bucketName + "." + OssConfig.OSS_DOMAIN + "/" + objectkey;

                if (listener != null) {
                    String objectkeyCdn;

                    // The URL always contains OSS_DOMAIN because it was just concatenated in, so
                    // the CDN copy is produced. replace leaves that copy identical to the URL when
                    // VOD_ORIGIN_DOMAIN does not occur in it.
                    if (url.indexOf(OssConfig.OSS_DOMAIN) != -1) {
                        objectkeyCdn = url.replace(OssConfig.VOD_ORIGIN_DOMAIN, OssConfig.VOD_CDN_DOMAIN);
                    } else {
                        objectkeyCdn = null;
                    }
                    Log.d(TAG, "dataUpload onSuccess objectkey " + objectkeyCdn + " objectKey:" + objectkey);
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
                // Failure is reported with the key only; the exception details are logged and not
                // passed on.
                if (listener != null) {
                    listener.onFailure(objectkey);
                }
            }
        });
    }


    /**
     * Returns a value from minId to maxId inclusive and expects minId <= maxId. The absolute value
     * of a fresh random int is reduced modulo the span size and shifted by minId. For minId 5,
     * maxId 9 and a raw value of 12, the span is 5, 12 % 5 is 2, and the result is 7.
     */
    public Integer randomInt(int minId, int maxId) {
        int randomNum = Math.abs(new Random().nextInt());
        return randomNum % (maxId - minId + 1) + minId;
    }

}
