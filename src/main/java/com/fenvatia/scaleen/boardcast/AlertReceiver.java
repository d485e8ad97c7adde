/*
 * Posts scheduled weigh-in reminders and handles taps on them through the same receiver. An alarm
 * broadcast without an action carries selectType and currentTime, and onReceive passes them to
 * showAlertNotification, which posts on the weigh_id channel. onReceive then calls
 * AlarmScheduler.initAlarms. The notification's content intent is a broadcast back to this
 * receiver with ACTION_CLICK set. A tap therefore arrives with an action, clears the notification
 * and opens NewMainActivity. selectType 1, 2 and 3 pick the morning, midday and afternoon text,
 * and language index 4 swaps in one of five fixed strings for that slot.
 */
package com.fenvatia.scaleen.boardcast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AlarmScheduler;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.ui.activity.main.NewMainActivity;

import java.util.Date;
import java.util.Random;

import com.fenvatia.utils.log.LogManager;

import timber.log.Timber;

public class AlertReceiver extends BroadcastReceiver {

    private static final String TAG = "AlertReceiver";

    private static final int NOTIFICATION_ID = 0x1123;

    private static final String ACTION_CLICK = "click_action";

    /**
     * Each array holds five entries, matching the 0–4 index drawn in buildAlertNotification.
     * Changing the number of entries requires changing that modulus too.
     */
    private static final String[] MORNING_MESSAGES = {"일어났어요? 오늘 하루 즐겁게 헬시미와 함께 출발해요~!","굿 모닝~^^ 오늘도 행복한 하루, 헬시미가 응원 드려요~!","상쾌한 아침이에요!^^ 체중 재고 힘차게 출발해 볼까요~?","좋은 아침~^^ 오늘도 함께 몸매관리 시작해볼까요?","오늘도 헬시미와 함께 활기찬 아침 시작해보아요!"};
    private static final String[] MIDDAY_MESSAGES = {"어머? 점심 맛있게 드셨어요? 저한테도 공유해주세요~","즐거운 점심 시간^^ 헬시미 한테 오실 시간이에요~ 얼른 일루 와요","우와~ 배부르다~^^ 이제 저와 함께 체중 재보실까요~?","맛점 하셨으니, 우리 한 번 체크해볼까요?","시간 있어요? 저한테 잠깐 와줄래요?"};
    private static final String[] AFTERNOON_MESSAGES = {"오늘도 수고 많으셨어요~ 잠들기 전 헬시미로 올라올래요?","행복한 하루 보내셨나요?^^ 자기 전 헬시미 체중 재볼까요?","좋은 꿈 꾸세요!^^ 아! 그전에 체중 한번 재볼까요?","좋은 꿈 꾸세요!^^ 아! 그전에 체중 한번 재볼까요?","자기…. 전에 히히 측정 잊지 말기~"};

    /**
     * Does nothing when logged out. The click intent targets this receiver with ACTION_CLICK so
     * onReceive can tell a tap from an alarm. With request code 0 and FLAG_UPDATE_CURRENT, one
     * PendingIntent is reused and its selectType is overwritten each time.
     */
    public static void showAlertNotification(Context context, int selectType, long currentTime) {
        Timber.d("robin  alertNotifiy");
        if (UserInfoManager.getInstance().isLogin(context)) {
            Intent intent = new Intent(context, AlertReceiver.class);
            intent.setAction(ACTION_CLICK);
            intent.putExtra("selectType", selectType);
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flag = flag | PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flag);

            Notification notification = buildAlertNotification(context, pendingIntent, context.getString(R.string.alertTitle), selectType);

            LogManager.getInstance().debug(TAG, "AlertReceiver onReceive intent alertType;" + selectType);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // On API 26 and above the channel must exist before notify, and its id must equal the
            // one set in buildAlertNotification. IMPORTANCE_HIGH lets the notification appear as a
            // heads-up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ONE_ID = "weigh_id";
                String CHANNEL_ONE_NAME = "称重提醒通知";
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                        CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // only notify if the alarm is at most five minutes late
            long limitTime = currentTime - System.currentTimeMillis();
            // Uses the same five-minute window as the app-usage alarm. An alarm due at 08:00:00
            // and handled at 08:03:00 gives -180000 and is shown. A missing currentTime of 0 falls
            // far below -300000.
            if (limitTime >= -300000) {
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        }
    }

    public static void cancelAlertNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }

    private static Notification buildAlertNotification(Context context, PendingIntent pendingIntent, String contentText, int selectType) {

        Log.d("INFO", "tipInfoDetails():" + selectType);

        String content = "";
        // Any selectType other than 1, 2 or 3 leaves the content empty. With language index 4 such
        // a value also skips the message arrays.
        if (selectType == 1) {
            content = context.getString(R.string.alertMoningText);
        } else if (selectType == 2) {
            content = context.getString(R.string.alertMiddayText);
        } else if (selectType == 3) {
            content = context.getString(R.string.alertAfternoonText);
        }

        if (CommonUtils.getLanguageIndex() == 4) {
            Random random = new Random();
            // nextInt(100) gives 0–99, and % 5 maps that to 0–4, a valid index into each
            // five-entry array; for example 37 gives 2.
            int index = random.nextInt(100) % 5;
            if (selectType == 1) {
                content = MORNING_MESSAGES[index];
            } else if (selectType == 2) {
                content = MIDDAY_MESSAGES[index];
            } else if (selectType == 3) {
                content = AFTERNOON_MESSAGES[index];
            }
        }

        // setChannelId ties the notification to the weigh_id channel the caller creates; without a
        // channel it would not show on API 26 and above. There is no auto-cancel, so the tap path
        // in onReceive cancels it explicitly.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setTicker(context.getString(R.string.alertTitle))
                .setSmallIcon(R.drawable.logo)
                .setContentIntent(pendingIntent)
                .setChannelId("weigh_id")
                .setWhen(new Date().getTime())
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentTitle(contentText)
                .setContentText(content);

        return mBuilder.build();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Timber.d("robin  onReceive");
        if (null != intent) {
            // In this file only the tap intent built in showAlertNotification is given an action.
            // NEW_TASK is required to start an activity from a receiver context. CLEAR_TOP clears
            // any activities above an existing NewMainActivity.
            if (intent.getAction() != null) {
                cancelAlertNotification(context);
                if (UserInfoManager.getInstance().isLogin(context)) {
                    Intent goalIntent = new Intent(context, NewMainActivity.class);
                    goalIntent.putExtra("from", "fromAlarm");
                    goalIntent.putExtra("clearNotification", true);
                    goalIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(goalIntent);
                }
            } else {
                boolean hadExtras = false;
                if (null != intent.getExtras()) {
                    int selectType = intent.getIntExtra("selectType", 1);
                    long currentTime = intent.getLongExtra("currentTime", 0);
                    AlertReceiver.showAlertNotification(context, selectType, currentTime);
                    LogManager.getInstance().debug(TAG, "AlertReceiver selectType onReceive:" + selectType + " currentTime:" + currentTime);
                    hadExtras = true;
                }

                // initAlarms runs only after an alarm with extras was handled for a logged-in
                // user, so each handled alarm calls it again.
                if (hadExtras && UserInfoManager.getInstance().isLogin(context)) {
                    AlarmScheduler.initAlarms(context);
                }
                LogManager.getInstance().debug(TAG, "AlertReceiver onReceive intent null;");
            }

        }

    }

}
