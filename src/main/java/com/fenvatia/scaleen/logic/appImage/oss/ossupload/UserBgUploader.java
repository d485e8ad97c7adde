/*
 * Uploads one image's bytes to the OSS bucket under a dated object key and reports progress,
 * failure and the resulting addresses to an item callback. upload builds the key, attaches a
 * progress listener and sends an asynchronous put. On completion the SDK callback either logs
 * client and service errors and reports failure by key, or builds an https address from the
 * bucket, the endpoint domain and the encoded key. It then reports that address together with its
 * domain-swapped form. Unlike BatchImageUploader, it keeps no record of uploaded keys and offers
 * no delete.
 */
package com.fenvatia.scaleen.logic.appImage.oss.ossupload;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.fenvatia.utils.common.DateUtils2;

import java.net.URLEncoder;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.fenvatia.scaleen.logic.appImage.oss.callback.UploadItemCallback;

import oss.OssEndpointConfig;

public class UserBgUploader extends AbstractOssUploader {

    protected static final String TAG = "UserBgUpload";

    public static String bucket = "en-upload";// 空间名称
    /**
     * Same folder value as AvatarUploader, but the keys built here have a date level and a
     * millis-index-2.jpg file name instead of the index subfolder.
     */
    public static String folder = "avatar";// 文件夹

    public UserBgUploader(Context context, OSS client) {
        super(context, client);
    }
    
    /**
     * @Description: 生成OSS上传图片路径
     */
    @Override
    public String buildObjectKey(int index) {
        // A positive index gives avatar/, the DateUtils2 date string, a slash, the millisecond
        // count, then -index-2.jpg; for example, index 1 ends in -1-2.jpg. A zero or negative
        // index puts the millis-index-2.jpg name at the bucket root.
        if (index > 0) {
            return "" + (folder + "/" + DateUtils2.getCurrentDateNumStr() + "/" + 
            					String.valueOf(System.currentTimeMillis()) + "-" + index + "-2.jpg");
        } else {
            return "" + (String.valueOf(System.currentTimeMillis()) + "-" + index + "-2.jpg");
        }
    }



    @Override
	public void upload(final int index, byte data[], final UploadItemCallback callback) {
	
	     // Null data is dropped silently; no failure callback is made.
	     if (data == null) {
	         return;
	     }
	
	     final String objectKey = buildObjectKey(index);
	     // 文件名称
	     PutObjectRequest request = new PutObjectRequest(bucket, objectKey, data);
	
	     request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
	         @Override
	         public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
	         	Log.d(TAG, "currentSize: " + currentSize + " totalSize: " + totalSize);
	             if (callback != null) {
	                 // Sizes are cast to int before reaching the callback.
	                 callback.onProgress(objectKey, (int) currentSize, (int) totalSize);
	             }
	         }
	     });
	
	     client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
	         @Override
	         public void onSuccess(PutObjectRequest request, PutObjectResult result) {
	         	Log.d(TAG, "onSuccess");
	            Log.d(TAG,"ETag = " + result.getETag());
	            Log.d(TAG,"RequestId = " + result.getRequestId());
	            Log.d(TAG,"server object = " + result.getServerCallbackReturnBody());
	            String sourceUrl = objectKey;
	         	try {
	                 // If encoding throws, the unencoded key stays in sourceUrl.
	                 sourceUrl = URLEncoder.encode(objectKey, "UTF-8");
	             } catch (Exception e) {
	             }
	
	             sourceUrl = "https://" + bucket + "." + OssEndpointConfig.DOMAIN + "/" + sourceUrl;
	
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
	                 // Passes objectKey first, then the encoded endpoint-domain address, then that
	                 // address after SOURCE_DOMAIN is replaced by TARGET_DOMAIN.
	                 callback.onSuccess(objectKey, sourceUrl, resultkey);

	             }
	
	         }
	
	         @Override
	         public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
	         	Log.d(TAG, "onFailure");
	             if (clientException != null) {
	                 // 本地异常如网络异常等
	             	Log.d(TAG, "clientException message: " + clientException.getMessage().toString());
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
	     });
	
	 }

}
