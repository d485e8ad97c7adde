/*
 * Uploads scale readings to the Fitbit web API and keeps a local queue of readings whose first
 * upload failed. syncWeight checks the stored token and its age. If the token is missing or
 * expired it opens the browser authorization page; otherwise it calls postWeight. postWeight
 * converts the weight by locale, posts it, then chains postFat when fat is above zero. A failed
 * first attempt stores the reading through saveUnsyncedData, and a successful retry removes it
 * with deleteSyncedData. sync and syncUnuploadedData read that queue for the current user and
 * resend each entry with the retry flag set.
 */
package com.fenvatia.scaleen.logic.fitbit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.logic.db.ResultCallback;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.db.FitbitPrefs;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.bean.weightcard.FitnessInfo;
import com.fenvatia.scaleen.logic.db.SyncStateDbManager;

import fitbit.repository.FitbitRepository;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Locale;

import com.fenvatia.utils.log.LogManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FitbitManager {

    public static final String TAG = "FitbitManager";

    /**
     * Used for startActivity and the sync-state database. Only syncWeight replaces a null value
     * with the application context; the other methods use it as given.
     */
    private Context context;

    /**
     * Browser authorization page requesting the weight scope with a token response. Both
     * syncWeight branches that lack a usable token open it.
     */
    private String AUTH_URL = "https://www.fitbit.com/oauth2/authorize"
            + "?scope=weight&response_type=token" + "&redirect_uri=scaleapp://fitbitoauth"
            + "&expires_in=31536000&client_id=YOUR_CLIENT_ID";

    /**
     * Each call returns a stream that the methods below subscribe to directly, handling success
     * and failure in their observers.
     */
    private final FitbitRepository fitbitApi = new FitbitRepository();

    public FitbitManager(Context context) {
        this.context = context;
    }

    /* *************************************************************public*********************************************************************/
    /**
     * 同步当前体重计数据到Fitbit云平台
     *
     * @param weightInfo
     *            体重计信息数据
     */
    public void syncWeight(WeightInfo weightInfo) {

        // Falls back to the application context so the authorization intent can still be started.
        if (context == null) {
            context = MainApplication.mContext;
        }

        if (CommonUtils.isValid(FitbitPrefs.getAccessToken())) {
            LogManager.getInstance().debug(TAG, "Fitbit Authorized");
            // A missing timestamp or lifetime becomes 0. A stored value that is not a number makes
            // Long.parseLong throw.
            long authorizeTime =
                    CommonUtils.isValid(FitbitPrefs.getAccessTime()) ? Long.parseLong(FitbitPrefs.getAccessTime()) : 0L;
            long expiresIn =
                    CommonUtils.isValid(FitbitPrefs.getExpiresIn()) ? Long.parseLong(FitbitPrefs.getExpiresIn()) : 0L;

            // The stored access time is compared with currentTimeMillis and expiresIn is compared
            // in seconds, hence the division by 1000. For example, authorizing 3,600,000 ms ago
            // with expiresIn 7200 gives 3600 s, which is below 7200, so the weight is posted. With
            // no stored time, the interval is the full epoch age, so the token counts as expired.
            float timeInterval = (System.currentTimeMillis() - authorizeTime) / 1000.0f;
            if (timeInterval >= expiresIn) {
                LogManager.getInstance().debug(TAG, "Fitbit license expires");
                // When the token has expired, every Fitbit preference is cleared and the timeout
                // marker is set before the user is sent to authorize again. The current reading is
                // neither posted nor queued in this branch.
                FitbitPrefs.clearAll();
                FitbitPrefs.setTimeOut(1);
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse(AUTH_URL));
                // NEW_TASK is required because the context may be the application context rather
                // than an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {
                LogManager.getInstance().debug(TAG, "Fitbit authorization does not expire");
                postWeight(weightInfo, false);
            }
        } else {
            // Without a token, the reading is dropped as well and only the authorization page
            // opens.
            LogManager.getInstance().debug(TAG, "Fitbit unauthorized");
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse(AUTH_URL));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }

    }


    /**
     * 获取Fitbit用户信息
     */
    public void fetchUserProfile() {

        LogManager.getInstance().debug(TAG, "get Fitbit User Profile");
        // This uses the Fitbit user id from preferences and stores the weightUnit from the
        // profile. A response without a user object leaves the stored unit unchanged. JSON and
        // network errors are only logged.
        String userId = FitbitPrefs.getUserId();
        fitbitApi.fetchUser(userId).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String response) {
                LogManager.getInstance().debug(TAG, "getFitbitUserProfile response = " + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("user")) {
                        JSONObject userData = jsonObject.getJSONObject("user");
                        // optString does not throw when weightUnit is absent, unlike getString.
                        FitbitPrefs.setWeightUnit(userData.optString("weightUnit"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogManager.getInstance().debug(TAG, "getFitbitUserProfile onFailure");
            }

            @Override
            public void onComplete() {

            }
        });

    }
    /**
     * 同步数据的入口
     */
    public void sync() {

        // This only resends queued readings; it posts nothing new.
        syncUnuploadedData();
    }
    /**
     * 发送Fb的体脂率数据
     *
     * @param weightInfo
     *            体重计信息数据
     * @param isUploadFailedData
     *            是否是补传数据
     */
    public void postFat(final WeightInfo weightInfo, final boolean isUploadFailedData) {

        if (weightInfo == null) {
            LogManager.getInstance().debug(TAG, "postFatToFitbit weightInfo null");
            return;
        }
        LogManager.getInstance().debug(TAG, "post fat to Fitbit : " + weightInfo.toString());

        // The formatted time must be at least 11 characters long. The first ten are sent as the
        // date and everything from index 11 on as the time, so a shorter string throws.
        String createTime = DateUtils2.formatDefault(weightInfo.getCreateTime(), null);

        fitbitApi.saveFat(String.valueOf(weightInfo.getFat()),
                createTime.substring(0, 10), createTime.substring(11)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String response) {
                // A null response is treated as a failure, the same as onError.
                if (response != null) {
                    LogManager.getInstance().debug(TAG, "Response = " + response);
                    LogManager.getInstance().debug(TAG, "post fat success");
                    // Only a retry deletes its queued row; a first attempt that succeeds was never
                    // stored.
                    if (isUploadFailedData) {
                        LogManager.getInstance().debug(TAG,
                                "post fat success, delete the unsync data from DB");
                        deleteSyncedData(weightInfo);
                    }
                } else {
                    LogManager.getInstance().debug(TAG, "post fat failed");
                    // Only first attempts are queued, so a failed retry keeps its existing row
                    // instead of adding a copy.
                    if (!isUploadFailedData) {
                        LogManager.getInstance().debug(TAG, "post fat failed, save the data to DB");
                        // Category 1 and the current user id are the keys that syncUnuploadedData
                        // and deleteSyncedData look up. The user is read when the callback runs,
                        // not when the post was made.
                        saveUnsyncedData(weightInfo,
                                1,
                                UserInfoManager.getInstance().getCurrentUserInfo().getUserId());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

                LogManager.getInstance().debug(TAG, "onFailure : " + e.getMessage());
                if (!isUploadFailedData) {
                    LogManager.getInstance().debug(TAG, "post fat failed, save the data to DB");
                    saveUnsyncedData(weightInfo, 1,
                            UserInfoManager.getInstance().getCurrentUserInfo().getUserId());
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 发送体重数据
     *
     * @param weightInfo
     *            体重计信息数据
     * @param isUploadFailedData
     *            是否是补传数据
     */
    public void postWeight(final WeightInfo weightInfo, final boolean isUploadFailedData) {

        if (weightInfo == null) {
            LogManager.getInstance().debug(TAG, "postWeightToFitbit weightInfo null");
            return;
        }
        LogManager.getInstance().debug(TAG, "postWeightToFitbit isUploadFailedData = " + isUploadFailedData);

        final String createTime = DateUtils2.formatDefault(weightInfo.getCreateTime(), null);
        // Every locale branch below overwrites this value.
        float weight = 0;
        LogManager.getInstance().debug(TAG, "weight = " + weightInfo.getWeight()
                + "user unit = " + (int) UserInfoManager.getInstance().getCurrentUserInfo().getUnit());

        // Only English with country US or GB gets a special conversion; every other locale uses
        // unit 1 of EnumWeightUnit.
        if (Locale.getDefault().getLanguage().equals("en")
                && (Locale.getDefault().getCountry().equals("US") ||
                Locale.getDefault().getCountry().equals("GB"))) {
            LogManager.getInstance().debug(TAG, "en(GB US) weight before = " + weightInfo.getWeight());
            if (Locale.getDefault().getCountry().equals("GB")) {
                // For GB the value is divided by 6.356 and rounded to one decimal; for example,
                // 63.56 becomes 10.0.
                weight = DataConvertUtils.roundHalfUp(weightInfo.getWeight() / 6.356f, 1);
                LogManager.getInstance().debug(TAG, "en(GB) weight after = " + weight);
            } else {
                // For US the value goes through normalizeKgToUnit with unit 2, rounded to one
                // decimal.
                weight = DataConvertUtils.normalizeKgToUnit(EnumWeightUnit
                        .get(2), weightInfo.getWeight(), 1);
                LogManager.getInstance().debug(TAG, "en(US) weight after = " + weight);
            }
        } else {
            LogManager.getInstance().debug(TAG, "not en(GB US) weight before = " + weightInfo.getWeight());
            weight = DataConvertUtils.normalizeKgToUnit(EnumWeightUnit
                    .get(1), weightInfo.getWeight(), 1);
            LogManager.getInstance().debug(TAG, "not en(GB US) weight after = " + weight);
        }
        fitbitApi.saveWeight(String.valueOf(weight),
                createTime.substring(0, 10), createTime.substring(11)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String response) {
                if (response != null) {
                    LogManager.getInstance().debug(TAG, "Response = " + response);
                    LogManager.getInstance().debug(TAG, "upload weight success");
                    // Fat is posted only after the weight succeeds and only when it is above zero.
                    // A zero fat value finishes the upload here.
                    if (weightInfo.getFat() > 0) {
                        LogManager.getInstance().debug(TAG, "upload weight success, post fat data = "
                                + weightInfo.getFat());
                        // The retry flag is passed on, so a retried row is deleted only after fat
                        // also succeeds. If the fat post fails, the row stays, and the next sync
                        // posts its weight again.
                        postFat(weightInfo, isUploadFailedData);
                     } else {
                        // A retry with no fat is complete once the weight posts, so its row is
                        // removed here.
                        if (isUploadFailedData) {
                            LogManager.getInstance().debug(TAG,
                                    "upload weight success, delete no fat weightinfo");
                            deleteSyncedData(weightInfo);
                        }
                    }
                } else {
                    LogManager.getInstance().debug(TAG, "upload weight failed");
                    if (!isUploadFailedData) {
                        LogManager.getInstance().debug(TAG,
                                " upload weight failed, save the data = "
                                        + weightInfo.toString());
                        saveUnsyncedData(weightInfo,
                                1,
                                UserInfoManager.getInstance().
                                        getCurrentUserInfo().getUserId());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

                LogManager.getInstance().debug(TAG, "onFailure : " + e.getMessage());
                // Only a failure on a first attempt is queued.
                if (!isUploadFailedData) {
                    LogManager.getInstance().debug(TAG, " upload weight failed, save the data = "
                            + weightInfo.toString());
                    saveUnsyncedData(weightInfo,
                            1, UserInfoManager
                                    .getInstance().getCurrentUserInfo().getUserId());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 删除未同步Fitbit的数据
     */
    private int deleteSyncedData(WeightInfo info) {
        LogManager.getInstance().debug(TAG, "delete fitbit data from DB");
        int user = UserInfoManager.getInstance().getCurrentUserInfo().getUserId();
        // Type 2, with the current user id as a string, category 1 and the reading's createTime,
        // selects the row to remove. The method returns the count from deleteAllOf. Retried
        // readings carry no user of their own, so the current user at callback time is used.
        return new SyncStateDbManager(context,
        		2, new Object[] { user + "",
						1,
						info.getCreateTime() }).deleteAllOf(FitnessInfo.class);
    }

    /**
     * 保存未同步Fitbit的数据
     *
     * @param category 数据分类
     */
    private void saveUnsyncedData(WeightInfo info, int category, int user) {
        LogManager.getInstance().debug(TAG, "saveUnSyncData weightinfo = " + info.toString());
        SyncStateDbManager dbManager = new SyncStateDbManager(context);
        // Wraps the reading in a FitnessInfo keyed by category and user id string, then passes it
        // to queryEntity with no callback. The string form matches the user id that
        // syncUnuploadedData filters on.
        dbManager.queryEntity(new FitnessInfo(category, user + "", info), null);
    }

    /**
     * 上传未成功同步的数据
     */
    public void syncUnuploadedData() {
        LogManager.getInstance().debug(TAG, "syncUnuploadData");
        UserBase curuser = UserInfoManager.getInstance().getCurrentUserInfo();
        // 查询所有未同步Fitbit的数据
        SyncStateDbManager dbManager = new SyncStateDbManager(context,
                1, new Object[] { curuser.getUserId() + "",
                        1 });
        dbManager.queryAll(FitnessInfo.class, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // Results arrive through the callback; a null or empty list means there is nothing
                // to resend.
                if (result == null) {
                    return;
                }
                List<?> list = (List<?>) result;
                if (list.size() == 0)
                    return;

                List<FitnessInfo> fitnessInfos = (List<FitnessInfo>) list;
                for (FitnessInfo fitnessInfo : fitnessInfos) {
                    LogManager.getInstance().debug(TAG, "fitnessInfo weight= " + fitnessInfo.getWeight()
                            + " fitnessInfo fat = " + fitnessInfo.getFat());
                    // Only weight, fat and createTime are copied. These are the only fields that
                    // postWeight, postFat and deleteSyncedData read, apart from logging.
                    WeightInfo tempInfo = new WeightInfo();
                    tempInfo.setWeight(fitnessInfo.getWeight());
                    tempInfo.setFat(fitnessInfo.getFat());
                    tempInfo.setCreateTime(fitnessInfo.getCreateTime());
                    // Each entry is posted independently and asynchronously. The loop does not
                    // wait for one upload before starting the next.
                    postWeight(tempInfo, true);
                }
            }


        });
    }
}
