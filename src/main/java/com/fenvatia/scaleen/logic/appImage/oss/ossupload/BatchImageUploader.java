/*
 * Uploads image bytes to the OSS bucket under dated object keys and can later delete what it
 * uploaded. upload builds a key and sends an asynchronous put. On success it records the key in
 * uploadedKeys under the image index, then reports both the encoded https address and its
 * domain-swapped form to the item callback. deleteFile reads that map to find the object to
 * remove, so a delete only works after the matching upload has succeeded on this same instance.
 */
package com.fenvatia.scaleen.logic.appImage.oss.ossupload;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.logic.appImage.ImageItem;

import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.fenvatia.scaleen.logic.appImage.oss.callback.UploadItemCallback;

import oss.OssEndpointConfig;

public class BatchImageUploader extends AbstractOssUploader {

    protected static final String TAG = "BatchImageUploader";

    public static String bucket = "en-upload";// 空间名称
    public static String folder = "xiaozu";// 文件夹

    // Object keys of successful uploads, by image index.
    private final Map<Integer, String> uploadedKeys = new ConcurrentHashMap<Integer, String>();

    public BatchImageUploader(Context context, OSS client) {
        super(context, client);
    }

    public BatchImageUploader(Context context, OSS client, ImageItem image) {
        super(context, client, image);
    }

    
    /**
	 * @Description: 生成OSS上传图片路径
	 */
    @Override
    public String buildObjectKey(int index) {
        // A positive index builds folder, then the DateUtils2 date string, then
        // millis-index-2.jpg; for example, index 2 gives xiaozu/, the date string, a slash, the
        // millisecond count and -2-2.jpg. A zero or negative index drops folder and date, so index
        // 0 ends in -0-2.jpg and index -1 in --1-2.jpg at the bucket root.
        if (index > 0) {
            return "" + (folder + "/" + DateUtils2.getCurrentDateNumStr() + "/" + 
            					String.valueOf(System.currentTimeMillis()) + "-" + index + "-2.jpg");
        } else {
            return "" + (String.valueOf(System.currentTimeMillis()) + "-" + index + "-2.jpg");
        }
    }
    

	@Override
	public void upload(final int index, byte data[], final UploadItemCallback callback) {
	
	     // Null data returns without touching the map or the callback.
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
	                 callback.onProgress(objectKey, (int) currentSize, (int) totalSize);
	             }
	         }
	     });
	
	     client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
	         @Override
	         public void onSuccess(PutObjectRequest request, PutObjectResult result) {
	         	Log.d(TAG, "onSuccess");
	            // Recorded first and even when callback is null, so deleteFile can find the
	            // object. A later successful upload with the same index replaces this key.
	            uploadedKeys.put(index, objectKey);
	            Log.d(TAG,"ETag = " + result.getETag());
	            Log.d(TAG,"RequestId = " + result.getRequestId());
	            Log.d(TAG,"server object = " + result.getServerCallbackReturnBody());
	         	String sourceUrl = objectKey;
	             
	         	try {
	                 // Encoding turns the key's slashes into %2F; on failure the raw key is used.
	                 sourceUrl = URLEncoder.encode(objectKey, "UTF-8");
	             } catch (Exception e) {
	             }
	             
	             sourceUrl =  "https://" + bucket + "." + OssEndpointConfig.DOMAIN + "/" + sourceUrl;
	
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
	                 // The second argument is the encoded address on the endpoint domain; the
	                 // third is the same address with SOURCE_DOMAIN replaced by TARGET_DOMAIN.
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
	                 // Failure reports only the key and records nothing in uploadedKeys, so
	                 // deleteFile for this index finds nothing unless an earlier upload succeeded.
	                 callback.onFailure(objectKey);
	             }
	
	         }
	     });
	
	 }

    /**
     * Looks up the key recorded when the image at this index was uploaded, then deletes
     * asynchronously. The outcome is only logged, and the caller gets no notice.
     */
    public void deleteFile(final int index) {
        // The key is read once and captured, so the delete targets the object known at call time
        // even if a new upload for this index completes meanwhile.
        final String objKey = uploadedKeys.get(index);
        if (objKey == null) {
            Log.d(TAG, "deleteFile no uploaded key for index " + index);
            return;
        }
        //构造删除请求
        DeleteObjectRequest request = new DeleteObjectRequest(bucket, objKey);
        
        //异步删除
        client.asyncDeleteObject(request, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onFailure(DeleteObjectRequest arg0, ClientException clientExcepion, ServiceException serviceException) {
                Log.d(TAG, "deleteFile onFailure");
            }

            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
            	Log.d(TAG, "deleteFile onSuccess");
            	// Two-argument remove drops the entry only if it still maps to the deleted key, so
            	// a newer key stored by a later upload is kept. After a failed delete the entry
            	// stays, and the call can be repeated.
            	uploadedKeys.remove(index, objKey);
            }
        });
    }

}
