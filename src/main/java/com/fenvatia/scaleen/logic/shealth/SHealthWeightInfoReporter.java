/*
 * Turns WeightInfo records into Samsung Health weight entries and inserts them through a data
 * store the controller has already connected, then records the latest reading for the tracker
 * tile. The insert result is written to the same "tile_content" preferences file that
 * FenvatiaTrackerService uses: the "log_in" flag and a "weight,fat" content string. Static helpers
 * derive body-composition masses from a weight and a percentage.
 */
package com.fenvatia.scaleen.logic.shealth;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.HealthDataObserver;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataResolver.InsertRequest;
import com.samsung.android.sdk.healthdata.HealthDataResolver.ReadResult;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthDevice;
import com.samsung.android.sdk.healthdata.HealthDeviceManager;
import com.samsung.android.sdk.healthdata.HealthResultHolder.BaseResult;
import com.samsung.android.sdk.healthdata.HealthResultHolder.ResultListener;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.weight.OfflineWeightModel;
import com.fenvatia.utils.log.LogManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * SHealth weight data 获取与上传
 *
 */

public class SHealthWeightInfoReporter {

    public static final String TAG = "SHealthWeightInfoReporter";
    private static final String TILE_CONTENT_PREFS = "tile_content";
    private static final String CONTENT_VALUE_KEY = "content_value";
    private static final String LOG_IN_KEY = "log_in";

    private Context context;
    private HealthDataStore healthDataStore;

    /**
     * The store must already be connected; the controller creates this object inside its
     * onConnected callback.
     */
    public SHealthWeightInfoReporter(Context context, HealthDataStore store) {
        this.context = context;
        healthDataStore = store;
    }

    /**
     * 脂肪量
     *
     * @param weight       体重
     * @param fatpercentge 脂肪率
     * @return 脂肪量
     */
    public static float fatMass(float weight, float fatpercentge) {
        // Fat mass is the weight times the percentage over 100, rounded to two decimals; a zero or
        // negative percentage gives 0. Example: 80 and 25 give 80 × 0.25 = 20.
        if (fatpercentge <= 0) {
            return 0;
        }
        return (DataConvertUtils.roundHalfUp(weight * (fatpercentge / 100), 2));
    }

    /**
     * 去脂体重
     */
    public static float leanMass(float weight, float bodyFat) {
        // Lean mass subtracts fatMass from the weight and rounds again, e.g. 80 and 25 give 80 −
        // 20 = 60; a non-positive percentage gives 0, not the full weight.
        if (bodyFat <= 0) {
            return 0;
        }
        return (DataConvertUtils.roundHalfUp(weight - fatMass(weight, bodyFat), 2));
    }

    /**
     * 肌肉量
     */
    public static float muscleMass(float weight, float fatpercentge) {
        if (fatpercentge <= 0) {
            return 0;
        }
        return (DataConvertUtils.roundHalfUp(weight * (fatpercentge / 100), 2));
    }

    /**
     * 骨骼肌量
     */
    public static float skeletalMuscleMass(float weight, float fatpercentge) {
        if (fatpercentge <= 0) {
            return 0;
        }
        return (DataConvertUtils.roundHalfUp(weight * (fatpercentge / 100), 2));
    }

    private final HealthDataObserver dataObserver = new HealthDataObserver(null) {

        @Override
        public void onChange(String dataTypeName) {
            LogManager.getInstance().error(TAG, "Observer receives a data changed event");
        }
    };

