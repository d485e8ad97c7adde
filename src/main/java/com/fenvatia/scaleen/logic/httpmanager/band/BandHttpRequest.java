/*
 * Each request is a holder that the base request machinery asks in turn. getUrl turns the action
 * id into an address, getHttpMethod into GET or POST, getFormParams into named parameters from a
 * map or a positional String[], and getTypedValue into the typed answer. isDayList is the one test
 * behind both the method and the shape of the answer, so a new list action must be added there as
 * well as in getUrl. An action outside this set falls back to the base class's address.
 */
package com.fenvatia.scaleen.logic.httpmanager.band;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scaleen.logic.httpmanager.basic.BaseHttpRequest;
import com.ixrivio.yunmaihttpsdk.MultipartParams;

import java.util.Map;

/**
 * The wristband's requests to the app's API. The action id picks the call: 903 unbinds the band {device id,
 * product id, device name}; 1701 saves an alarm (id or target id, cycle type, time) and answers
 * {server id, update time}; 1702 switches an alarm {id, status}; 2009 records a firmware update
 * {current version, new version, state, device id}; 1201 to 1204 list the step, sleep, heart-rate
 * and exercise days the band synced to the server {start date, end date: day starts, seconds}. All
 * are signed for the user; the lists are read with GET, the rest posted as forms.
 */
public class BandHttpRequest extends BaseHttpRequest {

    public static final int ACTION_UNBIND = 903;
    public static final int ACTION_SAVE_ALARM = 1701;
    public static final int ACTION_ALARM_STATUS = 1702;
    public static final int ACTION_FIRMWARE_RECORD = 2009;
    public static final int ACTION_STEP_DAYS = 1201;
    public static final int ACTION_SLEEP_DAYS = 1202;
    public static final int ACTION_HEART_RATE_DAYS = 1203;
    public static final int ACTION_SPORT_DAYS = 1204;

    private static final String BASE = "https://api.vendor.example/api/android/";

    public BandHttpRequest(int actionId, int requestType, Object body) {
        super(actionId, requestType, body);
    }

    @Override
    public String getUrl() {
        switch (getActionId()) {
            case ACTION_UNBIND:
                return BASE + "device/unbind.d";
            case ACTION_SAVE_ALARM:
                return BASE + "band/alarmClock/save.d";
            case ACTION_ALARM_STATUS:
                return BASE + "band/alarmClock/update-status.d";
            case ACTION_FIRMWARE_RECORD:
                return BASE + "band/firmware/record.d";
            case ACTION_STEP_DAYS:
                return BASE + "band/step/list.json";
            case ACTION_SLEEP_DAYS:
                return BASE + "band/sleep/list.json";
            case ACTION_HEART_RATE_DAYS:
                return BASE + "band/heartrate/list.json";
            case ACTION_SPORT_DAYS:
                return BASE + "band/sport/list.json";
            default:
                return super.getUrl();
        }
    }

    /**
     * The day lists are read with GET (0), the rest posted (1).
     */
    @Override
    public int getHttpMethod() {
        return isDayList() ? 0 : 1;
    }

    private boolean isDayList() {
        int action = getActionId();
        return action == ACTION_STEP_DAYS || action == ACTION_SLEEP_DAYS || action == ACTION_HEART_RATE_DAYS
                || action == ACTION_SPORT_DAYS;
    }

    @Override
    public MultipartParams getFormParams() {
        // Starts from the parameters that buildParamsWithUserId supplies, then adds the body's
        // entries.
        MultipartParams params = buildParamsWithUserId();
        Object body = getBody();
        // A map sends every entry under its own key through String.valueOf. Only this branch can
        // send parameters for the alarm and day-list actions, because the positional branch names
        // none for them.
        if (body instanceof Map) {
            for (Object entry : ((Map<?, ?>) body).entrySet()) {
                Map.Entry<?, ?> e = (Map.Entry<?, ?>) entry;
                params.addParam(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        } else if (body instanceof String[]) {
            String[] values = (String[]) body;
            String[] names;
            switch (getActionId()) {
                case ACTION_UNBIND:
                    names = new String[]{"bindId", "productId", "deviceName"};
                    break;
                case ACTION_FIRMWARE_RECORD:
                    names = new String[]{"currentVer", "upgradeVer", "state", "deviceId"};
                    break;
                default:
                    names = new String[0];
                    break;
            }
            // Values pair with names by index: extra values are dropped and missing ones go
            // unsent. For example, a two-element unbind array sends only bindId and productId.
            for (int i = 0; i < names.length && i < values.length; i++) {
                params.addParam(names[i], values[i]);
            }
        }
        return params;
    }

    /**
     * The answer's data: for a saved alarm {server id, update time}; for a day list its days
     * (null when refused); for the other calls whether the server took it.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getTypedValue(String message, int type) {
        return (T) parseAnswer(message);
    }

    private Object parseAnswer(String message) {
        JSONObject answer;
        try {
            // Text that is not JSON gives null to the caller instead of an exception.
            answer = JSON.parseObject(message);
        } catch (RuntimeException e) {
            return null;
        }
        if (answer == null) {
            return null;
        }
        JSONObject result = answer.getJSONObject("result");
        // Result code 0 means success; a missing result object counts as failure.
        boolean ok = result != null && result.getIntValue("code") == 0;
        if (isDayList()) {
            return ok ? answer.getJSONArray("data") : null;
        }
        if (getActionId() == ACTION_SAVE_ALARM) {
            JSONObject data = answer.getJSONObject("data");
            if (!ok || data == null) {
                // On failure two "0" entries come back instead of null, so callers can index both
                // without a null check.
                return new String[]{"0", "0"};
            }
            // getString gives null for a missing key, so a success without an id still returns two
            // entries, the missing one null.
            return new String[]{data.getString("id"), data.getString("updateTime")};
        }
        // Boxed as Boolean, so the caller's T must be Boolean for these actions. An unparseable
        // answer gives null, not false.
        return ok;
    }
}
