/*
 * Keeps an in-memory list of live activities, oldest first and the most recently pushed or resumed
 * one last as the top, and posts work to the main thread through one Handler. push adds
 * activities, moveToTop moves one to the end, and pop drops one, ending the process once the list
 * is empty. post, postDelayed, send and sendDelayed all go through enqueue, which rewrites each
 * Message's what into a key for pendingMessages. The Handler dispatches only messages whose key is
 * still pending, and cancel or reset remove keys along with their queued messages.
 */
package com.fenvatia.scale.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ActivityStack {

    /**
     * Callback for send and sendDelayed. preMessage runs inside enqueue on the caller's thread,
     * with what already replaced by the internal key. handleMessage runs on the main thread with
     * the caller's original what put back.
     */
    public interface MessageCallback {

        public void preMessage(Message msg);

        public void handleMessage(Message msg);
    }

    /**
     * Record kept for each queued message. what holds the caller's original value, because the
     * Message's own what is overwritten with the key.
     */
    private class PendingMessage {

        public int what;
        public Message message;
        public MessageCallback callback;

        PendingMessage(int what, Message message, MessageCallback callback) {
            this.what = what;
            this.message = message;
            this.callback = callback;
        }
    }

    private static final String TAG = "UiInstance";

    /**
     * Created lazily by getInstance; the constructor is private.
     */
    private static ActivityStack instance;
    private List<Activity> activities = null;
    /**
     * Supplies the low 16 bits of each key; enqueue keeps it in 0..32767.
     */
    private short sequence = 0;
    /**
     * The message kind is stored in the top byte of the key: 1 for a Runnable, 0 for a Message
     * with a callback.
     */
    private final static int TYPE_RUNNABLE = 0x1;
    private final static int TYPE_HANDLER = 0x0;
    /**
     * Maps key to pending record. An entry exists from enqueue until the Handler handles the
     * message or cancel or reset removes it.
     */
    private ConcurrentHashMap<Integer, PendingMessage> pendingMessages = new ConcurrentHashMap<Integer, PendingMessage>();

    /**
     * The constructor clears this and only reset sets it. While it is true, dispatchMessage drops
     * messages, and nothing in this class sets it back to false.
     */
    private boolean paused = true;
    private boolean foregroundEnabled = true;

    /**
     * Removes every queued message whose key is still pending, empties the map and pauses
     * dispatch; clearAndFinish calls it.
     */
    private void reset() {
        for (Integer k : pendingMessages.keySet()) {
            handler.removeMessages(k);
        }
        pendingMessages.clear();
        paused = true;
    }

    private ActivityStack() {
        activities = new LinkedList<Activity>();
        paused = false;
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * Runs on the main thread from the Handler, and the top byte of the key picks the kind. For a
     * Runnable, msg.obj is run. For a Message, the stored original what is put back into msg
     * before the callback sees it. Example: key 0x01000005 has top byte 1, so its Runnable runs.
     */
    private void dispatchMessage(Message msg) {
        if (paused) {
            return;
        }
        int sequence = msg.what;
        int messageType = (msg.what >> 24 & 0xff);

        switch (messageType) {
            case TYPE_RUNNABLE: {
                Runnable run = (Runnable) msg.obj;
                run.run();
            }
            break;
            case TYPE_HANDLER: {
                PendingMessage pending = pendingMessages.get(sequence);
                if (pending != null) {
                    // The caller's handleMessage sees its own what, not the key; the Handler
                    // restores the key afterwards so the map entry can be removed.
                    msg.what = pending.what;
                    if (pending.callback != null) {
                        pending.callback.handleMessage(msg);
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Builds the key from a top byte of 1 for runnables (msg.what is TYPE_RUNNABLE there, shifted
     * left 24) or 0 for messages, plus the counter as the low 16 bits. Example: counter 5 on post
     * gives 0x01000005, and counter 7 on send gives 7. Synchronized so two callers never take the
     * same counter value.
     */
    private synchronized void enqueue(Message msg, boolean isRunnable, long delay,
            MessageCallback callback) {

        int sequence = 0;
        sequence = (isRunnable ? (msg.what << 24) & 0xff000000 : 0x0);
        sequence |= this.sequence & 0xffff;
        this.sequence += 1;
        // A short wraps from 32767 to -32768. Resetting to 0 keeps keys nonnegative and leaves the
        // top byte free for the kind, so keys repeat after 32768 enqueues.
        if (this.sequence < 0) {
            this.sequence = 0;
        }

        int originalSeq = msg.what;
        msg.what = sequence;

        // The entry is stored before sending so the Handler finds the key even with zero delay.
        pendingMessages.put(sequence, new PendingMessage(originalSeq, msg, callback));

        if (callback != null) {
            callback.preMessage(msg);
        }

        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Appends the activity, or moves it to the end if it is already present, so the list holds no
     * duplicates.
     */
    public synchronized void push(Activity activity) {

        if (activity == null) {
            return;
        }

        if (!activities.contains(activity)) {
            activities.add(activity);
        } else {
            activities.remove(activity);
            activities.add(activity);
        }
    }

    /**
     * Bound to the main looper, so dispatchMessage and every callback run on the UI thread
     * whichever thread posted.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (pendingMessages.containsKey(msg.what)) {
                int seq = msg.what; // keep before modified.
                // Qualified: a plain call would pick Handler.dispatchMessage and loop back here.
                ActivityStack.this.dispatchMessage(msg);
                // dispatchMessage may have replaced what with the caller's value, so the key is
                // restored to remove the right entry.
                msg.what = seq;
                pendingMessages.remove(msg.what);
            }
            // Also clears any other queued message carrying the same what.
            removeMessages(msg.what);
        }
    };

    public boolean isReady() {
        return true;
    }

    /**
     * 是否在屏幕(即应用程序)前端
     */
    public boolean isAppInForeground() {
        // Uses the bottom activity only as a Context and as the package-name source. Returns true
        // only when this app's process is listed with IMPORTANCE_FOREGROUND, and false for an
        // empty list or no matching process.
        boolean isForeground = false;
        if (activities != null && activities.size() > 0) {
            ActivityManager am = (ActivityManager) activities.get(0).getSystemService(
                    Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses(); // 获取所有在内存中正在运行的应用程序。
            for (ActivityManager.RunningAppProcessInfo appProcess : runningProcesses) {
                if (appProcess.processName.equals(activities.get(0).getPackageName())) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        isForeground = true;
                    }
                    break;
                }
            }
        }
        return isForeground;
    }

    /**
     * 根据类名删除activity
     */
    public void finishBySimpleName(String name) {

        // Finishes every activity whose simple class name equals name, not just the first. An
        // entry leaves the list only when pop is called, as YmBasicActivity does in onDestroy.
        if (activities != null && activities.size() > 0) {
            Iterator<Activity> it = activities.iterator();
            while (it.hasNext()) {
                Activity activity = it.next();
                if (activity.getClass().getSimpleName().equals(name)) {
                    Log.d("scalebaby", "scalebaby:delActivityBySimpleName del!");
                    activity.finish();
                }
            }
        }
    }

    /**
     * When the last activity is removed, this kills the app's own process by its pid.
     */
    public synchronized void pop(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
        if (activities.size() <= 0) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    /**
     * Pauses and empties the message queue first, so queued work does not run against activities
     * being finished.
     */
    public void clearAndFinish(Activity cancel, boolean quit) {

        reset();

        for (Activity activity : activities) {
            activity.finish();
        }
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * The top is the last element; the result is null when the list is empty.
     */
    public Activity getTopActivity() {
        if (activities != null && activities.size() > 0) {
            return activities.get(activities.size() - 1);
        } else {
            return null;
        }
    }

    /**
     * 此方法用于判断当前多个Activity中，是否存在一个具体的Activity（传入类名判断）
     */
    public boolean hasActivity(String strExistActivityName) {
        String strActivitySimpleName = null;
        boolean bExist = false;
        // Scans the whole list even after a match. Null entries are skipped, and a null name
        // returns false.
        for (Activity activity : activities) {
            if (activity == null) {
                continue;
            }
            strActivitySimpleName = activity.getClass().getSimpleName();
            if (strExistActivityName != null
                    && strExistActivityName.equals(strActivitySimpleName)) {
                bExist = true;
            }
        }
        return bExist;
    }

    public boolean checkTop() {
        ActivityStack stack = ActivityStack.getInstance();
        Activity activity = stack.getTopActivity();
        return false;
    }

    /**
     * 判断对象的实例
     */
    public boolean isInstanceOf(Context aim, Class<?> type) {
        if (aim == null || type == null) {
            return false;
        }
        // Needs an exact class match, so an instance of a subclass of type returns false.
        return aim.getClass().equals(type);
    }

    public boolean isMainActivityOnTop() {

        if (activities != null && activities.size() > 0) {
            // Matches a substring of the top activity's component class name, so any class name
            // containing that text counts.
            return activities.get(activities.size() - 1).getComponentName().getClassName()
                    .contains("NewMainActivity");
        } else {
            return false;
        }
    }

    /*
     * 判断传入的对象是否与栈顶Activity为同一类
     */
    public boolean isTopActivity(Context activity) {

        if (activity == null) {
            return false;
        }

        return activity.getClass().equals(getTopActivity().getClass());
    }

    /**
     * 将当前的活动窗口置顶
     */
    public synchronized void moveToTop(Activity activity) {
        if (foregroundEnabled && !isReady()) {
            foregroundEnabled = false;
        }
        if (activities != null && activities.size() > 0) {
            int nIndex = activities.indexOf(activity);
            if (nIndex < 0) {
                return;
            }

            // Skips the move when the activity is already last; otherwise it removes the activity
            // and appends it as the new top. Activities not in the list are ignored.
            if (nIndex != activities.size() - 1 && activities.remove(activity)) {
                activities.add(activities.size(), activity);
            }
        }
    }

    public void setForeground() {
        if (!foregroundEnabled && isReady()) {
            foregroundEnabled = true;
        }
    }

    public void postDelayed(Runnable ui, long delay) {
        Message msg = new Message();
        // msg.what carries the kind into enqueue, where it becomes the top byte of the key.
        msg.what = TYPE_RUNNABLE;
        msg.obj = ui;
        enqueue(msg, true, delay, null);
    }

    public void post(Runnable ui) {
        Message msg = new Message();
        msg.what = TYPE_RUNNABLE;
        msg.obj = ui;
        enqueue(msg, true, 0, null);
    }

    public void cancel(Message msg) {
        if (pendingMessages.containsKey(msg.what)) {
            // removeMessages recycles the queued message, which clears its what, so the key is
            // kept first.
            int key = msg.what;
            handler.removeMessages(key);
            pendingMessages.remove(key);
        }
    }

    /**
     * what is overwritten with the key until dispatch, so keep this Message object to pass to
     * cancel later.
     */
    public void sendDelayed(Message msg, long delay, MessageCallback callback) {
        enqueue(msg, false, delay, callback);
    }

    public void send(Message msg, MessageCallback callback) {
        enqueue(msg, false, 0, callback);
    }
}