    private final ResultListener<ReadResult> readCallback = new ResultListener<ReadResult>() {

        @Override
        public void onResult(ReadResult readResult) {
            Cursor c = null;

            try {
                c = readResult.getResultCursor();

                if (c != null) {
                    OfflineWeightModel ofm = new OfflineWeightModel(context);
                    while (c.moveToNext()) {
                        WeightInfo wb = new WeightInfo();
                        float weight = c.getFloat(c.getColumnIndex("weight"));
                        float height = c.getFloat(c.getColumnIndex("height"));
                        float fat = c.getFloat(c.getColumnIndex("body_fat"));
                        float skeletal = c.getFloat(c.getColumnIndex("skeletal_muscle"));
                        float muscle = c.getFloat(c.getColumnIndex("muscle_mass"));
                        int bmr = c.getInt(c.getColumnIndex("basal_metabolic_rate"));
                        long time = c.getLong(c.getColumnIndex("start_time"));

                        wb.setWeight(weight);
                        wb.setFat(fat);
                        wb.setMuscle(muscle);
                        wb.setBmr(bmr);
                        wb.setCreateTime(new Date(time));

                        ofm.saveWeightInfo(wb, false);
                    }
                }
            } catch (Exception e) {

            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
    };

    /**
     * 获取当天零点的时间戳
     *
     * @return 当天零点的毫秒数
     */
    private long todayStartMillis() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 上传体重数据到 SHealth
     *
     * @param weights 体重数据
     */
    public void uploadWeights(final List<WeightInfo> weights) {
        // A null or empty list returns before anything is built, so the tile content is left as it
        // was.
        if (weights == null || weights.size() == 0) {
            return;
        }

        long now = System.currentTimeMillis();
        int offset = TimeZone.getDefault().getOffset(now);

        final HealthDataResolver resolver = new HealthDataResolver(healthDataStore, null);
        HealthDeviceManager deviceManager = new HealthDeviceManager(healthDataStore);
        // Every entry is tagged with the local device's id as its source.
        HealthDevice device = deviceManager.getLocalDevice();
        InsertRequest request = new InsertRequest.Builder().setDataType("com.samsung.health.weight").build();
        final List<HealthData> datalist = new ArrayList<HealthData>();

        for (WeightInfo info : weights) {
            HealthData data = new HealthData();
            data.setSourceDevice(device.getUuid());
            // Weight is always sent. Fat and BMR are sent only within 1–75 and 100–10000, so a fat
            // of 0.5 or a BMR of 0 is left out of that entry.
            data.putFloat("weight", info.getWeight());

            if (info.getFat() >= 1 && info.getFat() <= 75) {
                data.putFloat("body_fat", info.getFat());
            }

            if (info.getBmr() >= 100 && info.getBmr() <= 10000) {
                data.putInt("basal_metabolic_rate", DataConvertUtils.roundToInt(info.getBmr()));
            }
            // Start time and offset come from each record's own time, so records on either side of
            // a daylight-saving change get their own offsets; a null create time throws here.
            data.putLong("start_time", info.getCreateTime().getTime());
            data.putLong("time_offset", TimeZone.getDefault().getOffset(info.getCreateTime().getTime()));
            datalist.add(data);
        }

        request.addHealthData(datalist);

        final SharedPreferences prefs = context.getSharedPreferences(TILE_CONTENT_PREFS, Context.MODE_PRIVATE);

        try {
            // The insert completes asynchronously, and the listener reads the weights list again
            // at that point, so whatever element is last in the list then becomes the tile
            // content.
            resolver.insert(request).setResultListener(new ResultListener<BaseResult>() {

                @Override
                public void onResult(BaseResult result) {
                    LogManager.getInstance().debug(SHealthWeightInfoReporter.TAG, "post data to sHealth status = " + result.getStatus());
                    // Only status 1 stores log_in and the content string, built from the last
                    // record as its weight rounded to one decimal, a comma and its fat, e.g.
                    // "72.5,18.3"; any other status clears the content.
                    if (result.getStatus() == 1) {
                        int size = weights.size();
                        prefs.edit().putBoolean(LOG_IN_KEY, true).apply();
                        prefs.edit().putString(CONTENT_VALUE_KEY, DataConvertUtils.roundHalfUp(weights.get(size - 1).getWeight(), 1) + ","
                                + weights.get(size - 1).getFat()).apply();
                        LogManager.getInstance().debug(FenvatiaTrackerService.TAG, "list.get(size - 1).getWeight() = " + weights.get(size - 1).getWeight() + " list.get(size - 1).getFat() = " + weights.get(size - 1).getFat());
                    } else {
                        prefs.edit().putString(CONTENT_VALUE_KEY, "").apply();
                    }
                }
            });
        } catch (Exception e) {
            // If insert throws before a listener is attached, the content is cleared just as for a
            // failed status.
            LogManager.getInstance().debug(SHealthWeightInfoReporter.TAG, "insert failed");
            prefs.edit().putString(CONTENT_VALUE_KEY, "").apply();
            e.printStackTrace();
        }
    }

    public void release() {
    }

}
