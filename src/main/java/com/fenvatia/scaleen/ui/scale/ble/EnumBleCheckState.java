/*
 * Lists the four reasons a scan-and-connect pass starts, each with a numeric value and a Chinese
 * description of its steps; CheckStateInfo carries one.
 */
package com.fenvatia.scaleen.ui.scale.ble;

public enum EnumBleCheckState {

	TYPE_APP_LAUCH(1, "冷启动，获取云端设备，开始扫描连接"), 
	TYPE_DEFAULT(2, "获取本地设备，开始扫描连接"), 
	TYPE_DEVICE_SWITCH(3, "设备切换，断开连接，获取本地设备，开始扫描连接"), 
	TYPE_DEVICE_UNBIND(4, "解绑设备，如已连接，断开，获取本地设备，开始扫描连接");

	public String getName() {
		return name;
	}

	public int getVal() {
		return val;
	}

	private final int val;
	private final String name;

	EnumBleCheckState(int value, String name) {
		this.val = value;
		this.name = name;
	}

}
