/*
 * Puts user card images into the BUCKET bucket, naming each object from an UploadFileName that
 * must be set on the uploader beforehand. asyncUploadFile takes the key from getUploadFilePath and
 * forwards progress. On success it hands the listener the raw key, a URL on OssConfig.sqEndpoint,
 * and that URL with OssConfig.hostToReplace swapped for OssConfig.replacementHost. On failure it
 * hands back the key.
 */
package com.fenvatia.scale.logic.appImage.oss.ossupload;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.fenvatia.scale.lib.util.DateHelper;
import com.fenvatia.scale.logic.appImage.oss.OssConfig;

import java.net.URLEncoder;
import java.util.Date;

import upload.UploadListener;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * @description: 用户卡片上传
 */
public class CardUploader extends BaseUploader {
    protected static final String TAG = "CardObject";
    public static String BUCKET = "fenvatia-images-sq";
    public static String PATH_PREFIX = "daka";

    public CardUploader(Context context, OSS config) {
        super(context, config);
    }

    /**
     * For a positive id the key joins PATH_PREFIX, DateHelper.formatDateNum of the current date
     * and fileName.buildFileName() with slashes; if fileName is still null, this throws a
     * NullPointerException. Ids of 0 or below ignore fileName and give the id followed by the
     * milliseconds, so 0 at 1000 ms gives 01000.jpg.
     */
    @Override
    public String getUploadFilePath(int userID) {

        if (userID > 0)
        {
            StringBuilder filePath = new StringBuilder();
            String name = fileName.buildFileName();
            filePath.append(PATH_PREFIX + "/" + DateHelper.formatDateNum(new Date())+"/"+name);
            Log.d(TAG,"getUploadFilePath:"+filePath.toString());
            return filePath.toString();
        }

        return userID + String.valueOf(System.currentTimeMillis()) + ".jpg";

    }

    @Override
    public void asyncUploadFile(int userId, byte[] data, final UploadListener listener) {
        // Null data returns with no listener call.
        if (data == null) {
            return;
        }

        // The key is computed once and shared by all three callbacks, because buildFileName stamps
        // the current time and a second call could give a different name.
        final String objectKey = getUploadFilePath(userId);

        PutObjectRequest put = new PutObjectRequest(BUCKET, objectKey, data);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d(TAG, "currentSize: " + currentSize + " totalSize: " + totalSize);
                if (listener!=null){
                    // Sizes are narrowed from long to int for the listener.
                    listener.onProgress(objectKey, (int)currentSize,(int)totalSize);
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
                // Slashes in the key become %2F in the URL; an encoding exception leaves the raw
                // key.
                try {
                    objectkey = URLEncoder.encode(objectkey, "UTF-8");
                } catch (Exception encodeException) {
                }

                sourceUrl = "http://" + BUCKET + "." + OssConfig.sqEndpoint + "/" + objectkey;

                if (listener != null) {
                    String replacedUrl = null;
                    // sourceUrl embeds OssConfig.sqEndpoint, so this passes whenever that value is
                    // non-null. replace swaps every occurrence, and the result equals sourceUrl if
                    // hostToReplace is absent.
                    if (sourceUrl.indexOf(OssConfig.sqEndpoint) != -1) {
                        replacedUrl = sourceUrl.replace(OssConfig.hostToReplace, OssConfig.replacementHost);
                    }

                    Log.d(TAG, "dataUpload onSuccess objectkey " + replacedUrl);
                    listener.onSuccess(objectKey, sourceUrl, replacedUrl);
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
                    // Failure details are only logged; the listener gets the object key.
                    listener.onFailure(objectKey);
                }
            }
        });

    }

}
