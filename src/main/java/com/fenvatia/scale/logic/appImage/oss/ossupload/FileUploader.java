/*
 * Puts log files held as byte arrays into the BUCKET bucket under PATH_PREFIX, and can delete the
 * last file a user id uploaded. asyncUploadFile builds the key and forwards progress. On success
 * it stores the key in uploadedKeys before telling the listener the raw key and a URL on
 * OssConfig.endpoint, with null as the third argument. deleteFile depends on that stored key, so
 * it only does anything after a successful upload for the same id.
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
import com.fenvatia.scale.logic.appImage.oss.UploadInfo;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import upload.UploadListener;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;

public class FileUploader extends BaseUploader {
    protected static final String TAG = "FileUploader";
    public static String BUCKET = "fenvatia-images";
    public static String PATH_PREFIX = "log/android";

    // Object keys of successful uploads, by user id.
    private final Map<Integer, String> uploadedKeys = new ConcurrentHashMap<Integer, String>();

    public FileUploader(Context context, OSS config) {
        super(context, config);
    }

    public FileUploader(Context context, OSS config, UploadInfo uploadInfo) {
        super(context, config, uploadInfo);
    }

    /**
     * A positive id gets a per-user folder, so id 7 at 1000 ms gives log/android/7/1000-2.log.
     * Other ids put the id into the name at the bucket root, so id 0 gives 1000-0-2.log. Repeated
     * calls within one millisecond for the same id give the same key.
     */
    @Override
    public String getUploadFilePath(int userID) {
        if (userID > 0) {
            StringBuilder filePath = new StringBuilder();

            String ts = String.valueOf(System.currentTimeMillis());

            filePath.append(PATH_PREFIX + "/" + userID + "/" + ts + "-2.log");

            return "" + filePath.toString();
        }

        String ts = String.valueOf(System.currentTimeMillis());

        return ts + "-" + userID + "-2.log";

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
                    // Sizes are narrowed from long to int for the listener.
                    listener.onProgress(objectKey, (int) currentSize, (int) totalSize);
                }
            }
        });


        config.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d(TAG, "onSuccess");
                // Stored before the listener runs, so a delete requested from onSuccess finds it;
                // a later success for the same id replaces it. The map may be written here from
                // the completion callback while deleteFile reads it from another thread.
                uploadedKeys.put(userId, objectKey);
                Log.d(TAG, "ETag = " + result.getETag());
                Log.d(TAG, "RequestId = " + result.getRequestId());
                Log.d(TAG, "server object = " + result.getServerCallbackReturnBody());

                String sourceUrl = "";
                String objectkey = objectKey;

                try {

                    // Slashes in the key become %2F; an encoding exception leaves the key as it
                    // is.
                    objectkey = URLEncoder.encode(objectkey, "UTF-8");
                } catch (Exception encodeException) {
                }

                sourceUrl = "http://" + BUCKET + "." + OssConfig.endpoint + "/" + objectkey;

                if (listener != null) {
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
                    // Failure passes the key to the listener and leaves uploadedKeys unchanged.
                    listener.onFailure(objectKey);
                }
            }
        });

    }

    /**
     * The key is the one recorded when the upload for this user id succeeded. Both outcomes are
     * only logged, and no listener is told.
     */
    public void deleteFile(int userId) {
        // Only the latest successful key per id is kept, so earlier logs from the same id can't be
        // deleted this way.
        final String objectKey = uploadedKeys.get(userId);
        if (objectKey == null) {
            Log.d(TAG, "deleteFile no uploaded key for " + userId);
            return;
        }

        // The map entry survives the delete, so a second call sends a delete for the same key
        // again.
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
