/*
 * Schedules and cancels reminder alarms that broadcast to AlertAppUsedReceiver, one alarm per
 * stored UseageAlertBean, keyed by its sid as the PendingIntent request code. setAlertTime takes
 * the clock time carried in showTime and places it dayOffset days from today. It sets a wake-up
 * alarm only if that moment is still ahead. cancelAlert builds the same kind of PendingIntent so
 * the system can match it and cancel it. resetAlerts reschedules every stored alert from the
 * database, but only when the morning, midday and afternoon flags are all set; each alert is
 * cancelled before it is set again, so no duplicate alarm survives for a sid.
 */
package com.fenvatia.scaleen.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.j256.ormlite.dao.Dao;
import com.fenvatia.scaleen.boardcast.AlertAppUsedReceiver;
import com.fenvatia.scaleen.db.AlertFlagStore;
import com.fenvatia.scaleen.db.DatabaseHelper;
import com.fenvatia.scaleen.logic.bean.UseageAlertBean;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scale.lib.util.AppInfoUtils;

public class UnusedAlertUtils {
    private static final String TAG = "UnusedAlertUtils";

    public static void cancelAllAlerts(Context context, int requestCode) {
        cancelAlert(context, requestCode);
        // This also asks the receiver to cancel its notification, not just the pending alarm.
        AlertAppUsedReceiver.cancelNotification(context);
    }

    public static void cancelAlert(Context context, int requestCode) {
        LogManager.getInstance().info(TAG, "cancleAlert Execute");
        // Matching uses the request code and the receiver component, not extras, so this finds the
        // alarm set by setAlertTime for the same code. FLAG_IMMUTABLE is added on API 31+, where a
        // mutability flag is required.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, new Intent(context, AlertAppUsedReceiver.class), Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(broadcast);
    }

    public static void resetAlerts(Context context) {
        // If any one of the three flags is false, nothing is cancelled or rescheduled.
        if (AlertFlagStore.getFlag(EnumAlertBooleanType.ALERT_MONING_BOOLEAN.getName()) && AlertFlagStore.getFlag(EnumAlertBooleanType.ALERT_MIDDAY_BOOLEAN.getName()) && AlertFlagStore.getFlag(EnumAlertBooleanType.ALERT_AFTERNOON_BOOLEAN.getName())) {
            try {
                Dao dao = DatabaseHelper.getInstance(context).getDao(UseageAlertBean.class);
                List alerts = dao.query(dao.queryBuilder().prepare());
                LogManager.getInstance().debug(TAG, "local UseageAlertBean size " + alerts.size());
                if (alerts.size() > 0) {
                    for (UseageAlertBean useageAlertBean : (List<UseageAlertBean>) alerts) {
                        LogManager.getInstance().debug(TAG, useageAlertBean.toString());
                        // The sid serves as the request code for both the cancel and the new
                        // alarm, so the old alarm is removed first.
                        cancelAllAlerts(context, useageAlertBean.getSid());
                        setAlertTime(context, useageAlertBean.getDay_number(), useageAlertBean.getShow_time(), useageAlertBean.getId(), useageAlertBean.getSid());
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (SecurityException e2) {
                e2.printStackTrace();
            }
        }
    }

    public static void setAlertTime(Context context, int dayOffset, int showTime, int alarmId, int requestCode) {
        // A dayOffset of 0 schedules nothing.
        if (dayOffset != 0) {
            LogManager.getInstance().info(TAG, "setAlertTime Execute");
            Intent intent = new Intent(context, AlertAppUsedReceiver.class);
            intent.putExtra("alarmId", alarmId);
            LogManager.getInstance().debug(TAG, "set alarm id is：" + alarmId);
            Calendar instance = Calendar.getInstance();
            instance.setTimeZone(TimeZone.getDefault());
            // With a UTC default zone, showTime 30600000 gives 08:30:00.
            instance.set(Calendar.MINUTE, new Date((long) showTime).getMinutes());
            instance.set(Calendar.HOUR_OF_DAY, new Date((long) showTime).getHours());
            instance.set(Calendar.SECOND, new Date((long) showTime).getSeconds());
            instance.set(Calendar.MILLISECOND, 0);
            // add rolls over months, so an offset of 3 from the 30th lands early next month.
            instance.add(Calendar.DAY_OF_MONTH, dayOffset);
            LogManager.getInstance().error(TAG, "the alarm time is:" + new Date((long) showTime).getHours() + "Hour," + new Date((long) showTime).getMinutes() + "min," + new Date((long) showTime).getSeconds() + "sec");
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Example: it is now 10:00, showTime reads 08:30 local, and dayOffset is 1; the alarm
            // lands at 08:30 tomorrow and is set. With dayOffset -1 the time is in the past and is
            // skipped.
            long timeInMillis = instance.getTimeInMillis();
            LogManager.getInstance().debug(TAG, "currentime1:" + timeInMillis + " futhTime:" + System.currentTimeMillis());
            // Only alarms that still lie in the future are scheduled
            if (timeInMillis > System.currentTimeMillis()) {
                intent.putExtra("currentTime", timeInMillis);
                // Requesting the same code again replaces the pending intent, so the newest
                // "currentTime" extra wins.
                alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, PendingIntent.getBroadcast(context, requestCode, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT));
                LogManager.getInstance().debug(TAG, "currentTime is...... excu!" + AppInfoUtils.getSdkInt());
            }
        }
    }
}
