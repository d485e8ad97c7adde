/*
 * Fronts image display and image upload: display calls go through an ImageLoader, some after
 * appending an OSS resize parameter to the URL, and uploads go through an OssManager with a bucket
 * chosen per image type. One shared instance is built lazily from the top activity's application
 * context; if no activity is on top at that moment, loader, uploader and picker stay null and the
 * display and upload calls return without effect. pickAndUploadImage chains picker and uploader:
 * the picked file is read into bytes, uploaded under the logged-in user's id, and the result
 * forwarded to the caller's listener. saveUploadInfo and clearUploadInfo keep a key and callback
 * URL in UserSettingsFacade.
 */
package com.fenvatia.scaleen.logic.appImage;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.db.UserSettingsFacade;
import com.fenvatia.scaleen.framework.imageloader.ImageLoader;
import com.fenvatia.scaleen.logic.appImage.oss.BlucktType;

import com.fenvatia.scaleen.logic.appImage.oss.callback.BatchResultCallback;
import com.fenvatia.scaleen.logic.appImage.oss.callback.UploadItemCallback;
import oss.OssEndpointConfig;
import com.fenvatia.utils.log.LogManager;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class AppImageManager {
	
	public static final String TAG = "AppImageManager";

	public static final String EXTRA_IMAGE_SRC = "ImageSrc";
	/**
	 * Caches the holder's single instance after the first getInstance call.
	 */
	public static AppImageManager instance = null;

	public ImageLoader imageLoader = null;
	public OssManager uploader = null;
	public PhotoTaker imagePicker;

	public enum AppImageType{CARD, AVATAR, TOPICSIMG, USERINFOBG}
	public enum AppImageSrc{CAMERA, ALBUM, NORMAL}
	/**
	 * Last bucket chosen by pickAndUploadImage; it is shared across calls and read when the upload
	 * starts, not when the pick starts.
	 */
	BlucktType bucketType;
	public AppImageManager() {
		// The top activity is used only to reach the application context, which all three
		// collaborators receive.
		Context context = ActivityStack.getInstance().getTopActivity();
		if (context != null) {
			imageLoader = ImageLoader.getInstance(context.getApplicationContext());
			uploader = new OssManager(context.getApplicationContext());
			uploader.init();
			imagePicker = new TakePhotoController(context.getApplicationContext());
			imagePicker.release();
		}
	}

	/**
	 * 为OSS域名下的图片地址追加缩放参数
	 * @param url 如果是null， 直接用原始的
	 * @param skipResize 如果是true， 直接用原始的
	 */
	private String appendOssResize(String url, int width, boolean skipResize) {

		// A null URL or skipResize true returns the URL unchanged.
		if (url == null || skipResize ) {
			return url;
		}

		// Only URLs containing OSS_HOST after their first character get the parameter; others are
		// returned unchanged.
		int index = url.indexOf(OssEndpointConfig.OSS_HOST);
		if (index > 0) {
			// An existing query gets the parameter with '&', otherwise '?' starts one: ".../a.jpg"
			// with width 200 becomes ".../a.jpg?x-oss-process=image/resize,w_200", and
			// ".../a.jpg?v=1" becomes ".../a.jpg?v=1&x-oss-process=image/resize,w_200".
			int pos = url.lastIndexOf("?");
			if (pos > 0) {
				url += "&x-oss-process=image/resize,w_" + width;
			} else {
				url += "?x-oss-process=image/resize,w_" + width;
			}
		}

		return url;


	}
private static class InstanceHolder{
	/**
	 * Created on first access to the holder class in getHolderInstance; class initialization runs
	 * it once.
	 */
	private static AppImageManager  INSTANCE = new AppImageManager();
}
	private static AppImageManager getHolderInstance(){
				return InstanceHolder.INSTANCE;
	}

	public static AppImageManager getInstance() {
		// Not synchronized, but every caller gets the same holder instance, so a race only repeats
		// the assignment.
		if (instance == null) {
			instance = getHolderInstance();
		}
		return instance;
	}
	/**
	 * @param url 如果是null， 直接返回null
	 * @param isRound 是否圆角
	 */
	private String appendRoundedOssResize(String url, int width, boolean isRound) {

		if (url == null ) {
			return null;
		}
		int pos = url.lastIndexOf("?");
		if (pos > 0) {
			url += "x-oss-process=image/resize,w_" + width;
		} else {
			url += "?x-oss-process=image/resize,w_" + width;
		}

		if(isRound){
			url += "/rounded-corners,r_15";
		}
		return url;


	}
	/**
	 * Same resize rules as appendOssResize, but skipResize is not consulted; only a null URL
	 * returns early.
	 */
	private String appendOssResizeForHost(String url, int width, boolean skipResize) {

		if (url == null ) {
			return null;
		}

		int index = url.indexOf(OssEndpointConfig.OSS_HOST);
		if (index > 0) {
			int pos = url.lastIndexOf("?");
			if (pos > 0) {
				url += "&x-oss-process=image/resize,w_" + width;
			} else {
				url += "?x-oss-process=image/resize,w_" + width;
			}
		}

		return url;


	}

	public void release() {
	}

	/** Drops the decoded and downloaded images (on logout). */
	public void clearCache() {
		// getImagePipeline needs Fresco to be initialized, so the call is skipped before
		// initialization.
		if (com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) {
			com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().clearCaches();
		}
	}

	public void displayImageResized(final String imgUrl, final View view,
			int width, int default_img_url, int default_img_loading) {
		// Does nothing when the constructor found no top activity.
		if (imageLoader == null) {
			return;
		}

		LogManager.getInstance().debug("AppImageManager", "displayImage url:" + imgUrl + " width:" + width);
		// Resize is always requested here, subject to the OSS host check.
		String url = appendOssResize(imgUrl, width, false);
		imageLoader.displayImageWithFailure(url, view, default_img_url, default_img_loading);
	}

	public void displayImageRounded(final String imgUrl, final View view,
	                                   int width,int default_img_url,float radius, ImageLoader.ImageLoadListener listener) {
		if (imageLoader == null) {
			return;
		}


		// Uses the host-checked resize, so non-OSS URLs are shown unresized.
		String url = appendOssResizeForHost(imgUrl, width, false);
		imageLoader.displayRoundedImage(url, view, default_img_url,radius,listener);
	}


	public void displayImage(String imgUrl, View view) {
		if (imageLoader == null) {
			return;
		}
		
		LogManager.getInstance().debug("AppImageManager", "displayImage url:" + imgUrl);
		imageLoader.displayImage(imgUrl, view);
	}

	public void displayImageWithSize(final String imgUrl,  final View view,int default_img_url, int default_img_loading) {

		if (imageLoader == null) {
			return;
		}

		LogManager.getInstance().debug("AppImageManager", "displayImage url:" + imgUrl);

		// No resize parameter is appended here, unlike displayOssImage.
		imageLoader.displayImageWithFailure(imgUrl, view,default_img_url,default_img_loading);
	}

	public void displayOssImage(String imgUrl, View view,
	                            int width, int default_img_url, int default_img_loading) {
		if (imageLoader == null) {
			return;
		}
		// Same behaviour as displayImageResized without the debug log.
		String url = appendOssResize(imgUrl,width,false);
		imageLoader.displayImageWithFailure(url, view, default_img_url, default_img_loading);
	}
	
	public void pickAndUploadImage(final Activity activity, final EmptyUploadListener listener, AppImageType appImageType) {

		// With no picker nothing happens and the listener gets no callback.
		if (imagePicker != null) {
			// Options carry the per-type quality and, for avatars, a pixel size.
			AppImageOptions options = new AppImageOptions(appImageType);

			// bucketType is a field, set here for each image type before the pick.
			if(appImageType ==AppImageType.AVATAR) {
				bucketType = BlucktType.avatar;
			}
			if(appImageType ==AppImageType.USERINFOBG) {
				bucketType = BlucktType.userInfoBg;
			}
			if(appImageType ==AppImageType.CARD) {
				bucketType = BlucktType.card;
			}
			if(appImageType ==AppImageType.TOPICSIMG) {
				bucketType = BlucktType.topics;
			}
			 // The inner listener handles the pick itself; the caller's listener hears only
			 // onUploaded after the upload succeeds.
			 imagePicker.takePhoto(activity, options, new EmptyUploadListener() {

				@Override
				public void onPicked(String imagePath, byte[] imageBytes) {
					super.onPicked(imagePath, imageBytes);

					try {
						// Reads the whole picked file into memory before upload.
						byte[] bitmap = FileUtils.readFileToByteArray(new File(imagePath));
						LogManager.getInstance().debug("AppImageManager", "bitmap:"+bitmap.length+" path:"+imagePath);
						int userId = UserInfoManager.getInstance().getLoginUserId();
						// bucketType is read from the field here, so it reflects the most recent
						// pickAndUploadImage call.
						uploadImage(bitmap, userId, new UploadItemCallback() {
							@Override
							public void onFailure(String message){
								// The toast is posted through ActivityStack and only while the
								// activity is alive; the caller's listener hears nothing about the
								// failure.
								if (activity != null && !activity.isFinishing()) {
									ActivityStack.getInstance().post(new Runnable() {
										public void run() {
											Toast.makeText(activity, activity.getString(R.string.noNetwork),
													Toast.LENGTH_SHORT).show();
										}
									});
								}
							}

							@Override
							public void onSuccess(String localPath, String ossImgKey, String processUrl) {

								if (listener != null) {
									// Passes ossImgKey as the first and processUrl as the second
									// argument of onUploaded.
									listener.onUploaded(ossImgKey, processUrl);
								}
							}

							@Override
							public void onProgress(String localPath, int progress, int maxProgress) {

							}
						},bucketType);

					}catch (Exception e){
						// A read or upload-setup exception is only printed; no callback reaches
						// the caller.
						e.printStackTrace();
					}
				}

				@Override
				public void onUploaded(String imageUrl, String imageLocalPath) {
					super.onUploaded(imageUrl, imageLocalPath);

				}
			});
		}

	}

	public void displayImageWithCallback(String imgUrl,
			View view, int default_img_url, ImageLoader.ImageLoadListener listener) {
		
		if (imageLoader != null)
			imageLoader.displayImageWithListener(imgUrl, view, default_img_url, listener);
	}
	
	public void clearUploadInfo(EmptyUploadListener listener, int caId, String key) {


		// Clears both settings only when a top activity and picker exist and an account value is
		// set; otherwise it does nothing.
		if (ActivityStack.getInstance().getTopActivity() != null && imagePicker != null 
			&&	!UserSettingsFacade.getUserAccount().equals("")) {

			UserSettingsFacade.setUserAccount("");
			UserSettingsFacade.setTagDescribe("");
		}

	}
	
	public void saveUploadInfo(int caId, String key, String callbackUrl) {
		// Runs the conditional clear first, then writes key and callbackUrl into the account and
		// tag-describe settings whatever that condition was.
		clearUploadInfo(null, caId, key);
		
		UserSettingsFacade.setUserAccount(key);
		UserSettingsFacade.setTagDescribe(callbackUrl);
	}
	
	/**
	 * 用upladListener来监听上传的结果
	 * @param bytes
	 * @param userId
	 */
	public void uploadImage(byte[] bytes, int userId, UploadItemCallback upladListener,BlucktType blucktType) {
		// With no uploader this and the helpers below return without invoking the callback, so a
		// caller waiting on it gets nothing.
		if (uploader != null)
			uploader.uploadBytes(bytes, userId,blucktType, upladListener);
	}

	/**
	 * The helpers below differ only in the fixed bucket they pass to uploadBytes.
	 */
	public void uploadCardImage(byte[] bytes, int userId, UploadItemCallback upladListener) {
		if (uploader != null)
			uploader.uploadBytes(bytes, userId,BlucktType.card, upladListener);
	}

	public void uploadUserInfoBg(byte[] bytes, int userId, UploadItemCallback upladListener) {
		if (uploader != null)
			uploader.uploadBytes(bytes, userId,BlucktType.userInfoBg, upladListener);
	}

	public void uploadVideo(byte[] bytes, int userId, UploadItemCallback upladListener) {
		if (uploader != null)
			uploader.uploadBytes(bytes, userId,BlucktType.video, upladListener);
	}

	/**
	 * 批量上传图片
	 * @param arrayList
	 * @param listener 监听批量上传的结果
	 */
	public void uploadImageList(ArrayList<ImageItem> arrayList, BatchResultCallback listener, BlucktType type) {
		// Passes one bucket type for the whole list.
		if (uploader != null)
			uploader.uploadBatch(arrayList, listener, type);
	}

	public void uploadTypedImage(byte[] bytes, int userId, UploadItemCallback imageManagerCallBack, BlucktType type) {
		if (uploader != null)
			uploader.uploadBytes(bytes, userId,type, imageManagerCallBack);
	}
}
