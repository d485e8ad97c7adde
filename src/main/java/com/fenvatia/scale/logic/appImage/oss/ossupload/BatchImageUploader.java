/*
 * Puts group-content images into the BUCKET bucket through the OSS client from BaseUploader, and
 * can later delete the last image a user id uploaded. asyncUploadFile derives the object key and
 * forwards progress. On success it records the key in uploadedKeys before telling the listener.
 * deleteFile reads that map, so it only acts after a successful upload for the same id. Success
 * URLs are built on OssConfig.sqEndpoint and are also offered with OssConfig.hostToReplace swapped
 * for OssConfig.replacementHost.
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
import com.fenvatia.scale.logic.appImage.oss.UploadInfo;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import upload.UploadListener;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;

/**
 * @description: 批量图片上传
 */
public class BatchImageUploader extends BaseUploader {
    protected static final String TAG = "BatchImageUploader";
    public static String BUCKET = "fenvatia-images-sq";
    public static String PATH_PREFIX = "xiaozu";

    // Object keys of successful uploads, by user id.
    private final Map<Integer, String> uploadedKeys = new ConcurrentHashMap<Integer, String>();

    public BatchImageUploader(Context context, OSS config) {
        super(context, config);
    }

    public BatchImageUploader(Context context, OSS config, UploadInfo uploadInfo) {
        super(context, config, uploadInfo);
    }

    /**
     * Positive ids get a key under PATH_PREFIX and the value of DateHelper.nowDateNum(), so id 42
     * at 1000 ms gives PATH_PREFIX/<that value>/1000-42-2.jpg. Other ids get only the name at the
     * bucket root, so id 0 gives 1000-0-2.jpg. Two calls in the same millisecond for the same id
     * give the same key.
     */
    @Override
    public String getUploadFilePath(int userID) {

        if (userID > 0) {
            StringBuilder filePath = new StringBuilder();

            String ts = String.valueOf(System.currentTimeMillis());

            filePath.append(PATH_PREFIX + "/" + DateHelper.nowDateNum() + "/" + ts + "-" + userID + "-2.jpg");

            return "" + filePath.toString();
        }

        String ts = String.valueOf(System.currentTimeMillis());

        return ts + "-" + userID + "-2.jpg";

    }


    @Override
    public void asyncUploadFile(final int userId, byte[] data, final UploadListener listener) {
        // Null data returns with no listener call.
        if (data == null) {
            return;
        }

        final String objectKey = getUploadFilePath(userId);

        PutObjectRequest put = new PutObjectRequest(BUCKET, objectKey, data);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d(TAG, "currentSize: " + currentSize + " totalSize: " + totalSize);
                if (listener != null) {
                    listener.onProgress(objectKey, (int) currentSize, (int) totalSize);
                }
            }
        });

        config.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d(TAG, "onSuccess");
                // Recorded before the listener runs, so a delete issued from onSuccess finds the
                // key; a later success for the same id overwrites it. The map may be written from
                // this completion callback while deleteFile reads it from another thread.
                uploadedKeys.put(userId, objectKey);
                Log.d(TAG, "ETag = " + result.getETag());
                Log.d(TAG, "RequestId = " + result.getRequestId());
                Log.d(TAG, "server object = " + result.getServerCallbackReturnBody());

                String sourceUrl = "";
                String objectkey = objectKey;
                // Encoding turns the slashes of the key into %2F; on an encoding exception the raw
                // key is kept.
                try {
                    objectkey = URLEncoder.encode(objectkey, "UTF-8");
                } catch (Exception encodeException) {
                }

                sourceUrl = "http://" + BUCKET + "." + OssConfig.sqEndpoint + "/" + objectkey;

                if (listener != null) {
                    // sourceUrl is built on OssConfig.sqEndpoint, so the check passes whenever
                    // that value is non-null. String.replace swaps every occurrence, and if
                    // hostToReplace is absent, replacedUrl equals sourceUrl. replacedUrl is only
                    // computed when there is a listener.
                    String replacedUrl = null;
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
                    // Failure reports the object key and leaves uploadedKeys unchanged, so
                    // deleteFile cannot target this attempt.
                    listener.onFailure(objectKey);
                }
            }
        });

    }

    /**
     * The key is the one recorded when the upload for this user id succeeded. Both outcomes are
     * only logged.
     */
    public void deleteFile(int userId) {
        // Only the most recent successful key for the id is known.
        final String objectKey = uploadedKeys.get(userId);
        if (objectKey == null) {
            Log.d(TAG, "deleteFile no uploaded key for " + userId);
            return;
        }

        // The entry stays in uploadedKeys after the delete, so calling again sends another delete
        // for the same key.
        DeleteObjectRequest delete = new DeleteObjectRequest(BUCKET, objectKey);
        config.asyncDeleteObject(delete, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Log.d(TAG, "deleteFile onFailure");
            }

            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                Log.d(TAG, "deleteFile onSuccess");
            }
        });
    }
}
