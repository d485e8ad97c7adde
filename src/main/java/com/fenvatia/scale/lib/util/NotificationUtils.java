/*
 * Registers the app's notification channel on API 26 and above and returns its id for building
 * notifications; on older versions it returns null, where channels do not exist. Callers need to
 * handle that null before using the id.
 */
package com.fenvatia.scale.lib.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationUtils {
    public static final String TAG = "NotificationUtil";

    public static String createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            //创建一个通道
            String channelId = "Fenvatia";
            String channelName = "秤伴";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Creating a channel whose id already exists does not duplicate it, so calling this
            // before each notification is harmless.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription("秤伴通知");
            channel.enableVibration(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            //最后在notificationmanager中创建该通道
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            return channelId;
        }
        return null;
    }
}
