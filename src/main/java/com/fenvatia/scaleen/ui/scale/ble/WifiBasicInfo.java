/*
 * Holds one Wi-Fi network entry: its MAC, name, signal and channel, plus a connected flag, a list
 * position and a password that are set after construction. It implements Serializable so it can be
 * put into an Intent or Bundle as an extra.
 */
package com.fenvatia.scaleen.ui.scale.ble;

import java.io.Serializable;

public class WifiBasicInfo implements Serializable {

	private String wifiMac;
	private String wifiName;
	private int wifiSignal;
	private int wifiChannel;

	
	/**
	 * Defaults to false; written by setIsConn and read through isConn.
	 */
	private boolean isConn;
	private int list_index;
	private String password;
	
	
	
	/**
	 * Leaves isConn false, list_index 0 and password null; set those through their setters.
	 */
	public WifiBasicInfo(String wifiMac, String wifiName, int wifiSignal,
			int wifiChannel) {
		super();
		this.wifiMac = wifiMac;
		this.wifiName = wifiName;
		this.wifiSignal = wifiSignal;
		this.wifiChannel = wifiChannel;
	}
	/**
	 * Every field keeps its Java default until a setter is called.
	 */
	public WifiBasicInfo() {
	}
	
	public int getList_index() {
		return list_index;
	}
	public String getPassword() {
		return password;
	}
	public int getWifiChannel() {
		return wifiChannel;
	}
	public String getWifiMac() {
		return wifiMac;
	}
	public String getWifiName() {
		return wifiName;
	}
	public int getWifiSignal() {
		return wifiSignal;
	}
	public boolean isConn() {
		return isConn;
	}
	public void setIsConn(boolean isConn) {
		this.isConn = isConn;
	}
	public void setList_index(int list_index) {
		this.list_index = list_index;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setWifiChannel(int wifiChannel) {
		this.wifiChannel = wifiChannel;
	}
	public void setWifiMac(String wifiMac) {
		this.wifiMac = wifiMac;
	}
	public void setWifiName(String wifiName) {
		this.wifiName = wifiName;
	}
	public void setWifiSignal(int wifiSignal) {
		this.wifiSignal = wifiSignal;
	}
	@Override
	public String toString() {
		return "WifiBasicInfo{" +
				"wifiMac='" + wifiMac + '\'' +
				", wifiName='" + wifiName + '\'' +
				", wifiSignal=" + wifiSignal +
				", wifiChannel=" + wifiChannel +
				", isConn=" + isConn +
				", list_index=" + list_index +
				", password='" + password + '\'' +
				'}';
	}
}
