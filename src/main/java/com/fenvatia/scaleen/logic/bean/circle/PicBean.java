/*
 * Holds one picture of a post: an id, a full image address, a thumbnail address, and a
 * loadComplete flag that callers set to record download state.
 */
package com.fenvatia.scaleen.logic.bean.circle;

public class PicBean {
  //大图的id
    private String  id;
    private String pic;// 图片地址
    private String thumbnail;// 缩略图地址
    /**
     * loadComplete starts false and is changed only through setLoadComplete, so a new PicBean
     * counts as not yet downloaded.
     */
    private boolean loadComplete;// 是否下载完成
    public boolean getLoadComplete() {
        return loadComplete;
    }
    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setId(String id) {
        this.id = id;
    }
    public void setLoadComplete(boolean loadComplete) {
        this.loadComplete = loadComplete;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

}
