/*
 * Schedules up to three daily reminder alarms (morning, midday and afternoon) that fire as
 * broadcasts to AlertReceiver, and cancels them again. initAlarms reads one boolean per slot from
 * AlertFlagStore. For each slot whose flag is false, that slot's setter reads the stored hour and
 * minute and hands them to setAlarmTime. setAlarmTime tags the intent with the slot's numeric type
 * and uses that number as the PendingIntent request code. It then arms a single one-shot exact
 * wake-up alarm for the next time that hour and minute come round.
 */
package com.fenvatia.scaleen.common;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.boardcast.AlertReceiver;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.db.AlertFlagStore;
import com.fenvatia.scaleen.logic.bean.AlertFlagBean;

import java.util.Calendar;
import java.util.TimeZone;

import com.fenvatia.utils.log.LogManager;
import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;
import com.fenvatia.scale.lib.util.AppInfoUtils;

public class AlarmScheduler {

    private final static String tag = "com.fenvatia.scaleen.common.h0";

    private final static int ONE_DAY_MILLIS = 24*60*60*1000;

    /**
     * Cancels alarms for request codes 1, 2 and 3 one by one, then dismisses the alert
     * notification through AlertReceiver, and only then calls AlertFlagStore.clearAll.
     */
    public static void cancelAllAlarms(Context context) {
        cancelAlarm(context, 1);
        cancelAlarm(context, 2);
        cancelAlarm(context, 3);
        cancelAlertReceiver(context);
        AlertFlagStore.clearAll();
    }

    public static void cancelAlertReceiver(Context context) {
        AlertReceiver.cancelAlertNotification(context);
    }

