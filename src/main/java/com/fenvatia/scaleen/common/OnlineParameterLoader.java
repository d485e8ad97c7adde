/*
 * Fetches remote key/value parameters asynchronously and copies the ones it recognises into user
 * settings. fetchOnlineParameters subscribes to the repository call. On a response with result
 * code 0, onNext hands the body to parseRows. parseRows expects a JSON object with a "rows" array
 * of objects carrying "name" and "value", and each recognised name is stored through
 * UserSettingsFacade. Failed requests and unparsable bodies leave the stored settings as they
 * were.
 */
package com.fenvatia.scaleen.common;

import android.content.Context;

import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scaleen.db.UserSettingsFacade;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.repository.AppDataRepository;
import com.fenvatia.utils.log.LogManager;

public class OnlineParameterLoader {
    private static Context context;
    public static final int VERSION_FLAG = 1;
    private static final int DEFAULT_VALUE = 30;

    private static void parseRows(String json) {
        try {
            JSONObject root = new JSONObject(json);
            // A body without "rows" is ignored and nothing is stored.
            if (!root.has("rows")) {
                return;
            }
            JSONArray rows = root.getJSONArray("rows");
            int length = rows.length();
            LogManager.getInstance().debug("kailumo", "analysisUmengData size:" + length);
            for (int i = 0; i < length; i++) {
                JSONObject row = rows.getJSONObject(i);
                // optString returns an empty string when "name" is absent, so such a row matches
                // no case and is skipped, as are unknown names.
                String name = row.optString("name");
                // Each known parameter name is stored under its own setting
                switch (name) {
                    case "P_ThirdPartyLogin_Show":
                        // A row without "value" stores an empty string, because optString returns
                        // an empty string for a missing key.
                        UserSettingsFacade.setThirdPartyLoginShow(row.optString("value"));
                        break;
                    case "P_EmailComplete_Show":
                        UserSettingsFacade.setEmailCompleteShow(row.optString("value"));
                        break;
                    case "P_EmailComplete_Show01":
                        UserSettingsFacade.setEmailCompleteShow01(row.optString("value"));
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void fetchOnlineParameters(int type, int flag) {
        new AppDataRepository().fetchOnlineParameter().subscribe(new DisposableErrorObserver<HttpResponse<String>>() {
            @Override
            public void onNext(HttpResponse<String> response) {
                // Any non-zero result code means the response is dropped without touching
                // settings.
                if (response.getResult().getCode() != 0) {
                    return;
                }
                try {
                    LogManager.getInstance().debug("lumokai", "getOnlineParameter:" + response.getData());
                    parseRows(response.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network or server errors are swallowed, so the previous settings stay in effect.
            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    public static void setContext(Context context) {
        OnlineParameterLoader.context = context;
    }
}
