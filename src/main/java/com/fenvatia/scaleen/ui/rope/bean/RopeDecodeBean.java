/*
 * Holds one decoded rope-jump record (count, actionTime, startTime, userTime, isHistory) and turns
 * it into a RopeRowDetailBean for storage. The setters fill the fields, and toDetailBean then
 * copies startTime, userTime and count into a new row for the logged-in user. It also derives the
 * energy from count and a day value from startTime.
 */
package com.fenvatia.scaleen.ui.rope.bean;

import com.fenvatia.scale.lib.util.DateHelper;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.ui.rope.util.RopeCalorieUtil;

public class RopeDecodeBean {
    int count;//次数
    /**
     * Read only by its getter and toString; toDetailBean does not copy it, so it is not part of
     * the stored row.
     */
    int actionTime;
    int startTime;//开始时间
    int userTime;//用时
    /**
     * Like actionTime, this flag is not carried into the row built by toDetailBean.
     */
    boolean isHistory;//历史数据

    public int getActionTime() {
        return actionTime;
    }

    public int getCount() {
        return count;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getUserTime() {
        return userTime;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public void setActionTime(int actionTime) {
        this.actionTime = actionTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIsHistory(boolean history) {
        isHistory = history;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setUserTime(int userTime) {
        this.userTime = userTime;
    }

    @Override
    public String toString() {
        return "RopeDecodeBean{" +
                "count=" + count +
                ", actionTime=" + actionTime +
                ", startTime=" + startTime +
                ", userTime=" + userTime +
                ", isHistory=" + isHistory +
                '}';
    }

    /**
     * Builds a new row on each call and never changes this bean, so calling it twice gives two
     * separate rows with equal values.
     */
    public RopeRowDetailBean toDetailBean() {
        RopeRowDetailBean detailBean = new RopeRowDetailBean();
        // The user id is read when this method is called, not when the record was decoded, so the
        // row goes to whoever is logged in at that moment.
        detailBean.setUserId(UserInfoManager.getInstance().getLoginUserId());
        detailBean.setIsUpload(RopeRowDetailBean.STATUS_NOT_SYNC);
        detailBean.setTargetType(3);
        detailBean.setIsChallenge(0);
        detailBean.setStartTime(startTime);
        detailBean.setDuration(userTime);
        detailBean.setCount(count);
        // Energy depends only on count; the same count always gives the same value, whatever
        // userTime is.
        detailBean.setEnergy(RopeCalorieUtil.calcJumpCalorie(count));
        // Records whose startTime falls on the same day get the same zeroTime, because it comes
        // from DateHelper.dayStartFromSeconds(startTime).
        detailBean.setZeroTime(DateHelper.dayStartFromSeconds(startTime));
        return detailBean;
    }
}
