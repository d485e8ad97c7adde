package com.fenvatia.scaleen.logic.bean.band;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scaleen.device.DeviceUtils;

import java.io.Serializable;

/**
 * <p>
 * Description:手环/手表 睡眠总bean
 * </p>
 */
@DatabaseTable(tableName = "band_sleep_date")
public class BandSleepDateBean extends BandBaseBean implements Serializable, Comparable<BandSleepDateBean> {
    
    // 表字段
    public static final String END_TIME = "end_time";                    // 睡觉结束时间
    /**
     * These column names are public so query code outside this class can refer to the same
     * strings.
     */
    public static final String TOTAL_MINUTE = "total_minute";            // 今日睡眠总分钟数
    public static final String LIGHT_SLEEP_COUNT = "light_sleep_count";  // 今日浅睡总时长
    public static final String DEEP_SLEEP_COUNT = "deep_sleep_count";    // 今日深睡总时长
    public static final String WAKE_COUNT = "wake_count";                // 今日清醒总时长
    public static final String WAKE_MINUTE = "wake_minute";              // 清醒时间段
    public static final String LIGHT_SLEEP_MINUTE = "light_sleep_minute";// 浅睡时间段
    public static final String DEEP_SLEEP_MINUTE = "deep_sleep_minute";  // 深睡时间段
    public static final String UPDATE_TIME = "update_time";              // 最后更新时间
    public static final String SERVER_ID = "server_id";                  // 服务器id
    public static final String SERVER_SAVE_STATUS = "server_save_status";// 上传到服务器状态

    
    /**
     * 0 means not yet stored. ORMLite assigns the id on insert.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int mId = 0;                            // id 自增
    @DatabaseField(columnName = "user_id", defaultValue = "0")
    private long mUserId = 0;                       // 用户id
    /**
     * The column default is "", while a bean built in Java starts with null until a mac is set.
     */
    @DatabaseField(columnName = "mac_number", defaultValue = "")
    private String mMacNumber = null;               // mac_number
    @DatabaseField(columnName = "date", defaultValue = "0")
    private long mDate = 0;                         // 日期
    @DatabaseField(columnName = END_TIME, defaultValue = "0")
    private long mEndTime = 0 ;                     // 睡觉结束时间
    @DatabaseField(columnName = TOTAL_MINUTE, defaultValue = "0")
    private int mTotalMinute = 0 ;                  // 今日睡眠总分钟数
    @DatabaseField(columnName = LIGHT_SLEEP_COUNT, defaultValue = "0")
    private int mLightSleepCount = 0 ;              // 今日浅睡总时长
    @DatabaseField(columnName = DEEP_SLEEP_COUNT, defaultValue = "0")
    private int mDeepSleepCount = 0 ;               // 今日深睡总时长
    @DatabaseField(columnName = WAKE_COUNT, defaultValue = "0")
    private int mWakeCount = 0 ;                    // 今日清醒总时长
    @DatabaseField(columnName = WAKE_MINUTE, defaultValue = "0")
    private int mWakeMinute = 0 ;                   // 清醒时间段
    @DatabaseField(columnName = LIGHT_SLEEP_MINUTE, defaultValue = "0")
    private int mLigthSleepMinute = 0 ;             // 浅睡时间段
    @DatabaseField(columnName = DEEP_SLEEP_MINUTE, defaultValue = "0")
    private int mDeepSleepMinute = 0 ;              // 深睡时间段
    @DatabaseField(columnName = UPDATE_TIME, defaultValue = "0")
    private long mUpdateTime = 0;                   // 最后更新时间
    @DatabaseField(columnName = SERVER_ID, defaultValue = "0")
    private long mServerId = 0;                     // 服务器ID
    @DatabaseField(columnName = SERVER_SAVE_STATUS, defaultValue = "0")
    private int mServerStatus = 0;                  // 上传到服务器状态
    
    /**
     * Instantiates a new Band sleep date bean.
     */
    public BandSleepDateBean() {
        super();
    }
    
