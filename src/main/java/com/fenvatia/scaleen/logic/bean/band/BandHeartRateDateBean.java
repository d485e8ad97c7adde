/*
 * Stores one heart-rate summary per row in the ORMLite table band_heart_rate_data. Each row holds
 * the resting, maximum, minimum and average rate, plus minutes and calories for each of five
 * exercise zones, keyed by user id, MAC and date. The string constants name the columns and are
 * used in the @DatabaseField annotations, so changing a constant renames the stored column.
 * ORMLite fills instances through the no-argument constructor and the fields, while the wide
 * constructor builds a full record in one call. compareTo returns 0 when the zone figures, three
 * of the heart rates and the MAC match, and otherwise orders records field by field.
 */
package com.fenvatia.scaleen.logic.bean.band;

import androidx.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 描述：心率数据实体
 */
@DatabaseTable(tableName = "band_heart_rate_data")
public class BandHeartRateDateBean extends BandBaseBean implements Serializable, Comparable<BandHeartRateDateBean> {
    /**
     * 静息心率字段
     */
    public static final String SILENT_HEART_RATE = "silent_heart_rate";
    /**
     * 最大心率字段
     */
    public static final String MAX_HEART_RATE = "max_heart_rate";
    /**
     * 最小心率字段
     */
    public static final String MIN_HEART_RATE = "min_heart_rate";
    /**
     * 平均心率字段
     */
    public static final String AVERAGE_HEART_RATE = "average_heart_rate";
    /**
     * 热身运动字段
     */
    public static final String WARM_UP_MINUS = "warm_up_minus";
    /**
     * 减脂燃脂字段
     */
    public static final String FAT_BURN_MINUS = "fat_burn_minus";
    /**
     * 心肺功能字段
     */
    public static final String CARD_IO_MINUS = "card_io_minus";
    /**
     * 无氧运动字段
     */
    public static final String ANAEROBIC_MINUS = "anaerobic_minus";
    /**
     * 峰值极限字段
     */
    public static final String PEAK_MINUS = "peak_minus";
    /**
     * 热身运动热量字段
     */
    public static final String WARM_UP_CAL = "warm_up_cal";
    /**
     * 减脂燃脂热量字段
     */
    public static final String FAT_BURN_CAL = "fat_burn_cal";
    /**
     * 心肺功能热量字段
     */
    public static final String CARD_IO_CAL = "card_io_cal";
    /**
     * 无氧运动热量字段
     */
    public static final String ANAEROBIC_CAL = "anaerobic_cal";
    /**
     * 峰值极限热量字段
     */
    public static final String PEAK_CAL = "peak_cal";
    /**
     * 同步云端状态字段
     */
    public static final String SERVER_SAVE_STATUS = "server_save_status";
    /**
     * Left at 0 for new beans; ORMLite generates the key when the row is created and writes it
     * back into this field.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int mId = 0;                // id
    @DatabaseField(columnName = "user_id", defaultValue = "0")
    private long mUserId = 0;           // 用户id
    /**
     * The column default is an empty string but the Java field starts as null, so a bean made with
     * the no-argument constructor holds null until a MAC is set or the row is loaded.
     */
    @DatabaseField(columnName = "mac_number", defaultValue = "")
    private String mMacNumber = null;
    /**
     * Kept as a plain long with no conversion here; compareTo never reads it, so records for
     * different dates can still compare as 0.
     */
    @DatabaseField(columnName = "date", defaultValue = "0")
    private long mDate = 0; // 日期
    /**
     * The four heart-rate columns are plain ints with no range check in the setters; compareTo
     * uses resting, maximum and minimum but not the average.
     */
    @DatabaseField(columnName = SILENT_HEART_RATE, defaultValue = "0")
    private int mSilentHeartRate = 0;               // 静息心率
    @DatabaseField(columnName = MAX_HEART_RATE, defaultValue = "0")
    private int mMaxHeartRate = 0;               // 最大心率
    @DatabaseField(columnName = MIN_HEART_RATE, defaultValue = "0")
    private int mMinHeartRate = 0;               // 最小心率
    @DatabaseField(columnName = AVERAGE_HEART_RATE, defaultValue = "0")
    private int mAverageHeartRate = 0;               // 平均心率

