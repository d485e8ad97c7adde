/*
 * Common type for every row kind the weight history list holds.
 */
package com.fenvatia.scaleen.ui.scale.report.detail;

public interface WeightHistoryItem {
}
