/*
 * Each upload first flattens a bean into a string map through weightFields or otherFields. The
 * batch calls wrap those maps as JSON objects in one array string next to the userId. onMain runs
 * the service call on the scheduler from getObservable and delivers it on the main thread.
 * Downloads go the other way: rowsOf pulls the row array out of the data text, JsonModelParser
 * turns it into beans, and the beans are written through WeightRecordQuery or
 * MeasureRecordDbManager before the stream finishes. fetchWeightCharts runs on its own and reports
 * nothing back, while the other calls leave errors to their subscriber.
 */
package com.fenvatia.scaleen.logic.http.weight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.ui.base.BasePresenter;
import com.fenvatia.scaleen.common.JsonModelParser;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.bean.WeightOthers;
import com.fenvatia.scaleen.logic.bean.WifiWeightInfo;
import com.fenvatia.scaleen.logic.db.MeasureRecordDbManager;
import com.fenvatia.scaleen.logic.db.WeightRecordQuery;
import com.fenvatia.utils.common.DateUtils2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The weight calls of WeightHttpService for the services and screens: readings go up one by one
 * or as a JSON array in the "json" field, in the field names that JsonModelParser reads back
 * (createTime as "yyyy-MM-dd HH:mm:ss"), and the lists that come down (data.rows) are stored in
 * the database. Results are delivered on the main thread.
 */
public class WeightHttpApi extends BasePresenter {

    /** Version of the every-day list the app reads. */
    private static final int CHART_VERSION = 2;

    private WeightHttpService service() {
        return getService(WeightHttpService.class);
    }

    /**
     * subscribeOn picks where the request runs and observeOn moves the emissions to the main
     * thread. Subscribers may therefore touch views in onNext, but must not block it.
     */
    private <T> Observable<T> onMain(Observable<T> observable) {
        return observable.subscribeOn(getObservable()).observeOn(AndroidSchedulers.mainThread());
    }

    /** One reading in the server's field names. */
    static Map<String, String> weightFields(WeightInfo w) {
        // Every numeric field is sent as text through String.valueOf, whatever its value. Only
        // createTime and the device strings can be left out.
        Map<String, String> p = new HashMap<>();
        p.put("userId", String.valueOf(w.getUserId()));
        p.put("weight", String.valueOf(w.getWeight()));
        p.put("fat", String.valueOf(w.getFat()));
        p.put("bmi", String.valueOf(w.getBmi()));
        p.put("bone", String.valueOf(w.getBone()));
        p.put("bmr", String.valueOf(w.getBmr()));
        p.put("muscle", String.valueOf(w.getMuscle()));
        p.put("water", String.valueOf(w.getWater()));
        p.put("protein", String.valueOf(w.getProtein()));
        p.put("skeletalMuscle", String.valueOf(w.getSkeletalMuscle()));
        p.put("kcal", String.valueOf(w.getKcal()));
        p.put("somaAge", String.valueOf(w.getSomaAge()));
        p.put("visceraFat", String.valueOf(w.getVisceraFat()));
        p.put("visFat", String.valueOf(w.getVisfat()));
        p.put("resistance", String.valueOf(w.getResistance()));
        p.put("dataType", String.valueOf(w.getDataSource()));
        p.put("deviceVer", String.valueOf(w.getDeviceVersion()));
        // A missing time leaves the key out rather than sending an empty value.
        if (w.getCreateTime() != null) {
            p.put("createTime", DateUtils2.formatDateTime(w.getCreateTime()));
        }
        putIfSet(p, "deviceName", w.getDeviceName());
        putIfSet(p, "deviceNo", w.getDeviceNo());
        putIfSet(p, "deviceUUID", w.getDeviceUUID());
        putIfSet(p, "macNo", w.getMacNo());
        // Height and age travel as one nested JSON string inside a form of plain text fields, e.g.
        // heightAndAge={"h":175,"age":30}.
        JSONObject heightAndAge = new JSONObject();
        heightAndAge.put("h", w.getUserHeight());
        heightAndAge.put("age", w.getUserAge());
        p.put("heightAndAge", heightAndAge.toJSONString());
        return p;
    }

