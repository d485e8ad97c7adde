/*
 * A process-wide singleton that passes one report between screens: the last save wins, and nothing
 * here copies or clears it.
 */
package store;

import com.fenvatia.scaleen.logic.bean.ScoreReportVo;

/**
 * Holds the body score report of the last result shown, for the views that draw its parts
 * (score circle, body values) after the screen that worked it out.
 */
public class ScoreReportStore {
    private static final ScoreReportStore INSTANCE = new ScoreReportStore();

    private ScoreReportStore() {
    }

    public static ScoreReportStore getInstance() {
        return INSTANCE;
    }

    /**
     * volatile so a report saved on one thread is seen by a reader on another without locking;
     * changes made to the report after it is saved get no such guarantee.
     */
    private volatile ScoreReportVo scoreReport;

    public void save(ScoreReportVo report) {
        this.scoreReport = report;
    }

    /** The report last saved, or null before any. */
    public ScoreReportVo getScoreReport() {
        return scoreReport;
    }
}
