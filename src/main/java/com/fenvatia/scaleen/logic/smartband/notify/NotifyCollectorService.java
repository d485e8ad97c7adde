/*
 * Listens to notifications posted on the device and forwards selected ones as text commands. Each
 * post refreshes a package-to-SmsNotice map from NotifyManager; if the posting package is a key,
 * handleNotificationText reads the title and text, drops an exact repeat of the last pair, stores
 * the new pair in the mapped SmsNotice and sends it through CommandSender. lastTitle and lastText
 * are the state shared between posts and are reset 500 ms after each forwarded notification.
 * onCreate moves the service to the foreground before any notification is handled. extractTextList
 * is a separate helper that reads setText values from a notification's RemoteViews by reflection.
 */
package com.fenvatia.scaleen.logic.smartband.notify;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.logic.smartband.SmsNotice;
import com.fenvatia.scaleen.logic.smartband.band.protocol.command.CommandSender;
import com.fenvatia.scaleen.ui.activity.main.NewMainActivity;
import com.fenvatia.scale.ui.ActivityStack;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotifyCollectorService extends NotificationListenerService {

    private static final String TAG = "NotifyCollectorService";
    /**
     * Channel used for the foreground notification on Android O and later.
     */
    private static final String CHANNEL_ID = "ncs_002";

    /**
     * Static, so shared by every instance; replaced with NotifyManager's map on each posted
     * notification and keyed by package name.
     */
    private static HashMap<String, SmsNotice> noticeMap = new HashMap<>();

    private byte mFlag;

    @Override
    public IBinder onBind(Intent intent) {
        LogManager.getInstance().debug("devuser", "NotifyCollectorService onBind onBind onBind");
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogManager.getInstance().debug("devuser", "NotifyCollectorService onCreate");

        startForegroundNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogManager.getInstance().debug("devuser", "NotifyCollectorService onDestroy");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        LogManager.getInstance().debug("devuser", "onNotificationPosted 有通知来.....");

        // Fetched again on each post, so the lookup below always uses the map NotifyManager
        // returns at that moment.
        noticeMap = NotifyManager.getInstance().getNoticeMap();
        Notification notification = sbn.getNotification();
        String pkg = sbn.getPackageName();
        long time = sbn.getPostTime();
        boolean clearable = sbn.isClearable();
        boolean ongoing = sbn.isOngoing();

        LogManager.getInstance().debug("devuser", "onNotificationPosted pkg "+pkg);

        // With a null or empty map nothing is forwarded and only a log line is written.
        if (noticeMap != null && noticeMap.size() > 0) {
            String noticePkg = sbn.getPackageName();
            // Only packages present as keys are handled, and the mapped SmsNotice receives the
            // extracted title and text.
            if (noticeMap.containsKey(noticePkg)) {
                handleNotificationText(notification, noticeMap.get(noticePkg));
            }
        }else {
            LogManager.getInstance().debug("devuser", "noticemap 是空的.......");
        }
    }

    @Override
    public void onRebind(Intent intent) {
        LogManager.getInstance().debug("devuser", "NotifyCollectorService onRebind onRebind onRebind");
        super.onRebind(intent);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sn) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogManager.getInstance().debug("devuser", "NotifyCollectorService onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Android O and later need a channel before the notification can be posted; older versions
     * build one without a channel whose tap opens NewMainActivity. The two branches pass different
     * ids to startForeground, 1 and 1024.
     */
    private void startForegroundNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,"haoqing_en",NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);

            Notification notification = new Notification.Builder(getApplicationContext(),CHANNEL_ID)
                    .setSmallIcon(R.drawable.logo)
                    .setContentTitle(getString(R.string.notify_title))
                    .setContentText(getString(R.string.notify_context))
                    .build();
            startForeground(1, notification);
        }else {
            PendingIntent pi = PendingIntent.getActivity(this, 0, new Intent(this, NewMainActivity.class), 0);
            Notification.Builder builder = new Notification.Builder(this);
            builder.setContentTitle("Foreground Service");
            builder.setContentText("Foreground Service Started.");
            builder.setContentIntent(pi);
            builder.setWhen(System.currentTimeMillis());
            Notification notification = builder.build();

            startForeground(1024, notification);
        }
        LogManager.getInstance().debug("devuser", "开启前台通知.....");
    }

    /**
     * Title and text of the last handled notification, used to drop an identical repeat; both are
     * set to empty 500 ms after each forwarded notification.
     */
    private String lastText ;
    private String lastTitle ;

    /**
     * Extracts the texts set through setText() in the notification's RemoteViews.
     *
     * @param notification The notification to extract the text from
     * @return A list containing the texts in the order of the view's actions
     */
    public List<String> extractTextList(Notification notification) {

        // Returns null, not an empty list, when there is no notification or no RemoteViews.
        if (notification == null) {
            return null;
        }

        // Prefers the expanded layout and falls back to the normal content view.
        RemoteViews views = notification.bigContentView;
        if (views == null) views = notification.contentView;
        if (views == null) return null;

        List<String> result = new ArrayList<String>();

        try {
            // Reads the private mActions list of RemoteViews by reflection; any exception is
            // caught below and the texts collected before it are returned.
            Field actionsField = views.getClass().getDeclaredField("mActions");
            actionsField.setAccessible(true);
            @SuppressWarnings("unchecked")
            ArrayList<Parcelable> actions = (ArrayList<Parcelable>) actionsField.get(views);

            // Find the setText() reflection actions
            for (Parcelable p : actions) {
                // Each action is written to a Parcel and read back from position 0 so its fields
                // come out in written order; only actions with a leading int of 2 and the method
                // name setText contribute text.
                Parcel parcel = Parcel.obtain();
                p.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);

                int tag = parcel.readInt();
                if (tag != 2) continue;

                int viewId = parcel.readInt();
                String methodName = parcel.readString();
                if (null == methodName) {
                    continue;
                } else if (methodName.equals("setText")) {
                    // Skips one int that sits between the method name and the CharSequence value.
                    parcel.readInt();
                    // Trimmed, so leading and trailing whitespace never reaches the result list.
                    String text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel).toString().trim();
                    result.add(text);
                }

                parcel.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }



    @SuppressLint("NewApi")
    private void handleNotificationText(Notification notification,SmsNotice smsNotice){

        LogManager.getInstance().debug("devuser", "有通知来了 解析通知内容.....");
        String mTitle = "";
        String mText = "";
        try {
            // Above API 18 the title and text come from the notification extras, with ticker text
            // used when the text is empty; at 18 and below only ticker text is used, and empty
            // ticker text ends handling. Any exception while reading, for example from a null
            // ticker text, returns without sending.
            if (Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN_MR2) { //4.3
                Bundle extras = notification.extras;
                CharSequence titleSeq = extras.getCharSequence(Notification.EXTRA_TITLE);
                CharSequence textSeq = extras.getCharSequence(Notification.EXTRA_TEXT);
                // The title may be null here, which later selects the app-name prefix.
                mTitle = titleSeq == null ? null : titleSeq.toString();
                mText = textSeq == null ? null : textSeq.toString();

                if(TextUtils.isEmpty(mText)){
                    mText = notification.tickerText.toString();
                }
            }else {
                if (TextUtils.isEmpty(notification.tickerText)){
                    return;
                }
                mText = notification.tickerText.toString();
                if (TextUtils.isEmpty(mText)){
                    return;
                }
            }
        } catch (Exception e) {
            return;
        }

        // A post whose title and text both equal the previous pair, when both previous values pass
        // CommonUtils.isValid, is dropped. Example: title "Mail" and text "Hi" posted twice within
        // 500 ms are sent once; after the reset clears the pair, the same post is sent again.
        if(CommonUtils.isValid(lastTitle) && CommonUtils.isValid(lastText) &&
                lastText.equals(mText) && lastTitle.equals(mTitle)){
            LogManager.getInstance().debug("devuser", "智能提醒的信息,mTitle:" + lastTitle + ",mText:" + lastText + " text:" + mText);
            return;
        }else {//过滤掉连续发相同的信息
            lastTitle = mTitle;
            lastText = mText;
        }

        // lastTitle was just set to mTitle, so the notice receives the new title and text.
        smsNotice.setText(mText);
        smsNotice.setTitle(lastTitle);

        // When the text fails CommonUtils.isValid nothing is sent, but the pair is still
        // remembered for the repeat check.
        if (CommonUtils.isValid(lastText)){
            LogManager.getInstance().debug("devuser", "打印智能提醒的信息,mTitle:" + lastTitle + ",mText:" + lastText);

            String [] sms;
            // The payload is a two-element array of "2" and "title:text", or "appName:text" when
            // the title is not valid; for example title "Mail" and text "New message" give {"2",
            // "Mail:New message"}.
            if(CommonUtils.isValid(lastTitle)){
                sms = new String[] {"2", lastTitle + ":" + lastText};
            }else {
                sms = new String[] {"2",  smsNotice.getAppName() + ":" + lastText};
            }
            CommandSender commandSender = new CommandSender(sms);
            commandSender.send();
        }

        // Clears the remembered pair 500 ms later through ActivityStack, so only repeats arriving
        // within that window are dropped; dropped repeats return earlier and schedule no reset of
        // their own.
        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                lastText = "";
                lastTitle = "";
            }
        },500L);
    }
}