    /** A reading of someone the scale did not know, as WeightOthers keeps it. */
    static Map<String, String> otherFields(WeightOthers w) {
        // Compared with weightFields, createTime here is already text and goes unchanged.
        // timeStamp is sent beside it, and only weight, resistance and skeletal muscle are
        // measured values.
        Map<String, String> p = new HashMap<>();
        p.put("userId", String.valueOf(w.getUserId()));
        p.put("weight", String.valueOf(w.getWeight()));
        p.put("resistance", String.valueOf(w.getResistance()));
        p.put("skeletalMuscle", String.valueOf(w.getSkeletalMuscle()));
        p.put("timeStamp", String.valueOf(w.getTimeStamp()));
        putIfSet(p, "createTime", w.getCreateTime());
        putIfSet(p, "deviceName", w.getDeviceName());
        putIfSet(p, "deviceNo", w.getDeviceNo());
        putIfSet(p, "deviceUUID", w.getDeviceUUID());
        putIfSet(p, "macNo", w.getMacNo());
        putIfSet(p, "remark", w.getRemark());
        return p;
    }

    private static void putIfSet(Map<String, String> p, String key, String value) {
        // Null and empty are treated alike: neither adds the key, so the server never gets a name
        // with a blank value.
        if (value != null && value.length() > 0) {
            p.put(key, value);
        }
    }

    /**
     * The batch form has only two fields; each reading's own userId stays inside its JSON item.
     */
    private static Map<String, String> batch(JSONArray items, int userId) {
        Map<String, String> p = new HashMap<>();
        p.put("userId", String.valueOf(userId));
        p.put("json", items.toJSONString());
        return p;
    }

    /**
     * Three shapes of data are accepted: a bare array, an object holding "rows", or nothing.
     * Absent data, a scalar, or an object without rows all become an empty array, so the parsers
     * see zero items instead of null. Text that is not JSON throws out of JSON.parse into the
     * stream's error.
     */
    private static JSONArray rowsOf(String data) {
        if (data == null || data.length() == 0) {
            return new JSONArray();
        }
        Object parsed = JSON.parse(data);
        if (parsed instanceof JSONArray) {
            return (JSONArray) parsed;
        }
        JSONArray rows = parsed instanceof JSONObject ? ((JSONObject) parsed).getJSONArray("rows") : null;
        return rows == null ? new JSONArray() : rows;
    }

    public Observable<HttpResponse<JSONObject>> uploadWeight(WeightInfo weightInfo) {
        return onMain(service().saveWeightInfo(weightFields(weightInfo)));
    }

    public Observable<HttpResponse<String>> uploadWeights(List<WeightInfo> weights, int userId) {
        JSONArray items = new JSONArray();
        for (WeightInfo w : weights) {
            if (w != null) {
                // The string map is copied into a HashMap<String, Object> to match the JSONObject
                // constructor's type. Null list entries are skipped, so a list holding only nulls
                // uploads json=[].
                items.add(new JSONObject(new HashMap<String, Object>(weightFields(w))));
            }
        }
        return onMain(service().saveBatchWeight(batch(items, userId)));
    }

    public Observable<HttpResponse<String>> uploadWeightInfos(List<WeightInfo> weights, int userId) {
        // Another name for the same request; both go through saveBatchWeight.
        return uploadWeights(weights, userId);
    }

    public Observable<HttpResponse<String>> uploadOtherUsers(List<WeightOthers> others, int userId) {
        JSONArray items = new JSONArray();
        for (WeightOthers w : others) {
            if (w != null) {
                items.add(new JSONObject(new HashMap<String, Object>(otherFields(w))));
            }
        }
        return onMain(service().saveBatchOtherWeight(batch(items, userId)));
    }

    public Observable<HttpResponse<String>> uploadWeightOthers(List<WeightOthers> others, int userId) {
        // Another name for the same request; both go through saveBatchOtherWeight.
        return uploadOtherUsers(others, userId);
    }

