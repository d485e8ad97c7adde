/*
 * Holds one sport session and is mapped two ways: ORMLite stores the fields marked with
 * DatabaseField in band_sport_detail, and fastjson's JSONField annotations give the names used
 * when the bean is read from or written to JSON. Two fields exist only on the JSON side: cloudId,
 * bound to the JSON key id, and totalCal. The local generated key mId is marked to be skipped by
 * fastjson. compareTo tests equality on active time, calories and the other-data text.
 */
package com.fenvatia.scaleen.db.dropdb;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 描述：记录的是各个单独的运动数据
 */
@DatabaseTable(tableName = "band_sport_detail")
public class BandSportDetailBean extends CommonColumns implements Serializable, Comparable<BandSportDetailBean>{

	/**
	 * Public column names used by the DatabaseField annotations below.
	 */
	public static final String ID = "id";
	public static final String USER_ID = "user_id";
	public static final String MAC_NUMBER = "mac_number";
	public static final String DATE = "date";
	public static final String OTHER_DATA = "other_data";
	public static final String ACTIVE_TIME = "active_time";
	public static final String CREATE_TIME = "create_time";
	public static final String CALORIES = "calories";
	public static final String SYNC_TIME = "sync_time";
	public static final String FORM = "form";
	public static final String NAME = "name";
	public static final String SERVER_STATUS = "server_status";
	public static final String START_TIME = "start_time";
	public static final String EXERCISE_ID = "exercise_id";
	public static final String END_TIME = "end_time";
	
	/**
	 * No constructor is declared, so ORMLite and fastjson both use the implicit no-arg one, which
	 * leaves every field at the initial value shown. This field has no DatabaseField, so it is
	 * never stored in the table; it only carries the JSON id, kept apart from the local mId.
	 */
	@JSONField(name="id")
	private long cloudId;
	
	/**
	 * serialize and deserialize set to false keep fastjson from writing or reading this local key,
	 * and ORMLite assigns it on insert.
	 */
	@DatabaseField(columnName=ID,generatedId = true)
	@JSONField(serialize = false, deserialize = false)
	private int mId = 0;

	@DatabaseField(columnName=USER_ID,defaultValue="0")
	private long mUserId = 0;

	@DatabaseField(columnName=MAC_NUMBER,defaultValue="")
	@JSONField(name="macNo")
	private String mMacNumber = null;

	@DatabaseField(columnName=DATE,defaultValue="0")
	@JSONField(name="date")
	private long mDate = 0;

	@DatabaseField(columnName=NAME,defaultValue="")
	@JSONField(name="name")
	private String mName = null;

	@DatabaseField(columnName=CALORIES,defaultValue="0")
	@JSONField(name="calories")
	private int mCalories = 0;
	
	/**
	 * The column default is the text 0, while the field itself is a String that starts as null.
	 */
	@DatabaseField(columnName=OTHER_DATA,defaultValue="0")
	private String mOtherData = null;
	
	@DatabaseField(columnName=ACTIVE_TIME,defaultValue="0")
	@JSONField(name="activeTime")
	private int mActiveTime = 0;

	@DatabaseField(columnName=CREATE_TIME,defaultValue="0")
	private long mCreateTime = 0;//表示这条数据的创建时间

	@DatabaseField(columnName=SYNC_TIME,defaultValue="0")
	private long mSyncTime = 0;//表示这条数据的同步时间

	
	@DatabaseField(columnName=FORM,defaultValue="0")
	private int mForm = 0;
	
	/**
	 * JSON-only like cloudId: with no table column, a bean reloaded from the table has this at 0.
	 */
	@JSONField(name="totalCal")
	private int totalCal;
	
    public int getTotalCal() {
        return totalCal;
    }
    
    public void setTotalCal(int totalCal) {
        this.totalCal = totalCal;
    }
    
	/**
	 * Field declarations resume after the totalCal accessors; ORMLite maps annotated fields
	 * wherever they appear in the class.
	 */
	@DatabaseField(columnName=SERVER_STATUS,defaultValue="0")
	private int mServerStatus = 0; //表示这条数据在服务器端的保存状态

