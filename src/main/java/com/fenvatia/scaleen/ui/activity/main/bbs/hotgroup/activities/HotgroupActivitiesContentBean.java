/*
 * Holds card data: it adds a brief text and a detail text to the fields inherited from Cards, with
 * plain accessors and a debug string.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.activities;

import com.fenvatia.scaleen.logic.bean.weightcard.Cards;

public class HotgroupActivitiesContentBean extends Cards {

    private String brief;
    private String detail;

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getBrief() {
        return brief;
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public String toString() {
        // Only brief and detail are printed; inherited Cards fields are left out.
        return "HotgroupNewestContentBean{" +
                "brief='" + brief + '\'' +
                ", detail='" + detail + '\'' +
                '}';
    }
}