    /**
     * Instantiates a new Band sleep date bean.
     *
     * @param id         the id
     * @param userId     the user id
     * @param macNumber  the mac number
     * @param date       the date
     * @param endTime    the end time
     * @param totalMin   the total min
     * @param lightCount the light count
     * @param deepCount  the deep count
     * @param wakeCount  the wake count
     * @param wakeMin    the wake min
     * @param lightMin   the light min
     * @param deepMin    the deep min
     * @param updateTime the update time
     * @param serverId   the server id
     */
    public BandSleepDateBean(int id,
                               long userId,
                               String macNumber,
                               long date,
                               long endTime,
                               int totalMin ,
                               int lightCount ,
                               int deepCount ,
                               int wakeCount ,
                               int wakeMin ,
                               int lightMin ,
                               int deepMin ,
                               long updateTime,
                               long serverId){
        // Server status is not a parameter and stays 0 for beans built here.
        this.mId = id;
        this.mUserId = userId;
        this.mMacNumber = macNumber;
        this.mDate = date;
        this.mEndTime = endTime;
        this.mTotalMinute = totalMin;
        this.mLightSleepCount = lightCount;
        this.mDeepSleepCount = deepCount;
        this.mWakeCount = wakeCount;
        this.mWakeMinute = wakeMin;
        this.mLigthSleepMinute = lightMin;
        this.mDeepSleepMinute = deepMin;
        this.mUpdateTime = updateTime;
        this.mServerId = serverId;
    }
    
    /**
     * Analysis json.
     *
     * @param json the json
     * @param bean the bean
     */
    public void analysisJson(JSONObject json, BandSleepDateBean bean){
        // Fills the bean passed in, not this one. A null json or null bean leaves everything
        // unchanged. userId, updateTime, server status and the local id are not read, so they keep
        // the bean's previous values.
        if(json == null || bean == null){
            return;
        } else if (null == json) {
            return;
        }
        
        // fastjson's getLongValue and getIntValue return 0 for a missing or null key, so absent
        // numbers become 0 rather than failing.
        bean.setDate(json.getLongValue("date"));
        bean.setDeepSleepCount(json.getIntValue("deepSleepCount"));
        bean.setDeepSleepMinute(json.getIntValue("deepSleepMinute"));
        bean.setEndTime(json.getLongValue("endTime"));
        // The server's "id" goes to serverId. The locally generated mId is left untouched.
        bean.setServerId(json.getLongValue("id"));
        bean.setLightSleepCount(json.getIntValue("lightSleepCount"));
        // The key is read exactly as "ligthSleepMinute", matching the setter's spelling.
        bean.setLigthSleepMinute(json.getIntValue("ligthSleepMinute"));
        bean.setTotalMinute(json.getIntValue("totalMinute"));
        bean.setWakeCount(json.getIntValue("wakeCount"));
        bean.setWakeMinute(json.getIntValue("wakeMinute"));

        // A missing mac, an empty one, or the literal text "null" is replaced with
        // DeviceUtils.getDefaultMacNumber().
        bean.setMacNumber(json.getString("macNo"));
        if (bean.getMacNumber() == null || bean.getMacNumber().equals("null") || bean.getMacNumber().equals("")) {
            bean.setMacNumber(DeviceUtils.getDefaultMacNumber());
        }
    }
    
    /**
     * Gets date.
     *
     * @return the date
     */
    public long getDate() {
        return mDate;
    }
    
    /**
     * Gets deep sleep count.
     *
     * @return the deep sleep count
     */
    public int getDeepSleepCount() {
        return mDeepSleepCount;
    }
    
    /**
     * Gets deep sleep minute.
     *
     * @return the deep sleep minute
     */
    public int getDeepSleepMinute() {
        return mDeepSleepMinute;
    }
    
    /**
     * Gets end time.
     *
     * @return the end time
     */
    public long getEndTime() {
        return mEndTime;
    }
    
    /**
     * Gets id.
     *
     * @return the id
     */
    public int getId() {
        return mId;
    }
    
    /**
     * Gets light sleep count.
     *
     * @return the light sleep count
     */
    public int getLightSleepCount() {
        return mLightSleepCount;
    }
    
    /**
     * Gets ligth sleep minute.
     *
     * @return the ligth sleep minute
     */
    public int getLigthSleepMinute() {
        return mLigthSleepMinute;
    }
    
    /**
     * Gets mac number.
     *
     * @return the mac number
     */
    public String getMacNumber() {
        return mMacNumber;
    }
    
    /**
     * Gets server id.
     *
     * @return the server id
     */
    public long getServerId() {
        return mServerId;
    }
    
    /**
     * Gets server status.
     *
     * @return the server status
     */
    public int getServerStatus() {
        return mServerStatus;
    }
    
    /**
     * Gets total minute.
     *
     * @return the total minute
     */
    public int getTotalMinute() {
        return mTotalMinute;
    }
    
    /**
     * Gets update time.
     *
     * @return the update time
     */
    public long getUpdateTime() {
        return mUpdateTime;
    }
    
    /**
     * Gets user id.
     *
     * @return the user id
     */
    public long getUserId() {
        return mUserId;
    }
    
    /**
     * Gets wake count.
     *
     * @return the wake count
     */
    public int getWakeCount() {
        return mWakeCount;
    }
    
    /**
     * Gets wake minute.
     *
     * @return the wake minute
     */
    public int getWakeMinute() {
        return mWakeMinute;
    }
    
