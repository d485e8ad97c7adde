/*
 * Persists the notification switches for one band through ORMLite in the band_setting_notify
 * table, one row per user id and band MAC. Each alert source, such as calls, SMS, schedule, email
 * and several messaging apps, has its own int switch. Calls and SMS start at 1 and all others at
 * 0, both in the column defaults and in the Java initializers. A boolean stored in column c_17
 * holds the cloud-sync flag, and creation and update times are plain longs. compareTo tells
 * whether two beans carry the same user, MAC and switch values, returning only 0 or 1.
 */
package com.fenvatia.scaleen.db.dropdb;

import androidx.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * band消息通知bean
 */
@DatabaseTable(tableName = "band_setting_notify")
public class BandNotifyBean implements Serializable,
        Comparable<BandNotifyBean> {


    public static final String ID = "id";// 主键id

    public static final String USER_ID = "user_id";// 用户id

    public static final String MAC_NUMBER = "mac_number";// band的mac地址

    /**
     * The switches are stored as ints rather than booleans, so any int value is accepted; nothing
     * in this class restricts them to 0 and 1.
     */
    public static final String CALL = "call";// 来电
    public static final String MESSAGE = "message";// 短信
    public static final String SCHEDULE = "schedule";// 日程
    public static final String EMAIL = "email";// email

    public static final String QQ = "qq";// qq
    public static final String SINA_WEIBO = "sina_wei_bo";// 新浪微薄
    public static final String FACEBOOK = "facebook";// facebook
    public static final String TWITTER = "twitter";// twitter
    public static final String INSTAGRAM = "instagram";// instagram
    public static final String WHATS_APP = "whats_app";// whatsapp
    public static final String WE_CHAT = "we_chat";
    /**
     * The cloud-sync flag maps to column c_17, a name unlike its constant or field, so queries
     * need this constant rather than a name derived from the field.
     */
    public static final String CN_IS_CLOUD = "c_17";               //  云数据同步
    public static final String CREATE_TIME = "create_time";// 创建时间
    public static final String UPDATE_TIME = "update_time";// 更新时间


    /**
     * generatedId, so the database fills it on insert; compareTo ignores it.
     */
    @DatabaseField(columnName = ID, generatedId = true)
    private int mId = 0;// 主键id

    @DatabaseField(columnName = USER_ID, defaultValue = "0")
    private long mUserId = 0;// 用户id

    /**
     * The column default is the empty string, while new beans start with null.
     */
    @DatabaseField(columnName = MAC_NUMBER, defaultValue = "")
    private String mMacNumber = null;// band的mac地址

    /**
     * Calls and SMS default to 1 in both the column definition and the initializer; every other
     * switch defaults to 0.
     */
    @DatabaseField(columnName = CALL, defaultValue = "1")
    private int mCall = 1;// 来电

    @DatabaseField(columnName = MESSAGE, defaultValue = "1")
    private int mMessage = 1;// 短信

    @DatabaseField(columnName = SCHEDULE, defaultValue = "0")
    private int mSchedule = 0;// 日程

    @DatabaseField(columnName = EMAIL, defaultValue = "0")
    private int mEmail = 0;// email

    @DatabaseField(columnName = QQ, defaultValue = "0")
    private int mQq = 0;// qq

    @DatabaseField(columnName = SINA_WEIBO, defaultValue = "0")
    private int mSinaWeiBo = 0;// 新浪微薄

    @DatabaseField(columnName = FACEBOOK, defaultValue = "0")
    private int mFaceBook = 0;// facebook

    @DatabaseField(columnName = TWITTER, defaultValue = "0")
    private int mTwitter = 0;// twitter

    @DatabaseField(columnName = INSTAGRAM, defaultValue = "0")
    private int mInstagram = 0;// instagram

    @DatabaseField(columnName = WHATS_APP, defaultValue = "0")
    private int mWhatsApp = 0;// whatsapp

    @DatabaseField(columnName = WE_CHAT, defaultValue = "0")
    private int mWeChat = 0;// 微信

    @DatabaseField(columnName = CREATE_TIME, defaultValue = "0")
    private long mCreateTime = 0;// 创建时间

    @DatabaseField(columnName = UPDATE_TIME, defaultValue = "0")
    private long mUpdateTime = 0;// 更新时间

    /**
     * The table-level default is 1 (true), while the initializer and the no-argument constructor
     * set false, so a bean built in Java starts unsynced. Being protected, the field is also
     * reachable from subclasses and the package.
     */
    @DatabaseField(columnName = CN_IS_CLOUD, defaultValue = "1")
    protected boolean isSyncCloud = false;            //  是否同步云

    /**
     * No-argument constructor needed by ORMLite; it repeats the initializer values, so a default
     * must be changed in both places to stay consistent.
     */
    public BandNotifyBean() {
        mId = 0;
        mUserId = 0;
        mMacNumber = null;
        mCall = 1;
        mMessage = 1;
        mSchedule = 0;
        mEmail = 0;
        mQq = 0;
        mSinaWeiBo = 0;
        mFaceBook = 0;
        mTwitter = 0;
        mInstagram = 0;
        mWhatsApp = 0;
        mWeChat = 0;
        mCreateTime = 0;
        mUpdateTime = 0;
        isSyncCloud = false;
    }

    /**
     * Sets every column except isSyncCloud, which keeps its false initializer; super() runs
     * Object's constructor.
     */
    public BandNotifyBean(int id, long userId, String macNumber, int call,
                          int message, int schedule, int email, int qq, int sinaWeiBo,
                          int faceBook, int twitter, int instagram, int whatsApp,
                          int weChat, long createTime, long updateTime) {
        super();
        this.mId = id;
        this.mUserId = userId;
        this.mMacNumber = macNumber;
        mCall = call;
        mMessage = message;
        mSchedule = schedule;
        mEmail = email;
        mQq = qq;
        mSinaWeiBo = sinaWeiBo;
        mFaceBook = faceBook;
        mTwitter = twitter;
        mInstagram = instagram;
        mWhatsApp = whatsApp;
        mWeChat = weChat;
        mCreateTime = createTime;
        mUpdateTime = updateTime;
    }

    public int getCall() {
        return mCall;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    /**
     * getEmaile and setEmaile are the accessors for mEmail.
     */
    public int getEmaile() {
        return mEmail;
    }

    public int getFaceBook() {
        return mFaceBook;
    }

    public int getId() {
        return mId;
    }

    public int getInstagram() {
        return mInstagram;
    }

    public String getMacNumber() {
        return mMacNumber;
    }

    public int getMessage() {
        return mMessage;
    }

    public int getQq() {
        return mQq;
    }

    public int getSchedule() {
        return mSchedule;
    }

    public int getSinaWeiBo() {
        return mSinaWeiBo;
    }

    public int getTwitter() {
        return mTwitter;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public long getUserId() {
        return mUserId;
    }

    public int getWeChat() {
        return mWeChat;
    }

    public int getWhatsApp() {
        return mWhatsApp;
    }

    /**
     * isSyncCloud and setSyncCloud read and write the c_17 column value.
     */
    public boolean isSyncCloud() {
        return isSyncCloud;
    }

    public void setCall(int call) {
        mCall = call;
    }

    public void setCreateTime(long createTime) {
        mCreateTime = createTime;
    }

    public void setEmaile(int emaile) {
        mEmail = emaile;
    }

    public void setFaceBook(int faceBook) {
        mFaceBook = faceBook;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setInstagram(int instagram) {
        mInstagram = instagram;
    }

    public void setMacNumber(String macNumber) {
        mMacNumber = macNumber;
    }

    public void setMessage(int message) {
        mMessage = message;
    }

    public void setQq(int qq) {
        mQq = qq;
    }

    public void setSchedule(int schedule) {
        mSchedule = schedule;
    }

    public void setSinaWeiBo(int sinaWeiBo) {
        mSinaWeiBo = sinaWeiBo;
    }

    public void setSyncCloud(boolean syncCloud) {
        isSyncCloud = syncCloud;
    }

    public void setTwitter(int twitter) {
        mTwitter = twitter;
    }

    public void setUpdateTime(long updateTime) {
        mUpdateTime = updateTime;
    }

    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    public void setWeChat(int weChat) {
        mWeChat = weChat;
    }

    public void setWhatsApp(int whatsApp) {
        mWhatsApp = whatsApp;
    }

    @Override
    public String toString() {
        // Lists the id, user, MAC, every switch and both times; the cloud-sync flag is left out.
        return "BandNotifyBean{mId=" + mId + ", mUserId=" + mUserId
                + ", mMacNumber='" + mMacNumber
                + ", mCall=" + mCall + ", mMessage=" + mMessage
                + ", mSchedule=" + mSchedule + ", mEmail=" + mEmail + ", mQq="
                + mQq + ", mSinaWeiBo=" + mSinaWeiBo + ", mFaceBook="
                + mFaceBook + ", mTwitter=" + mTwitter + ", mInstagram="
                + mInstagram + ", mWhatsApp=" + mWhatsApp + ", mWeChat="
                + mWeChat + ", mCreateTime=" + mCreateTime + ", mUpdateTime="
                + mUpdateTime + "}";
    }

    /**
     * Returns 0 when both beans have the same user id, MAC and all eleven switches, and 1
     * otherwise, never a negative value. The id, create and update times and the cloud-sync flag
     * are not compared, so two rows saved at different times with identical settings return 0.
     * Example: beans differing only in mQq, 1 against 0, return 1.
     */
    @Override
    public int compareTo(@NonNull BandNotifyBean another) {
        // A null MAC matches only another null MAC.
        if (another.getCall() == getCall() &&
                another.getMessage() == getMessage() &&
                another.getEmaile() == getEmaile() &&
                another.getQq() == getQq() &&
                another.getWeChat() == getWeChat() &&
                another.getSinaWeiBo() == getSinaWeiBo() &&
                another.getWhatsApp() == getWhatsApp() &&
                another.getFaceBook() == getFaceBook() &&
                another.getTwitter() == getTwitter() &&
                another.getInstagram() == getInstagram() &&
                another.getSchedule() == getSchedule() &&
                another.getUserId() == getUserId() &&
                (another.getMacNumber() == null ? getMacNumber() == null
                        : another.getMacNumber().equals(getMacNumber()))
                ) {
            return 0;
        } else {
            return 1;
        }
    }

}
