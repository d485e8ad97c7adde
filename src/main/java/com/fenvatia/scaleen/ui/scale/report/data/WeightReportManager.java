/*
 * Builds a per-day weight report for the current user and caches the reports in a SparseArray
 * keyed by yyyyMMdd date numbers, so keys sort by date. getReport counts positions from the newest
 * cached day. On first use it loads the latest 30 chart days. When a requested position comes
 * within 15 of the cached count, and fewer days are cached than the total chart count, it loads
 * more days, using the oldest cached date as the boundary. fillReports takes each day's values
 * from that day's first WeightInfo and widens running max/min fields that the range getters
 * return. reset restores those fields and drops the cache. The async variants run on an executor
 * thread while the caller blocks.
 */
package com.fenvatia.scaleen.ui.scale.report.data;

import android.content.Context;
import android.util.SparseArray;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.utils.common.executors.ExecutorManager;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class WeightReportManager {

    /**
     * Created eagerly when the class loads, so every caller shares one cache and one set of
     * ranges.
     */
    private static final WeightReportManager sInstance = new WeightReportManager();

    private final ExecutorManager executor;

    private WeightReportManager() {
        executor = ExecutorManager.getInstance();
    }

    // 每 n 天分页一次
    private final int pageDays = 30;

    /**
     * Keys are date numbers, and SparseArray keeps them ascending, so index 0 is the oldest cached
     * day and the last index the newest. The field is null until initReports runs and again after
     * reset.
     */
    private SparseArray<WeightReport> reports;


    // 预加载临界线
    private final int preloadThreshold = pageDays / 2;

    /**
     * Maxima start at 0 and minima at 1000, so the first filled day replaces both; a first weight
     * of 62.5 sets maxWeight and minWeight to 62.5. Zero fat or muscle values also enter the
     * minima.
     */
    private float maxWeight = 0f;
    private float minWeight = 1000f;
    private float maxFat = 0f;
    private float minFat = 1000f;
    private float maxMuscle = 0f;
    private float minMuscle = 1000f;

    private Context getAppContext() {
        return MainApplication.mContext;
    }

    public static WeightReportManager getInstance() {
        return sInstance;
    }

    private int getCurrentUserId() {
        return UserInfoManager.getInstance().getCurrentUserInfo().getUserId();
    }

    /**
     * Converts a stored kg weight to the unit of the current user, read again on every call.
     */
    private float toDisplayWeight(float originalWeight) {
        return DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(UserInfoManager.getInstance().getCurrentUserInfo().getUnit()),
                originalWeight, 1);
    }

    // yyyyMMdd 格式的日期数字转为当天零点
    private Date toDate(int dateNum) {
        // Expects exactly eight digits; yyyyMMdd becomes "yyyy-MM-dd 00:00:00" and is parsed as
        // local midnight. A shorter number throws StringIndexOutOfBoundsException.
        String dateStr = String.valueOf(dateNum);
        String formatted = dateStr.substring(0, 4) + "-" + dateStr.substring(4, 6) + "-" + dateStr.substring(6, 8);
        return DateUtils2.parseDateWithFormat(formatted + " 00:00:00", EnumDateFormatter.DATE_TIME_STR);
    }

    /**
     * Averages only positive weights, each converted to the display unit, and ignores zeros. For
     * example, kg weights 60, 0 and 62 give (60 + 62) / 2 = 61 before conversion. It returns 0 for
     * null, empty or all-zero input.
     */
    private float averageWeight(List<WeightInfo> infos) {
        if (infos == null || infos.size() == 0) {
            return 0f;
        }

        float result = 0f;
        float validCount = 0f;
        for (WeightInfo weightInfo : infos) {
            if (weightInfo.getWeight() > 0f) {
                result += toDisplayWeight(weightInfo.getWeight());
                validCount += 1f;
            }
        }

        return validCount > 0f ? result / validCount : 0f;
    }

    /**
     * Uses the same positive-only rule as averageWeight, but on raw fat values with no unit
     * conversion.
     */
    private float averageFat(List<WeightInfo> infos) {
        if (infos == null || infos.size() == 0) {
            return 0f;
        }

        float result = 0f;
        float validCount = 0f;
        for (WeightInfo weightInfo : infos) {
            if (weightInfo.getFat() > 0f) {
                result += weightInfo.getFat();
                validCount += 1f;
            }
        }

        return validCount > 0f ? result / validCount : 0f;
    }

    /**
     * Uses the same positive-only rule, applied to skeletal muscle values.
     */
    private float averageMuscle(List<WeightInfo> infos) {
        if (infos == null || infos.size() == 0) {
            return 0f;
        }

        float result = 0f;
        float validCount = 0f;
        for (WeightInfo weightInfo : infos) {
            if (weightInfo.getSkeletalMuscle() > 0f) {
                result += weightInfo.getSkeletalMuscle();
                validCount += 1f;
            }
        }

        return validCount > 0f ? result / validCount : 0f;
    }

    private synchronized void fillReports(List<WeightChart> charts, boolean withAddTop) {
        if (charts == null || charts.size() == 0) {
            return;
        }

        WeightChart weightChart;
        WeightInfo target;
        int dateNum;
        WeightReport weightReport;
        String dateStr;

        // 倒着来填充
        for (int i = charts.size() - 1; i >= 0; --i) {
            weightChart = charts.get(i);
            dateNum = weightChart.getDateNum();
            List<WeightInfo> weightInfos = queryWeightInfos(dateNum);
            // A day already in the cache is skipped, so overlapping pages never overwrite a report
            // or change its deltas. Its records are still queried before this check.
            if (weightInfos == null || weightInfos.size() == 0 || reports.get(dateNum) != null) {
                continue;
            }

            weightReport = new WeightReport();

            // 取第一条
            target = weightInfos.get(0);

            // The day's point values come from the first record only, while the averages below use
            // every record of the day.
            weightReport.setWeight(toDisplayWeight(target.getWeight()));
            maxWeight = Math.max(maxWeight, weightReport.getWeight());
            minWeight = Math.min(minWeight, weightReport.getWeight());

            weightReport.setFat(target.getFat());
            maxFat = Math.max(maxFat, weightReport.getFat());
            minFat = Math.min(minFat, weightReport.getFat());

            weightReport.setMuscle(target.getSkeletalMuscle());
            maxMuscle = Math.max(maxMuscle, weightReport.getMuscle());
            minMuscle = Math.min(minMuscle, weightReport.getMuscle());

            weightReport.setWeightAverage(averageWeight(weightInfos));

            weightReport.setFatAverage(averageFat(weightInfos));

            weightReport.setMuscleAverage(averageMuscle(weightInfos));

            // 日期
            weightReport.setLastDateNum(weightChart.getDateNum());
            dateStr = String.valueOf(weightChart.getDateNum());
            if (CommonUtils.isValid(dateStr) && dateStr.length() == 8) {
                weightReport.setShowDate((dateStr.substring(4, 6)) + "/" + dateStr.substring(6, 8));
            }

            // 构建完成，记录 中
            reports.put(dateNum, weightReport);

            // 测量差
            int index = reports.indexOfKey(dateNum);
            if (index > 0 && index < reports.size()) {
                WeightReport lastReport = reports.valueAt(index - 1);
                if (lastReport != null) {
                    weightReport.setWeightChange(weightReport.getWeight() - lastReport.getWeight());
                    weightReport.setFatChange(weightReport.getFat() - lastReport.getFat());
                }
            }

            // 从下见底升上去要插入头部的这条，更新测量差
            if (withAddTop && i == 0 && index >= 0 && index + 1 < reports.size()) {
                WeightReport topReport = reports.valueAt(index + 1);
                topReport.setWeightChange(topReport.getWeight() - weightReport.getWeight());
                topReport.setFatChange(topReport.getFat() - weightReport.getFat());
            }

        }

    }

    private synchronized void initReports() {
        if (reports != null) {
            return;
        }

        reports = new SparseArray<>();
    }

    /**
     * Position 0 is the newest day. With 30 cached reports, position 20 gives 20 + 15 = 35 > 30,
     * so the next page is loaded if the total exceeds 30. The returned index is 30 - 20 - 1 = 9. A
     * position outside the cache returns null.
     */
    public synchronized WeightReport getReport(int position) {
        initReports();

        int size = reports.size();
        if (size == 0) {
            fillReports(queryCharts(pageDays), false);
        } else if (size < (int) queryTotalCount() && position + preloadThreshold > size) {
            fillReports(queryChartsSince(pageDays, toDate(reports.valueAt(0).getLastDateNum())), true);
        }

        int reportCount = reports.size();
        int index = reportCount - position - 1;

        return index >= 0 && index < reportCount ? reports.valueAt(reportCount - position - 1) : null;
    }

    /**
     * Blocks the calling thread until the count query finishes on the executor thread chosen by
     * threadId. Interruption or a query failure yields 0.
     */
    public long queryCountAsync(int threadId) {
        Future<Long> future = executor.submitCallable(threadId, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return queryTotalCount();
            }
        });

        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
        }

        return 0;
    }

    /**
     * Blocks until getReport finishes on the executor thread. Because getReport is synchronized,
     * concurrent requests run one at a time. A failure or interrupt yields null.
     */
    public WeightReport getReportAsync(int threadId, final int position) {
        Future<WeightReport> future = executor.submitCallable(threadId, new Callable<WeightReport>() {
            @Override
            public WeightReport call() throws Exception {
                return getReport(position);
            }
        });

        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
        }

        return null;
    }

    /**
     * Requires reports to exist: calling this before any getReport, or twice in a row, throws
     * NullPointerException on clear. It is synchronized with fillReports.
     */
    public synchronized void reset() {
        // The extremes go back to their starting sentinels, so ranges built after the next fill
        // reflect only the newly loaded days.
        maxWeight = 0f;
        minWeight = 1000f;
        maxFat = 0f;
        minFat = 1000f;
        maxMuscle = 0f;
        minMuscle = 1000f;

        reports.clear();
        reports = null;
    }

    /**
     * The array is ordered {max, min}, and the same order is used by the weight and muscle range
     * getters.
     */
    public float[] getFatRange() {
        return new float[] {maxFat, minFat};
    }

    public float[] getMuscleRange() {
        return new float[] {maxMuscle, minMuscle};
    }

    public float[] getWeightRange() {
        return new float[] {maxWeight, minWeight};
    }

    public float getMaxFat() {
        return maxFat;
    }

    public float getMaxMuscle() {
        return maxMuscle;
    }

    public float getMaxWeight() {
        return maxWeight;
    }

    public float getMinFat() {
        return minFat;
    }

    public float getMinMuscle() {
        return minMuscle;
    }

    public float getMinWeight() {
        return minWeight;
    }

    public List<WeightInfo> queryWeightInfos(int dateNum) {

        // Looks up all records of one day for the user who is current at call time.
        WeightReportQuery query = new WeightReportQuery(getAppContext(), WeightReportQuery.TYPE_ON_DATE,
                new Object[] {getCurrentUserId(), dateNum});

        return query.listAll(WeightInfo.class);
    }

    public List<WeightChart> queryChartsSince(int count, Date rightBoundary) {

        // The arguments are the date boundary, then the user id, then the day count widened to
        // long.
        WeightReportQuery query = new WeightReportQuery(getAppContext(), WeightReportQuery.TYPE_BEFORE_ID,
                new Object[] {rightBoundary, getCurrentUserId(), (long) count});

        return query.listAll(WeightChart.class);
    }


    public List<WeightChart> queryCharts(int count) {

        WeightReportQuery query = new WeightReportQuery(getAppContext(), WeightReportQuery.TYPE_LATEST,
                new Object[] {getCurrentUserId(), (long) count});

        return query.listAll(WeightChart.class);
    }

    public long queryTotalCount() {
        WeightReportQuery query = new WeightReportQuery(getAppContext(), WeightReportQuery.TYPE_BY_ID,
                new Object[] { getCurrentUserId() });

        return query.count(WeightChart.class);
    }

    // 预先查询最近 count 天的称重记录
    public List<WeightInfo> preloadInfos(int count) {

        List<WeightChart> charts = queryCharts(count);
        for (WeightChart chart: charts) {
            queryWeightInfos(chart.getDateNum());
        }

        return null;
    }
}
