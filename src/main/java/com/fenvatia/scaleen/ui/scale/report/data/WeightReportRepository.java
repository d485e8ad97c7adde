/*
 * Singleton entry point for statistics over the current user's weight records. Each query method
 * builds a WeightReportQuery with a type code and an argument array, then counts or lists
 * WeightInfo rows. The Async variants and listWeightsBefore submit that work to the shared
 * ExecutorManager under a task key and then block on the Future, so they still return
 * synchronously. The user id is read from UserInfoManager each time a query is built, so results
 * follow whichever user is current at that moment.
 */
package com.fenvatia.scaleen.ui.scale.report.data;

import android.content.Context;

import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.utils.common.executors.ExecutorManager;
import com.fenvatia.scaleen.logic.bean.WeightInfo;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class WeightReportRepository {

    /**
     * Created eagerly in the static initializer, so getInstance needs no locking.
     */
    private static final WeightReportRepository instance;

    static {
        instance = new WeightReportRepository();
    }

    private final ExecutorManager executor = ExecutorManager.getInstance();

    public static WeightReportRepository getInstance() {
        return instance;
    }

    private Context getContext() {
        return MainApplication.mContext;
    }

    private int getCurrentUserId() {
        return UserInfoManager.getInstance().getCurrentUserInfo().getUserId();
    }

    /**
     * 统计当前用户某一天的测量记录数
     */
    public long countOnDateAsync(int tasKey, final int dayNum) {
        // The caller's thread blocks in future.get until the database read finishes.
        Future<Long> future = executor.submitCallable(tasKey, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return countWeightsOnDate(dayNum);
            }
        });

        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            // Interruption, or any exception from the query, is reported as a count of 0.
            return 0;
        }
    }

    /** 依照时间查询测试记录 */
    public List<WeightInfo> listWeightsBefore(int tasKey, final Date date, final int dateNum, final int limit) {
        Future<List<WeightInfo>> future = executor.submitCallable(tasKey, new Callable<List<WeightInfo>>() {
            @Override
            public List<WeightInfo> call() throws Exception {
                return queryWeightsBefore(date, dateNum, limit);
            }
        });

        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            // Failures return null rather than an empty list, so callers must check for null.
            return null;
        }
    }

    public int countWeightsBetweenAsync(int tasKey, final int startDateNum, final int endDateNum) {
        Future<Integer> future = executor.submitCallable(tasKey, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return countWeightsInRange(startDateNum, endDateNum);
            }
        });

        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            return 0;
        }
    }

    /**
     * dateNum is yyyyMMdd, split the same way as in WeightReportQuery, giving midnight at the
     * start of that day.
     */
    public Date getStartOfDay(int dateNum) {
        String dateStr = String.valueOf(dateNum);
        dateStr = dateStr.substring(0, 4) + '-' + dateStr.substring(4, 6) + '-' + dateStr.substring(6, 8);
        Date result = DateUtils2.parseDateWithFormat(dateStr + " 00:00:00", EnumDateFormatter.DATE_TIME_STR);

        return result;
    }

    /**
     * Gives 23:59:59 of that day, the same inclusive upper bound the on-date query uses.
     */
    public Date getEndOfDay(int dateNum) {
        String dateStr = String.valueOf(dateNum);
        dateStr = dateStr.substring(0, 4) + '-' + dateStr.substring(4, 6) + '-' + dateStr.substring(6, 8);
        Date result = DateUtils2.parseDateWithFormat(dateStr + " 23:59:59", EnumDateFormatter.DATE_TIME_STR);

        return result;
    }

    public long countWeightsOnDate(int dayNum) {
        WeightReportQuery query = new WeightReportQuery(getContext(), WeightReportQuery.TYPE_ON_DATE,
                new Object[] {getCurrentUserId(), dayNum});
        return query.count(WeightInfo.class);
    }

    public List<WeightInfo> queryWeightsBefore(Date date, int dateNum, int limit) {
        // limit is boxed as long because TYPE_BEFORE_DATE casts its fourth argument to long.
        WeightReportQuery query = new WeightReportQuery(getContext(), WeightReportQuery.TYPE_BEFORE_DATE,
                new Object[] {getCurrentUserId(), date, dateNum, (long) limit});
        return query.listAll(WeightInfo.class);
    }

    public int countWeightsInRange(int startDateNum, int endDateNum) {
        // The range query takes its lower bound from the second day, so startDateNum must be the
        // later day.
        WeightReportQuery query = new WeightReportQuery(getContext(), WeightReportQuery.TYPE_DATE_RANGE,
                new Object[] {getCurrentUserId(), startDateNum, endDateNum});
        return (int) query.count(WeightInfo.class);
    }
}
