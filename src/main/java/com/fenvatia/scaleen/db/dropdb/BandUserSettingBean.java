/*
 * Holds one row of per-user wearable band settings in the ORMLite table band_user_setting_bean,
 * with each column name exposed as a constant for the field annotations and for queries. Cloud
 * data comes in through analysisJson, which fills a target bean from a fastjson object and marks
 * it as synced. compareTo tells whether two beans differ in the settings it checks. The fields are
 * plain state behind getters and setters, and the class is Serializable.
 */
package com.fenvatia.scaleen.db.dropdb;

import androidx.annotation.NonNull;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scaleen.common.UserInfoManager;

import java.io.Serializable;

/**
 * “手环”设置的设置项
 */
@DatabaseTable(tableName = "band_user_setting_bean")
public class BandUserSettingBean implements Serializable, Comparable<BandUserSettingBean>{
    
    /**
     * These constants feed the annotations below, so changing one renames the column its field
     * maps to.
     */
    public static final String    ID                       = "id";
    public static final String    USER_ID            = "user_id";
    public static final String    MAC_NUMBER         = "mac_number";
    public static final String    HEART_RATE_MONITOR_MODE = "heart_rate_monitor_mode";
    public static final String    DO_NOT_DISTURB           = "do_not_disturb";
    public static final String    DO_NOT_DISTURB_START     = "do_not_disturb_start";
    /**
     * The stored column name is spelled differently from this constant's name, so code should
     * refer to DO_NOT_DISTURB_END rather than retyping the string, or lookups will miss the
     * column.
     */
    public static final String    DO_NOT_DISTURB_END        = "do_bot_disturb_end";
    public static final String    SEDENTARY_REMIND          = "sedentary_remind";
    public static final String    TIME_SYSTME               = "time_system";
    public static final String    DEVICE_VERSION_CODE    = "device_version_code";
    public static final String    CREATE_TIME    = "create_time";
    public static final String    UPDATE_TIME      = "update_time";
    public static final String    ALARM_CLOCK       = "alarm_clock";
    public static final String    EXERCISE_FROM_BAND       = "exercise_from_band";//从手环上取得运动设置
    //    for cloud
    public static final String    CN_IS_CLOUD             = "c_17";
    
    
    
    /**
     * A new Java object starts unsynced (false), while the column default "1" only applies when
     * the database fills the column itself; analysisJson sets it to true.
     */
    @DatabaseField(columnName = CN_IS_CLOUD,defaultValue = "1")
    protected boolean        isSyncCloud        = false;
    
    /**
     * generatedId makes ORMLite assign the key on insert, so the 0 here is replaced after a
     * create.
     */
    @DatabaseField(columnName = ID, generatedId = true)
    private int mId            = 0;      //  自增id
    @DatabaseField(columnName = USER_ID,defaultValue = "0"  )
    private long mUserId            = 0;//userId
    /**
     * The Java default is null but the column default is empty; compareTo treats null and "" as
     * different values.
     */
    @DatabaseField(columnName = MAC_NUMBER,defaultValue = "" )
    private String mMacNumber      = null; // mac地址
    @DatabaseField(columnName = HEART_RATE_MONITOR_MODE, defaultValue = "1")
    private int mHeartRateMonitorMode    = 1; // 心率检测模式
    @DatabaseField(columnName = DO_NOT_DISTURB,defaultValue = "0" )
    private int mDoNotDisturb        = 0;   //  免打扰
    /**
     * Stored as text such as "22:00"; nothing in this class parses or checks the format.
     */
    @DatabaseField(columnName = DO_NOT_DISTURB_START,defaultValue ="22:00")  
    private String mDoNotDisturbStart   = "22:00";//  免打扰开始时间
    @DatabaseField(columnName = DO_NOT_DISTURB_END,defaultValue = "07:00")  
    private String mDoNotDisturbEnd     = "07:00";// 免打扰停止时间
    /**
     * analysisJson fills this with the JSON text of the nested sedentaryRemind object when one is
     * present.
     */
    @DatabaseField(columnName = SEDENTARY_REMIND,defaultValue = "")
    private String mSedentaryRemind      = "";// 久坐提醒
    @DatabaseField(columnName = TIME_SYSTME,defaultValue = "2")
    private int mTimeSystem           = 2;   //  时制
    /**
     * The Java default is null while the column default is "0", so a fresh object and a
     * database-defaulted row disagree here.
     */
    @DatabaseField(columnName = DEVICE_VERSION_CODE,defaultValue = "0")  
    private String mDeviceVersionCode    = null;                    //  设备版本号
    @DatabaseField(columnName = CREATE_TIME,defaultValue = "0")
    private long mCreateTime        = 0;
    @DatabaseField(columnName = UPDATE_TIME,defaultValue = "0")    
    private long mUpdateTime        = 0;
    @DatabaseField(columnName = ALARM_CLOCK,defaultValue = "0")  
    private int mAlarmClock           = 0;// 闹钟
    @DatabaseField(columnName = EXERCISE_FROM_BAND,defaultValue = "")  
    private String mExerciseFromBand    = "";// 取手环的运动设置
    
    
    
