/*
 * Callbacks for a changed chart page, with a flag for whether a next page exists, and for a
 * selected chart.
 */
package com.fenvatia.scaleen.ui.activity.main.measure;

import com.fenvatia.scaleen.logic.bean.WeightChart;

public interface WeightChartCallback {

    void onChartChanged(WeightChart chartData, boolean hasNextPage);

    void onChartSelected(WeightChart chartData);
}
