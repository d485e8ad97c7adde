/*
 * Row model for one weight record. It holds the record, its score report and three display flags
 * set by the presenter, each readable through a getter.
 */
package com.fenvatia.scaleen.ui.scale.report.detail;

import com.facebook.common.internal.Objects;
import com.fenvatia.scaleen.logic.bean.ScoreReportVo;
import com.fenvatia.scaleen.logic.bean.WeightInfo;

public class WeightRecordItem implements WeightHistoryItem {

    private WeightInfo   weightInfo;
    private ScoreReportVo scoreReport;
    private boolean showFatHint;  // 是否显示体脂相关提示
    /**
     * Set on every row in the day view, and elsewhere on each record after the first of its day.
     */
    private boolean showTopDivider;
    /**
     * True when the user's age is 7 or below.
     */
    private boolean showAgeWarning;

    public ScoreReportVo getScoreReport() {
        return scoreReport;
    }

    public WeightInfo getWeightInfo() {
        return weightInfo;
    }

    public boolean isShowAgeWarning() {
        return showAgeWarning;
    }

    public boolean isShowFatHint() {
        return showFatHint;
    }

    public boolean isShowTopDivider() {
        return showTopDivider;
    }

    /**
     * Two rows are equal when they hold equal records, whatever their flags or report. The
     * exact-class test keeps subclass instances unequal.
     */
    @Override public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        WeightRecordItem that = (WeightRecordItem) o;

        return Objects.equal(weightInfo, that.getWeightInfo());
    }

    public void setShowAgeWarning(boolean showAgeWarning) {
        this.showAgeWarning = showAgeWarning;
    }

    public void setShowFatHint(boolean showFatHint) {
        this.showFatHint = showFatHint;
    }

    public void setShowTopDivider(boolean showTopDivider) {
        this.showTopDivider = showTopDivider;
    }

    @Override
    public int hashCode() {
        // Hashes the record alone, matching equals.
        return Objects.hashCode(weightInfo);
    }

    public void setScoreReport(ScoreReportVo report) {
        this.scoreReport = report;
    }

    public void setWeightInfo(WeightInfo weightInfo) {
        this.weightInfo = weightInfo;
    }
}
