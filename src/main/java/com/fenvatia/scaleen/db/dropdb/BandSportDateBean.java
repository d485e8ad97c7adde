/*
 * Maps one row of band_sport_date through ORMLite: one day's sport summary for a user and mac
 * number, with the count, total active time and total calories, plus the update time, server id,
 * server save status and a data form value. The database generates the id. The data form default
 * of 2 appears in the column definition, the field initialiser and the no-arg constructor, so an
 * unset bean and an inserted row agree. compareTo works as an equality test on the summary
 * figures, date and mac number.
 */
package com.fenvatia.scaleen.db.dropdb;

import androidx.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 描述：每天的概括
 */
@DatabaseTable(tableName = "band_sport_date")
public class BandSportDateBean extends CommonColumns implements Serializable,Comparable<BandSportDateBean>{

	public static final String NUM = "num";
	public static final String TOTAL_ACTIVE_TIME = "total_active_time";
	public static final String TOTAL_CAL = "total_cal";
	public static final String SERVER_ID = "server_id";
	public static final String SERVER_SAVE_STATUS = "server_save_status";
	public static final String DATA_FORM = "data_form";
	public static final String UPDATE_TIME = "update_time";
	
	@DatabaseField(columnName="id",generatedId = true)
	private int mId;
	
	@DatabaseField(columnName="user_id",defaultValue="0")
	private long mUserId;

	@DatabaseField(columnName="mac_number",defaultValue="")
	private String mMacNumber;
	
	@DatabaseField(columnName="date",defaultValue="0")
	private long mDate;

	@DatabaseField(columnName=NUM,defaultValue="0")
	private int mNum;//表示这一天内手环运动总数
	
	@DatabaseField(columnName=TOTAL_ACTIVE_TIME,defaultValue="0")
	private int mTotalActiveTime;//表示这一天内手环总运动时间

	@DatabaseField(columnName=TOTAL_CAL,defaultValue="0")
	private int mTotalCal;//表示这一天内手环计算消耗总卡路里
	
	@DatabaseField(columnName=UPDATE_TIME,defaultValue="0")
	private long mUpdateTime;

	@DatabaseField(columnName=SERVER_ID,defaultValue="0")
	private long mServerId;

	/**
	 * Status and form are also set by field initialisers, and the no-arg constructor repeats the
	 * same values.
	 */
	@DatabaseField(columnName=SERVER_SAVE_STATUS,defaultValue="0")
	private int mServerStatus = 0; //表示这条数据在服务器端的保存状态
	
	/**
	 * Only the full constructor takes a caller's value for this field; every other path leaves it
	 * at 2.
	 */
	@DatabaseField(columnName=DATA_FORM,defaultValue="2")
	private int mDataForm = 2;
	
    public int getDataForm() {
        return mDataForm;
    }
    
    public long getDate() {
        return mDate;
    }
    
    public int getId() {
        return mId;
    }
    
    public String getMacNumber() {
        return mMacNumber;
    }
    
    public int getNum() {
        return mNum;
    }
    
    public long getServerId() {
        return mServerId;
    }
    
    public int getServerStatus() {
        return mServerStatus;
    }
    
    public int getTotalActiveTime() {
        return mTotalActiveTime;
    }
    
    public int getTotalCal() {
        return mTotalCal;
    }
    
    public long getUpdateTime() {
        return mUpdateTime;
    }
    
    public long getUserId() {
        return mUserId;
    }

    public void setDataForm(int dataForm) {
        this.mDataForm = dataForm;
    }
    
    public void setDate(long date) {
        this.mDate = date;
    }
    
    public void setId(int id) {
        this.mId = id;
    }
    
    public void setMacNumber(String macNumber) {
        this.mMacNumber = macNumber;
    }
    
    public void setNum(int num) {
        this.mNum = num;
    }
    
    public void setServerId(long serverId) {
        this.mServerId = serverId;
    }
    
    public void setServerStatus(int serverStatus) {
        this.mServerStatus = serverStatus;
    }
    
    public void setTotalActiveTime(int totalActiveTime) {
        this.mTotalActiveTime = totalActiveTime;
    }
    
    public void setTotalCal(int totalCal) {
        this.mTotalCal = totalCal;
    }
    
    public void setUpdateTime(long updateTime) {
        this.mUpdateTime = updateTime;
    }
    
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
	public int compareTo(@NonNull BandSportDateBean another) {
		// Returns 0 only when calories, active time, count, date and mac number all match; id,
		// user id, update time and the server fields are ignored. Here the argument's mac number
		// must be non-null because equals is called on it, while a null mac number on this bean
		// just gives 1.
		if(another.getTotalCal() == this.getTotalCal() &&
		   another.getTotalActiveTime() == this.getTotalActiveTime() &&
		   another.getNum() == this.getNum() &&
		   another.getDate() == this.getDate() &&
		   another.getMacNumber().equals(this.getMacNumber())){
			return 0;
		}else{
			// Any mismatch returns 1 whichever bean is the receiver, so the method gives no
			// ordering that a sort could use.
			return 1;
		}
	}

	/**
	 * ORMLite needs this no-arg constructor to create beans from rows; it resets every field and
	 * keeps data form at 2.
	 */
	public BandSportDateBean() {
		super();
		this.mId = 0;
		this.mUserId = 0;
		this.mMacNumber = null;
		this.mDate = 0;
		this.mNum = 0;
		this.mTotalActiveTime = 0;
		this.mTotalCal = 0;
		this.mUpdateTime = 0;
		this.mServerId = 0;
		this.mServerStatus = 0;
		this.mDataForm = 2;
	}

	/**
	 * Unlike the daily sleep bean's full constructor, this one also takes the server status and
	 * the data form from the caller.
	 */
	public BandSportDateBean(int mId, long mUserId, String mMacNumber, long mDate, int mNum, int mTotalActiveTime, int mTotalCal, long mUpdateTime, long mServerId, int mServerStatus, int mDataForm) {
		super();
		this.mId = mId;
		this.mUserId = mUserId;
		this.mMacNumber = mMacNumber;
		this.mDate = mDate;
		this.mNum = mNum;
		this.mTotalActiveTime = mTotalActiveTime;
		this.mTotalCal = mTotalCal;
		this.mUpdateTime = mUpdateTime;
		this.mServerId = mServerId;
		this.mServerStatus = mServerStatus;
		this.mDataForm = mDataForm;
	}

	
}