    /**
     * Returns 0 only when every checked field matches, and 1 otherwise; it never returns a
     * negative value, so it works as a change test rather than an ordering. Id, create time,
     * sedentary reminder and sync flag are not checked, so two beans that differ only in
     * mSedentaryRemind still compare as 0.
     */
    @Override
    public int compareTo(@NonNull BandUserSettingBean o) {
        
        // TextUtils.equals is null-safe: null on both sides counts as equal, while null against ""
        // counts as different and returns 1.
        if(!TextUtils.equals(o.getDeviceVersionCode(), this.getDeviceVersionCode())){
            return 1;
        }else if(!(o.getDoNotDisturb()==this.getDoNotDisturb())){
            return 1;
        }else if(!TextUtils.equals(o.getDoNotDisturbStart(), this.getDoNotDisturbStart())){
            return 1;
        }else if(!TextUtils.equals(o.getDoNotDisturbEnd(), this.getDoNotDisturbEnd())){
            return 1;
        }else if(!(o.getHeartRateMonitorMode()==this.getHeartRateMonitorMode())){
            return 1;
        }else if(!TextUtils.equals(o.getMacNumber(), this.getMacNumber())){
            return 1;
        }else if(!(o.getUpdateTime()==this.getUpdateTime())){
            return 1;
        }else if(!(o.getTimeSystem()==this.getTimeSystem())){
            return 1;
        }else if(!(o.getAlarmClock()==this.getAlarmClock())){
            return 1;
        }else if(!TextUtils.equals(o.getExerciseFromBand(), this.getExerciseFromBand())){
            return 1;
        }else if(!(o.getUserId()==this.getUserId())){
            return 1;
        }
        
        return 0;
    }
    
    //解析一个json到bean
    public void analysisJson(JSONObject json,
            BandUserSettingBean bean) {
        // Writes into the bean argument rather than this object; a null json or bean returns at
        // once and changes nothing.
        if (json == null || bean == null) {
            return;
        }
        bean.setDeviceVersionCode(json.getString("deviceVersionCode"));
        // Integer.parseInt throws NumberFormatException when the key is missing (null) or not
        // numeric, which stops the parse with the earlier setters already applied.
        bean.setDoNotDisturb(Integer.parseInt(json.getString("doNotDisturb")));
        bean.setDoNotDisturbEnd(json.getString("doNotDisturbEnd"));
        bean.setDoNotDisturbStart(json.getString("doNotDisturbStart"));
        bean.setHeartRateMonitorMode(Integer.parseInt(json.getString("heartRateMonitorMode")));
        bean.setMacNumber(json.getString("macNo"));
        // The user id comes from the current session, not from the JSON.
        bean.setUserId(UserInfoManager.getInstance().getUserIdOrDefault());

        String updateTime = json.getString("updateTime");

        // A missing updateTime keeps the bean's previous value; a present but non-numeric one
        // throws from Long.parseLong.
        if (updateTime != null) {
            bean.setUpdateTime(Long.parseLong(updateTime) );

        }
        // fastjson getIntValue yields 0 for an absent key instead of throwing, unlike the parseInt
        // calls above.
        bean.setTimeSystem(json.getIntValue("timeSystem"));

        bean.setAlarmClock(json.getIntValue("haveAlarmclock"));
        bean.setExerciseFromBand(json.getString("exerciseFromBand"));
        JSONObject jo = json.getJSONObject("sedentaryRemind");
        // When sedentaryRemind is absent, the bean keeps whatever reminder text it had before.
        if (jo != null) {
            bean.setSedentaryRemind(jo.toString());
        }

        bean.setSyncCloud(true);// 从云端下载到本地的数据标记为已同步

    }
    
