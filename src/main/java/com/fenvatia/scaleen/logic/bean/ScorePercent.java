/*
 * Maps one row of the score_percent table through ORMLite, holding a float score threshold and its
 * float percent. The COLUMN_ constants name both columns for queries, and no id field is declared.
 */
package com.fenvatia.scaleen.logic.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 全国评分大于等于score，进行对比
 *
 */
@DatabaseTable(tableName = "score_percent")
public class ScorePercent {

    public static final String COLUMN_SCORE = "score";
    public static final String COLUMN_PERCENT = "percent";

    @DatabaseField(columnName = COLUMN_SCORE)
    private float score;            // 称重记录对应的评分

    @DatabaseField(columnName = COLUMN_PERCENT)
    private float percent;          // 相关得分大于等于score的占提交分数的百分比

    public float getPercent() {
        return percent;
    }

    public float getScore() {
        return score;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