    /**
     * The five zone-minute columns follow the same zone order as the five calorie columns below,
     * and compareTo checks them first, in this order.
     */
    @DatabaseField(columnName = WARM_UP_MINUS, defaultValue = "0")
    private int mWarmUpMinus = 0;               // 热身运动时间
    @DatabaseField(columnName = FAT_BURN_MINUS, defaultValue = "0")
    private int mFatBurnMinus = 0;               // 减脂燃脂时间
    @DatabaseField(columnName = CARD_IO_MINUS, defaultValue = "0")
    private int mCardIoMinus = 0;               // 心肺功能时间
    @DatabaseField(columnName = ANAEROBIC_MINUS, defaultValue = "0")
    private int mAnaerobicMinus = 0;               // 无氧运动时间
    @DatabaseField(columnName = PEAK_MINUS, defaultValue = "0")
    private int mPeakMinus = 0;               // 峰值极限时间

    /**
     * Calories are floats, so compareTo tests them with == in its equality branch and with
     * Float.compare when ordering.
     */
    @DatabaseField(columnName = WARM_UP_CAL, defaultValue = "0")
    private float mWarmUpCal = 0;               // 热身运动热量
    @DatabaseField(columnName = FAT_BURN_CAL, defaultValue = "0")
    private float mFatBurnCal = 0;               // 减脂燃脂热量
    @DatabaseField(columnName = CARD_IO_CAL, defaultValue = "0")
    private float mCardIoCal = 0;               // 心肺功能热量
    @DatabaseField(columnName = ANAEROBIC_CAL, defaultValue = "0")
    private float mAnaerobicCal = 0;               // 无氧运动热量
    @DatabaseField(columnName = PEAK_CAL, defaultValue = "0")
    private float mPeakCal = 0;               // 峰值极限热量

    /**
     * Stored as an int flag with column default 0; compareTo ignores it, so two records that
     * differ only in this flag compare as 0.
     */
    @DatabaseField(columnName = SERVER_SAVE_STATUS, defaultValue = "0")
    private int mServerStatus = 0;               // 是否保存到云端

    /**
     * ORMLite creates each queried row through this no-argument constructor before filling the
     * annotated fields, so it has to stay even though its body is empty.
     */
    public BandHeartRateDateBean() {

    }

    /**
     * The accessors below read and write the fields with no checks; ORMLite fills the annotated
     * fields directly, so logic added to a setter would not run when rows are loaded.
     */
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

    /**
     * The value is stored as given; nothing here rounds it to a day boundary or checks it against
     * the other beans for the same user.
     */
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

    /**
     * Stored as given, including null or an empty string; this value is the last key compareTo
     * consults.
     */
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

    /**
     * Lists every persisted field, with the MAC in single quotes; the text is meant for logs, and
     * nothing in this class parses it back.
     */
    @Override
    public String toString() {
        return "BandHeartRateDateBean{" +
                "mId=" + mId +
                ", mUserId=" + mUserId +
                ", mMacNumber='" + mMacNumber + '\'' +
                ", mDate=" + mDate +
                ", mSilentHeartRate=" + mSilentHeartRate +
                ", mMaxHeartRate=" + mMaxHeartRate +
                ", mMinHeartRate=" + mMinHeartRate +
                ", mAverageHeartRate=" + mAverageHeartRate +
                ", mWarmUpMinus=" + mWarmUpMinus +
                ", mFatBurnMinus=" + mFatBurnMinus +
                ", mCardIoMinus=" + mCardIoMinus +
                ", mAnaerobicMinus=" + mAnaerobicMinus +
                ", mPeakMinus=" + mPeakMinus +
                ", mWarmUpCal=" + mWarmUpCal +
                ", mFatBurnCal=" + mFatBurnCal +
                ", mCardIoCal=" + mCardIoCal +
                ", mAnaerobicCal=" + mAnaerobicCal +
                ", mPeakCal=" + mPeakCal +
                ", mServerStatus=" + mServerStatus +
                '}';
    }

