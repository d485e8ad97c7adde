/*
 * Scores a body weight against WeightScore rows in the static database and adjusts component
 * scores by their standard status. Both ring scores run the same query and differ only in Type: 1
 * for the first ring, 2 for the second. A row must match the sex and hold the age in StartAge up
 * to but not including EndAge, and the weight in StartData up to but not including EndData. The
 * score is then interpolated linearly within that row. The adjust methods return 0 for missing
 * data and halve the score when the standard's index is not 2.
 */
package com.fenvatia.scaleen.common;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.fenvatia.scaleen.db.StaticDatabase;
import com.fenvatia.scaleen.logic.bean.WeightScore;
import com.fenvatia.scaleen.logic.bean.WeightStandard;

import java.sql.SQLException;
import java.util.List;

public class WeightScoreCalculator {

    /**
     * Type value of first-ring rows; SCORE_TYPE_SECOND, 2, marks second-ring rows.
     */
    private final static int SCORE_TYPE_FIRST = 1;
    private final static int SCORE_TYPE_SECOND = 2;

    /**
     * 计算第一环
     */
    public static float calcPrimaryScore(Context context, float weight, int age, int sex) {
        float score = 0;
        try {
            Dao<WeightScore, Integer> scoreDao = StaticDatabase.getInstance(context).getWeightScoreDao();
            QueryBuilder<WeightScore, Integer> builder = scoreDao.queryBuilder();
            builder.where().eq("Sex", sex)
                    .and()
                    .eq("Type", SCORE_TYPE_FIRST)    //第一环Type为1
                    .and()
                    .le("StartAge", age)
                    .and()
                    .gt("EndAge", age)
                    .and()
                    .le("StartData", weight)
                    .and()
                    .gt("EndData", weight);

            List<WeightScore> scoreList = scoreDao.query(builder.prepare());

            // Only the first matching row is used, and no match or an SQLException leaves the
            // score at 0. For a 50–60 kg row with SubMark 100, Mark 10 and MarkIndex 3 or less, 55
            // kg is 5 kg from the end, half the width, giving 100 − 10 × 0.5 = 95.
            if (scoreList != null && scoreList.size() > 0) {
                WeightScore s = scoreList.get(0);
                score = s.getSubMark() - s.getMark() * (getRangeDistance(s, weight) / (s.getEndData() - s.getStartData()));
            }
        } catch (SQLException e) {
        }
        return score;
    }

    /**
     * 计算第二环
     */
    public static float calcSecondaryScore(Context context, float weight, int age, int sex) {
        float score = 0;
        try {
            Dao<WeightScore, Integer> scoreDao = StaticDatabase.getInstance(context).getWeightScoreDao();
            QueryBuilder<WeightScore, Integer> builder = scoreDao.queryBuilder();
            builder.where().eq("Sex", sex)
                    .and()
                    .eq("Type", SCORE_TYPE_SECOND)      //第二环Type为2
                    .and()
                    .le("StartAge", age)
                    .and()
                    .gt("EndAge", age)
                    .and()
                    .le("StartData", weight)
                    .and()
                    .gt("EndData", weight);

            List<WeightScore> scoreList = scoreDao.query(builder.prepare());

            // Same lookup and interpolation as calcPrimaryScore, run against second-ring rows.
            if (scoreList != null && scoreList.size() > 0) {
                WeightScore s = scoreList.get(0);
                score = s.getSubMark() - s.getMark() * (getRangeDistance(s, weight) / (s.getEndData() - s.getStartData()));
            }
        } catch (SQLException e) {
        }
        return score;
    }

    private static float getRangeDistance(WeightScore ws, float weight) {
        ws.getType();
        // Rows with MarkIndex up to 3 measure from the upper bound, so the score peaks at EndData.
        // Higher indexes measure from the lower bound, so it peaks at StartData.
        if (ws.getMarkIndex() <= 3) {
            return ws.getEndData() - weight;
        } else {
            return weight - ws.getStartData();
        }
    }

    /**
     * 矫正水分分数
     */
    public static float adjustWaterScore(WeightStandard standard, float water, float score) {
        return adjustScoreByStandard(standard, EnumStandardDateType.TYPE_WATER, water, score);
    }

    public static float adjustMuscleScore(WeightStandard standard, float muscle, float score) {
        return adjustScoreByStandard(standard, EnumStandardDateType.TYPE_MUSCLE, muscle, score);
    }

    public static float adjustBoneScore(WeightStandard standard, float bone, float score) {
        return adjustScoreByStandard(standard, EnumStandardDateType.TYPE_BONE, bone, score);
    }

    private static float adjustScoreByStandard(WeightStandard standard, EnumStandardDateType type, float data, float score) {
        // A zero reading or a null standard gives 0, whatever score is passed in.
        if (data == 0 || standard == null) {
            return 0f;
        }
        float adjustedScore = score;
        int statusIndex = standard.getIndex();
        switch (type) {
            case TYPE_WATER:
            case TYPE_MUSCLE:
            case TYPE_BONE:
            case TYPE_KELETALMUSCLE:
                // For water, muscle, bone and skeletal muscle, any status index other than 2
                // halves the score, so 80 becomes 40; other types come back unchanged.
                if (statusIndex != 2) {
                    adjustedScore = score - score * 0.5f;
                }
                break;
            default:
                break;
        }
        return adjustedScore;
    }
}
