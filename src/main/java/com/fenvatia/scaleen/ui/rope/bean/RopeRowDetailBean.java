/*
 * An ORMLite entity for one jump record stored on the device, in the table and columns named by
 * the constants. s_id is the key the database generates, while id is an ordinary column. isUpload
 * starts as already synced, so only records built by RopeUploadBean.toRopeRowDetailModel begin as
 * not synced. toUploadBean copies the fields the server needs into a RopeUploadBean. startTime is
 * in seconds and is used for the display times and for the newest-first sort in compareTo.
 */
package com.fenvatia.scaleen.ui.rope.bean;

import androidx.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scale.lib.util.DateHelper;
import com.fenvatia.scale.lib.util.EnumDateFormatter;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = "table_44")
public class RopeRowDetailBean implements Serializable, Comparable<RopeRowDetailBean> {

    /**
     * 未同步
     */
    public static final int STATUS_NOT_SYNC = 0;

    /**
     * 已经同步
     */
    public static final int STATUS_ALREADY_SYNC = 1;

    //以下为数据库字段的name
    public static final String S_ID = "c_00";
    public static final String ID = "c_01";
    public static final String USERID = "c_02";
    public static final String CHALLENGEID = "c_03";
    public static final String CHALLENGESTATUS = "c_04";
    public static final String COUNT = "c_05";
    public static final String DURATION = "c_06";
    public static final String ENERGY = "c_07";
    public static final String ISCHALLENGE = "c_08";
    public static final String TARGETCOUNT = "c_09";
    public static final String TARGETDURATION = "c_10";
    public static final String TARGETTYPE = "c_11";
    public static final String STARTTIME = "c_12";
    public static final String UPDATETIME = "c_13";
    public static final String MACNO = "c_14";
    public static final String ISUPLOAD = "c_15";
    public static final String ZEROTIME = "c_16";


    /**
     * ORMLite sets s_id when the row is inserted; before that it is 0. The separate id column has
     * no unique or id flag.
     */
    @DatabaseField(generatedId = true, columnName = S_ID)
    private int s_id;
    @DatabaseField(columnName = ID)
    private int id;

    @DatabaseField(columnName = USERID)
    private int userId;
    /**
     * 默认0
     */
    @DatabaseField(columnName = CHALLENGEID)
    private int challengeId;
    /**
     * 默认0
     */
    @DatabaseField(columnName = CHALLENGESTATUS)
    private int challengeStatus;
    @DatabaseField(columnName = COUNT)
    private int count;
    @DatabaseField(columnName = DURATION)
    private int duration;
    /**
     * 消耗
     */
    @DatabaseField(columnName = ENERGY)
    private int energy;
    /**
     * 是否挑战赛
     */
    @DatabaseField(columnName = ISCHALLENGE)
    private int isChallenge;

    @DatabaseField(columnName = TARGETCOUNT)
    private int targetCount;

    @DatabaseField(columnName = TARGETDURATION)
    private int targetDuration;
    /**
     * 1 : 时间
     * 2 : 个数
     * 3 : 自由
     * 4 : 双摇
     */
    @DatabaseField(columnName = TARGETTYPE)
    private int targetType;
    /**
     * A time in seconds, as the multiplication by 1000L in the display methods shows. It is also
     * the sort key and the base for getShowEndTime.
     */
    @DatabaseField(columnName = STARTTIME)
    private int startTime;
    @DatabaseField(columnName = UPDATETIME)
    private int updateTime;
    @DatabaseField(columnName = MACNO)
    private String macNo;
    /**
     * 是否上传(0/1)
     */
    @DatabaseField(columnName = ISUPLOAD)
    private int isUpload = STATUS_ALREADY_SYNC;
    /**
     * 当天0点时间戳
     */
    @DatabaseField(columnName = ZEROTIME)
    private int zeroTime;

    public int getChallengeId() {
        return challengeId;
    }

    public int getChallengeStatus() {
        return challengeStatus;
    }

    public int getCount() {
        return count;
    }

    public int getDuration() {
        return duration;
    }

    public int getEnergy() {
        return energy;
    }

    public int getId() {
        return id;
    }

    public int getIsChallenge() {
        return isChallenge;
    }

    /**
     * Defaults to STATUS_ALREADY_SYNC for every new bean, so a row counts as synced unless
     * setIsUpload(STATUS_NOT_SYNC) is called.
     */
    public int getIsUpload() {
        return isUpload;
    }

    public String getMacNo() {
        return macNo;
    }

    public int getS_id() {
        return s_id;
    }

    /**
     * The end time is startTime plus duration in seconds, added as int before widening: a
     * startTime of 1000 and duration of 120 give 1120, which becomes 1,120,000 ms.
     */
    public String getShowEndTime() {
        return DateHelper.formatDateTimePattern(new Date((startTime + duration) * 1000L), EnumDateFormatter.DATE_TIME_HOUR_SHORT_STR.getFormatter());
    }

    public String getShowTime() {
        return DateHelper.formatDateTimePattern(new Date(startTime * 1000L), EnumDateFormatter.DATE_TIME_HOUR_SHORT_STR.getFormatter());
    }

    public int getStartTime() {
        return startTime;
    }

    public int getTargetCount() {
        return targetCount;
    }

    public int getTargetDuration() {
        return targetDuration;
    }

    /**
     * Values 1 to 4 match TIME_TYPE, NUM_TYPE, FREEDOM_TYPE and DOUBLE_TYPE in RopeUploadBean.
     */
    public int getTargetType() {
        return targetType;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * When a bean comes from RopeUploadBean, this holds DateHelper.dayStartFromSeconds(startTime),
     * which groups records by day.
     */
    public int getZeroTime() {
        return zeroTime;
    }

    public void setChallengeId(int challengeId) {
        this.challengeId = challengeId;
    }

    public void setChallengeStatus(int challengeStatus) {
        this.challengeStatus = challengeStatus;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsChallenge(int isChallenge) {
        this.isChallenge = isChallenge;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public void setMacNo(String macNo) {
        this.macNo = macNo;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
    }

    public void setTargetDuration(int targetDuration) {
        this.targetDuration = targetDuration;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setZeroTime(int zeroTime) {
        this.zeroTime = zeroTime;
    }

    @Override
    public String toString() {
        return "RopeRowDetailBean{" +
                "s_id=" + s_id +
                ", id=" + id +
                ", userId=" + userId +
                ", challengeId=" + challengeId +
                ", challengeStatus=" + challengeStatus +
                ", count=" + count +
                ", duration=" + duration +
                ", energy=" + energy +
                ", isChallenge=" + isChallenge +
                ", targetCount=" + targetCount +
                ", targetDuration=" + targetDuration +
                ", targetType=" + targetType +
                ", startTime=" + startTime +
                ", updateTime=" + updateTime +
                ", zeroTime=" + zeroTime +
                ", macNo='" + macNo + '\'' +
                ", isUpload=" + isUpload +
                '}';
    }

    /**
     * Copies eleven fields in the order the RopeUploadBean constructor expects. s_id, id, userId,
     * updateTime, isUpload and zeroTime are not carried over.
     */
    public RopeUploadBean toUploadBean() {
        return new RopeUploadBean(challengeId, challengeStatus, count, duration, energy, isChallenge, targetCount, targetDuration, targetType, startTime, macNo);
    }

    //降序
    @Override
    public int compareTo(@NonNull RopeRowDetailBean o) {
        // With this.startTime 500 and o.startTime 900, the result is 400, so this sorts after o
        // and the latest record comes first.
        return o.startTime - startTime;
    }
}