    /**
     * Copies each argument straight into its field; the calorie arguments arrive as int and long
     * and are widened to float on assignment, so a peakCal of 250 is stored as 250.0f.
     */
    public BandHeartRateDateBean
            (int id, long userId, String macNumber, long date, int silentHeartRate,
             int maxHeartRate, int minHeartRate, int averageHeartRate, int warmUpMinus,
             int fatBurnMinus, int cardIoMinus, int anaerobicMinus, int peakMinus,
             int warmUpCal, long fatBurnCal, long cardIoCal, long anaerobicCal, long peakCal, int serverStatus) {
        this.mId = id;
        this.mUserId = userId;
        this.mMacNumber = macNumber;
        this.mDate = date;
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


    /**
     * The equality branch covers zone minutes, zone calories, resting, maximum and minimum heart
     * rate and the MAC; id, user id, date, average rate and server status are never compared.
     */
    @Override
    public int compareTo(@NonNull BandHeartRateDateBean otherBandHeartRateDateBean) {
        if (this.getWarmUpMinus() == otherBandHeartRateDateBean.getWarmUpMinus() &&
                this.getFatBurnMinus() == otherBandHeartRateDateBean.getFatBurnMinus() &&
                this.getCardIoMinus() == otherBandHeartRateDateBean.getCardIoMinus() &&
                this.getAnaerobicMinus() == otherBandHeartRateDateBean.getAnaerobicMinus() &&
                this.getPeakMinus() == otherBandHeartRateDateBean.getPeakMinus() &&
                this.getWarmUpCal() == otherBandHeartRateDateBean.getWarmUpCal() &&
                this.getFatBurnCal() == otherBandHeartRateDateBean.getFatBurnCal() &&
                this.getCardIoCal() == otherBandHeartRateDateBean.getCardIoCal() &&
                this.getAnaerobicCal() == otherBandHeartRateDateBean.getAnaerobicCal() &&
                this.getPeakCal() == otherBandHeartRateDateBean.getPeakCal() &&
                this.getSilentHeartRate() == otherBandHeartRateDateBean.getSilentHeartRate() &&
                this.getMaxHeartRate() == otherBandHeartRateDateBean.getMaxHeartRate() &&
                this.getMinHeartRate() == otherBandHeartRateDateBean.getMinHeartRate() &&
                this.getMacNumber().equals(otherBandHeartRateDateBean.getMacNumber())) {
            return 0;
        } else {
            // Any difference gives a non-zero result whose sign follows the first differing field,
            // so swapping the two beans flips the sign.
            int result = Integer.compare(this.getWarmUpMinus(), otherBandHeartRateDateBean.getWarmUpMinus());
            // Each key is consulted only while every earlier key is equal: with equal warm-up
            // minutes and fat-burn minutes of 30 against 25, this line sets result to 1 and every
            // later line leaves it alone.
            if (result == 0) result = Integer.compare(this.getFatBurnMinus(), otherBandHeartRateDateBean.getFatBurnMinus());
            if (result == 0) result = Integer.compare(this.getCardIoMinus(), otherBandHeartRateDateBean.getCardIoMinus());
            if (result == 0) result = Integer.compare(this.getAnaerobicMinus(), otherBandHeartRateDateBean.getAnaerobicMinus());
            if (result == 0) result = Integer.compare(this.getPeakMinus(), otherBandHeartRateDateBean.getPeakMinus());
            // Calorie keys use Float.compare, which orders by numeric value; 12.5 against 15.0
            // gives -1.
            if (result == 0) result = Float.compare(this.getWarmUpCal(), otherBandHeartRateDateBean.getWarmUpCal());
            if (result == 0) result = Float.compare(this.getFatBurnCal(), otherBandHeartRateDateBean.getFatBurnCal());
            if (result == 0) result = Float.compare(this.getCardIoCal(), otherBandHeartRateDateBean.getCardIoCal());
            if (result == 0) result = Float.compare(this.getAnaerobicCal(), otherBandHeartRateDateBean.getAnaerobicCal());
            if (result == 0) result = Float.compare(this.getPeakCal(), otherBandHeartRateDateBean.getPeakCal());
            // Heart rates come only after all ten zone figures, so a bean with a higher resting
            // rate but fewer warm-up minutes still returns -1.
            if (result == 0) result = Integer.compare(this.getSilentHeartRate(), otherBandHeartRateDateBean.getSilentHeartRate());
            if (result == 0) result = Integer.compare(this.getMaxHeartRate(), otherBandHeartRateDateBean.getMaxHeartRate());
            if (result == 0) result = Integer.compare(this.getMinHeartRate(), otherBandHeartRateDateBean.getMinHeartRate());
            // The MAC is the final key: a null MAC on the other bean gives 1, otherwise
            // String.compareTo decides, so "A1" against "A2" gives a negative value.
            if (result == 0) result = otherBandHeartRateDateBean.getMacNumber() == null ? 1
                    : this.getMacNumber().compareTo(otherBandHeartRateDateBean.getMacNumber());
            return result;
        }
    }
}
