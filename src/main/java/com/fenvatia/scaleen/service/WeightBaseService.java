/*
 * Moves one user's weight records between local tables and the server. syncAll re-reads
 * connectivity into loggedIn and then starts four steps in order: upload pending WeightInfo rows,
 * refresh the target and fetch charts newer than the latest local chart, upload WeightOthers rows
 * and delete them on success, and fetch the detailed weight list. The network work in each step is
 * asynchronous, so the steps start in that order but can finish in any order. Once the detailed
 * list arrives, checkLastWeightChart rebuilds the newest WeightChart from a newer WeightInfo. The
 * remaining methods are local queries that return a record or hand it to a callback with an exists
 * flag.
 */
package com.fenvatia.scaleen.service;

import android.content.Context;

import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.bean.WeightOthers;
import com.fenvatia.scaleen.logic.db.MeasureRecordDbManager;
import com.fenvatia.scaleen.logic.db.WeightRecordQuery;
import com.fenvatia.scaleen.logic.http.weight.WeightHttpApi;
import com.fenvatia.utils.log.LogManager;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class WeightBaseService extends DbBaseService {

    private static final String TAG = "WeightBaseService";

    public WeightBaseService(Context context) {
        super(context);
    }

    private void checkLastWeightChart(Context context) {
        // 校验 最近上秤的体重 和 WeigthChart 依赖关系
        int userId = UserInfoManager.getInstance().getCurrentUserInfo().getUserId();
        WeightInfo lastWeightInfo = new WeightRecordQuery(context, 9,
                new Object[]{userId}).findOne(WeightInfo.class);
        WeightChart lastWeightChart;

        lastWeightChart = new MeasureRecordDbManager(context, 4, new
                Object[]{userId}).findSingle(WeightChart.class);

        if (lastWeightInfo == null || lastWeightChart == null) {
            return;
        }

        LogManager.getInstance().debug("wenny", "checkLastWeightChar ..info:" + lastWeightInfo.toString() + " chart:" + lastWeightChart
                .toString());

        // Only a strictly newer WeightInfo triggers a rebuild; e.g. an info created at 10:05 over
        // a chart at 09:50 rebuilds it, and equal times leave it alone.
        if (lastWeightInfo.getCreateTime().getTime() > lastWeightChart.getCreateTime().getTime()) {
            WeightChart newWeightChart = lastWeightInfo.entityToWeightChart();

            // The rebuilt chart takes the old row's id and sync fields, so only the measurement
            // values come from the WeightInfo.
            newWeightChart.setId(lastWeightChart.getId());

            newWeightChart.setSyncType(lastWeightChart.getSyncType());
            newWeightChart.setwChartId(lastWeightChart.getwChartId());
            newWeightChart.setWeightId(lastWeightChart.getWeightId());
            newWeightChart.setSyncTime(lastWeightChart.getSyncTime());

            int i = new MeasureRecordDbManager(context).save(newWeightChart);
            LogManager.getInstance().debug(TAG, "checkLastWeightChar ..............i" + i);
        }
    }

    /**
     * Marks each not-yet-synced chart for this user and day number as synced at date; charts
     * already synced keep their earlier sync time.
     */
    private void markChartsSynced(int userId, int dateNum, Date date) throws SQLException {
        List<WeightChart> charts = new MeasureRecordDbManager(context, 2, new Object[]{dateNum, userId})
                .listAll(WeightChart.class);
        if (charts != null && charts.size() > 0) {
            for (final WeightChart t : charts) {
                // Skipping synced charts avoids a save for rows that need no change.
                if (t.isSyncCloud()) {
                    continue;
                }

                t.setSyncCloud(true);
                t.setSyncTime(date);

                new MeasureRecordDbManager(context).save(t);
            }
        }

    }

    /**
     * Uses query id 5. A null callback drops the result; a non-null result goes to onData and a
     * null one to onEmpty.
     */
    public void queryCharts(int userId, final ResultCallback<List<WeightChart>> callback) throws SQLException {
        new MeasureRecordDbManager(context, 5, new Object[]{userId})
                .queryAll(WeightChart.class, new com.fenvatia.scale.logic.db.ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        if (callback != null) {
                            if (result != null) {
                                callback.onData(result);
                            } else {
                                callback.onEmpty();
                            }
                        }
                    }
                });
    }

    /** 刷新目标体重，并从云端获取体重图表数据 */
    public void syncChartsFromCloud(int userId) {
        // This only turns loggedIn from false to true, so a stale true still lets the requests go
        // out.
        refreshLoginState();
        if (!loggedIn) {
            return;
        }

        // 刷新 目标体重
        new ScalesTargetService(context).syncWeightTarget(userId);

        // 获取本地最后一条称量记录 (查询 WEIGHTCHART 本地表)
        int startTime = 0;
        WeightChart chart = getLatestWeightChart(userId);
        if (chart != null && chart.getCreateTime() != null) {
            // startTime is in seconds: a createTime of 86,400,123 ms gives 86,400. With no local
            // chart it stays 0, and the fetch starts from 0.
            startTime = DataConvertUtils.roundToInt(chart.getCreateTime().getTime() / 1000);
            LogManager.getInstance().debug("wenny", "chartCloudTolocalData startTime:" + startTime);
        } else {
            // 第一次
            LogManager.getInstance().debug("wenny", "chartCloudTolocalData 第一次！！");

        }

        // 获取 体重图表
        new WeightHttpApi().fetchWeightCharts(context, startTime, userId);
    }

    /**
     * 本地所有数据上传到云端
     */
    public void syncLoginWeightData(int userId) {

        // Unlike the other sync methods there is no early return; the local query still runs, and
        // only the upload is skipped when loggedIn is false.
        refreshLoginState();

        // 获取暂时称量数据:WEIGHTINFO

        List<WeightInfo> list = new WeightRecordQuery(context, 8, new Object[]{userId}).listAll
                (WeightInfo.class);

        LogManager.getInstance().debug("wenny", "LoginSyncDataNetManager......list:" + (list != null ? list.size() : "0"));

        final List<WeightInfo> weightsNew = list;
        // One timestamp, taken before the upload, is stamped on every uploaded record and its
        // charts, so they share a sync time.
        final Date newDate = DateUtils2.getNow();
        if ((weightsNew != null && weightsNew.size() > 0) && loggedIn) {
            new WeightHttpApi().uploadWeightInfos(weightsNew, userId)
                    .subscribe(new DisposableErrorObserver<HttpResponse<String>>() {
                @Override
                public void onNext(HttpResponse<String> t) {
                    // Only result code 0 marks records; any other code or a null result leaves
                    // them unsynced for a later call.
                    if (t != null && t.getResult() != null && t.getResult().getCode() == 0) {
                        LogManager.getInstance().debug("wenny", "LoginSyncDataNetManager......success!!");

                        // 上传成功的数据，设置同步时间
                        for (WeightInfo t2 : weightsNew) {
                            if (t2 == null) {
                                continue;
                            }
                            t2.setSyncCloudTime(newDate);
                            t2.setSyncCloud(true);

                            new WeightRecordQuery(context).save(t2);

                            // The day number is the record's creation date in DATE_NUM form, so
                            // each record marks only that day's charts. A failure is printed and
                            // the loop goes on to the next record.
                            try {
                                markChartsSynced(t2.getUserId(),
                                        DateUtils2.formatToInt(t2.getCreateTime(), EnumDateFormatter.DATE_NUM),
                                        newDate);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }

                // On error no record is marked, so the same rows are picked up by the next sync.
                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }

    /**
     * 之前服务器记录也没有上传成功，
     * 根据情况走不走网络上传
     */
    public void uploadPendingRecords(Integer userId) {
        try {
            // Query id 7 takes no arguments.
            List<WeightOthers> tempList = new WeightRecordQuery(context, 7, null).listAll(WeightOthers.class);
            if (tempList != null && tempList.size() > 0) {
                // 这个逻辑严格的本地连接的情况下，才会走
                if (NetworkUtils.isNetworkConnected(context)) {
                    new WeightHttpApi().uploadWeightOthers(tempList, userId)
                            .subscribe(new DisposableErrorObserver<HttpResponse<String>>() {
                        @Override
                        public void onNext(HttpResponse<String> t) {
                            if (t != null && t.getResult() != null && t.getResult().getCode() == 0) {
                                // 上传无误之后，直接删除
                                for (WeightOthers t2 : tempList) {
                                    new WeightRecordQuery(context).deleteObject(t2);
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception ignored) {
        }

    }

    public void syncAll(int userId) {
        // Unlike refreshLoginState, this can set loggedIn back to false.
        loggedIn = NetworkUtils.isNetworkConnected(context);

        // 上传本地的数据到云
        syncLoginWeightData(userId);

        // 获取最近的称量记录
        syncChartsFromCloud(userId);

        // 之前服务器记录也没有上传成功，根据情况走不走网络上传
        uploadPendingRecords(userId);

        // 获取详细记录列表
        refreshWeightInfoList(userId);
    }

    /**
     * 获取详细记录列表
     */
    public void refreshWeightInfoList(int userId) {
        refreshLoginState();

        if (!loggedIn) {
            return;
        }

        new WeightHttpApi().fetchWeightInfoList(context, userId).subscribe(new
                                                                 DisposableErrorObserver<Boolean>() {
                                                             @Override
                                                             public void onNext(Boolean aBoolean) {
                                                                 LogManager.getInstance().debug("wenny", "getWeightInfoList aBoolean:" +
                                                                         aBoolean);
                                                                 // The chart check runs whatever value aBoolean
                                                                 // carries.
                                                                 checkLastWeightChart(context);
                                                             }

                                                             @Override
                                                             public void onError(Throwable e) {
                                                                 LogManager.getInstance().debug("wenny", "getWeightInfoList onError:" + e
                                                                         .getMessage());
                                                             }
                                                         }
        );
    }

    /**
     * 查询体成分
     */
    public void queryLatestChart(final UserBase user, final WeightCallback<WeightChart> callback) {
        // Uses query id 4, the same lookup getLatestWeightChart runs synchronously.
        new MeasureRecordDbManager(context, 4, new Object[]{user
                .getUserId()}).queryFirst(WeightChart.class, new com.fenvatia.scale.logic.db.ResultCallback() {
            @Override
            public void onResult(Object result) {
                if (callback == null) {
                    return;
                }
                if (result == null) {
                    callback.onResult(null, false);
                    return;
                }
                WeightChart weightChart = ((WeightChart) result);
                // A soma age at or below zero is delivered as 0, e.g. -3 becomes 0.
                if (weightChart.getSomaAge() <= 0) {
                    weightChart.setSomaAge(0);
                }
                callback.onResult(weightChart, true);
            }
        });
    }

    public WeightChart getLatestWeightChart(int userId) {
        return new MeasureRecordDbManager(context, 4, new
                Object[]{userId}).findSingle(WeightChart.class);
    }

    public WeightInfo getLatestWeightInfo(int userId) {
        return new WeightRecordQuery(context, 9, new Object[]{userId}).findOne(WeightInfo.class);
    }

    public void queryWeightInfo(UserBase user, final WeightCallback<WeightInfo> callback) {
        // Query id 9, the same lookup as getLatestWeightInfo, delivered through the callback; a
        // null result reports exist as false.
        new WeightRecordQuery(context, 9, new
                Object[]{user.getUserId()}).queryWhere(WeightInfo.class, new com.fenvatia.scale.logic.db.ResultCallback() {
            @Override
            public void onResult(Object result) {
                if (callback == null) {
                    return;
                }
                if (result == null) {
                    callback.onResult(null, false);
                    return;
                }
                callback.onResult((WeightInfo) result, true);
            }
        });
    }

    public WeightInfo getWeightInfoByType(int userId) {
        // Uses query id 20 with the user id and returns a single record.
        return new WeightRecordQuery(context, 20, new Object[]{userId}).findOne
                (WeightInfo.class);
    }

    public boolean isWeightRecordMissing(int userId, float weight) {
        List<WeightInfo> records = new WeightRecordQuery(context, 23, new Object[]{userId, weight})
                .listAll(WeightInfo.class);

        // Returns true when query 23 finds no record for this user and weight; a null list counts
        // the same as an empty one.
        return (records == null || records.size() == 0);

    }

    /**
     * exist is false only when object is null.
     */
    public interface WeightCallback<T> {
        void onResult(T object, boolean exist);
    }

}
