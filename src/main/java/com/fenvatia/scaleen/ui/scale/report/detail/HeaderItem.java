/*
 * Holds the date text of a header row in the weight history list.
 */
package com.fenvatia.scaleen.ui.scale.report.detail;

/**
 * The date row over a day's records.
 */
public class HeaderItem implements WeightHistoryItem {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