    /**
     * Stores the user's readings from the server, each replacing a local one of the same time,
     * and emits true once they are stored.
     */
    public Observable<Boolean> fetchWeightInfoList(final Context context, final int userId) {
        Map<String, String> p = new HashMap<>();
        p.put("userId", String.valueOf(userId));
        return service().getWeightInfoList(p)
                .subscribeOn(getObservable())
                .map(response -> {
                    // rowsOf works on fastjson types while JsonModelParser takes org.json. The
                    // rows are therefore written back to text and parsed again as an org.json
                    // array.
                    List<WeightInfo> weights = JsonModelParser.parseWeightInfos(
                            new org.json.JSONArray(rowsOf(response.getData()).toJSONString()));
                    for (WeightInfo w : weights) {
                        // Deleting every local record with the same user and createTime before
                        // saving keeps repeated downloads from piling up copies: fetching twice
                        // leaves one record per reading.
                        new WeightRecordQuery(context, WeightRecordQuery.DELETE_BY_USER_TIME,
                                new Object[]{w.getUserId(), w.getCreateTime()}).deleteAllOf(WeightInfo.class);
                        new WeightRecordQuery(context).save(w);
                    }
                    // The stores run inside map on the background scheduler, so the database
                    // writes stay off the main thread. A failure in parsing or saving ends the
                    // stream with onError, and readings saved before it stay saved.
                    return Boolean.TRUE;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Stores the every-day values the server keeps for the user since startTime (seconds). */
    public void fetchWeightCharts(final Context context, int startTime, final int userId) {
        Map<String, String> p = new HashMap<>();
        p.put("userId", String.valueOf(userId));
        p.put("startTime", String.valueOf(startTime));
        // There is no observeOn and no returned handle, so the result is only stored and no caller
        // learns when it finishes.
        service().getEveryDayWeight(p, CHART_VERSION)
                .subscribeOn(getObservable())
                .subscribe(new DisposableErrorObserver<HttpResponse<String>>() {
                    @Override
                    public void onNext(HttpResponse<String> response) {
                        try {
                            List<WeightChart> charts = JsonModelParser.parseWeightCharts(
                                    new org.json.JSONArray(rowsOf(response.getData()).toJSONString()));
                            for (WeightChart chart : charts) {
                                // These values came from the server, so each is flagged as already
                                // held in the cloud before it is stored.
                                chart.setSyncCloud(true);
                                new MeasureRecordDbManager(context).save(chart);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public Observable<HttpResponse<String>> deleteWeights(int userId, String timestamps, String createTimes) {
        // timestamps and createTimes are passed through unchanged, so the caller builds their
        // joined text.
        return onMain(service().deleteWeightObservable(userId, timestamps, createTimes));
    }

    /** Unconfirmed readings a Wi-Fi scale sent for the family of puId. */
    public Observable<ArrayList<WifiWeightInfo>> getWifiWeightInfos(String puId) {
        return onMain(service().getMessageList(puId)
                .map(response -> {
                    // Each message through the record's own parser (its key and types, the reading
                    // under weightInfo or weightInfoTemp, the card it shows).
                    org.json.JSONArray rows = new org.json.JSONArray(rowsOf(response.getData()).toJSONString());
                    ArrayList<WifiWeightInfo> list = new ArrayList<>();
                    for (int i = 0; i < rows.length(); i++) {
                        list.add(new WifiWeightInfo(rows.getJSONObject(i)));
                    }
                    return list;
                }));
    }

    public Observable<Integer> getUnreadMessageCount(String puId) {
        return onMain(service().getAllMessage(puId)
                .map(response -> {
                    String data = response.getData();
                    // Empty or missing data counts as 0, and trim lets text such as " 5\n" parse.
                    // Text that is not a whole number, e.g. "3.0", makes parseInt throw and ends
                    // the stream with an error.
                    return data == null || data.length() == 0 ? 0 : Integer.parseInt(data.trim());
                }));
    }

    public Observable<HttpResponse<WeightInfo>> confirmAccurate(String id, String type) {
        // Passes id and type straight through; it differs from confirmFuzzy only in the service
        // call.
        return onMain(service().saveConfirmNoFatWeight(id, type));
    }

    public Observable<HttpResponse<WeightInfo>> confirmFuzzy(String id, String type) {
        return onMain(service().saveConfirmSelfWeight(id, type));
    }
}
