/*
 * Turns an alarm broadcast into one status-bar notification whose text comes from a stored
 * UseageAlertBean looked up by alarm id. onReceive reads the alarmId and currentTime extras and
 * passes them to showAlarmNotification. That method checks login, builds a PendingIntent that
 * opens WelcomeActivity, and asks buildNotification for the notification. The notification is
 * posted only if a record exists and the alarm is not too late. Every posting uses the same
 * notification id, so a new alarm replaces the previous one, and cancelNotification removes
 * whichever one is showing.
 */
package com.fenvatia.scaleen.boardcast;

import android.app.ActivityOptions;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UseageAlertBean;
import com.fenvatia.scaleen.logic.db.BodyStandardDbManager;
import com.fenvatia.scaleen.ui.WelcomeActivity;

import java.util.Date;

import com.fenvatia.utils.log.LogManager;

public class AlertAppUsedReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "AlertAppUsedReceiver";

    private static final int NOTIFICATION_ID = 0x1124;

    private static final String CHANNEL_ID = "app_usage_alert";

    /**
     * Does nothing unless the user is logged in. REORDER_TO_FRONT brings an existing
     * WelcomeActivity forward instead of stacking a new one. The from and alarmId extras carry the
     * alarm origin and id to that activity.
     */
    public static void showAlarmNotification(Context context, int alarmId, long currentTime) {
        if (UserInfoManager.getInstance().isLogin(context)) {
            Intent intent = new Intent(context, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("from", "fromAlarm");
            intent.putExtra("alarmId", alarmId);

            PendingIntent pendingIntent;
            // Request code 0 with FLAG_UPDATE_CURRENT makes every alarm reuse one PendingIntent
            // and overwrite its extras with the latest alarmId. From API 34 the options bundle
            // allows the activity to start from the background. From API 31 a mutability flag is
            // required, so IMMUTABLE is added. Older versions take neither.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                pendingIntent = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE,
                        ActivityOptions.makeBasic()
                                .setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                                .toBundle());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            Notification notification = buildNotification(context, pendingIntent, context.getString(R.string.app_name), alarmId);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // only notify if the alarm is at most five minutes late
            long limitTime = currentTime - System.currentTimeMillis();
            // limitTime goes negative when the alarm is late. An alarm due at 10:00:00 and handled
            // at 10:04:00 gives -240000 and is shown; handled at 10:06:00 it gives -360000 and is
            // dropped. A missing currentTime extra of 0 makes the value hugely negative, so
            // nothing is shown.
            if (notification != null && limitTime >= -300000) {
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        }
    }

    public static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }

    private static Notification buildNotification(Context context, PendingIntent pendingIntent, String contentText, int alarmId) {

        // Looks up the alert record for alarmId. Returning null when no record is found makes the
        // caller skip notifying.
        BodyStandardDbManager dbManager = new BodyStandardDbManager(context, 3, new Object[]{alarmId});
        UseageAlertBean bean = dbManager.findSingle(UseageAlertBean.class);

        if (null == bean) {
            return null;
        }

        // Channels exist only from API 26. Creating a channel with an id that already exists
        // leaves it in place, so calling this on every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager channelManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            channelManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        // The title is the app name passed in as contentText, and the body is the stored alert
        // content. Auto-cancel removes the notification once it is tapped.
        mBuilder.setTicker(context.getString(R.string.app_name))
                .setSmallIcon(R.drawable.logo)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setWhen(new Date().getTime())
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentTitle(contentText)
                .setContentText(bean.getContent());

        return mBuilder.build();

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Without extras nothing is shown. A missing alarmId defaults to 1, and a missing
        // currentTime defaults to 0, which the lateness check then rejects.
        if (null != intent.getExtras()) {
            int alarmId = intent.getIntExtra("alarmId", 1);
            long currentTime = intent.getLongExtra("currentTime",0);
            AlertAppUsedReceiver.showAlarmNotification(context, alarmId,currentTime);
            LogManager.getInstance().debug(LOG_TAG, "AlertAppUsedReceiver alarmId onReceive:" + alarmId + " currentTime:" + currentTime);
        }else {
            LogManager.getInstance().debug(LOG_TAG, "AlertAppUsedReceiver onReceive intent null;");
        }

    }
}
