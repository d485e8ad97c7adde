/*
 * Builds the weigh-in check-in settings post and reads the server's answer. getUrl gives the save
 * endpoint, and getFormParams turns a String[] body into named form fields on top of the default
 * user id. getTypedValue then turns the JSON reply into a result object or null.
 */
package com.fenvatia.scaleen.logic.httpmanager.weighingsign;

import com.fenvatia.scale.common.lib.AppConstants;
import com.fenvatia.scaleen.logic.bean.weighingsign.SettingBean;
import com.fenvatia.scaleen.logic.httpmanager.basic.BaseHttpRequest;
import com.ixrivio.yunmaihttpsdk.MultipartParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The weigh-in check-in's request: action 852 saves the check-in settings, posted as
 * {setting kind, show type (0 to 2), check-in on, compare on} in the order the settings screen
 * puts them; the server answers the settings it stored.
 */
public class WeighingSignHttpRequest extends BaseHttpRequest {

    /**
     * Action id for saving the settings; the caller passes it to the constructor.
     */
    public static final int ACTION_SAVE_SETTING = 852;

    /**
     * Field names matched to the body's values by index: body[0] is sent as settingType, body[1]
     * as showType, and so on.
     */
    private static final String[] PARAM_NAMES = {"settingType", "showType", "signOn", "compareOn"};

    public WeighingSignHttpRequest(int actionId, int requestType, Object body) {
        super(actionId, requestType, body);
    }

    @Override
    public String getUrl() {
        return AppConstants.API_BASE_URL + "weighingsign/setting/save.d";
    }

    @Override
    public MultipartParams getFormParams() {
        MultipartParams params = buildParamsWithDefaultUserId();
        Object body = getBody();
        // Any body that is not a String[] is treated as empty, so only the default user id is
        // posted.
        String[] values = body instanceof String[] ? (String[]) body : new String[0];
        // The loop stops at the shorter of the two arrays, so values past the fourth are dropped.
        // Example: {"1","2","1",null} posts settingType=1, showType=2 and signOn=1.
        for (int i = 0; i < PARAM_NAMES.length && i < values.length; i++) {
            // A null value leaves its field out of the post rather than sending an empty one.
            if (values[i] != null) {
                params.addParam(PARAM_NAMES[i], values[i]);
            }
        }
        return params;
    }

    /** The stored settings when the server took them, else null (the screen reads the result code). */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getTypedValue(String content, int responseCode) {
        try {
            JSONObject answer = new JSONObject(content);
            JSONObject result = answer.optJSONObject("result");
            // A missing code counts as -1, so a reply without result.code 0 is treated as refused.
            boolean ok = result != null && result.optInt("code", -1) == 0;
            // Both the zero code and a data object are needed for a non-null result.
            return ok && answer.optJSONObject("data") != null ? (T) new SettingBean() : null;
        } catch (JSONException e) {
            // A reply that is not JSON also gives null.
            return null;
        }
    }
}
