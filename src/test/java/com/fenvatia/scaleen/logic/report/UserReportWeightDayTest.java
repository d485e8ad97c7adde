/*
 * Feeds UserReportWeightDay weighings whose timestamps are relative to the current clock, then
 * reads the detail list of its first item. It also parses a one-element JSON array with
 * JsonModelParser and compares two chart fields.
 */
package com.fenvatia.scaleen.logic.report;

import static org.junit.Assert.assertEquals;

import com.fenvatia.scaleen.common.JsonModelParser;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;

import org.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The report's day view groups a batch of weighings (newest first) by day: each day keeps its own
 * weighings once the next day begins.
 */
@RunWith(RobolectricTestRunner.class)
public class UserReportWeightDayTest {

    /**
     * Only the hour is set, so minutes and seconds keep the current clock: weighing(1, 20, 70.4f)
     * means yesterday at 20:mm:ss.
     */
    private static WeightInfo weighing(int daysAgo, int hour, float kg) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, -daysAgo);
        at.set(Calendar.HOUR_OF_DAY, hour);
        WeightInfo w = new WeightInfo();
        w.setWeight(kg);
        w.setCreateTime(at.getTime());
        return w;
    }

    @Test
    public void aFinishedDayKeepsItsWeighings() {
        UserReportWeightDay report = new UserReportWeightDay(RuntimeEnvironment.getApplication(), 1);
        // The list runs newest first: two weighings from yesterday, then one from two days ago, so
        // item 0 should hold exactly the two from yesterday.
        report.addWeights(Arrays.asList(weighing(1, 20, 70.4f), weighing(1, 8, 70.0f), weighing(2, 8, 70.8f)));

        List<?> newestDay = (List<?>) report.getItem(0).getDetail();
        assertEquals(2, newestDay.size());
    }

    @Test
    public void aDayChartFromTheServerKeepsItsMuscleRateApartFromItsSkeletalMuscle() throws Exception {
        WeightChart chart = JsonModelParser.parseWeightCharts(new JSONArray("[{\"createTime\":\"2026-12-01 08:00:00\","
                + "\"weight\":70,\"fat\":20,\"muscle\":45.5,\"skeletalMuscle\":38.2}]")).get(0);
        // The muscle and skeletal muscle values differ (45.5 vs 38.2), so a parser that read one
        // into the other would fail.
        assertEquals(45.5f, chart.getMuscle(), 0.001f);
        assertEquals(38.2f, chart.getSkeletalMuscle(), 0.001f);
    }
}
