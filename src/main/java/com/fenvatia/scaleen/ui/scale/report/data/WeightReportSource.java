/*
 * Read-only summary of a series of weight reports: aggregate figures plus indexed access to each
 * WeightReport.
 */
package com.fenvatia.scaleen.ui.scale.report.data;

public interface WeightReportSource {
    int getCount();
    float getTotal();
    float getAverage();
    float getMaximum();
    float getMinimum();
    float getTrend();
    float getChange();
    WeightReport getReport(int index);
}
