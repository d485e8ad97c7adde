package com.fenvatia.scaleen.logic.bean.band;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scaleen.device.DeviceUtils;

import java.io.Serializable;

/**
 * <p>
 * Description:手环/手表 运动总BEAN
 * </p>
 */
@DatabaseTable(tableName = "band_sport_date")
public class BandSportDateBean extends BandBaseBean implements Serializable, Comparable<BandSportDateBean>{
    
    // 数据表字段
    public static final String NUM = "num";                             // 锻炼次数
    public static final String TOTAL_ACTIVE_TIME = "total_active_time"; // 运动时长
    public static final String TOTAL_CAL = "total_cal";                 // 运动消耗卡路里
    public static final String UPDATE_TIME = "update_time";             // 最后更新时间
    public static final String SERVER_ID = "server_id";                 // 服务器id
    public static final String SERVER_SAVE_STATUS = "server_save_status";// 上传到服务器状态
    public static final String DATA_FORM = "data_form";                 // 数据来源
    
    
    @DatabaseField(columnName = "id", generatedId = true)
    private int mId = 0; // id 自增
    @DatabaseField(columnName = "user_id", defaultValue = "0")
    private long mUserId = 0; // 用户id
    @DatabaseField(columnName = "mac_number", defaultValue = "")
    private String mMacNumber = null; // mac_number
    @DatabaseField(columnName = "date", defaultValue = "0")
    private long mDate = 0; // 日期
    @DatabaseField(columnName = NUM, defaultValue = "0")
    private int mNum = 0 ; // 锻炼次数
    @DatabaseField(columnName = TOTAL_ACTIVE_TIME, defaultValue = "0")
    private int mTotalActiveTime = 0;       // 运动时长
    @DatabaseField(columnName = TOTAL_CAL, defaultValue = "0")
    private int mTotalCal = 0;              // 运动消耗卡路里
    @DatabaseField(columnName = UPDATE_TIME, defaultValue = "0")
    private long mUpdateTime = 0;           // 最后更新时间
    @DatabaseField(columnName = SERVER_ID, defaultValue = "0")
    private long mServerId = 0;             // 服务器ID
    @DatabaseField(columnName = SERVER_SAVE_STATUS, defaultValue = "0")
    private int mServerStatus = 0;          // 上传到服务器状态
    /**
     * Both the column default and the field start at 2. New beans and JSON-parsed beans keep 2
     * unless setDataForm is called.
     */
    @DatabaseField(columnName = DATA_FORM, defaultValue = "2")
    private int mDataForm = 2;              // 数据来源
    
    /**
     * Instantiates a new Band sport date bean.
     */
    public BandSportDateBean() {
        super();
    }
    
    /**
     * Sets data form.
     *
     * @param dataForm the data form
     */
    public void setDataForm(int dataForm) {
        this.mDataForm = dataForm;
    }
    
    /**
     * Analysis json.
     *
     * @param json the json
     * @param bean the bean
     */
    public void analysisJson(JSONObject json, BandSportDateBean bean){
        // Fills the bean passed in, not this one. A null json or null bean leaves everything
        // unchanged. num, userId, server status and dataForm are not read, so they keep the bean's
        // previous values, and num stays 0 on a fresh bean.
        if(json == null || bean == null){
            return;
        } else if (null == json) {
            return;
        }
        // fastjson returns 0 for missing numeric keys, so absent values become 0.
        bean.setDate(json.getLongValue("date"));
        // The server's "id" goes to serverId. The local generated id is left untouched.
        bean.setServerId(json.getLongValue("id"));
        bean.setMacNumber(json.getString("macNo"));
        bean.setTotalActiveTime(json.getIntValue("totalActiveTime"));
        bean.setTotalCal(json.getIntValue("totalCal"));
        // Unlike the sleep bean, the update time here is taken from the JSON.
        bean.setUpdateTime(json.getLongValue("updateTime"));
        // A missing mac, an empty one, or the literal text "null" is replaced with
        // DeviceUtils.getDefaultMacNumber().
        if (bean.getMacNumber() == null || bean.getMacNumber().equals("null") || bean.getMacNumber().equals("")) {
            bean.setMacNumber(DeviceUtils.getDefaultMacNumber());
        }
    }

