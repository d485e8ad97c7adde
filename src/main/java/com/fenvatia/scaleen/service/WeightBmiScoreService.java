/*
 * Reads BMI score rows from a static database and sums their percentages. sumScorePercent queries
 * rows for one gender with bmi strictly below the given value and adds their percents as
 * BigDecimal values built from Double.toString. It returns the sum as a string, or "" when nothing
 * matched or the query failed. addPrecise applies the same string-based conversion to two doubles,
 * and the database helper is loaded lazily and reused.
 */
package com.fenvatia.scaleen.service;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.fenvatia.scaleen.db.StaticDatabase;
import com.fenvatia.scaleen.logic.bean.WeightBmiScore;

import java.math.BigDecimal;
import java.util.List;

public class WeightBmiScoreService {

    private static final String TAG = "WeightBmiScoreService";

    private Context context;

    private StaticDatabase dbHelper = null;

    public WeightBmiScoreService(Context context) {
        this.context = context;
    }

    /**
     * 提供（相对）精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     *
     * @return 两个参数的和
     */
    public static double addPrecise(double v1, double v2) {
        // Going through Double.toString avoids binary rounding in the sum: 0.1 plus 0.2 gives 0.3
        // here, not 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    private StaticDatabase getDbHelper() {
        if (dbHelper == null) {
            dbHelper = StaticDatabase.getInstance(context);
        }

        return dbHelper;
    }

    public String sumScorePercent(float bmi, int gender) {
        // 把小于bmi的percent进行sum
        BigDecimal percentSum = null;
        try {
            Dao<WeightBmiScore, Integer> dao = getDbHelper().getWeightBmiScoreDao();

            QueryBuilder<WeightBmiScore, Integer> queryBuilder = dao.queryBuilder();

            // lt is strict, so a row whose bmi equals the input is left out.
            queryBuilder.where().eq("sex", gender).and().lt("bmi", bmi);

            List<WeightBmiScore> list = dao.query(queryBuilder.prepare());
            int i = 0;
            for (final WeightBmiScore t : list) {
                // The first row starts the sum, so percentSum stays null when no rows match;
                // percents 1.5 and 2.25 give "3.75".
                if (i == 0) {
                    percentSum = new BigDecimal(Double.toString(t.getPercent()));
                } else {
                    percentSum = percentSum.add(new BigDecimal(Double.toString(t.getPercent())));
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // "" covers both no matching rows and an exception during the query.
        if (percentSum != null) {
            return percentSum.toString();

        } else {
            return "";
        }
    }

    protected void releaseDbHelper() {
        if (dbHelper != null) {
            OpenHelperManager.releaseHelper();
        }
    }
}
