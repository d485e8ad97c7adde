/*
 * An image view for a topic post that uploads the file named by its R.id.tag_localpath tag. On
 * success it can render itself as an HTML img tag or as JSON. upload reads the file into
 * imageBytes once, and sendImage passes those bytes to AppImageManager with the current user id.
 * The callback stores the thumbnail URL under R.id.tag_netpath, resends on failure and notifies
 * the ImageRemoveListener. pending and uploadState together gate getContent and getJsonContent,
 * which return empty strings until both show success.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.topics.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.appImage.oss.BlucktType;
import com.fenvatia.scaleen.logic.appImage.oss.callback.ImageUploadCallback;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicsImageView extends SimpleDraweeView {

	private static final String TAG = "TopicsImageView";
	
	public static final String KEY_NET_PATH = "netpath";
	public static final String KEY_LOCAL_PATH  = "localpath";
	public static final String KEY_MEASURE_WIDTH  = "measurewidth";
	public static final String KEY_MEASURE_HEIGHT  = "measureheight";

	// 是否发送中
	public boolean pending = true;
	// 图片上传失败,设置三次重试
	private int retryCount = 0;
	/**
	 * Cached after the first successful read, so a later upload call does not reread the file.
	 */
	byte[] imageBytes = null;
	
	// 上传状态 0:上传成功，1：上传中，-1：上传失败
	private int uploadState = -1;

	/**
	 * True only when three sends were counted and the image still has not succeeded.
	 */
	public boolean isFailed(){
		return pending  && retryCount == 3;
	}
	
	public boolean isUploading() {
		return  uploadState == 1;
	}
	
	/**
	 * Sets both flags to their success values, so getContent and getJsonContent produce output
	 * even though no upload ran.
	 */
	public void markUploaded(){
		pending = false;
		uploadState = 0;
	}
	
	public String getContent(){
		
//		<img src="/img.jpg"  width ="10px" height ="10px"/> 
		if(!pending && uploadState == 0){
			StringBuffer buffer = new StringBuffer();
			// With netpath "/a.jpg" and a measured size of 200 by 100, the result is <img
			// src="/a.jpg" width="200" height="100">; before measuring, both sizes are 0.
			buffer.append("<img src=\"").append(getTag(R.id.tag_netpath)).append("\"").append(" width=\"" + getMeasuredWidth())
			.append("\"").append(" height=\"" + getMeasuredHeight()).append("\">");
			return buffer.toString();
		}
		return "";
	}
	
	
	public String getJsonContent(){
		JSONObject object = null;
		
		if(!pending &&  uploadState == 0){
			object = new JSONObject();
			try {
				object.put(KEY_NET_PATH,getTag(R.id.tag_netpath));
				object.put(KEY_LOCAL_PATH, getTag(R.id.tag_localpath));
				object.put(KEY_MEASURE_WIDTH,  getMeasuredWidth());
				object.put(KEY_MEASURE_HEIGHT,  getMeasuredHeight());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return object  != null ? object.toString() : "";
	}
	
	public void reset(){
	}
	
	@Override
	public void setTag(Object value) {
		super.setTag(value);
	}
	
	public TopicsImageView(Context context) {
		this(context, null);
	}

	public TopicsImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public boolean isPending() {
		return pending;
	}
	
	public TopicsImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	
	/**
	 * Sending starts only from state -1, so a call while uploading or after success does nothing.
	 * retryCount restarts at 0 on each call, and a read error puts the state back to -1 so upload
	 * can be called again.
	 */
	public void upload(ImageRemoveListener listener){
		this.listener = listener;
		retryCount = 0;
		if(uploadState == -1){
			uploadState = 1;
			String path = (String) getTag(R.id.tag_localpath);
			try {
				if(imageBytes  == null){
				   imageBytes = FileUtils.readFileToByteArray(new File(path));
				}
				sendImage(imageBytes);
			} catch (IOException e) {
				e.printStackTrace();
				uploadState = -1;
			}
		}
	}
	
	private ImageRemoveListener listener;
	private void sendImage(final byte[] bytes){
		LogManager.getInstance().debug(TAG, "sources " + "sendImage......");
		ImageUploadCallback callBack = new ImageUploadCallback() {
			@Override
			public void onSuccess(String sObjectKey, String sourceUrl, String thumbnailUrl) {
				LogManager.getInstance().debug(TAG, "sources:" + sourceUrl  + " thumbnailUrl:" + thumbnailUrl);
				// The thumbnail URL is stored, not sourceUrl, and it becomes the src and netpath
				// of the rendered content.
				TopicsImageView.this.setTag(R.id.tag_netpath, thumbnailUrl);
				pending = false;
				// uploadState becomes 0 only when a listener is set; without one, pending is false
				// but both content getters still return empty strings.
				if(listener  != null){
					uploadState = 0;
					listener.onImageUploaded(TopicsImageView.this);
				}
			}

			@Override
			public void onProgress(String sObjectKey, int byteCount, int ts) {
				LogManager.getInstance().debug(TAG, "sources:" + sObjectKey + " byteCount:" + byteCount + " totalsize:" + ts);
				uploadState = 1;
			}

			@Override
			public void onFailure(String sObjectKey) {
				LogManager.getInstance().debug(TAG, "onFailure objectKey ");
				// retryCount is raised after each uploadImage call, so a failure that sees 3 stops
				// resending and leaves pending true, which makes isFailed true.
				if(retryCount  == 3){
					pending = true;
					LogManager.getInstance().debug(TAG, "onFailure objectKey 2");
				}else{
					try {
						// This pause runs on whichever thread delivers the failure callback.
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					sendImage(bytes);
				}
				 // This runs after the resend is issued, so the state reads -1 until a later
				 // onProgress sets it back to 1.
				 uploadState = -1;
			}
		};
		AppImageManager.getInstance().uploadImage(bytes, AccountLogicManager.getInstance().getUserId(),callBack, BlucktType.topics);
		retryCount++;
	}
}
