/*
 * A serializable description of one jump challenge. It holds the target duration and count, a
 * gap-jump flag, attempt and success counters, a title and the owning user. The six-argument
 * constructor sets only the definition fields, so c_id, isChallenged, challengeCount and
 * challengeSuccCount start at 0 or false until their setters run. userId has no getter or setter:
 * it is set only by the constructor and appears only in toString.
 */
package com.fenvatia.scaleen.ui.rope.bean;

import java.io.Serializable;

public class RopeChallengeModel implements Serializable {
    /**
     * Not set by the six-argument constructor; only setC_id gives it a value.
     */
    private int c_id;
    /**
     * 挑战赛id
     */
    private int challengeId;
    /**
     * 是否挑战赛
     */
    private boolean isChallenged;
    /**
     * 标题
     */
    private String title;
    /**
     * 目标时间
     */
    private int targetDuration;
    /**
     * 目标个数
     */
    private int targetCount;
    /**
     * 是否是间歇跳绳
     */
    private boolean isGapRope;
    /**
     * 挑战次数
     */
    private int challengeCount;
    /**
     * 挑战成功次数
     */
    private int challengeSuccCount;
    /**
     * 用户id
     */
    private int userId;

    /**
     * c_id, isChallenged, challengeCount and challengeSuccCount are left at their defaults here
     * and must be set separately.
     */
    public RopeChallengeModel(int challengeId, String title, int targetDuration, int targetCount, boolean isGapRope, int userId) {
        this.challengeId = challengeId;
        this.title = title;
        this.targetDuration = targetDuration;
        this.targetCount = targetCount;
        this.isGapRope = isGapRope;
        this.userId = userId;
    }

    public int getC_id() {
        return c_id;
    }

    public int getChallengeCount() {
        return challengeCount;
    }

    public int getChallengeId() {
        return challengeId;
    }

    public int getChallengeSuccCount() {
        return challengeSuccCount;
    }

    public int getTargetCount() {
        return targetCount;
    }

    public int getTargetDuration() {
        return targetDuration;
    }

    /**
     * Uses integer division by 60, which drops the remainder: a targetDuration of 150 gives 2, and
     * 59 gives 0.
     */
    public int getTargetDurationToMin() {
        return targetDuration / 60;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChallenged() {
        return isChallenged;
    }

    public boolean isGapRope() {
        return isGapRope;
    }

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    public void setChallengeCount(int challengeCount) {
        this.challengeCount = challengeCount;
    }

    public void setChallengeId(int challengeId) {
        this.challengeId = challengeId;
    }

    public void setChallengeSuccCount(int challengeSuccCount) {
        this.challengeSuccCount = challengeSuccCount;
    }

    /**
     * Setter and getter are named setChallenged and isChallenged, without the field's is prefix,
     * because the field is a boolean named isChallenged.
     */
    public void setChallenged(boolean challenged) {
        isChallenged = challenged;
    }

    public void setGapRope(boolean gapRope) {
        isGapRope = gapRope;
    }

    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
    }

    public void setTargetDuration(int targetDuration) {
        this.targetDuration = targetDuration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // The output starts with ChallengeModel, not the class name, which matters when searching
        // logs.
        return "ChallengeModel{" +
                "c_id=" + c_id +
                ", challengeId=" + challengeId +
                ", isChallenged=" + isChallenged +
                ", title='" + title + '\'' +
                ", targetDuration=" + targetDuration +
                ", targetCount=" + targetCount +
                ", isGapRope=" + isGapRope +
                ", challengeCount=" + challengeCount +
                ", challengeSuccCount=" + challengeSuccCount +
                ", userId=" + userId +
                '}';
    }

    /**
     * Leaves every field at its default, with title null and all numbers 0, so each value must be
     * filled in through the setters.
     */
    public RopeChallengeModel() {
    }
}
