/*
 * Holds one firmware update record, filled either through setters or from a JSONObject in the
 * constructor. The constructor converts the integer version codes into dotted strings with
 * toHexString before storing them. Every field is read and written on its own through its getter
 * and setter, with no validation or cross-field checks, and the object can be serialized as a
 * whole.
 */
package com.fenvatia.scaleen.logic.bean;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * 固件更新类
 *
 */
public class UpdateInfoBean implements Serializable {
    private int beta; // 是否为测试版
    private long createTime; // 创建时间
    private String currentVer;// 迭代版本
    private int deciceId; // 对应设备Id
    private String deviceInterval;

    private int id; // 此条目Id
    private int status;
    private long time;
    private long updateTime;

    private long aliveTime;
    private String updateVer;

    private String upgradeDesc; // 更新说明

    public UpdateInfoBean() {
    }

    public long getAliveTime() {
        return aliveTime;
    }

    public int getBeta() {
        return beta;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCurrentVer() {
        return currentVer;
    }

    public int getDeciceId() {
        return deciceId;
    }

    public String getDeviceInterval() {
        return deviceInterval;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUpdateVer() {
        return updateVer;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }

    public void setAliveTime(long aliveTime) {
        this.aliveTime = aliveTime;
    }

    public void setBeta(int beta) {
        this.beta = beta;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurrentVer(String currentVer) {
        this.currentVer = currentVer;
    }

    public void setDeciceId(int deciceId) {
        this.deciceId = deciceId;
    }

    public void setDeviceInterval(String deviceInterval) {
        this.deviceInterval = deviceInterval;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateVer(String updateVer) {
        this.updateVer = updateVer;
    }

    public void setUpgradeDesc(String upgradeDesc) {
        this.upgradeDesc = upgradeDesc;
    }
    // 十六进制表示，最后一位作为小数部分，例如 0x123 -> "12.3"
    public String toHexString(int i) {
        // The hex digits, which have no leading zeros, are split in two: all but the last digit
        // form the integer part, and the last digit is converted back to decimal. So 0x12a gives
        // "12" + "." + 10 = "12.10". For 0 the hex string is "0", the prefix is empty and the
        // result is ".0". A negative input uses its two's complement, so -1 gives "fffffff.15".
        String s = Integer.toHexString(i);
        return StringUtils.substring(s, 0,s.length() -1) +"."+Integer.parseInt(StringUtils.substring(s, s.length() -1),16);
    }


    @Override
    public String toString() {
        // Only deviceInterval and upgradeDesc are printed inside quotes; the version fields appear
        // as the dotted strings built when the object was parsed.
        return "UpdateInfoBean{" +
                "beta=" + beta +
                ", createTime=" + createTime +
                ", currentVer=" + currentVer +
                ", deciceId=" + deciceId +
                ", deciceInterval='" + deviceInterval + '\'' +
                ", id=" + id +
                ", status=" + status +
                ", time=" + time +
                ", updateTime=" + updateTime +
                ", aliveTime=" + aliveTime +
                ", updateVer=" + updateVer +
                ", upgradeDesc='" + upgradeDesc + '\'' +
                '}';
    }

    public UpdateInfoBean(JSONObject o) {
        synchronized (this) {
            // With a null object every field keeps its default, which is zero for the numbers and
            // null for the strings.
            if(o != null){
                // Missing or non-numeric keys yield 0 from optInt and optLong and an empty string
                // from optString, so an absent currentVer or updateVer is stored as ".0" after
                // toHexString.
                beta  = o.optInt("beta");
                createTime  = o.optLong("createTime");
                currentVer  = toHexString(o.optInt("currentVer"));
                deciceId  = o.optInt("deciceId");
                id  = o.optInt("id");
                status  = o.optInt("status");
                updateVer  = toHexString(o.optInt("updateVer"));
                time  = o.optLong("time");
                updateTime  = o.optLong("updateTime");
                aliveTime  = o.optLong("aliveTime");
                deviceInterval  = o.optString("deviceInterval");
                upgradeDesc  = o.optString("upgradeDesc");
            }
        }
    }
}
