/*
 * Stores per-channel notification on/off switches as one ORMLite row in band_setting_notify, keyed
 * by user id and MAC, together with create and update times and a sync flag. The channels are
 * calls, texts, schedule, email and several messaging and social apps. Each switch is an int; the
 * call and text switches default to 1 and all the others to 0. analysisJson overwrites the
 * switches, the MAC and the update time from a fastjson object. compareTo only tells whether two
 * beans hold the same switches, user and MAC. Unlike the heart-rate beans, this class does not
 * extend BandBaseBean.
 */
package com.fenvatia.scaleen.logic.bean.band;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.scaleen.device.DeviceUtils;

import java.io.Serializable;

/**
 * 通知提醒实体类
 */
@DatabaseTable(tableName = "band_setting_notify")
public class BandNotifyBean implements Serializable, Comparable<BandNotifyBean> {
    /**
     * 电话
     */
    public static final String CALL = "call";
    /**
     * 短信
     */
    public static final String MESSAGE = "message";
    /**
     * 日程
     */
    public static final String SCHEDULE = "schedule";
    /**
     * 邮箱
     */
    public static final String EMAIL = "email";
    /**
     * QQ
     */
    public static final String QQ = "qq";
    /**
     * wechat
     */
    public static final String WE_CHAT = "we_chat";
    /**
     * 微博
     */
    public static final String SINA_WEIBO = "sina_wei_bo";
    /**
     * Facebook
     */
    public static final String FACEBOOK = "facebook";
    /**
     * twitter
     */
    public static final String TWITTER = "twitter";
    /**
     * instagram
     */
    public static final String INSTAGRAM = "instagram";
    /**
     * whatsapp
     */
    public static final String WHATS_APP = "whats_app";
    /**
     * id
     */
    public static final String ID = "id";
    /**
     * 用户id
     */
    public static final String USER_ID = "user_id";
    /**
     * Mac地址
     */
    public static final String MAC_NUMBER = "mac_number";
    /**
     * 创建时间
     */
    public static final String CREATE_TIME = "create_time";
    /**
     * 修改时间
     */
    public static final String UPDATE_TIME = "update_time";
    /**
     * 是否同步云端
     */
    public static final String CN_IS_CLOUD = "c_17";

    /**
     * Left at 0 for new beans; ORMLite generates the key when the row is created and writes it
     * back here.
     */
    @DatabaseField(columnName = ID, generatedId = true)
    private int mId = 0;
    @DatabaseField(columnName = USER_ID, defaultValue = "0")
    private long mUserId = 0;
    @DatabaseField(columnName = MAC_NUMBER, defaultValue = "")
    private String mMacNumber = null;
    /**
     * The call and message switches start at 1 in both the field and the column default, so a
     * fresh bean has those two on and every other switch off.
     */
    @DatabaseField(columnName = CALL, defaultValue = "1")
    private int mCall = 1;             // 是否开启电话通知
    @DatabaseField(columnName = MESSAGE, defaultValue = "1")
    private int mMessage = 1;           // 是否开启短信提醒
    @DatabaseField(columnName = SCHEDULE, defaultValue = "0")
    private int mSchedule = 0;         // 是否开启日程提醒
    @DatabaseField(columnName = EMAIL, defaultValue = "0")
    private int mEmail = 0;           // 是否开启邮箱提醒
    @DatabaseField(columnName = QQ, defaultValue = "0")
    private int mQq = 0;               // 是否开启QQ提醒
    @DatabaseField(columnName = SINA_WEIBO, defaultValue = "0")
    private int mSinaWeiBo = 0;       // 是否开启新浪微博提醒
    @DatabaseField(columnName = FACEBOOK, defaultValue = "0")
    private int mFaceBook = 0;     // 是否开启facebook提醒
    @DatabaseField(columnName = TWITTER, defaultValue = "0")
    private int mTwitter = 0;         // 是否开启twitter提醒
    @DatabaseField(columnName = INSTAGRAM, defaultValue = "0")
    private int mInstagram = 0;       // 是否开启instagram提醒
    @DatabaseField(columnName = WHATS_APP, defaultValue = "0")
    private int mWhatsApp = 0;       // 是否开启whatsapp提醒
    @DatabaseField(columnName = WE_CHAT, defaultValue = "0")
    private int mWeChat = 0;       // 是否开启微信提醒
    @DatabaseField(columnName = CREATE_TIME, defaultValue = "0")
    private long mCreateTime = 0;    // 创建时间
    @DatabaseField(columnName = UPDATE_TIME, defaultValue = "0")
    private long mUpdateTime = 0;    // 修改时间

    /**
     * Unlike the other fields it is protected and has no m prefix; no constructor argument sets
     * it, and neither compareTo nor toString reads it.
     */
    @DatabaseField(columnName = CN_IS_CLOUD, defaultValue = "1")
    protected boolean isSyncCloud = false;           // 同步云端

    /**
     * ORMLite uses this no-argument constructor to create beans from query results before it fills
     * the fields.
     */
    public BandNotifyBean() {
    }

    /**
     * Sets every column except the sync flag, which keeps its field value of false; the mWechat
     * argument fills mWeChat.
     */
    public BandNotifyBean(int id, long userId, String macNumber, int call,
                          int message, int schedule, int email, int qq, int sinaWeiBo,
                          int faceBook, int twitter, int instagram, int whatsApp, int mWechat, long createTime,
                          long updateTime) {
        super();
        this.mId = id;
        this.mUserId = userId;
        this.mMacNumber = macNumber;
        this.mCall = call;
        this.mMessage = message;
        this.mSchedule = schedule;
        this.mEmail = email;
        this.mQq = qq;
        this.mSinaWeiBo = sinaWeiBo;
        this.mFaceBook = faceBook;
        this.mTwitter = twitter;
        this.mInstagram = instagram;
        this.mWhatsApp = whatsApp;
        this.mWeChat = mWechat;
        this.mCreateTime = createTime;
        this.mUpdateTime = updateTime;
    }

