/*
 * Serializable record of one rope device as returned by the upgrade cache: MAC, version name and
 * code, image code, battery power and device name.
 */
package com.fenvatia.scaleen.ui.rope.upgrade;

import com.fenvatia.scaleen.ui.rope.ble.RopeBleManager;

import java.io.Serializable;

public class LocalDevicesBean implements Serializable,Cloneable{
	
	
	 private String mac;
	
	 private String versionName;
	
	 private String versionCode;
	
	 private String imageCode;
	
	 private int power;

	 private String deviceName;

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getImageCode() {
		return imageCode;
	}

	public void setImageCode(String imageCode) {
		this.imageCode = imageCode;
	}

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}


	/**
	 * True only when deviceName is non-null and contains either Nordic name from RopeBleManager.
	 * This is the same test the presenter uses to choose the DFU upgrader.
	 */
	public boolean isNodic(){
		if(deviceName != null && (deviceName.contains(RopeBleManager.Companion.nordicName())
				|| deviceName.contains(RopeBleManager.Companion.nordicAltName()))){
			return true;
		}else {
			return false;
		}
	}
}
