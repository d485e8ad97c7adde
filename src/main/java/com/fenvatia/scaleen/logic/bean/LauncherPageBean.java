package com.fenvatia.scaleen.logic.bean;

import java.io.Serializable;

/**
 * The launch page (full-screen ad) the server sends and AppPrefs keeps as JSON: shown while
 * startTime <= now <= endTime (epoch milliseconds) and status is 1, for showDuration milliseconds;
 * type 1 opens redirectUrl when tapped.
 */
public class LauncherPageBean implements Serializable {

    private String imgUrl_1080_1920;
    private long startTime;
    private long endTime;
    private int status;
    private int showDuration;
    private int type;
    private String redirectUrl;

    public String getImgUrl_1080_1920() {
        return imgUrl_1080_1920;
    }

    public void setImgUrl_1080_1920(String imgUrl_1080_1920) {
        this.imgUrl_1080_1920 = imgUrl_1080_1920;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getShowDuration() {
        return showDuration;
    }

    public void setShowDuration(int showDuration) {
        this.showDuration = showDuration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
