/*
 * Resets the current user's first weight to the average of their stored weight records when the
 * two differ by 2 or more. checkAndReset gates the work on a per-user timestamp kept in
 * BasicWeightPrefs and a four-day interval. refreshBasicWeight computes the average, saves the
 * user locally and to the server, and stamps the time.
 */
package com.fenvatia.scaleen.ui.scale.ble;

import android.content.Context;

import app.account.api.AccountRepository;
import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.db.BasicWeightPrefs;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.db.MeasureRecordDbManager;
import com.fenvatia.scaleen.logic.db.ScaleDataDbManager;
import com.fenvatia.utils.log.LogManager;

import java.util.List;

public final class ResetUserBasicWeightModel {

    private static final String TAG = "ResetUserBasicWeightModel";
    /**
     * 4 * 24 * 3600 * 1000 = 345600000 ms, which is four days; the product still fits in an int
     * before it is widened to long.
     */
    private final long resetIntervalMs = 4 * 24 * 3600 * 1000;
    private final Context context;
    private float weightDiff = 2.0f;

    public ResetUserBasicWeightModel(Context context) {
        this.context = context;
    }

    /**
     * 获取平均体重
     */
    private float getAverageWeight() {

        // Returns 0 when there are no records, which refreshBasicWeight treats as no data and
        // skips; a single record returns its own weight.
        float averageWeight = 0.0f;
        List list = new MeasureRecordDbManager(MainApplication.mContext,
                8, new Object[]{UserInfoManager.getInstance().getLoginUserId()}).listAll(WeightChart.class);
        if (list == null || list.size() < 1) {
            return averageWeight;
        }

        int effectiveCount = list.size();
        for (Object obj : list) {
            WeightChart chart = (WeightChart) obj;
            if (chart == null) {
                continue;
            }
            if (effectiveCount == 1) {
                return chart.getWeight();
            } else {
                averageWeight += chart.getWeight();
            }
        }

        // For records 70, 68 and 69, the sum 207 divided by 3 gives 69.
        averageWeight /= effectiveCount;
        return averageWeight;
    }

    private void refreshBasicWeight(final UserBase user) {

        LogManager.getInstance().info(TAG, "refreshBasicWegith weight!"+user.getBasisWeight());

        float firstWeight = user.getFirstWeight();
        if (firstWeight == 0) {
            return;
        }

        // 重置基础体重
        float average = getAverageWeight();
        if (average == 0.0f) {
            return;
        }
        float diff = firstWeight - average;
        weightDiff = diff;
        // Continues only when the first weight is at least 2 away from the average in either
        // direction. A first weight of 70 and an average of 67.5 give diff 2.5 and a reset to
        // 67.5, while an average of 69 gives diff 1 and an early return.
        if (!(-2.0f >= diff || diff >= 2.0f)) {
            return;
        }

        user.setFirstWeight(average);
        // 保存到本地
        UserInfoManager.getInstance().setCurrentUser(user);
        // Updates the user row if one exists for this id and inserts it otherwise.
        boolean isBuild = new ScaleDataDbManager(context,ScaleDataDbManager.TYPE_BY_USER_ONLY,
                new Object[]{
                        user.getUserId()}).hasRecords(UserBase.class);
        if (isBuild) {
            new ScaleDataDbManager(context).save(user);
        } else {
            new ScaleDataDbManager(context).insert(user);
        }
        // 保存到服务器
        new AccountRepository().editUserInfo(user).subscribe(new DisposableErrorObserver<HttpResponse>() {

            @Override
            public void onNext(HttpResponse resultModel) {

                // The server result is only logged; the local save and the timestamp below are
                // kept whether the upload succeeds or fails.
                if (resultModel.getResult().getCode() == 0) {
                    LogManager.getInstance().info(TAG, "save userbasic weight!"+user.getBasisWeight());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                LogManager.getInstance().info(TAG, "save userbasic onError!"+throwable.getMessage());

            }

        });

        // Stamped only after a reset; an early return above leaves the old time, so every later
        // check re-runs the comparison until a reset happens.
        BasicWeightPrefs.putUserLong(context, user.getUserId(), System.currentTimeMillis());
    }

    public void checkAndReset() {
        final UserBase user = UserInfoManager.getInstance().getCurrentUserInfo();

        if (user.getUserId() == 0) {
            return;
        }
        long basicTime = BasicWeightPrefs.getUserLong(this.context, user.getUserId());
        // A user with no stored time gets the current time and is still checked right away; after
        // that, checks are skipped until four days have passed since the stored time.
        if (basicTime == 0) {
            BasicWeightPrefs.putUserLong(this.context, user.getUserId(), System.currentTimeMillis());
        } else {
            if (System.currentTimeMillis() - basicTime < resetIntervalMs) {
                return;
            }
        }

        refreshBasicWeight(user);
    }

}