    /**
     * Gets data form.
     *
     * @return the data form
     */
    public int getDataForm() {
        return mDataForm;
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
     * Instantiates a new Band sport date bean.
     *
     * @param id              the id
     * @param userId          the user id
     * @param macNumber       the mac number
     * @param date            the date
     * @param num             the num
     * @param totalActiveTime the total active time
     * @param totalCal        the total cal
     * @param updateTime      the update time
     * @param serverId        the server id
     * @param dateState       the date state
     * @param dataForm        the data form
     */
    public BandSportDateBean(int id,
                               long userId,
                               String macNumber,
                               long date,
                               int num,
                               int totalActiveTime,
                               int totalCal,
                               long updateTime,
                               long serverId,
                               int dateState,
                               int dataForm
                               ){
        // Every stored column is set here. The dateState argument becomes the server upload
        // status.
        this.mId = id;
        this.mUserId = userId;
        this.mMacNumber = macNumber;
        this.mDate = date;
        this.mNum = num;
        this.mTotalActiveTime = totalActiveTime;
        this.mTotalCal = totalCal;
        this.mUpdateTime = updateTime;
        this.mServerId = serverId;
        this.mServerStatus = dateState;
        this.mDataForm = dataForm;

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
     * Gets id.
     *
     * @return the id
     */
    public int getId() {
        return mId;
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
     * Gets num.
     *
     * @return the num
     */
    public int getNum() {
        return mNum;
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
     * Gets total active time.
     *
     * @return the total active time
     */
    public int getTotalActiveTime() {
        return mTotalActiveTime;
    }
    
    /**
     * Gets total cal.
     *
     * @return the total cal
     */
    public int getTotalCal() {
        return mTotalCal;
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
     * Sets date.
     *
     * @param date the date
     */
    public void setDate(long date) {
        this.mDate = date;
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
     * Sets mac number.
     *
     * @param macNumber the mac number
     */
    public void setMacNumber(String macNumber) {
        this.mMacNumber = macNumber;
    }
    
    /**
     * Sets num.
     *
     * @param num the num
     */
    public void setNum(int num) {
        this.mNum = num;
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
     * Sets total active time.
     *
     * @param totalActiveTime the total active time
     */
    public void setTotalActiveTime(int totalActiveTime) {
        this.mTotalActiveTime = totalActiveTime;
    }
    
    /**
     * Sets total cal.
     *
     * @param totalCal the total cal
     */
    public void setTotalCal(int totalCal) {
        this.mTotalCal = totalCal;
    }
    
    /**
     * Sets user id.
     *
     * @param userId the user id
     */
    public void setUserId(long userId) {
        this.mUserId = userId;
    }
    
    @Override
    public String toString() {
        return "BandSportDateBean{" +
                "mId=" + mId +
                ", mUserId=" + mUserId +
                ", mMacNumber='" + mMacNumber + '\'' +
                ", mDate=" + mDate +
                ", mNum=" + mNum +
                ", mTotalActiveTime=" + mTotalActiveTime +
                ", mTotalCal=" + mTotalCal +
                ", mUpdateTime=" + mUpdateTime +
                ", mServerId=" + mServerId +
                ", mServerStatus=" + mServerStatus +
                ", mDataForm=" + mDataForm +
                '}';
    }
    
    @Override
    public int compareTo(@NonNull BandSportDateBean dataNew) {
        // Returns 0 only when calories, active time, num, date and mac all match, otherwise 1. It
        // never returns a negative number, so it reports sameness rather than order. Update time,
        // ids, server status and dataForm are ignored. dataNew's mac must be non-null, or equals
        // throws NullPointerException.
        if(dataNew.getTotalCal() == getTotalCal() &&
                dataNew.getTotalActiveTime() == getTotalActiveTime() &&
                dataNew.getNum() == getNum() &&
                dataNew.getDate() == getDate() &&
                dataNew.getMacNumber().equals(getMacNumber())){
            return 0;
        } else {
            return 1;
        }
    }
}
