/*
 * Runs score and standard requests at most once per 12 hours and reports completion to a listener.
 * loadAllData stores the context and listener, then runs loadCloudScore if no sync time is
 * recorded or the last one is older than the window. When the score stream completes, getStandard
 * runs, and its onNext calls finishSync, which notifies the listener and records the current time.
 * updateDescription also leads into getStandard, whether its request fails or succeeds.
 */
package com.fenvatia.scaleen.logic.weight;

import android.content.Context;
import android.util.Log;

import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.db.BasicWeightPrefs;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;

import java.io.IOException;

public class WeightSyncManager {

    public interface OnSyncCompleteListener {
        void complete();
    }

    /**
     * Set only by loadAllData; loadCloudScore and getStandard pass it to their requests, so
     * loadAllData must run first.
     */
    private Context context;
    private OnSyncCompleteListener listener;

    private void finishSync() {
        if (listener != null) {
            listener.complete();
        }
        // This stored time is what loadAllData compares against the 12-hour window.
        BasicWeightPrefs.setLastTime(System.currentTimeMillis());
    }

    private void updateDescription() {
        String date = DateUtils2.getCurrentDateTimeStr();
        Log.d("weightsync", "updateDescription date!" + date);
        OkHttpManager.getInstance().request(0, new ResultCallback() {
            @Override
            protected void onFailure(IOException e) {
                super.onFailure(e);
                Log.d("weightsync", "updateDescription IOException e:" + e.getMessage());
                // A failed request still moves on to getStandard, the same as a successful one.
                getStandard();
            }

            @Override
            protected void onResponse(Object result, HttpResponse2 response2) {
                Log.d("weightsync", "updateDescription onresponse!");
                getStandard();
            }

        }, 50, date);
    }

    private void getStandard() {
        String date = DateUtils2.getCurrentDateTimeStr();
        score.ScoreRequestBuilder request = new score.ScoreRequestBuilder();
        request.getStandard(context, date).subscribe(new DisposableErrorObserver<Boolean>(context) {
            @Override
            public void onNext(Boolean value) {
                Log.d("weightsynclog", "getStandard onNext boolean:" + value);
                finishSync();
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged: finishSync is not called, so the last-sync time stays
                // unchanged and the next loadAllData tries again.
                Log.d("weightsynclog", "getStandard onError e:" + e.getMessage());
            }
        });
    }

    public void loadAllData(Context context, OnSyncCompleteListener listener) {
        this.context = context;
        this.listener = listener;
        Log.d("weightsynclog", "getAllData !!!");
        long lastTime = BasicWeightPrefs.getLastTime();
        // 12 * 3600 * 1000 = 43,200,000 ms, which fits in an int. A sync 13 hours ago gives
        // 46,800,000 > 43,200,000, so a sync starts; one 2 hours ago does nothing and the listener
        // is not called.
        if (lastTime == 0 || System.currentTimeMillis() - lastTime > 12 * 3600 * 1000) {
            loadCloudScore();
        }
    }

    public void loadCloudScore() {
        Log.d("weightsynclog", "getCloudScore !!!");
        String date = DateUtils2.getCurrentDateTimeStr();
        score.ScoreRequestBuilder request = new score.ScoreRequestBuilder();
        // getStandard runs once the stream completes, not on each onNext value.
        request.getScore(context, date).subscribe(new DisposableErrorObserver<Boolean>() {
            @Override
            public void onNext(Boolean value) {
                Log.d("weightsynclog", "getScore onNext boolean:" + value);
            }

            @Override
            public void onComplete() {
                Log.d("weightsynclog", "getScore onComplete onComplete:");
                getStandard();
            }
        });
    }

}
