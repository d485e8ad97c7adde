package com.fenvatia.scaleen.logic.bean.circle;

/**
 * Holds one comment record with every field kept as a String, including ids, the deleted flag and
 * the creation time. The class does no parsing, checking or defaulting, so each field is null
 * until its setter runs. The display fields realName, otherRealName, avatarUrl and sex sit next to
 * the id fields, so a list of these can be rendered without a second lookup.
 */
public class CircleComments {
  
    private String id;
    /**
     * quanShareId is the same name CircleZan and CommentsAndZanVo use, so records of all three
     * kinds can be grouped by this value.
     */
    private String quanShareId;
    private String shareUserId;
    private String commentsUserId;
    /**
     * commentsUserId and commentsToUserId are stored separately, and nothing checks that they
     * differ or that either is set.
     */
    private String commentsToUserId;
    private String comments;
    /**
     * deleted is a String whose values this class never reads or compares, so any check on it
     * happens in the code that uses the bean.
     */
    private String deleted;
    /**
     * createTime is not a Date, so sorting by it compares text unless the caller parses it first.
     */
    private String createTime;
    // 自己的真实名字
    private String realName;
    //被评论人的真名
    private String otherRealName;
    // 头像
    private String avatarUrl;
    // 性别
    private String sex;
    public String getAvatarUrl() {
        return avatarUrl;
    }
    public String getComments() {
        return comments;
    }

    public String getCommentsToUserId() {
        return commentsToUserId;
    }

    public String getCommentsUserId() {
        return commentsUserId;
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
    public String getOtherRealName() {
        return otherRealName;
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

    public String getShareUserId() {
        return shareUserId;
    }
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
    public void setComments(String comments) {
        this.comments = comments;
    }
    public void setCommentsToUserId(String commentsToUserId) {
        this.commentsToUserId = commentsToUserId;
    }
    public void setCommentsUserId(String commentsUserId) {
        this.commentsUserId = commentsUserId;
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

    public void setOtherRealName(String otherRealName) {
        this.otherRealName = otherRealName;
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
    public void setShareUserId(String shareUserId) {
        this.shareUserId = shareUserId;
    }

}
