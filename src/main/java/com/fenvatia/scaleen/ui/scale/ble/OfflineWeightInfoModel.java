/*
 * Collects offline history records that a scale sends over BLE, corrects their timestamps against
 * the scale's time sync, and saves them in batches through OfflineWeightModel. init registers a
 * weight listener and a time-sync listener with the shared ScaleDataInterceptor. Each history
 * record becomes a WeightInfo when it belongs to the current user or a WeightOthers otherwise, and
 * goes into the matching buffer. Each addition restarts a delayed task on the ActivityStack
 * handler, so a burst of records is flushed once, five or six seconds after the last one. release
 * unregisters both listeners, empties the buffers and resets the sync time.
 */
package com.fenvatia.scaleen.ui.scale.ble;

import android.content.Context;

import com.fenvatia.scale.logic.bean.LocalDevicesBean;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.common.BodyCompositionFormula;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.EnumFormulaFromType;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightBle;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.bean.WeightOthers;
import com.fenvatia.scaleen.logic.weight.OfflineWeightModel;
import com.fenvatia.scaleen.logic.weight.OtherWeightComparator;
import com.fenvatia.scaleen.logic.weight.WeightInfoComparator;
import com.fenvatia.scaleen.ui.scale.ble.base.factory.ScaleDataInterceptor;

import ble.scale.ScaleBle;
import com.fenvatia.utils.log.LogManager;
import weightscale.ble.callback.OtherCallback;
import weightscale.ble.callback.WeightCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * 离线称重信息处理
 */

public class OfflineWeightInfoModel {

    protected static final String TAG = "OfflineWeightInfoModel";
    private final OfflineWeightModel weightRepository;
    private String pendingName;
    private String pendingMac;

    /**
     * Own and other users' offline records are buffered separately, and each save takes the
     * buffered records and clears that buffer.
     */
    private final ArrayList<WeightInfo> weightInfos = new ArrayList<WeightInfo>();
    private final ArrayList<WeightOthers> otherWeightInfos = new ArrayList<>();

    /**
     * Read once at construction and used for every later record, so a user switch is not seen
     * until a new instance is made; a null user makes handleHistoryData drop all records.
     */
    private UserBase user = null;
    private Context context;

    public OfflineWeightInfoModel(Context context) {
        weightRepository = new OfflineWeightModel(context);
        this.context  = context;
        user = UserInfoManager.getInstance().getCurrentUserInfo();
    }

    /**
     * Drops any buffered records that have not been flushed yet and resets the sync time to 0;
     * delayed tasks still posted on the handler then find empty buffers and save nothing.
     */
    public void release() {
        if (weightInfos != null) {
            weightInfos.clear();
        }
        if (otherWeightInfos != null) {
            otherWeightInfos.clear();
        }
        refreshTimeSeconds = 0;
        ScaleDataInterceptor.Companion dispatcher = ScaleDataInterceptor.Companion;
        dispatcher.getInstance().removeWeightCallback(weightListener);
        dispatcher.getInstance().removeOtherCallback(deviceListener);
        LogManager.getInstance().debug(TAG, "uninit!");
    }

    /**
     * Kept as fields so postRefreshWeight and postRefreshOther can cancel the exact instance they
     * posted before posting it again.
     */
    final Runnable refreshWeightTask = new Runnable() {
        @Override
        public void run() {
            refreshWeightInfo();
        }
    };

    final Runnable refreshOtherTask = new Runnable() {
        @Override
        public void run() {
            refreshOtherWeightInfo();
        }
    };

    /**
     * Scale time from onTimeSync, in seconds; 0 means no sync has arrived since the last release.
     */
    private int refreshTimeSeconds = 0;

    /**
     * Fixes timestamps and sorts, then hands a copy of the buffer to the repository and clears the
     * buffer, so the repository works on its own list while the buffer refills.
     */
    private void refreshWeightInfo() {
        if (weightInfos != null && weightInfos.size() > 0) {
            LogManager.getInstance().debug(TAG, "start refresh Weightinfo time......");
            refreshWeightInfoTime();
            // Sets the JDK property that selects the legacy merge sort for Collections.sort, which
            // does not throw when a comparator breaks the ordering contract.
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            if (weightInfos.size() > 1) {
                Collections.sort(weightInfos, new WeightInfoComparator());
            }
            ArrayList<WeightInfo> batch = new ArrayList<>();
            batch.addAll(weightInfos);
            weightInfos.clear();
            weightRepository.saveBatchWeight(batch, user.getUserId());
            LogManager.getInstance().debug(TAG, "start refresh listWeighinfo :" + weightInfos.size());
        }
    }

