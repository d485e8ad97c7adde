/*
 * Adds a report text string and a boolean flag to the inherited report point, with plain
 * accessors.
 */
package com.fenvatia.scaleen.logic.bean;

import com.fenvatia.scaleen.logic.report.bean.UserReportPoint;

public class MsgFlowReportPoint extends UserReportPoint {
	private String reportText;
	private boolean flagged;

	public void setReportText(String reportText) {
		this.reportText = reportText;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	public String getReportText() {
		return reportText;
	}

	public boolean isFlagged() {
		return flagged;
	}
}
