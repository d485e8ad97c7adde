package com.fenvatia.scaleen.logic.bean.circle;

import java.util.List;

/**
 * Holds one shared post as received for a list: text, a single image-URL string, web link fields,
 * count strings, and lists of comments and likes. Unlike CircleBean, the lists here start as null,
 * so callers must check for null before looping. The counts, the lists and the quanShareComments
 * and quanShareZan strings are separate fields that the class never keeps in step.
 */
public class CircleListBean {
       private String id;
       private String quanId;
       private String shareNews;
       /**
        * shareImgUrls is one String even when a post has several images, so any splitting into
        * separate URLs is done by the caller.
        */
       private String shareImgUrls;
       private String shareUserId;
       /**
        * webTitle, webUrl and webImgUrl are independent fields, and none of them is required, so
        * any subset may be null.
        */
       private String webTitle;
       private String webUrl;
       private String webImgUrl;
       /**
        * zanCount is a String, so showing it needs no conversion, but arithmetic needs
        * Integer.parseInt, which throws on null or non-numeric text.
        */
       private String zanCount;
       /**
        * commentsCount is not derived from circleComments. For example, a count of "5" can sit
        * beside a list of two entries, and the class will not notice.
        */
       private String commentsCount;
       private String deleted;
       private String createTime;
       /**
        * circleComments and circleZans stay null until setCircleComments or setCircleZans is
        * called. The setters store the given list as is, with no copy.
        */
       private List<CircleComments> circleComments;
       private List<CircleZan> circleZans;
       /**
        * quanShareComments and quanShareZan are plain Strings stored apart from the typed lists
        * above, and the class never converts one into the other.
        */
       private String quanShareComments;
       private String quanShareZan;
      //自己的名字
       private String realName;
       // 头像
       private String avatarUrl;
       // 用户性别
       private String sex;
       /**
        * middleUrl and miniUrl are stored separately from avatarUrl and shareImgUrls, and the
        * class does not fill any one of them from another.
        */
       private String middleUrl;
       private String miniUrl;
       public String getAvatarUrl() {
        return avatarUrl;
    }
    /**
     * Returns the stored list itself, or null if none was set, so changes made by the caller also
     * change this bean.
     */
    public List<CircleComments> getCircleComments() {
        return circleComments;
    }
    public List<CircleZan> getCircleZans() {
        return circleZans;
    }
    public String getCommentsCount() {
        return commentsCount;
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
    public String getMiddleUrl() {
        return middleUrl;
    }
    public String getMiniUrl() {
        return miniUrl;
    }
    public String getQuanId() {
        return quanId;
    }
    public String getQuanShareComments() {
        return quanShareComments;
    }
    public String getQuanShareZan() {
        return quanShareZan;
    }

    public String getRealName() {
        return realName;
    }
    public String getSex() {
        return sex;
    }
    public String getShareImgUrls() {
        return shareImgUrls;
    }
    public String getShareNews() {
        return shareNews;
    }
    public String getShareUserId() {
        return shareUserId;
    }
    public String getWebImgUrl() {
        return webImgUrl;
    }
    public String getWebTitle() {
        return webTitle;
    }
    public String getWebUrl() {
        return webUrl;
    }
    public String getZanCount() {
        return zanCount;
    }
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
    public void setCircleComments(List<CircleComments> circleComments) {
        this.circleComments = circleComments;
    }

    public void setCircleZans(List<CircleZan> circleZans) {
        this.circleZans = circleZans;
    }

    public void setCommentsCount(String commentsCount) {
        this.commentsCount = commentsCount;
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

    public void setMiddleUrl(String middleUrl) {
        this.middleUrl = middleUrl;
    }

    public void setMiniUrl(String miniUrl) {
        this.miniUrl = miniUrl;
    }

    public void setQuanId(String quanId) {
        this.quanId = quanId;
    }

    public void setQuanShareComments(String quanShareComments) {
        this.quanShareComments = quanShareComments;
    }

    public void setQuanShareZan(String quanShareZan) {
        this.quanShareZan = quanShareZan;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShareImgUrls(String shareImgUrls) {
        this.shareImgUrls = shareImgUrls;
    }

    public void setShareNews(String shareNews) {
        this.shareNews = shareNews;
    }

    public void setShareUserId(String shareUserId) {
        this.shareUserId = shareUserId;
    }

    public void setWebImgUrl(String webImgUrl) {
        this.webImgUrl = webImgUrl;
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setZanCount(String zanCount) {
        this.zanCount = zanCount;
    }


}
