/*
 * Base for the OSS uploaders below. It holds the Android context and the OSS client that
 * subclasses use to send requests. It also holds an object key, byte data, an image and a batch
 * result callback, each reached through the accessors. The two inherited strategy methods do
 * nothing here, so a subclass has to override them for an upload to happen.
 */
package com.fenvatia.scaleen.logic.appImage.oss.ossupload;

import android.content.Context;

import com.fenvatia.scaleen.logic.appImage.ImageItem;

import com.alibaba.sdk.android.oss.OSS;
import com.fenvatia.scaleen.logic.appImage.oss.callback.BatchResultCallback;
import com.fenvatia.scaleen.logic.appImage.oss.callback.UploadItemCallback;

public abstract class AbstractOssUploader implements UploadStrategy {

    public Context context;
    public OSS client;
    public String objectKey;
    
    private byte[] data;		//图片对应字节数据
    private ImageItem image;

    /**
	 * 上传结果回调.
	 */
    BatchResultCallback callback;

    public AbstractOssUploader(Context context, OSS client) {
        this.context = context;
        this.client = client;
    }

    public AbstractOssUploader(Context context, OSS client, ImageItem image) {
        this.context = context;
        this.client = client;
        this.image = image;
    }
    

	/**
	 * No-op default: a subclass that does not override this sends nothing and never calls the
	 * callback.
	 */
	@Override
	public void upload(int index, byte[] data, UploadItemCallback callback) {

	}

	
	/**
	 * @Description: 生成上传OSS云端图片名
	 */
	@Override
	public String buildObjectKey(int index) {
		return null;
	}
    
	
    public ImageItem getImage() {
		return image;
	}

	public BatchResultCallback getCallback() {
		return callback;
	}

	public byte[] getData() {
		return data;
	}

	public void setCallback(BatchResultCallback callback) {
		this.callback = callback;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void setObjectKey(String objectKey) {
		this.objectKey = objectKey;
	}
}
