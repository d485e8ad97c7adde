/*
 * Holds one alarm clock of a device. A bean is either made with defaults or filled from an
 * org.json object, while the fastjson annotations map the JSON names id, time and type onto
 * clockId, alertTime and cycleType. The clock screens clone it to keep a private copy. The music
 * id getter resolves the stored id through ClockIdLookup together with the Bluetooth id, whereas
 * equals compares the raw stored id.
 */
package com.fenvatia.scaleen.ui.scale.setting.haoqing2;

import com.alibaba.fastjson.annotation.JSONField;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.myclock.ClockIdLookup;

import java.io.Serializable;

import org.json.JSONObject;

public class DeviceClockBean implements Cloneable, Serializable {

    /**
     * Values for status; a bean made by the no-argument constructor starts as STATUS_CLOSE.
     */
    public static final int STATUS_OPEN = 1;
    public static final int STATUS_CLOSE = 2;

    /**
     * 闹钟ID
     */
    @JSONField(name = "id") private int clockId;

    /**
     * 设备ID
     */
    private int duId;

    /**
     * 铃声ID
     */
    private int musicId;

    /**
     * 蓝牙ID
     */
    private int blueToothId = -1;

    /**
     * 闹钟时间
     */
    @JSONField(name = "time") private String alertTime = "07:00";

    /**
     * 闹钟周期
     */
    @JSONField(name = "type") private String cycleType = "0111110";

    /**
     * 闹钟开关状态
     */
    private int status = STATUS_CLOSE;

    /**
     * 闹钟设备的MAC
     */
    private String macAddr;

    /**
     * 无参构造方法
     */
    public DeviceClockBean() {

    }

    /**
     * 带参数构造方法
     *
     * @param json 闹钟信息
     */
    public DeviceClockBean(JSONObject json) {
        // A key absent from the JSON gives 0 for id and musicId and the field defaults for time
        // and type. A missing status becomes 0, which matches neither STATUS_OPEN nor
        // STATUS_CLOSE. duId, blueToothId and macAddr are not read from JSON and keep their
        // defaults.
        synchronized (this) {

            // A null object leaves every field at its declared default, the same as the
            // no-argument constructor.
            if (json == null) {
                return;
            }

            // 闹钟ID
            clockId = json.optInt("id");

            // 闹钟的音乐的ID
            musicId = json.optInt("musicId");

            // 闹钟时间
            alertTime = json.optString("time", "07:00");

            // 闹钟周期
            cycleType = json.optString("type", "0111110");

            // 闹钟状态
            status = json.optInt("status", 0);
        }
    }


    public int getClockId() {
        return clockId;
    }

    public void setClockId(int clockId) {
        this.clockId = clockId;
    }

    public int getDuId() {
        return duId;
    }

    public void setDuId(int duId) {
        this.duId = duId;
    }

    /**
     * Returns the id that ClockIdLookup picks from the Bluetooth id and the stored musicId, so it
     * can differ from the value passed to setMusicId; blueToothId is -1 until it is set.
     */
    public int getMusicId() {
        return ClockIdLookup.findIdByBluetoothId(blueToothId, musicId);
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public int getBlueToothId() {
        return blueToothId;
    }

    public void setBlueToothId(int blueToothId) {
        this.blueToothId = blueToothId;
    }

    public String getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(String alertTime) {
        this.alertTime = alertTime;
    }

    public String getCycleType() {
        return cycleType;
    }

    public void setCycleType(String cycleType) {
        this.cycleType = cycleType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    @Override
    public String toString() {
        return "DeviceClockBean " +
                " clockId=" + clockId +
                " duId=" + duId +
                " musicId=" + musicId +
                " blueToothId=" + blueToothId +
                " alertTime=" + alertTime +
                " cycleType=" + cycleType +
                " status=" + status;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj instanceof DeviceClockBean) {
            DeviceClockBean bean = (DeviceClockBean) obj;
            // Compares the raw musicId fields of both beans. macAddr is not
            // compared.
            return (clockId == bean.getClockId() && duId == bean.getDuId() && musicId == bean.musicId
                    && blueToothId == bean.getBlueToothId() && stringCompare(cycleType, bean.getCycleType()) && stringCompare(alertTime, bean.getAlertTime())
                    && status == bean.getStatus());
        } else {
            // Any other kind of object falls to the identity check in Object.equals.
            return super.equals(obj);
        }
    }

    /**
     * Null-tolerant string equality: two nulls match, a null target against a non-null value does
     * not, and otherwise String.equals decides, which also gives false for a non-null target
     * against null.
     */
    public boolean stringCompare(String targer, String value) {
        if (targer == null && value == null) {
            return true;
        } else if (targer == null) {
            return false;
        } else {
            return targer.equals(value);
        }
    }


    /**
     * Copies the fields through Object.clone. Since every field is a primitive or an immutable
     * String, the copy can be edited without touching the source. The class implements Cloneable,
     * so the declared exception is not thrown here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
