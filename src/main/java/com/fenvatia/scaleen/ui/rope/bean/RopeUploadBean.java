/*
 * A serializable record of one jump session in the shape the server upload uses, with no database
 * or user fields. It defines the 0/1 challenge constants and the target-type codes 1 to 4. The
 * eleven-argument constructor takes the same order that RopeRowDetailBean.toUploadBean passes.
 * toRopeRowDetailModel goes the other way: it builds a local row marked not synced and works out
 * the day start from startTime. It also stamps the row with the user logged in at that moment. The
 * pair of conversions lets a session be stored locally as pending and later read back for upload.
 */
package com.fenvatia.scaleen.ui.rope.bean;

import com.fenvatia.scale.lib.util.DateHelper;
import com.fenvatia.scaleen.common.UserInfoManager;

import java.io.Serializable;

public class RopeUploadBean implements Serializable {

    /**
     * Both pairs hold 0 and 1: CHALLENGE_NO and CHALLENGE_YES are for isChallenge, and
     * CHALLENGE_FAIL and CHALLENGE_SUCC are for challengeStatus.
     */
    public static final int CHALLENGE_NO = 0;
    public static final int CHALLENGE_YES = 1;
    public static final int CHALLENGE_FAIL = 0;
    public static final int CHALLENGE_SUCC = 1;

    /**
     * These are the targetType codes, the same values listed on RopeRowDetailBean.targetType.
     */
    public static final int TIME_TYPE = 1;
    public static final int NUM_TYPE = 2;
    public static final int FREEDOM_TYPE = 3;
    public static final int DOUBLE_TYPE = 4;

    private int challengeId;
    /**
     * 挑战是否成功
     */
    private int challengeStatus;
    private int count;
    private int duration;
    private int energy;
    private int isChallenge;
    private int targetCount;
    private int targetDuration;
    private int targetType;
    private int startTime;
    private String macNo;

    /**
     * Leaves every field at 0 or null, so each value must be filled in through the setters.
     */
    public RopeUploadBean() {
    }

    /**
     * Every parameter except macNo is an int, so swapping two arguments still compiles. The order
     * must match the call in RopeRowDetailBean.toUploadBean.
     */
    public RopeUploadBean(int challengeId, int challengeStatus, int count, int duration, int energy, int isChallenge, int targetCount, int targetDuration, int targetType, int startTime, String macNo) {
        this.challengeId = challengeId;
        this.challengeStatus = challengeStatus;
        this.count = count;
        this.duration = duration;
        this.energy = energy;
        this.isChallenge = isChallenge;
        this.targetCount = targetCount;
        this.targetDuration = targetDuration;
        this.targetType = targetType;
        this.startTime = startTime;
        this.macNo = macNo;
    }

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

    public int getIsChallenge() {
        return isChallenge;
    }

    public String getMacNo() {
        return macNo;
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

    public int getTargetType() {
        return targetType;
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

    public void setIsChallenge(int isChallenge) {
        this.isChallenge = isChallenge;
    }

    public void setMacNo(String macNo) {
        this.macNo = macNo;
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

    public RopeRowDetailBean toRopeRowDetailModel() {
        RopeRowDetailBean bean = new RopeRowDetailBean();
        // Needed because RopeRowDetailBean.isUpload defaults to already synced, so without this
        // the new row would not be treated as pending upload.
        bean.setIsUpload(RopeRowDetailBean.STATUS_NOT_SYNC);
        // Converts the second-based startTime to its day start, which fills zeroTime.
        bean.setZeroTime(DateHelper.dayStartFromSeconds(startTime));
        bean.setChallengeId(challengeId);
        bean.setChallengeStatus(challengeStatus);
        bean.setCount(count);
        bean.setDuration(duration);
        bean.setIsChallenge(isChallenge);
        bean.setMacNo(macNo);
        bean.setStartTime(startTime);
        bean.setTargetCount(targetCount);
        bean.setTargetDuration(targetDuration);
        bean.setTargetType(targetType);
        bean.setEnergy(energy);
        // The user is not stored in this bean, so it is taken from the logged-in user at the
        // moment of conversion.
        bean.setUserId(UserInfoManager.getInstance().getLoginUserId());
        // s_id, id and updateTime stay 0, so saving this bean creates a new row that gets a
        // generated s_id.
        return bean;
    }

    @Override
    public String toString() {
        return "UploadRopeBean{" +
                "challengeId=" + challengeId +
                ", challengeStatus=" + challengeStatus +
                ", count=" + count +
                ", duration=" + duration +
                ", energy=" + energy +
                ", isChallenge=" + isChallenge +
                ", targetCount=" + targetCount +
                ", targetDuration=" + targetDuration +
                ", targetType=" + targetType +
                ", startTime=" + startTime +
                ", macNo='" + macNo + '\'' +
                '}';
    }
}
