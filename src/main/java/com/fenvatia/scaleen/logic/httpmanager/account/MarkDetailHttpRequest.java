/*
 * Specializes BaseHttpRequest for two action ids. Each hook (URL, HTTP method, caching, debug
 * flag, form params and result parsing) is answered by a switch on the action id, and any other id
 * is deferred to the base. Action 50 fetches mark details incrementally: the form carries the last
 * fetch time read from preferences plus signing params, and the response's result.data array is
 * parsed into WeightDocument rows that are inserted or updated in the local database by id. Action
 * 54 fetches fixed-time reminders with the user's age, sex and latest BMI, and it turns caching
 * on. The stored fetch time comes from this request's body, cast to String, not from the response.
 */
package com.fenvatia.scaleen.logic.httpmanager.account;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.ixrivio.yunmaihttpsdk.MultipartParams;
import com.fenvatia.scale.common.FDJsonUtil;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.PreferenceUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.db.StaticDatabase;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightDocument;
import com.fenvatia.scaleen.logic.httpmanager.basic.BaseHttpRequest;
import com.fenvatia.scaleen.service.WeightBaseService;

import java.sql.SQLException;
import java.util.List;

public class MarkDetailHttpRequest extends BaseHttpRequest {

    /**
     * Preference key, in the "fenvatia" preferences file, for the time sent with the next
     * mark-detail fetch; getFormParams reads it and saveWeightDocuments overwrites it.
     */
    public static final String LAST_MARK_DETAIL_TIME_KEY = "last_getmarkdetail_time";
    private static final String STANDARD_CHANNEL = "vendorstandard";
    public static final String FIXED_TIME_REMIND_URL = "https://api.vendor.example/api/android/fixed-time-remind/get.json"; //获取定时提醒

    /**
     * getActionId() selects the request: 50 fetches mark details and 54 fetches
     * fixed-time reminders. Every other value falls through to BaseHttpRequest.
     */
    public MarkDetailHttpRequest(int actionId, int requestType, Object body) {
        super(actionId, requestType, body);
    }

    /**
     * Returns null when no current user is loaded, which leaves the reminder request without form
     * params. With a user, the params are age, sex and the BMI of the latest weight chart; with no
     * chart recorded, bmi is sent as 22.
     */
    private MultipartParams buildUserParams() {
        MultipartParams params = new MultipartParams();
        UserBase currentUser = UserInfoManager.getInstance().getCurrentUser();
        if (currentUser != null) {
            WeightBaseService weightBaseService = new WeightBaseService(getContext());
            WeightChart weightChart = weightBaseService.getLatestWeightChart(currentUser.getUserId());
            params.addParam("age", String.valueOf(currentUser.getAge()));
            params.addParam("sex", String.valueOf(currentUser.getSex()));
            if (weightChart != null) {
                params.addParam("bmi", String.valueOf(weightChart.getBmi()));
            } else {
                params.addParam("bmi", String.valueOf(22));
            }
        } else {
            return null;
        }
        return params;
    }

    /**
     * The time param is added only when lastTime passes CommonUtils.isValid, so when nothing valid
     * is stored, the request goes out without it; the current user's id then feeds addSignParams.
     */
    private MultipartParams buildMarkDetailParams(String lastTime) {
        MultipartParams params = new MultipartParams();
        if (CommonUtils.isValid(lastTime)) {
            params.addParam("time", lastTime);
        }
        String userId = String.valueOf(UserInfoManager.getInstance().getCurrentUserInfo().getUserId());
        return addSignParams(params, userId == null ? "199999999" : userId);
    }

    /**
     * Parsing takes two steps: the result field is pulled out as a string, then its data field is
     * read as a WeightDocument array.
     */
    private void parseWeightDocuments(String content) {
        String resultString = FDJsonUtil.getStringField(content, "result");
        List<WeightDocument> weightDocuments = FDJsonUtil.parseArrayField(resultString, "data", WeightDocument.class);
        saveWeightDocuments(weightDocuments);
    }

    private void saveWeightDocuments(List<WeightDocument> uploadDocuments) {
        // An empty or missing list returns here before the stored time is touched, so the next
        // fetch sends the same time again.
        if (uploadDocuments == null || uploadDocuments.size() == 0) {
            return;
        }
        Dao<WeightDocument, Integer> dao;
        String lastTime = (String) getBody();
        // The time is stored before any database write, so it is kept even when a write below
        // fails.
        PreferenceUtils.putString(getContext(), "fenvatia", LAST_MARK_DETAIL_TIME_KEY, lastTime);
        try {
            dao = StaticDatabase.getInstance(getContext()).getWeightDocumentDao();
            for (WeightDocument weightDocument : uploadDocuments) {
                QueryBuilder<WeightDocument, Integer> queryBuilder = dao.queryBuilder();
                Where<WeightDocument, Integer> where = queryBuilder.where();
                where.eq("id", weightDocument.getId());
                PreparedQuery<WeightDocument> preQuery = queryBuilder.prepare();
                List<WeightDocument> resList = dao.query(preQuery);
                WeightDocument oldData = null;
                if (resList != null && resList.size() > 0) {
                    oldData = resList.get(0);
                }
                // 已存在则更新，否则新建
                if (oldData != null) {
                    dao.update(weightDocument);
                } else {
                    dao.create(weightDocument);
                }
            }
        } catch (SQLException e) {
            // A SQLException ends the loop, so documents after the failing one are not written.
            e.printStackTrace();
        }
    }

    @Override
    public int getHttpMethod() {
        // Both request kinds return 0 (GET) instead of the base's 1 (POST).
        int action = getActionId();
        switch (action) {
            case 50:
            case 54:
                return 0;
            default:
                return super.getHttpMethod();
        }
    }

    @Override
    public boolean isCacheEnabled() {
        int action = getActionId();
        switch (action) {
            // Only the reminder request turns caching on; mark details keep the base setting.
            case 54:
                return true;
            default:
                return super.isCacheEnabled();
        }
    }

    @Override
    public <T> T getTypedValue(String result, int retCode) {
        int action = getActionId();
        switch (action) {
            // For mark details, the response is consumed here and saved straight to the database,
            // and null goes back, so listeners receive no parsed value for action 50.
            case 50:
                parseWeightDocuments(result);
                return null;
            default:
                return super.getTypedValue(result, retCode);
        }
    }

    @Override
    public String getUrl() {
        int action = getActionId();
        switch (action) {
            case 50:
                return "https://api.vendor.example/api/android/markdetails/get-markdetails.json";
            case 54:
                return FIXED_TIME_REMIND_URL;
            default:
                return super.getUrl();
        }
    }

    @Override
    public boolean isDebug() {
        int action = getActionId();
        switch (action) {
            case 50:
            case 54:
                return true;
            default:
                return super.isDebug();
        }
    }

    @Override
    public MultipartParams getFormParams() {
        int action = getActionId();
        switch (action) {
            case 50:
                // Reads the time stored by the last save that had documents, which makes this
                // fetch incremental.
                String lastTime = PreferenceUtils.getString(getContext(), "fenvatia", LAST_MARK_DETAIL_TIME_KEY);
                return buildMarkDetailParams(lastTime);
            case 54:
                return buildUserParams();
            default:
                return super.getFormParams();
        }
    }
}
