/*
 * Serializable holder for one device entry: type, name, image address, a display name and
 * selection state. It has accessors and a toString that prints all six fields.
 */
package com.fenvatia.scaleen.logic.bean;

import java.io.Serializable;

/**
 * Description  设备数据模型
 */
public class MainDevicesBean implements Serializable {

	public static final int GROUP_ID_DEVICE = 1;// 体重秤
	public static final int GROUP_ID_BAND = 2;// 手环
	public static final int GROUP_ID_ROPE = 3;// 跳绳

	private int deviceType;// 设备类型
	private String deviceName;// 设备名称
	private String imgUrl;// 图片路径url
	
	/**
	 * selected (int) and select (boolean) are separate fields, and setting one never changes the
	 * other. Code that reads selection must use the same field the writer set.
	 */
	private int selected;// 是否选中
	private String name; // 名称
	private boolean select;// 是否选中
	
	/**
	 * Leaves every field at its Java default: 0, null or false.
	 */
	public MainDevicesBean()
	{
		
	}
	
	public String getDeviceName()
	{
		return deviceName;
	}
	
	public int getDeviceType()
	{
		return deviceType;
	}
	
	public String getImgUrl()
	{
		return imgUrl;
	}
	
	public String getName() {
		return name;
	}
	
	public boolean getSelect() {
		return select;
	}
	
	public int getSelected() {
		return selected;
	}
	
	public void setDeviceName(String deviceName)
	{
		this.deviceName = deviceName;
	}
	
	public void setDeviceType(int deviceType)
	{
		this.deviceType =deviceType;
	}
	
	public void setImgUrl(String imgUrl)
	{
		this.imgUrl = imgUrl;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setSelect(boolean select) {
		this.select = select;
	}
	
	public void setSelected(int selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		return "MainDevicesBean{" +
				"deviceType=" + deviceType +
				", deviceName='" + deviceName + '\'' +
				", imgUrl='" + imgUrl + '\'' +
				", selected=" + selected +
				", name='" + name + '\'' +
				", select=" + select +
				'}';
	}
}
