/*
 * Plain data holder for a user record. It holds an id, a real name, two relevance name strings,
 * sex, an avatar URL and a `puId`, all as strings. It has only getters and setters, with no checks
 * or defaults, so every field stays null until set.
 */
package com.fenvatia.scaleen.logic.bean;

public class DelUserBean {
    /**
     * Kept as a String, like `sex` and `puId`; no conversion or format check is done on set.
     */
    private String userId;    
    private String realName;
    private String relevanceName;
    private String relevanceNameStr;    
    private String sex;
    
    private String avatarUrl;   
    private String puId;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getPuId() {
        return puId;
    }

    public String getRealName() {
        return realName;
    }

    
    public String getRelevanceName() {
        return relevanceName;
    }

    
    public String getRelevanceNameStr() {
        return relevanceNameStr;
    }

    public String getSex() {
        return sex;
    }

    
    public String getUserId() {
        return userId;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setPuId(String puId) {
        this.puId = puId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    
    public void setRelevanceName(String relevanceName) {
        this.relevanceName = relevanceName;
    }

    
    public void setRelevanceNameStr(String relevanceNameStr) {
        this.relevanceNameStr = relevanceNameStr;
    }

    
    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
