/*
 * Holds per-upload settings handed to the photo picker: image type, quality, target size, optional
 * bytes and key.
 */
package com.fenvatia.scaleen.logic.appImage;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.AppDeviceUtils;

public class AppImageOptions {

	private AppImageManager.AppImageType imageType;
	private byte[] imageBytes;
	private int quality;
	private int size = 0;
	private String key;

	/**
	 * Quality is 80 for CARD, TOPICSIMG and USERINFOBG and 25 for AVATAR; only AVATAR sets size,
	 * to 82 dp converted to pixels through the application context, while the others keep 0.
	 * imageBytes and key stay null until their setters run.
	 */
	public AppImageOptions(AppImageManager.AppImageType type) {

		imageType = type;

		if (type == AppImageManager.AppImageType.CARD) {
			quality = 80;
		} else if (type == AppImageManager.AppImageType.AVATAR) {
			quality = 25;
			size = AppDeviceUtils.dpToPxWithContext(MainApplication.mContext, 82.0F);
		} else if (type == AppImageManager.AppImageType.TOPICSIMG) {
			quality = 80;
		}else if (type == AppImageManager.AppImageType.USERINFOBG) {
			quality = 80;
		}
	}

	public byte[] getImageBytes() {
		return imageBytes;
	}

	public int getQuality() {
		return quality;
	}

	public AppImageManager.AppImageType getImageType() {
		return imageType;
	}

	public int getSize() {
		return size;
	}

	public String getKey() {
		return key;
	}

	public void setImageBytes(byte[] imageBytes) {
		this.imageBytes = imageBytes;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public void setImageType(AppImageManager.AppImageType imageType) {
		this.imageType = imageType;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