    public int getAlarmClock() {
        return mAlarmClock;
    }
    
    public long getCreateTime() {
        return mCreateTime;
    }
    
    public String getDeviceVersionCode() {
        return mDeviceVersionCode;
    }
    
    public int getDoNotDisturb() {
        return mDoNotDisturb;
    }
    
    public String getDoNotDisturbEnd() {
        return mDoNotDisturbEnd;
    }
    
    public String getDoNotDisturbStart() {
        return mDoNotDisturbStart;
    }

    public String getExerciseFromBand() {
        return mExerciseFromBand;
    }

    public int getHeartRateMonitorMode() {
        return mHeartRateMonitorMode;
    }
    
    public int getId() {
        return mId;
    }
    
    public String getMacNumber() {
        return mMacNumber;
    }
    
    public String getSedentaryRemind() {
        return mSedentaryRemind;
    }
    
    public int getTimeSystem() {
        return mTimeSystem;
    }
    
    public long getUpdateTime() {
        return mUpdateTime;
    }
    
    public long getUserId() {
        return mUserId;
    }
    
    public boolean isSyncCloud() {
        return isSyncCloud;
    }
    
    public void setAlarmClock(int mAlarmClock) {
        this.mAlarmClock = mAlarmClock;
    }

    public void setCreateTime(long mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    public void setDeviceVersionCode(String mDeviceversionCode) {
        this.mDeviceVersionCode = mDeviceversionCode;
    }

    public void setDoNotDisturb(int mDonotdisturb) {
        this.mDoNotDisturb = mDonotdisturb;
    }

    public void setDoNotDisturbEnd(String mDonotdisturbend) {
        this.mDoNotDisturbEnd = mDonotdisturbend;
    }

    public void setDoNotDisturbStart(String mDonotdisturbstart) {
        this.mDoNotDisturbStart = mDonotdisturbstart;
    }

    public void setExerciseFromBand(String mExerciseFromBand) {
        this.mExerciseFromBand = mExerciseFromBand;
    }

    public void setHeartRateMonitorMode(int mHeartratemonitormode) {
        this.mHeartRateMonitorMode = mHeartratemonitormode;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public void setMacNumber(String mMacNumber) {
        this.mMacNumber = mMacNumber;
    }

    public void setSedentaryRemind(String mSedentaryRemind) {
        this.mSedentaryRemind = mSedentaryRemind;
    }

    public void setSyncCloud(boolean isSyncCloud) {
        this.isSyncCloud = isSyncCloud;
    }

    public void setTimeSystem(int mTimesystem) {
        this.mTimeSystem = mTimesystem;
    }

    public void setUpdateTime(long mUpdateTime) {
        this.mUpdateTime = mUpdateTime;
    }

    public void setUserId(long mUserId) {
        this.mUserId = mUserId;
    }

    /**
     * Prints every persisted field, including id and the sync flag that compareTo skips.
     */
    @Override
    public String toString() {
        return "BandUserSettingBean{isSyncCloud=" + isSyncCloud + ", mId=" + mId + ", mUserId=" + mUserId
               + ", mMacNumber='" + mMacNumber + "', mHeartRateMonitorMode=" + mHeartRateMonitorMode
               + ", mDoNotDisturb=" + mDoNotDisturb + ", mDoNotDisturbStart='" + mDoNotDisturbStart
               + "', mDoNotDisturbEnd='" + mDoNotDisturbEnd + "', mSedentaryRemind='" + mSedentaryRemind
               + "', mTimeSystem=" + mTimeSystem + ", mDeviceVersionCode='" + mDeviceVersionCode + "', mCreateTime="
               + mCreateTime + ", mUpdateTime=" + mUpdateTime + ", mAlarmClock=" + mAlarmClock
               + ", mExerciseFromBand='" + mExerciseFromBand + "'}";
    }
    
    

    
}
