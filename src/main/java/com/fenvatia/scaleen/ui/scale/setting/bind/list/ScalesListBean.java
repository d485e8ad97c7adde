/*
 * Holds one bindable group: its id, image URL, display name and a selection flag. It is
 * Serializable, so it can travel in Intent extras or Bundles.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.list;

import java.io.Serializable;

public class ScalesListBean implements Serializable {

  /**
   * Named values for groupId: 1 device, 2 band, 3 rope.
   */
  public static final int GROUP_ID_DEVICE = 1;
  public static final int GROUP_ID_BAND = 2;
  public static final int GROUP_ID_ROPE = 3;

  private boolean select;
  private int groupId;
  private String imgUrl;
  private String name;

  public boolean getSelect() {
    return this.select;
  }
  public void setSelect(boolean select) {
    this.select = select;
  }

  public int getGroupId() {
    return groupId;
  }

  public void setGroupId(int groupId) {
    this.groupId = groupId;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