	/**
	 * Mapped both to the start_time column and to the JSON key startTime.
	 */
	@JSONField(name="startTime")
	@DatabaseField(columnName=START_TIME,defaultValue="0")
	private long mStartTime = 0;
	
	@DatabaseField(columnName=EXERCISE_ID,defaultValue="0")
	private int mExerciseId = 0;//表示这个运动类型
	
	@DatabaseField(columnName=END_TIME,defaultValue="0")
	private long mEndTime = 0;
	
    public int getActiveTime() {
        return mActiveTime;
    }
    
    public int getCalories() {
        return mCalories;
    }
    
    public long getCloudId() {
        return cloudId;
    }
    
    public long getCreateTime() {
        return mCreateTime;
    }
    
    public long getDate() {
        return mDate;
    }
    
    public long getEndTime() {
        return mEndTime;
    }
    
    public int getExerciseId() {
        return mExerciseId;
    }
    
    public int getForm() {
        return mForm;
    }
    
    public int getId() {
        return mId;
    }
    
    public String getMacNumber() {
        return mMacNumber;
    }
    
    public String getName() {
        return mName;
    }
    
    public String getOtherData() {
        return mOtherData;
    }
    
    public int getServerStatus() {
        return mServerStatus;
    }
    
    public long getStartTime() {
        return mStartTime;
    }
    
    public long getSyncTime() {
        return mSyncTime;
    }
    
    public long getUserId() {
        return mUserId;
    }
    
    public void setActiveTime(int activeTime) {
        this.mActiveTime = activeTime;
    }
    
    public void setCalories(int calories) {
        this.mCalories = calories;
    }
    
    public void setCloudId(long cloudId) {
        this.cloudId = cloudId;
    }
    
    public void setCreateTime(long createTime) {
        this.mCreateTime = createTime;
    }
    
    public void setDate(long date) {
        this.mDate = date;
    }
    
    public void setEndTime(long endTime) {
        this.mEndTime = endTime;
    }
    
    public void setExerciseId(int exerciseId) {
        this.mExerciseId = exerciseId;
    }
    
    public void setForm(int form) {
        this.mForm = form;
    }
    
    public void setId(int id) {
        this.mId = id;
    }
    
    public void setMacNumber(String macNumber) {
        this.mMacNumber = macNumber;
    }
    
    public void setName(String name) {
        this.mName = name;
    }
    
    public void setOtherData(String otherData) {
        this.mOtherData = otherData;
    }
    
    public void setServerStatus(int serverStatus) {
        this.mServerStatus = serverStatus;
    }
    
    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }
    
    public void setSyncTime(long syncTime) {
        this.mSyncTime = syncTime;
    }
    
    public void setUserId(long userId) {
        this.mUserId = userId;
    }

	@Override
	public String toString() {
		return "BandSportDetailBean{" +
				"mId=" + mId +
				", mUserId=" + mUserId +
				", mMacNumber='" + mMacNumber + '\'' +
				", mDate=" + mDate +
				", mName='" + mName + '\'' +
				", mCalories=" + mCalories +
				", mOtherData='" + mOtherData + '\'' +
				", mActiveTime=" + mActiveTime +
				", mCreateTime=" + mCreateTime +
				", mSyncTime=" + mSyncTime +
				", mForm=" + mForm +
				", mServerStatus=" + mServerStatus +
				", mStartTime=" + mStartTime +
				", mExerciseId=" + mExerciseId +
				", totalCal=" + totalCal +
				", cloudId=" + cloudId +
				", mEndTime=" + mEndTime +
				'}';
	}

	@Override
	public int compareTo(@NonNull BandSportDetailBean another) {
		// Returns 0 only when active time, calories and other data match. The null check makes two
		// null other-data values equal and a null on one side alone different. Date, name, times
		// and ids are ignored, so two sessions on different days with the same figures compare as
		// 0.
		if(another.getActiveTime() == this.getActiveTime() &&
		   another.getCalories() == this.getCalories() &&
		   (another.getOtherData() == null ? this.getOtherData() == null : another.getOtherData().equals(this.getOtherData()))){
			return 0;
		}else{
			// Any mismatch gives 1 whichever bean is the receiver, so this is an equality test and
			// not a sort order.
			return 1;
		}
	}
}