    /**
     * Unlike refreshWeightInfo, timestamps are adjusted before the size check; on an empty buffer
     * the loop simply does nothing.
     */
    private void refreshOtherWeightInfo() {
        refreshOtherWeightInfoTime();
        if (otherWeightInfos != null && otherWeightInfos.size() > 0) {
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            LogManager.getInstance().info(TAG, "listOther data" + otherWeightInfos + "");
            if (otherWeightInfos.size() > 1) {
                Collections.sort(otherWeightInfos, new OtherWeightComparator());
            }
            ArrayList<WeightOthers> batch = new ArrayList<>();
            batch.addAll(otherWeightInfos);
            otherWeightInfos.clear();
            LogManager.getInstance().info(TAG, "保存他人离线数据" + batch.size() + "条！");
            weightRepository.uploadOtherUsersHistory(batch, user.getUserId());
        }
    }

    /**
     * Rewrites each record's createTime. With a sync time above the threshold, the record time is
     * read as seconds added to it: sync 1500000000 and record time 10000 ms give (1500000000 + 10)
     * * 1000 = 1500000010000 ms, with the record's milliseconds dropped. With no sync (0), records
     * earlier than the threshold in milliseconds are raised to it and later ones are kept. Any
     * other sync value leaves the current time. The result is then capped at the current time.
     */
    private void refreshWeightInfoTime() {
        synchronized (weightInfos) {
            for (WeightInfo weightInfo : weightInfos) {
                if (weightInfo != null) {
                    long currTime = System.currentTimeMillis();
                    long time = weightInfo.getCreateTime().getTime();
                    LogManager.getInstance().debug("UserInfoFragment", "currTime  time:" + time);
                    // The threshold 1388505600 is in seconds; 1388505600000L below is the same
                    // value in milliseconds.
                    if (refreshTimeSeconds > 0 && refreshTimeSeconds > 1388505600) {
                        currTime = (refreshTimeSeconds + time / 1000) * 1000;
                    } else if (refreshTimeSeconds == 0) {
                        currTime = 1388505600000L;
                        if (time >= 1388505600000L) {
                            currTime = time;
                        }
                    }
                    currTime = currTime > System.currentTimeMillis() ? System
                            .currentTimeMillis() : currTime;
                    weightInfo.setCreateTime(new Date(currTime));
                    LogManager.getInstance().debug(TAG, "refreshWeightInfoTime  time:" + weightInfo.getCreateTime().getTime());
                }
            }
        }
    }

    /**
     * Applies the same rules as refreshWeightInfoTime to the string createTime; a record whose
     * createTime does not parse is skipped and keeps its value. The adjusted time is written back
     * three ways: as the formatted createTime, as timeStamp in seconds parsed from that string,
     * and as updateTime.
     */
    private void refreshOtherWeightInfoTime() {
        synchronized (otherWeightInfos) {
            for (WeightOthers weightOther : otherWeightInfos) {
                if (weightOther != null) {
                    long currTime = System.currentTimeMillis();
                    Date date = DateUtils2.parseDateTime(weightOther.getCreateTime());
                    if (date == null) {
                        continue;
                    }
                    long time = date.getTime();
                    if (refreshTimeSeconds > 0 && refreshTimeSeconds > 1388505600) {
                        currTime = (refreshTimeSeconds + time / 1000) * 1000;
                    } else if (refreshTimeSeconds == 0) {
                        currTime = 1388505600000L;
                        if (time >= 1388505600000L) {
                            currTime = time;
                        }
                    }
                    currTime = currTime > System.currentTimeMillis() ? System
                            .currentTimeMillis() : currTime;
                    Date adjustedDate = new Date(currTime);
                    weightOther.setCreateTime(DateUtils2.formatDefault(adjustedDate, null));
                    weightOther.setTimeStamp(DateUtils2.parseToSeconds(weightOther
                            .getCreateTime()));
                    weightOther.setUpdateTime(adjustedDate);
                    LogManager.getInstance().debug(TAG, "refreshWeightInfoTime  time:" + adjustedDate.getTime());
                }
            }
        }
    }

    /**
     * Removing before posting turns repeated calls into a debounce: only the last call's delay
     * counts, so the flush runs once the stream of records pauses.
     */
    private void postRefreshOther(int delayedMillis) {
        ActivityStack.getInstance().getHandler().removeCallbacks(refreshOtherTask);
        ActivityStack.getInstance().getHandler()
                .postDelayed(refreshOtherTask, delayedMillis);
    }

