/*
 * Sits between the scale's weight callbacks and a WeighingListener delegate, and forwards
 * callbacks only while the context's activity is on top of ActivityStack. Each onWeightChanged
 * stores the weight, arms a one-time 1000 ms zero check when the weight is 0, and restarts a 1050
 * ms watchdog. If onWeightResult, onWeightStable or finish does not reset the state first, the
 * timers call delegate.onWeighingStarted, and the FLAG_BLE_FAIL entry keeps that to once per
 * cycle. reset clears the flags and cancels both timers, so a forwarded final result stops any
 * pending timer callback.
 */
package com.fenvatia.scaleen.ui.activity.main.measure;

import androidx.annotation.NonNull;

import android.content.Context;
import android.os.Handler;
import android.util.SparseIntArray;

import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.ui.scale.view.weighting.WeighingListener;
import com.fenvatia.scaleen.ui.scale.view.weighting.WeightProgressAnimationListener;
import com.fenvatia.utils.log.LogManager;

/**
 * 称重回调处理.
 */
public class MeasureResultHandler implements WeighingListener {

    /**
     * Read only by isActive; a null context blocks all forwarding.
     */
    private Context context;
    /**
     * 称重中为false，重置后为true
     */
    private boolean finishAllowed = true;

    /**
     * 是否检查过零值标示
     */
    private boolean zeroCheckRequested = false;
    /**
     * 是否存在过零值
     */
    private boolean hasZeroResult = false;

    private float currentResult;

    private boolean resultReceived = false;

    private float previousResult;

    private final int FLAG_PENDING = 1, FLAG_SUCCESS = 2, FLAG_BLE_FAIL = 3;
    /**
     * Only the FLAG_BLE_FAIL key is used. A non-zero value marks that a timer already called
     * delegate.onWeighingStarted, and get returns 0 again once checkZeroResult or reset clears the
     * array.
     */
    private SparseIntArray callbackFlags = new SparseIntArray();

    private String tag;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so both runnables
     * run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * 零值检查
     */
    private Runnable zeroResultRunnable = new Runnable() {
        @Override
        public void run() {
            LogManager.getInstance().debug("morgan", "**************!mHasZeroResult : " + !hasZeroResult + " mCallbackFlag.get(BLE_FAIL) : " + callbackFlags.get(FLAG_BLE_FAIL) + " mCurrentResult : " + currentResult);
            // Runs 1000 ms after the first zero reading and calls the delegate without the
            // isActive check. Setting hasZeroResult makes onWeightChanged drop further zero
            // readings.
            if (delegate != null && currentResult == 0.0f && !hasZeroResult) {
                if (callbackFlags.get(FLAG_BLE_FAIL) == 0) {
                    callbackFlags.put(FLAG_BLE_FAIL, 3);
                    delegate.onWeighingStarted();
                } //定时状态检查
                hasZeroResult = true;
            }
            zeroCheckRequested = false;
        }
    };

    /**
     * 如果一直没有终态的最终结果则运行这个
     * 实际时间为500 * 2 + 50
     */
    private Runnable unfinishedRunnable = new Runnable() {
        @Override
        public void run() {
            if (delegate != null) {
                LogManager.getInstance().debug(tag, "no finish runable!");
                LogManager.getInstance().debug("morgan", "unfinishedRunnable !mHasZeroResult : " + !hasZeroResult + " mCallbackFlag.get(BLE_FAIL) : " + callbackFlags.get(FLAG_BLE_FAIL));
                // Both branches reset. The delegate is told only when no zero result was recorded
                // and the flag is still unset.
                if (!hasZeroResult && callbackFlags.get(FLAG_BLE_FAIL) == 0) {
                    callbackFlags.put(FLAG_BLE_FAIL, 3);
                    delegate.onWeighingStarted();
                    reset();
                } else {
                    reset();
                }
            }
        }
    };

    private WeighingListener delegate;

    public MeasureResultHandler(@NonNull Context context, @NonNull WeighingListener weighingListener) {
        this.delegate = weighingListener;
        this.context = context;
    }

    private void scheduleUnfinishedCheck() {
        finishAllowed = false;
        // Removing before posting restarts the countdown, so with readings every 200 ms the
        // watchdog fires only 1050 ms after the last one.
        handler.removeCallbacks(unfinishedRunnable);
        handler.postDelayed(unfinishedRunnable, 1050);
    }

    /**
     * 检查0值
     */
    private void checkZeroResult() {
        LogManager.getInstance().debug("morgan", "checkZeroResult 111111mCurrentResult : " + currentResult + " !mCheckZeroResultRequested : " + !zeroCheckRequested);
        // zeroCheckRequested keeps a run of zero readings from re-arming the timer; it is cleared
        // when the runnable runs or on reset.
        if (currentResult == 0.0f && !zeroCheckRequested) {
            zeroCheckRequested = true;
            // Clearing the flags lets this zero check notify the delegate even if an earlier cycle
            // already did.
            callbackFlags.clear();
            handler.removeCallbacks(zeroResultRunnable);
            handler.postDelayed(zeroResultRunnable, 1000);
        }
    }

    private boolean isActive() {
        if (context != null) {
            return ActivityStack.getInstance().isTopActivity(context);
        }
        return false;
    }

    @Override
    public void onWeightChanged(float weight) {
        currentResult = weight;
        // Both timers are updated before filtering, so even a dropped zero reading restarts the
        // watchdog.
        checkZeroResult();
        scheduleUnfinishedCheck();
        // 已经存在零值，过滤零值重量
        if (hasZeroResult && currentResult == 0.0f) {
            return;
        }
        if (delegate != null && isActive()) {
            // A forwarded reading ends the zero state, so later zeros are forwarded again until a
            // fresh 1000 ms check sets hasZeroResult.
            hasZeroResult = false;
            delegate.onWeightChanged(weight);
        }
    }

    @Override
    public void onWeightResult(WeightInfo weightInfo) {
        if (delegate != null && isActive()) {
            delegate.onWeightResult(weightInfo);
            // While inactive nothing is forwarded or reset, so the timers keep running.
            reset();
        }
    }

    @Override
    public void onWeighingChanged(boolean weighing) {
        if (delegate != null && isActive()) {
            delegate.onWeighingChanged(weighing);
        }
    }

    @Override
    public void onWeightStable(WeightInfo weightInfo, WeightProgressAnimationListener listener) {
        if (delegate != null && isActive()) {
            delegate.onWeightStable(weightInfo, listener);
            reset();
        }

    }

    @Override
    public void onWeighingStarted() {
        // An incoming onWeighingStarted is handled like finish: it is forwarded and then followed
        // by reset.
        finish();
    }


    public String getTag() {
        return tag;
    }

    /**
     * 清空称重结果
     */
    public void reset() {
        callbackFlags.clear();
        finishAllowed = true;
        zeroCheckRequested = false;
        hasZeroResult = false;
        handler.removeCallbacks(unfinishedRunnable);
        handler.removeCallbacks(zeroResultRunnable);
    }

    public void finish() {
        if (delegate != null && isActive()) {
            delegate.onWeighingStarted();
            reset();
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
