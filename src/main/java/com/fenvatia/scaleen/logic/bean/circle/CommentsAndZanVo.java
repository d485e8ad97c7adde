package com.fenvatia.scaleen.logic.bean.circle;

/**
 * Holds one mixed entry that may be either a comment or a like, with a single type String telling
 * them apart. Fields are Strings, none is validated, and each is null until its setter is called.
 */
public class CommentsAndZanVo {
  private String id;

  private String quanShareId;

  /**
   * responserId, responserName and responserAvatarUrl together describe the user who made this
   * entry, in one object, so no extra lookup is needed to show it.
   */
  private String responserId;

  private String responserName;

  private String responserAvatarUrl;

  /**
   * type is free text. This class neither lists nor checks its allowed values, and it never reads
   * type itself.
   */
  private String type;

  private String createTime;

  private String sex;

  /**
   * comments is stored whatever type holds, so an entry may carry comment text while type marks it
   * as another kind, and nothing here prevents that.
   */
  private String comments;

  public String getComments() {
    return comments;
  }

  public String getCreateTime() {
    return createTime;
  }

  public String getId() {
    return id;
  }

  public String getQuanShareId() {
    return quanShareId;
  }

  public String getResponserAvatarUrl() {
    return responserAvatarUrl;
  }

  public String getResponserId() {
    return responserId;
  }

  public String getResponserName() {
    return responserName;
  }

  public String getSex() {
    return sex;
  }

  public String getType() {
    return type;
  }

  public void setComments(String comments) {
    this.comments = comments;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setQuanShareId(String quanShareId) {
    this.quanShareId = quanShareId;
  }

  public void setResponserAvatarUrl(String responserAvatarUrl) {
    this.responserAvatarUrl = responserAvatarUrl;
  }

  public void setResponserId(String responserId) {
    this.responserId = responserId;
  }

  public void setResponserName(String responserName) {
    this.responserName = responserName;
  }

  public void setSex(String sex) {
    this.sex = sex;
  }

  public void setType(String type) {
    this.type = type;
  }

}
