package com.fenvatia.scaleen.logic.bean.circle;

/**
 * Holds one like record with all fields as Strings: its id, the post id in quanShareId, the liking
 * user's id, a deleted flag, a creation time, and that user's display name, avatar and sex.
 * Nothing is parsed or validated, and each field is null until set.
 */
public class CircleZan {
    private String id;
    private String quanShareId;
    /**
     * zanUserId is the only user id here, unlike CircleComments, which keeps two user ids.
     */
    private String zanUserId;
    /**
     * deleted is stored as text that this class never reads, so filtering out removed likes is
     * left to the caller.
     */
    private String deleted;
    /**
     * createTime is a String, so ordering likes by time needs parsing outside this class.
     */
    private String createTime;
    private String realName;
    private String avatarUrl;
    private String sex;
    public String getAvatarUrl() {
        return avatarUrl;
    }
    public String getCreateTime() {
        return createTime;
    }
    public String getDeleted() {
        return deleted;
    }

    public String getId() {
        return id;
    }

    public String getQuanShareId() {
        return quanShareId;
    }

    public String getRealName() {
        return realName;
    }
    public String getSex() {
        return sex;
    }

    public String getZanUserId() {
        return zanUserId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQuanShareId(String quanShareId) {
        this.quanShareId = quanShareId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setZanUserId(String zanUserId) {
        this.zanUserId = zanUserId;
    }

}
