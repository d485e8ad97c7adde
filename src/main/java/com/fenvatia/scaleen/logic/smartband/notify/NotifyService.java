/*
 * Sticky service that starts the notification collector. On creation it goes to the foreground on
 * Android O and later, then looks for NotifyCollectorService among the running services in this
 * process. If it is not found, it disables and then re-enables the collector component without
 * killing the app. onStartCommand only logs and asks to be restarted if killed.
 */
package com.fenvatia.scaleen.logic.smartband.notify;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;

import java.util.List;

public class NotifyService extends Service {

    private static final String TAG = "NotifyService";
    private static final String CHANNEL_ID = "ns_001";

    private void ensureCollectorRunning() {
        ComponentName collectorComponent = new ComponentName(this, NotifyCollectorService.class);
        boolean collectorRunning = false;
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE requests the whole list; on newer Android versions only the caller's
        // own services are returned, which still includes the collector.
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        // A null list returns without toggling the collector.
        if (runningServices == null) {
            LogManager.getInstance().debug(TAG, "ensureCollectorRunning runningServices ");
            return;
        }
        for (ActivityManager.RunningServiceInfo service : runningServices) {
            // Only a match running in this process counts; an entry with another pid leaves
            // collectorRunning false and leads to the toggle.
            if (service.service.equals(collectorComponent)) {
                if (service.pid == android.os.Process.myPid()) {
                    collectorRunning = true;
                }
            }
        }
        if (collectorRunning) {
            LogManager.getInstance().debug(TAG, "ensureCollectorRunning collectorRunning ");
            return;
        }
        toggleNotificationListenerService();
    }

    /**
     * 切换notification监听
     */
    private void toggleNotificationListenerService() {
        ComponentName thisComponent = new ComponentName(this, NotifyCollectorService.class);

        PackageManager pm = getPackageManager();

        // Disabling comes first so the component ends up enabled; DONT_KILL_APP keeps this process
        // alive through both changes.
        pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        LogManager.getInstance().debug(TAG, "ensureCollectorRunning toggleNotificationListenerService ");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Gets the NotificationManager through the application context held in MainApplication.
        NotificationManager manager = (NotificationManager) MainApplication.mContext.getSystemService(NOTIFICATION_SERVICE);
        // Below Android O no foreground notification is posted and the service runs as a plain
        // started service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "haoqing_en", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);

            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                    .setSmallIcon(R.drawable.logo)
                    .setContentTitle(getString(R.string.notify_title))
                    .build();
            startForeground(1, notification);
        }
        // The collector check runs once for each creation of the service, not on each start
        // command.
        ensureCollectorRunning();
        LogManager.getInstance().debug(TAG, "NotifyService onCreate ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogManager.getInstance().debug(TAG, "NotifyService onStartCommand ");
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and the collector check again.
        return START_STICKY;
    }
}
