/*
 * Persists one daily heart-rate summary per row of the band_heart_rate_data table through ORMLite.
 * Each row is keyed by a generated id and carries a user id, band MAC and date. It holds resting,
 * maximum, minimum and average heart rate, the minutes spent in five exercise zones, the calories
 * for those same five zones, and a server-save status. Beans are filled by the no-argument
 * constructor and setters, by the all-fields constructor, or by ORMLite when it reads rows.
 * compareTo works as a content-match test that only ever returns 0 or 1.
 */
package com.fenvatia.scaleen.db.dropdb;

import androidx.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * band心率每天数据bean
 * 
 *
 */
@DatabaseTable(tableName = "band_heart_rate_data")
public class BandHeartRateDateBean extends CommonColumns implements
		Serializable,Comparable<BandHeartRateDateBean> {

	public static final String SILENT_HEART_RATE = "silent_heart_rate";// 静息心率
	public static final String MAX_HEART_RATE = "max_heart_rate";// 当日最大心率
	public static final String MIN_HEART_RATE = "min_heart_rate";// 当日最小心率
	public static final String AVERAGE_HEART_RATE = "average_heart_rate";// 当日平均心率
	public static final String WARM_UP_MINUS = "warm_up_minus";// 热身时长
	public static final String FAT_BURN_MINUS = "fat_burn_minus";// 燃烧脂肪区时长
	public static final String CARD_IO_MINUS = "card_io_minus";// 心肺锻炼区时长
	public static final String ANAEROBIC_MINUS = "anaerobic_minus";// 无氧锻炼区时长
	public static final String PEAK_MINUS = "peak_minus";// 极限锻炼区时长

	public static final String WARM_UP_CAL = "warm_up_cal";// 热身时长卡路里
	public static final String FAT_BURN_CAL = "fat_burn_cal";// 燃烧脂肪区时长卡路里
	public static final String CARD_IO_CAL = "card_io_cal";// 心肺锻炼区时长卡路里
	public static final String ANAEROBIC_CAL = "anaerobic_cal";// 无氧锻炼区时长卡路里
	public static final String PEAK_CAL = "peak_cal";// 极限锻炼区时长卡路里

	public static final String SERVER_SAVE_STATUS = "server_save_status";// 服务器保存状态
	/**
	 * generatedId lets the database assign the key on insert, so a bean that has not been stored
	 * yet holds 0 here.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private int mId;// 主键ID
	@DatabaseField(columnName = "user_id", defaultValue = "0")
	private long mUserId;// 用户ID
	/**
	 * The column default is the empty string, but the no-argument constructor leaves this field
	 * null, and compareTo calls equals on this bean's value.
	 */
	@DatabaseField(columnName = "mac_number", defaultValue = "")
	private String mMacNumber;// mac地址
	@DatabaseField(columnName = "date", defaultValue = "0")
	private long mDate;// 日期
	@DatabaseField(columnName = SILENT_HEART_RATE, defaultValue = "0")
	private int mSilentHeartRate;// 静息心率
	@DatabaseField(columnName = MAX_HEART_RATE, defaultValue = "0")
	private int mMaxHeartRate;// 当日最大心率
	@DatabaseField(columnName = MIN_HEART_RATE, defaultValue = "0")
	private int mMinHeartRate;// 当日最小心率
	@DatabaseField(columnName = AVERAGE_HEART_RATE, defaultValue = "0")
	private int mAverageHeartRate;// 当日平均心率
	/**
	 * The five zone durations are whole ints; the calorie fields for the same zones further down
	 * are floats.
	 */
	@DatabaseField(columnName = WARM_UP_MINUS, defaultValue = "0")
	private int mWarmUpMinus;// 热身时长
	@DatabaseField(columnName = FAT_BURN_MINUS, defaultValue = "0")
	private int mFatBurnMinus;// 燃烧脂肪区时长
	@DatabaseField(columnName = CARD_IO_MINUS, defaultValue = "0")
	private int mCardIoMinus;// 心肺锻炼区时长
	@DatabaseField(columnName = ANAEROBIC_MINUS, defaultValue = "0")
	private int mAnaerobicMinus;// 无氧锻炼区时长
	@DatabaseField(columnName = PEAK_MINUS, defaultValue = "0")
	private int mPeakMinus;// 极限锻炼区时长

	@DatabaseField(columnName = WARM_UP_CAL, defaultValue = "0")
	private float mWarmUpCal;// 热身时长卡路里
	@DatabaseField(columnName = FAT_BURN_CAL, defaultValue = "0")
	private float mFatBurnCal;// 燃烧脂肪区时长卡路里
	@DatabaseField(columnName = CARD_IO_CAL, defaultValue = "0")
	private float mCardIoCal;// 心肺锻炼区时长卡路里
	@DatabaseField(columnName = ANAEROBIC_CAL, defaultValue = "0")
	private float mAnaerobicCal;// 无氧锻炼区时长卡路里
	@DatabaseField(columnName = PEAK_CAL, defaultValue = "0")
	private float mPeakCal;// 极限锻炼区时长卡路里

	/**
	 * Server save status starts at 0 both as the column default and in the no-argument
	 * constructor; nothing in this class gives other values a meaning.
	 */
	@DatabaseField(columnName = SERVER_SAVE_STATUS, defaultValue = "0")
	private int mServerStatus;// 保存到服务器的状态

	/**
	 * No-argument constructor, which ORMLite needs to create beans when reading rows; it sets
	 * every field to zero and the MAC to null, the same values Java would give them by default.
	 */
	public BandHeartRateDateBean() {
		mId = 0;
		mUserId = 0;
		mMacNumber = null;
		mDate = 0;
		mSilentHeartRate = 0;
		mMaxHeartRate = 0;
		mMinHeartRate = 0;
		mAverageHeartRate = 0;
		mWarmUpMinus = 0;
		mFatBurnMinus = 0;
		mCardIoMinus = 0;
		mAnaerobicMinus = 0;
		mPeakMinus = 0;
		mWarmUpCal = 0;
		mFatBurnCal = 0;
		mCardIoCal = 0;
		mAnaerobicCal = 0;
		mPeakCal = 0;
		mServerStatus = 0;
	}

	/**
	 * Fills every field in one call. The calorie parameters are one int and four longs widened to
	 * float, so only whole numbers can be passed here; for example, fatBurnCal 250L is stored as
	 * 250.0f. Fractional calories need the setters, and longs above 16,777,216 may be rounded by
	 * the float conversion.
	 */
	public BandHeartRateDateBean(int id, long userId, String macNumber,
			long date, int silentHeartRate, int maxHeartRate,
			int minHeartRate, int averageHeartRate, int warmUpMinus,
			int fatBurnMinus, int cardIoMinus, int anaerobicMinus,
			int peakMinus, int warmUpCal, long fatBurnCal, long cardIoCal,
			long anaerobicCal, long peakCal, int serverStatus) {
		mId = id;
		mUserId = userId;
		mMacNumber = macNumber;
		mDate = date;
		mSilentHeartRate = silentHeartRate;
		mMaxHeartRate = maxHeartRate;
		mMinHeartRate = minHeartRate;
		mAverageHeartRate = averageHeartRate;
		mWarmUpMinus = warmUpMinus;
		mFatBurnMinus = fatBurnMinus;
		mCardIoMinus = cardIoMinus;
		mAnaerobicMinus = anaerobicMinus;
		mPeakMinus = peakMinus;
		mWarmUpCal = warmUpCal;
		mFatBurnCal = fatBurnCal;
		mCardIoCal = cardIoCal;
		mAnaerobicCal = anaerobicCal;
		mPeakCal = peakCal;
		mServerStatus = serverStatus;
	}

	public float getAnaerobicCal() {
		return mAnaerobicCal;
	}

	public int getAnaerobicMinus() {
		return mAnaerobicMinus;
	}

	public int getAverageHeartRate() {
		return mAverageHeartRate;
	}

	public float getCardIoCal() {
		return mCardIoCal;
	}

	public int getCardIoMinus() {
		return mCardIoMinus;
	}

	public long getDate() {
		return mDate;
	}

	public float getFatBurnCal() {
		return mFatBurnCal;
	}

	public int getFatBurnMinus() {
		return mFatBurnMinus;
	}

	public int getId() {
		return mId;
	}

	public String getMacNumber() {
		return mMacNumber;
	}

	public int getMaxHeartRate() {
		return mMaxHeartRate;
	}

	public int getMinHeartRate() {
		return mMinHeartRate;
	}

	public float getPeakCal() {
		return mPeakCal;
	}

	public int getPeakMinus() {
		return mPeakMinus;
	}

	public int getServerStatus() {
		return mServerStatus;
	}

	public int getSilentHeartRate() {
		return mSilentHeartRate;
	}

	public long getUserId() {
		return mUserId;
	}

	public float getWarmUpCal() {
		return mWarmUpCal;
	}

	public int getWarmUpMinus() {
		return mWarmUpMinus;
	}

	/**
	 * Setters store whatever they are given, with no range or null checks, so negative counts or a
	 * null MAC are accepted as is.
	 */
	public void setAnaerobicCal(float anaerobicCal) {
		mAnaerobicCal = anaerobicCal;
	}

	public void setAnaerobicMinus(int anaerobicMinus) {
		mAnaerobicMinus = anaerobicMinus;
	}

	public void setAverageHeartRate(int averageHeartRate) {
		mAverageHeartRate = averageHeartRate;
	}

	public void setCardIoCal(float cardIoCal) {
		mCardIoCal = cardIoCal;
	}

	public void setCardIoMinus(int cardIoMinus) {
		mCardIoMinus = cardIoMinus;
	}

	public void setDate(long date) {
		mDate = date;
	}

	public void setFatBurnCal(float fatBurnCal) {
		mFatBurnCal = fatBurnCal;
	}

	public void setFatBurnMinus(int fatBurnMinus) {
		mFatBurnMinus = fatBurnMinus;
	}

	public void setId(int id) {
		mId = id;
	}

	public void setMacNumber(String macNumber) {
		mMacNumber = macNumber;
	}

	public void setMaxHeartRate(int maxHeartRate) {
		mMaxHeartRate = maxHeartRate;
	}

	public void setMinHeartRate(int minHeartRate) {
		mMinHeartRate = minHeartRate;
	}

	public void setPeakCal(float peakCal) {
		mPeakCal = peakCal;
	}

	public void setPeakMinus(int peakMinus) {
		mPeakMinus = peakMinus;
	}

	public void setServerStatus(int serverStatus) {
		mServerStatus = serverStatus;
	}

	public void setSilentHeartRate(int silentHeartRate) {
		mSilentHeartRate = silentHeartRate;
	}

	public void setUserId(long userId) {
		mUserId = userId;
	}

	public void setWarmUpCal(float warmUpCal) {
		mWarmUpCal = warmUpCal;
	}

	public void setWarmUpMinus(int warmUpMinus) {
		mWarmUpMinus = warmUpMinus;
	}

	@Override
	public String toString() {
		// Builds a one-line dump of every persisted field; a null MAC is printed as 'null' between
		// the quotes.
		return "BandHeartRateDateBean{mId=" + mId + ", mUserId=" + mUserId
				+ ", mMacNumber='" + mMacNumber + "', mDate=" + mDate
				+ ", mSilentHeartRate=" + mSilentHeartRate + ", mMaxHeartRate="
				+ mMaxHeartRate + ", mMinHeartRate=" + mMinHeartRate
				+ ", mAverageHeartRate=" + mAverageHeartRate
				+ ", mWarmUpMinus=" + mWarmUpMinus + ", mFatBurnMinus="
				+ mFatBurnMinus + ", mCardIoMinus=" + mCardIoMinus
				+ ", mAnaerobicMinus=" + mAnaerobicMinus + ", mPeakMinus="
				+ mPeakMinus + ", mWarmUpCal=" + mWarmUpCal + ", mFatBurnCal="
				+ mFatBurnCal + ", mCardIoCal=" + mCardIoCal
				+ ", mAnaerobicCal=" + mAnaerobicCal + ", mPeakCal=" + mPeakCal
				+ ", mServerStatus=" + mServerStatus + "}";
	}

	/**
	 * Returns 0 when the two beans hold the same zone minutes, zone calories, resting, maximum and
	 * minimum heart rate and MAC, and 1 otherwise, so it never reports one bean as smaller. The
	 * id, user id, date, average heart rate and server status are not compared.
	 */
	@Override
	public int compareTo(@NonNull BandHeartRateDateBean another) {
		// Calories use float ==, which needs exact equality: 120.5f against 120.5f matches, while
		// 120.5f against 120.6f gives 1. Beans equal in every compared field but with average
		// heart rates 70 and 72 still return 0. The MAC check calls equals on this bean's value,
		// so that value must be non-null; a null MAC on the other bean just yields 1.
		if (getWarmUpMinus() == another.getWarmUpMinus() &&
				getFatBurnMinus() == another.getFatBurnMinus() &&
				getCardIoMinus() == another.getCardIoMinus() &&
				getAnaerobicMinus() == another.getAnaerobicMinus() &&
				getPeakMinus() == another.getPeakMinus() &&
				getWarmUpCal() == another.getWarmUpCal() &&
				getFatBurnCal() == another.getFatBurnCal() &&
				getCardIoCal() == another.getCardIoCal() &&
				getAnaerobicCal() == another.getAnaerobicCal() &&
				getPeakCal() == another.getPeakCal() &&
				
				getSilentHeartRate() == another.getSilentHeartRate() &&
				getMaxHeartRate() == another.getMaxHeartRate() &&
				getMinHeartRate() == another.getMinHeartRate() &&
				getMacNumber().equals(another.getMacNumber())
				
				) {
			return 0;
		}else {
			// Any single difference, including a MAC that differs only in letter case, falls
			// through to 1.
			return 1;
		}
	}
}