    /**
     * Sets date.
     *
     * @param date the date
     */
    public void setDate(long date) {
        this.mDate = date;
    }
    
    /**
     * Sets deep sleep count.
     *
     * @param deepSleepCount the deep sleep count
     */
    public void setDeepSleepCount(int deepSleepCount) {
        this.mDeepSleepCount = deepSleepCount;
    }
    
    /**
     * Sets deep sleep minute.
     *
     * @param deepSleepMinute the deep sleep minute
     */
    public void setDeepSleepMinute(int deepSleepMinute) {
        this.mDeepSleepMinute = deepSleepMinute;
    }
    
    /**
     * Sets end time.
     *
     * @param endTime the end time
     */
    public void setEndTime(long endTime) {
        this.mEndTime = endTime;
    }
    
    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(int id) {
        this.mId = id;
    }
    
    /**
     * Sets light sleep count.
     *
     * @param lightSleepCount the light sleep count
     */
    public void setLightSleepCount(int lightSleepCount) {
        this.mLightSleepCount = lightSleepCount;
    }
    
    /**
     * Sets ligth sleep minute.
     *
     * @param ligthSleepMinute the ligth sleep minute
     */
    public void setLigthSleepMinute(int ligthSleepMinute) {
        this.mLigthSleepMinute = ligthSleepMinute;
    }
    
    /**
     * Sets mac number.
     *
     * @param macNumber the mac number
     */
    public void setMacNumber(String macNumber) {
        this.mMacNumber = macNumber;
    }
    
    /**
     * Sets server id.
     *
     * @param serverId the server id
     */
    public void setServerId(long serverId) {
        this.mServerId = serverId;
    }
    
    /**
     * Sets server status.
     *
     * @param serverStatus the server status
     */
    public void setServerStatus(int serverStatus) {
        this.mServerStatus = serverStatus;
    }
    
    /**
     * Sets total minute.
     *
     * @param totalMinute the total minute
     */
    public void setTotalMinute(int totalMinute) {
        this.mTotalMinute = totalMinute;
    }
    
    /**
     * Sets update time.
     *
     * @param updateTime the update time
     */
    public void setUpdateTime(long updateTime) {
        this.mUpdateTime = updateTime;
    }
    
    /**
     * Sets user id.
     *
     * @param userId the user id
     */
    public void setUserId(long userId) {
        this.mUserId = userId;
    }
    
    /**
     * Sets wake count.
     *
     * @param wakeCount the wake count
     */
    public void setWakeCount(int wakeCount) {
        this.mWakeCount = wakeCount;
    }
    
    /**
     * Sets wake minute.
     *
     * @param wakeMinute the wake minute
     */
    public void setWakeMinute(int wakeMinute) {
        this.mWakeMinute = wakeMinute;
    }
    
    @Override
    public String toString() {
        return "BandSleepDateBean{" +
                "mId=" + mId +
                ", mUserId=" + mUserId +
                ", mMacNumber='" + mMacNumber + '\'' +
                ", mDate=" + mDate +
                ", mEndTime=" + mEndTime +
                ", mTotalMinute=" + mTotalMinute +
                ", mLightSleepCount=" + mLightSleepCount +
                ", mDeepSleepCount=" + mDeepSleepCount +
                ", mWakeCount=" + mWakeCount +
                ", mWakeMinute=" + mWakeMinute +
                ", mLigthSleepMinute=" + mLigthSleepMinute +
                ", mDeepSleepMinute=" + mDeepSleepMinute +
                ", mUpdateTime=" + mUpdateTime +
                ", mServerId=" + mServerId +
                ", mServerStatus=" + mServerStatus +
                '}';
    }

    @Override
    public int compareTo(@NonNull BandSleepDateBean dataNew) {
        // Returns 0 only when all nine listed values match, otherwise 1. It never returns a
        // negative number, so it reports sameness rather than order. Date, ids, user, update time
        // and server status are not compared, so two beans that differ only in updateTime give 0.
        // This bean's mac must be non-null, or equals throws NullPointerException.
        if(getTotalMinute() == dataNew.getTotalMinute() &&
                getDeepSleepCount() == dataNew.getDeepSleepCount() &&
                getDeepSleepMinute() == dataNew.getDeepSleepMinute() &&
                getLightSleepCount() == dataNew.getLightSleepCount() &&
                getLigthSleepMinute() == dataNew.getLigthSleepMinute() &&
                getEndTime() == dataNew.getEndTime() &&
                getWakeCount() == dataNew.getWakeCount() &&
                getWakeMinute() == dataNew.getWakeMinute() &&
                getMacNumber().equals(dataNew.getMacNumber())){
            return 0;
        } else {
            return 1;
        }
    }
}