    /**
     * An alarm is matched to a PendingIntent by request code and by the intent's target
     * (Intent.filterEquals), not by extras. So this bare intent finds an alarm that setAlarmTime
     * armed with the same request code, even though that alarm's intent carried extras.
     */
    public static void cancelAlarm(Context ctx, int requestCode) {
        LogManager.getInstance().info(tag, "cancleAlert Execute");

        Intent intent = new Intent(ctx, AlertReceiver.class);
        PendingIntent pi;
        // Android 12 and later reject PendingIntents created without an explicit mutability flag,
        // which is why FLAG_IMMUTABLE is added there.
        if (Build.VERSION.SDK_INT >= 31) { // Android 12
            pi = PendingIntent.getBroadcast(ctx, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pi = PendingIntent.getBroadcast(ctx, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }

    public static void initAlarms(Context context) {
        boolean isAlertMoning = AlertFlagStore.getFlag(EnumAlertBooleanType.ALERT_MONING_BOOLEAN.getName());
        boolean isAlertMidday = AlertFlagStore.getFlag(EnumAlertBooleanType.ALERT_MIDDAY_BOOLEAN.getName());
        boolean isAlertAfternoon = AlertFlagStore.getFlag(EnumAlertBooleanType.ALERT_AFTERNOON_BOOLEAN.getName());

        LogManager.getInstance().debug(tag, "initAlarm :" + isAlertMoning + " " + isAlertMidday + " " + isAlertAfternoon);

        // All three setters run inside one try block, so a SecurityException from the first alarm
        // that is refused stops the remaining slots from being armed. The failure is reported by
        // posting AlarmPermissionEvent on the default EventBus.
        try {
            // A slot is armed only when its stored flag is false; a true flag leaves that slot
            // untouched.
            if (!isAlertMoning) {
                setMorningAlarm(context);
            }

            if (!isAlertMidday) {
                setNoonAlarm(context);
            }

            if (!isAlertAfternoon) {
                setAfternoonAlarm(context);
            }
        } catch (SecurityException e) {
            LogManager.getInstance().debug("bruno", "initAlarm SecurityException:" + e.getMessage());
            EventBus.getDefault().post(new EventBusMessages.AlarmPermissionEvent());
        }
    }

    public static void setAfternoonAlarm(Context context) {
        Timber.d("anna setAfternoonAlarm ");
        AlertFlagBean timeData = AlertFlagStore.getFlagPair(EnumAlertTimesType.ALERT_AFTERNOON_HOUR.getName(), EnumAlertTimesType.ALERT_AFTERNOON_MINUTE.getName());

        String strHour = String.valueOf(timeData.getHour());
        String strMin = String.valueOf(timeData.getMinute());

        // isNullOrEmpty also rejects the literal text "null". If getHour or getMinute returns a
        // null object, String.valueOf turns it into that text, so scheduling is skipped rather
        // than failing later in parseInt.
        if (!CommonUtils.isNullOrEmpty(strHour) && !CommonUtils.isNullOrEmpty(strMin)) {
            setAlarmTime(context, strHour, strMin, EnumAlertType.ALERT_AFTERNOON.getName());
        }
    }

    public static void setMorningAlarm(Context context) {
        Timber.d("anna setMorningAlerm ");
        AlertFlagBean timeData = AlertFlagStore.getFlagPair(EnumAlertTimesType.ALERT_MONING_HOUR.getName(), EnumAlertTimesType.ALERT_MONING_MINUTE.getName());

        String strHour = String.valueOf(timeData.getHour());
        String strMin = String.valueOf(timeData.getMinute());

        if (!CommonUtils.isNullOrEmpty(strHour) && !CommonUtils.isNullOrEmpty(strMin)) {
            setAlarmTime(context, strHour, strMin, EnumAlertType.ALERT_MONING.getName());
        }
    }

    public static void setNoonAlarm(Context context) {
        Timber.d("anna setNooningAlarm ");
        AlertFlagBean timeData = AlertFlagStore.getFlagPair(EnumAlertTimesType.ALERT_MIDDAY_HOUR.getName(), EnumAlertTimesType.ALERT_MIDDAY_MINUTE.getName());

        String strHour = String.valueOf(timeData.getHour());
        String strMin = String.valueOf(timeData.getMinute());
        if (!CommonUtils.isNullOrEmpty(strHour) && !CommonUtils.isNullOrEmpty(strMin)) {
            setAlarmTime(context, strHour, strMin, EnumAlertType.ALERT_MIDDAY.getName());
        }
    }

    @SuppressLint("ScheduleExactAlarm")
    public static void setAlarmTime(Context context, String alertHour, String alertMin, String alerttype) {
        // When either part is empty the method does nothing. A non-numeric hour or minute makes
        // Integer.parseInt throw NumberFormatException, and nothing here catches it.
        if (CommonUtils.isNullOrEmpty(alertMin) || CommonUtils.isNullOrEmpty(alertHour)) {

        } else {
            LogManager.getInstance().info(tag, "setAlertTime Execute");
            Context ctx = context;
            // A null context falls back to the application context held in
            // MainApplication.mContext.
            if (context == null) {
                ctx = MainApplication.mContext;
            }

            Intent intent = new Intent(ctx, AlertReceiver.class);
            // selectType stays 0 when alerttype matches none of the three names, which are
            // compared ignoring case. It also serves as the request code, so each slot gets its
            // own PendingIntent. Because AlarmManager replaces an alarm set with the same
            // PendingIntent, re-arming a slot replaces its earlier alarm.
            int selectType = 0;

            if (alerttype.equalsIgnoreCase(EnumAlertType.ALERT_MONING.getName())) {
                selectType = EnumAlertType.ALERT_MONING.getVal();
            } else if (alerttype.equalsIgnoreCase(EnumAlertType.ALERT_MIDDAY.getName())) {
                selectType = EnumAlertType.ALERT_MIDDAY.getVal();
            } else if (alerttype.equalsIgnoreCase(EnumAlertType.ALERT_AFTERNOON.getName())) {
                selectType = EnumAlertType.ALERT_AFTERNOON.getVal();
            }

            intent.putExtra("selectType", selectType);

            LogManager.getInstance().debug(tag, "selectType is：" + selectType);

            Calendar c = Calendar.getInstance();
            c.setTimeZone(TimeZone.getDefault());

            // Only hour, minute, second and millisecond are overwritten, so the date stays today
            // in the default time zone. Example: at 09:30, "8" and "0" give today at 08:00:00.000.
            c.set(Calendar.MINUTE, Integer.parseInt(alertMin));
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(alertHour));
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);

            AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);


            long alarmTime = c.getTimeInMillis();
            long nowMillis = System.currentTimeMillis();

            // Only a time strictly later than now fires today; a time equal to or earlier than now
            // moves to tomorrow. Example: at 09:30 a 10:00 alert fires at 10:00 today, while an
            // 08:00 alert is set for 08:00 the next day.
            if (alarmTime > nowMillis) {
                // 设置的时间还未到，今天触发

                intent.putExtra("currentTime", alarmTime);

                LogManager.getInstance().debug(tag, "currentime1:" + alarmTime + " futhTime:" + System.currentTimeMillis());

                // The currentTime extra is put before getBroadcast, so FLAG_UPDATE_CURRENT copies
                // the new value into any existing PendingIntent for this slot.
                PendingIntent pi;

                if (Build.VERSION.SDK_INT >= 31) { // Android 12
                    pi = PendingIntent.getBroadcast(ctx, selectType, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pi = PendingIntent.getBroadcast(ctx, selectType, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                // setExactAndAllowWhileIdle, available from API 23, still fires while the device
                // is idle in Doze; older versions fall back to setExact.
                if (Build.VERSION.SDK_INT >= 23) {
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pi);
                } else {
                    am.setExact(AlarmManager.RTC_WAKEUP, alarmTime, pi);
                }
                LogManager.getInstance().debug(tag, "currentTime is...... excu!" + AppInfoUtils.getSdkInt());
            } else {
                // Calendar is lenient by default, so adding one to DAY_OF_YEAR on the last day of
                // the year rolls over into the next year. The trigger time is read again after
                // this change, and the same value goes into the extra.
                c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) + 1);
                intent.putExtra("currentTime", c.getTimeInMillis());
                PendingIntent pi;
                if (Build.VERSION.SDK_INT >= 31) { // Android 12
                    pi = PendingIntent.getBroadcast(ctx, selectType, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pi = PendingIntent.getBroadcast(ctx, selectType, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                long tomorrowAlarmTime = c.getTimeInMillis();
                if (Build.VERSION.SDK_INT >= 23) {
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, tomorrowAlarmTime, pi);
                } else {
                    am.setExact(AlarmManager.RTC_WAKEUP, tomorrowAlarmTime, pi);
                }

                LogManager.getInstance().debug(tag, "currentTime is will...... excu!" + AppInfoUtils.getSdkInt());
            }
        }
    }
}