    private void postRefreshWeight(int delayedMillis) {
        ActivityStack.getInstance().getHandler()
                .removeCallbacks(refreshWeightTask);
        ActivityStack.getInstance().getHandler()
                .postDelayed(refreshWeightTask, delayedMillis);
    }
    /**
     * Routes one history record by owner. Records without a user id (0) are dropped. The current
     * user's records become WeightInfo with the offline formula source, and others become
     * WeightOthers built from the scale's MAC, device name and UUID.
     */
    private  void handleHistoryData(WeightBle bean) {

        if (bean == null || user == null) {
            return;
        }

        if (bean.getUserId() == 0) {
            return;
        }

        LogManager.getInstance().info(TAG, "处理历史数据: " + bean +" currentuserid:"+user.getUserId());

        // 当前用户的数据
        if (bean.getUserId() == user.getUserId()) {
            WeightInfo info = BodyCompositionFormula.buildWeightInfo(user, bean,
                    EnumFormulaFromType.FROM_OFFLINE,false);
            weightInfos.add(info);
            LogManager.getInstance().info(TAG, "处理历史数据 添加一条自己的数据！mWeightInfo =  " + info);
            // Own records flush 5 s after the last one and others after 6 s; each list has its own
            // task, so the two flushes are independent.
            postRefreshWeight(5000);

        } else {

            String deviceMac = bean.getMacNo();
            String deviceName = bean.getDeviceName();

            // createTime is formatted as a string here so that refreshOtherWeightInfoTime can
            // parse it back with DateUtils2.
            WeightOthers otherWeight = new WeightOthers(bean.getUserId(),
                    CommonUtils.hexColonToDecimalString(deviceMac), deviceName, deviceMac, ""
                    + bean.getDeviceUUID(), bean.getWeight(),
                    bean.getResistance(), 0, DateUtils2.formatDefault(bean.getCreateTime(), null),
                    String.valueOf(bean.getScaleDevicesVer()), 0.0f);
            otherWeight.setUpdateTime(bean.getCreateTime());
            otherWeightInfos.add(otherWeight);
            LogManager.getInstance().info(TAG, "处理历史数据 添加一条他人的数据！mWeightInfo =  " + otherWeight);
            postRefreshOther(6000);
        }


    }

    /**
     * Calls release first to remove any earlier registration of these listeners and to clear the
     * buffers and sync time before registering again.
     */
    public void init() {
        release();
        ScaleDataInterceptor.Companion dispatcher = ScaleDataInterceptor.Companion;
        dispatcher.getInstance().addWeightCallback(weightListener);
        dispatcher.getInstance().addOtherCallback(deviceListener);
    }

    /**
     * 处理称重历史记录
     */
    public void onHistoryData(WeightBle weightBle) {
        // Only records flagged as history (value 1) are processed; live measurements reaching this
        // method are ignored.
        if (weightBle.getHistorydata() == 1) {
            LogManager.getInstance().info(TAG, "收到历史数据: " + weightBle);
            handleHistoryData(weightBle);
        }
    }
    public void setRefreshTime(int refreshTimeSeconds) {
        this.refreshTimeSeconds = refreshTimeSeconds;
    }

    WeightCallback weightListener = new WeightCallback() {
        // Returns the current user's id at call time, unlike the user field, which is fixed at
        // construction.
        public int getUserId() {
            return UserInfoManager.getInstance().getCurrentUserInfo().getUserId();
        }

        @Override
        public void onWeightBle(String scaleMac, String broadcastId, WeightBle weight) {
            // Records are forwarded only when ScaleBle.isFenvatiaAdv returns false for this MAC.
            if (!ScaleBle
                    .isFenvatiaAdv(scaleMac)) {
                onHistoryData(weight);
            }
        }

        @Override
        public void onWeight(String scaleMac, String broadcastId, float progress) {

        }
    };

    OtherCallback deviceListener = new OtherCallback() {
        @Override
        public void handleLocalDevice(String mac, LocalDevicesBean bean) {

        }

        // A sync that arrives before a pending flush runs is applied to every record in that
        // flush, because timestamps are corrected at flush time.
        @Override
        public void onTimeSync(int userId, int time) {
            setRefreshTime(time);
        }

        @Override
        public void onSerialNumber(String broadcastId, String mac, String serialNo) {

        }
    };
}
