/*
 * Application entry point that runs setup when the process starts. Logging, app data, the
 * database, WebView data paths and the HTTP client are set up in every process of the app. Only in
 * the main process does it then load online parameters and start a weight data load for a user
 * with a positive id. It also initializes native client config, the static database and Fresco,
 * and registers lifecycle callbacks there. Those callbacks count started activities and post
 * foreground and background events on EventBus.
 */
package com.fenvatia.scaleen;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.ixrivio.yunmaihttpsdk.HttpClientManager;
import com.fenvatia.scale.common.AppDebugConfig;
import com.fenvatia.scale.common.SignInterceptor;
import com.fenvatia.scale.logic.config.ClientConfigJNI;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.common.OnlineParameterLoader;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.utils.common.executors.ExecutorManager;
import com.fenvatia.scaleen.db.DatabaseHelper;
import com.fenvatia.scaleen.db.StaticDatabase;
import com.fenvatia.scaleen.logic.httpmanager.HttpManagerConfig;
import com.fenvatia.scaleen.logic.weight.WeightSyncManager;
import com.fenvatia.utils.log.LogManager;
import appdata.AppDataManager;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MainApplication extends MultiDexApplication {
    /**
     * Set first in onCreate from getApplicationContext, so it is null until the application has
     * been created.
     */
    public static Context mContext;

    /**
     * Walks the running processes for the entry whose pid equals this process's pid and returns
     * its name; a null context or no match returns null.
     */
    public String getProcessName(Context context) {// 当前App的进程名称
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
            int pid = android.os.Process.myPid();
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Android names a process declared with a leading colon as package:name, so a matching pid
     * whose name contains a colon marks a secondary process.
     */
    public boolean isOtherProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList
                = manager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
            if (processInfo.pid == pid && processInfo.processName.contains(":")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        LogManager.getInstance().init(mContext);
        LogManager.getInstance().setDebug(true);
        AppDataManager.getInstance().init(mContext);
        DatabaseHelper.getInstance(MainApplication.mContext);
        // Must run before any WebView is created in this process, because the data directory
        // suffix can only be set before first use.
        webviewSetPath(this);
        AppDebugConfig.init(this);
        ActivityStack.getInstance();
        ExecutorManager.getInstance();
        HttpClientManager.init(getApplicationContext(),new SignInterceptor(new HttpManagerConfig()));
        LogManager.getInstance().init(this);
        // Everything above runs in every process; everything below runs only in the main process,
        // so Fresco and the activity counter exist only there.
        if (isOtherProcess()) {
            return;
        }
        OnlineParameterLoader.setContext(this);
        // Loading starts only when the current user's id is above 0; an id of 0 skips it.
        if (UserInfoManager.getInstance().getCurrentUserInfo().getUserId() > 0) {
            new WeightSyncManager().loadAllData(getApplicationContext(), null);
        }
        ClientConfigJNI.init(this);
        StaticDatabase.getInstance(this);
        // Guarded so that Fresco is not initialized a second time; downsampling lets images be
        // decoded at a reduced size.
        if (!Fresco.hasBeenInitialized()) {
            ImagePipelineConfig config
                    = ImagePipelineConfig.newBuilder(getApplicationContext())
                    .setDownsampleEnabled(true)
                    .build();
            Fresco.initialize(getApplicationContext(), config);
        }
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public void webviewSetPath(Context context) {
        // On Android 9 (API 28) and later, processes may not share a WebView data directory. Each
        // non-main process therefore gets its own process name as a suffix. The main process,
        // whose name equals the package name, keeps the default directory, and earlier versions
        // are left alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            if (processName != null) {
                if (!context.getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        }
    }

    /**
     * Number of activities between onStart and onStop, where 0 means none is visible; only the
     * callbacks below change it, on the main thread.
     */
    private int startedActivityCount;
    private final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks
            = new Application.ActivityLifecycleCallbacks() {
        private static final String TAG = "ActivityLifecycleCallbacks";

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            LogManager.getInstance().error(TAG, "onActivityCreated " + activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // 当 Activity 开始时增加计数
            startedActivityCount++;
            LogManager.getInstance().error(TAG, "onActivityStarted: " + activity.getClass().getSimpleName() + ">>>" + startedActivityCount);
            // Only the step from 0 to 1 posts AppForegrounded. Going from A to B starts B (count
            // 2) before A stops (back to 1), so switching screens posts nothing.
            if (startedActivityCount == 1) {
                // 应用回到前台
                LogManager.getInstance().error(TAG, "onActivityStarted: 回到前台");
                EventBus.getDefault().post(new EventBusMessages.AppForegrounded());
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            LogManager.getInstance().error(TAG, "onActivityResumed: " + activity.getClass().getSimpleName() + ">>>");
            // Posted on every resume and carries the activity itself, unlike the counter-based
            // events.
            EventBus.getDefault().post(new EventBusMessages.ActivityResumed(activity));
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            LogManager.getInstance().error(TAG, "onActivityPaused: " + activity.getClass().getSimpleName() + ">>>");
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            // 当 Activity 停止时减少计数
            startedActivityCount--;
            // Only the drop to 0 posts AppBackgrounded; for example, pressing Home with one
            // started activity takes the count from 1 to 0.
            if (startedActivityCount == 0) {
                // 应用已经完全退到后台
                LogManager.getInstance().error(TAG, "onActivityStopped: " + activity.getClass().getSimpleName() + ">>>" + startedActivityCount);
                EventBus.getDefault().post(new EventBusMessages.AppBackgrounded());
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            LogManager.getInstance().error(TAG, "onActivitySaveInstanceState " + activity.getClass().getSimpleName());
        }


        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            LogManager.getInstance().error(TAG, "onActivityDestroyed " + activity.getClass().getSimpleName());
        }
    };

}
