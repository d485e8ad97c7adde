/*
 * Carries the server's launch-page settings as plain fields with getters and setters, so a JSON
 * mapper can fill it and write it back unchanged.
 */
package com.fenvatia.scaleen.logic.bean;

/**
 * The launcher (ad) page the server sends and the app stores as JSON (AppPrefs
 * saveLaunchPageBean/getLaunchPageBean). It is shown while startTime <= now <= endTime (epoch
 * millis) and status is 1, for showDuration millis; type 1 opens redirectUrl on a tap.
 */
public class LauncherPageBean {

    /**
     * Both bounds are inclusive epoch millis; a page whose endTime is before its startTime never
     * falls inside its window.
     */
    private long startTime;
    private long endTime;
    private int status;
    private String imgUrl_1080_1920;
    /**
     * Millis rather than seconds: a value of 3000 keeps the page up for three seconds.
     */
    private int showDuration;
    /**
     * The type decides what a tap does; redirectUrl matters only for the type that opens it.
     */
    private int type;
    private String redirectUrl;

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

    public String getImgUrl_1080_1920() {
        return imgUrl_1080_1920;
    }

    public void setImgUrl_1080_1920(String imgUrl_1080_1920) {
        this.imgUrl_1080_1920 = imgUrl_1080_1920;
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