    /**
     * Some JSON keys differ from the column names (sinaWeibo, weChat, whatsapp, macNo).
     * getIntValue yields 0 for a missing key, so JSON without "call" turns the call switch off
     * even though its default is 1.
     */
    public void analysisJson(JSONObject json) {
        // A null object returns at once and leaves the bean unchanged.
        if (json == null) {
            return;
        }
        if (json == null) {
            return;
        }
        this.setCall(json.getIntValue("call"));
        this.setMessage(json.getIntValue("message"));
        this.setSchedule(json.getIntValue("schedule"));
        this.setEmaile(json.getIntValue("email"));
        this.setFaceBook(json.getIntValue("facebook"));
        this.setQq(json.getIntValue("qq"));
        this.setSinaWeiBo(json.getIntValue("sinaWeibo"));
        this.setTwitter(json.getIntValue("twitter"));
        this.setWhatsApp(json.getIntValue("whatsapp"));
        this.setInstagram(json.getIntValue("instagram"));
        this.setWeChat(json.getIntValue("weChat"));

        // getString returns null when macNo is absent; the fallback below handles that case.
        this.setMacNumber(json.getString("macNo"));

        // The literal text "null" counts as missing, just like null or an empty string; in any of
        // these three cases the MAC is taken from DeviceUtils.getMacNumber().
        if (this.getMacNumber() == null || this.getMacNumber().equals("null")
                || this.getMacNumber().equals("")) {
            this.setMacNumber(DeviceUtils.getMacNumber());
        }
        // getLongValue gives 0 when updateTime is missing. This method never touches the id, user
        // id, create time or sync flag, so the caller has to set those itself.
        this.setUpdateTime(json.getLongValue("updateTime"));
    }

    public int getCall() {
        return mCall;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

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

    public boolean isSyncCloud() {
        return isSyncCloud;
    }

    public void setCall(int call) {
        this.mCall = call;
    }

    public void setCreateTime(long createTime) {
        this.mCreateTime = createTime;
    }

    public void setEmaile(int emaile) {
        this.mEmail = emaile;
    }

    public void setFaceBook(int faceBook) {
        this.mFaceBook = faceBook;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setInstagram(int instagram) {
        this.mInstagram = instagram;
    }

    public void setMacNumber(String macNumber) {
        this.mMacNumber = macNumber;
    }

    public void setMessage(int message) {
        this.mMessage = message;
    }

    public void setQq(int qq) {
        this.mQq = qq;
    }

    public void setSchedule(int schedule) {
        this.mSchedule = schedule;
    }

    public void setSinaWeiBo(int sinaWeiBo) {
        this.mSinaWeiBo = sinaWeiBo;
    }

    /**
     * Only changes the in-memory field; the row changes only when the bean is written back through
     * ORMLite.
     */
    public void setSyncCloud(boolean isSyncCloud) {
        this.isSyncCloud = isSyncCloud;
    }

    public void setTwitter(int twitter) {
        this.mTwitter = twitter;
    }

    public void setUpdateTime(long updateTime) {
        this.mUpdateTime = updateTime;
    }

    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    public void setWeChat(int weChat) {
        this.mWeChat = weChat;
    }

    public void setWhatsApp(int whatsApp) {
        this.mWhatsApp = whatsApp;
    }

    @Override
    public String toString() {
        // Leaves out the sync flag, so a log line does not show whether the row was synced.
        return "BandNotifyBean{" +
                "mId=" + mId +
                ", mUserId=" + mUserId +
                ", mMacNumber='" + mMacNumber +
                ", mCall=" + mCall +
                ", mMessage=" + mMessage +
                ", mSchedule=" + mSchedule +
                ", mEmail=" + mEmail +
                ", mQq=" + mQq +
                ", mSinaWeiBo=" + mSinaWeiBo +
                ", mFaceBook=" + mFaceBook +
                ", mTwitter=" + mTwitter +
                ", mInstagram=" + mInstagram +
                ", mWhatsApp=" + mWhatsApp +
                ", mWeChat=" + mWeChat +
                ", mCreateTime=" + mCreateTime +
                ", mUpdateTime=" + mUpdateTime +
                '}';
    }

    /**
     * Compares all eleven alert switches, the user id and the MAC. The id, the create and update
     * times, and the sync flag are not compared. A null MAC matches only another null MAC.
     */
    @Override
    public int compareTo(@NonNull BandNotifyBean otherMode) {
        // The checks run in this order and stop at the first mismatch; beans that differ only in
        // the QQ switch fail at the fourth check.
        if (otherMode.getCall() == this.getCall() &&
                otherMode.getMessage() == this.getMessage()
                && otherMode.getEmaile() == this.getEmaile()
                && otherMode.getQq() == this.getQq()
                && otherMode.getWeChat() == this.getWeChat()
                && otherMode.getSinaWeiBo() == this.getSinaWeiBo()
                && otherMode.getWhatsApp() == this.getWhatsApp()
                && otherMode.getFaceBook() == this.getFaceBook()
                && otherMode.getTwitter() == this.getTwitter()
                && otherMode.getInstagram() == this.getInstagram()
                && otherMode.getSchedule() == this.getSchedule()
                && otherMode.getUserId() == this.getUserId()
                && (otherMode.getMacNumber() == null ? this.getMacNumber() == null
                        : otherMode.getMacNumber().equals(this.getMacNumber()))) {
            return 0;
        } else {
            // Any mismatch returns 1 whichever bean is the receiver, so the result separates equal
            // from different but never ranks beans.
            return 1;
        }
    }

}
