/*
 * Carries one device's reported status for the local firmware-upgrade path, as a plain
 * Serializable bean with no persistence or JSON annotations. That status covers version strings,
 * battery power, work, position, mode, training and unit codes, and a charging flag. It only holds
 * values; nothing here checks that the codes fall in the ranges listed in the field comments.
 */
package com.fenvatia.scale.logic.bean;

import java.io.Serializable;

/**
 * h5本地固件升级接口需要使用的设备bean
 */
public class LocalDevicesBean implements Serializable, Cloneable {

    private String mac;//mac地址

    private String versionCode;//固件版本

    private String imageCode;//fota

    private String versionName;//版本名称

    private int power;//power电量

    /**
     * The int codes default to 0 until set, and 0 is itself a listed code for workState,
     * trainTime, unit and charge. An unset bean therefore reads as ready to measure, no training,
     * unit 0 and not charging, while pmode and postionState hold 0, which is not among their
     * listed values.
     */
    private int workState;//设备状态 0 准备测量，1 ，到2 测量结束；4，：关机

    private int postionState;//位置状态，1 - 手持，2 - 在桌面

    private int pmode;//测试模式 1，T模式2，F模式；3，T# 4，F#

    private int trainTime;//训练项 0无1背景噪音2单词3句子4针对性

    private int unit;//单位,0200对应对应单位0-斤1-千克2-公斤

    private int charge;//是否充电中 0 没有 1 充电状态

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getTrainTime() {
        return trainTime;
    }

    public void setTrainTime(int trainTime) {
        this.trainTime = trainTime;
    }

    public int getPmode() {
        return pmode;
    }

    public void setPmode(int pmode) {
        this.pmode = pmode;
    }

    public int getPostionState() {
        return postionState;
    }

    public void setPostionState(int postionState) {
        this.postionState = postionState;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getWorkState() {
        return workState;
    }

    public void setWorkState(int workState) {
        this.workState = workState;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getImageCode() {
        return imageCode;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Lists all eleven fields, so the output gives a full snapshot of the device status for
     * logging.
     */
    @Override
    public String toString() {
        return "LocalDevicesBean{" +
                "mac='" + mac + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", imageCode='" + imageCode + '\'' +
                ", versionName='" + versionName + '\'' +
                ", power=" + power +
                ", workState=" + workState +
                ", postionState=" + postionState +
                ", pmode=" + pmode +
                ", trainTime=" + trainTime +
                ", unit=" + unit +
                ", charge=" + charge +
                '}';
    }
}
