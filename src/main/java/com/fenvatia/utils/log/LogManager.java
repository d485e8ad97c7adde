/*
 * Process-wide logger that stamps each message with the time and caller location and hands it to a
 * LogDispatcher, whose writer runs on a dedicated HandlerThread and keeps per-title files under
 * the app's external files directory. init must run before anything is written; until then log
 * calls drop messages, though they still echo to Logcat when debug is on. init also deletes the
 * log and zip directories once six days have passed since the stored time, and zipLogs packs the
 * log directory into one archive.
 */
package com.fenvatia.utils.log;

import androidx.annotation.NonNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.fenvatia.scale.common.lib.ScalingUtilities;
import com.fenvatia.utils.common.ZipUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogManager {

    private boolean debugEnabled;

    private final String LOG_DIR_NAME = "devlog";
    private final String TIME_KEY = "time";
    private SharedPreferences preferences;
    /**
     * Six days in milliseconds is 518,400,000, which still fits in an int.
     */
    private final int CLEAR_INTERVAL = 6 * 24 * 60 * 60 * 1000; // 6 day to clear log file
    private final String LOG_DIR_PATH = "/fenvatia/devlog";
    private final String ZIP_DIR_PATH = "/fenvatia/devzip";
    private Context context;

    Handler handler;
    HandlerThread handlerThread;
    private static final int MAX_FILE_SIZE = 5 * 1024 * 1024;
    private static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINESE);
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE);

    private LogDispatcher dispatcher;
    /**
     * Scratch buffers reused on every call; log holds this object's lock around all use of both.
     */
    StringBuilder messageBuilder = new StringBuilder();
    StringBuilder stackBuilder = new StringBuilder();

    public LogManager() {
        debugEnabled = false;
    }

    //clear Log file
    private void clearExpiredLogs(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(LOG_DIR_NAME, Context.MODE_PRIVATE);
        }
        long oldTime = preferences.getLong(TIME_KEY, 0);
        // On the first run the stored time is 0, so the elapsed time equals the current epoch
        // time, and the directories are cleared at once after the timestamp is written.
        if (oldTime == 0) {
            preferences.edit().putLong(TIME_KEY, System.currentTimeMillis()).commit();
        }
        if ((System.currentTimeMillis() - oldTime) < CLEAR_INTERVAL) {
            return;
        }
        Log.d("scale", "clearLogFile in in ....");
        clearLogFiles();
        // 保存记录
        preferences.edit().putLong(TIME_KEY, System.currentTimeMillis()).commit();
    }

    private void clearLogFiles() {
        Log.d("scale", "clearLogFile....");
        String mlSystemDir = context.getExternalFilesDir(null) + LOG_DIR_PATH;
        String zipFileDir = context.getExternalFilesDir(null) + ZIP_DIR_PATH;
        ScalingUtilities.deleteRecursively(new File(mlSystemDir));
        ScalingUtilities.deleteRecursively(new File(zipFileDir));
        Log.d("scale", "clearLogFile...over over!!");
    }

    private String getDateString() {
        Date now = new Date();
        return dateFormat.format(now);
    }


    private String getCallerInfo() {
        String callerInfo = "";
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace != null) {
            if (stackBuilder.length() > 0) {
                stackBuilder.delete(0,stackBuilder.length());
            }
            for (StackTraceElement item : stackTrace) {
                // Skips native frames, Thread's own frames and every LogManager frame, so the
                // first remaining frame is the code that called the logger, such as
                // TagLogger.debug when logging goes through TagLogger.
                if (!item.isNativeMethod() && !item.getClassName().equals(Thread.class.getName()) && !item.getClassName().equals(this.getClass().getName())) {
                    Thread thread = Thread.currentThread();
                    // Produces text like [T(12/name:main):Foo.java:40 onCreate].
                    stackBuilder.append("[T(").append(thread.getId()).append("/name:").append(thread.getName()).append("):").append(item.getFileName()).append(":").append(item.getLineNumber()).append(" ").append(item.getMethodName()).append("]");
                    callerInfo = stackBuilder.toString();
                    break;
                }
            }
        }
        return callerInfo;
    }

    private static class InstanceHolder {
        private static final LogManager instance = new LogManager();
    }

    private static LogManager createInstance() {
        return InstanceHolder.instance;
    }

    private static LogManager instance = null;

    /**
     * Caches the holder's single instance, so each call returns the same object.
     */
    public static LogManager getInstance() {
        if (null == instance) {
            instance = createInstance();
        }
        return instance;
    }

    private void log(int priority, String title, String msg) {
        synchronized (this) {
            if (dispatcher != null) {
                String caller = getCallerInfo();
                if (messageBuilder.length() > 0) {
                    messageBuilder.delete(0, messageBuilder.length());
                }
                // The written line is the timestamp, the caller tag and the message joined by
                // spaces; the title travels separately and chooses the file.
                messageBuilder.append(getTimestamp()).append(" ").append(caller).append(" ").append(msg);
                dispatcher.dispatch(priority, title, messageBuilder.toString());
            }
        }

    }

    private String getTimestamp() {
        Date now = new Date();
        return timestampFormat.format(now);
    }

    public void debug(String title, String msg) {
        if (debugEnabled) {
            Log.d(title, msg);
        }
        log(Log.DEBUG, title, msg);
    }

    /** Logs the throwable with its stack trace. */
    public void debug(String title, Throwable e) {
        debug(title, Log.getStackTraceString(e));
    }

    public void error(String title, String msg) {
        if (debugEnabled) {
            Log.e(title, msg);
        }
        log(Log.ERROR, title, msg);
    }

    /** Logs the throwable with its stack trace. */
    public void error(String title, Throwable e) {
        error(title, Log.getStackTraceString(e));
    }

    public void info(String title, String msg) {
        if (debugEnabled) {
            Log.i(title, msg);
        }
        log(Log.INFO, title, msg);
    }

    public void init(@NonNull Context context) {
        Log.d("scale", "initLogStrategy ....");

        this.context = context;
        String mlSystemDir = context.getExternalFilesDir(null) + LOG_DIR_PATH;

        // Each part is created only if absent, so a second init reuses the running thread, writer,
        // dispatcher and first directory, and only updates the context and reruns the expiry
        // check.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("MaiLogger");
            handlerThread.start();
        }
        if (handler == null) {
            // Files roll over at MAX_FILE_SIZE, which is 5 × 1024 × 1024 = 5,242,880 bytes.
            handler = new LogDispatcher.LogFileWriter(handlerThread.getLooper(), mlSystemDir, MAX_FILE_SIZE);
        }
        if (dispatcher == null) {
            dispatcher = new LogDispatcher(handler);
        }

        clearExpiredLogs(context);
    }


    /**
     * Only controls the Logcat echo; file logging happens whatever this flag is.
     */
    public void setDebug(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }


    public void verbose(String title, String msg) {
        if (debugEnabled) {
            Log.v(title, msg);
        }

        log(Log.VERBOSE, title, msg);
    }


    public void warn(String title, String msg) {
        if (debugEnabled) {
            Log.w(title, msg);
        }
        log(Log.WARN, title, msg);
    }

    /**
     * zip所有日志文件
     *
     * @return 返回zip 文件路径名
     */
    public String zipLogs(String pid) {
        // Without init there is no context, so no archive is made.
        if (context == null) {
            return "";
        }
        String mlSystemDir = context.getExternalFilesDir(null) + LOG_DIR_PATH;
        String zipFileDir = context.getExternalFilesDir(null) + ZIP_DIR_PATH;
        File zipDir = new File(zipFileDir);
        if (!zipDir.exists()) {
            zipDir.mkdirs();
        }
        // A pid of 42 gives report_android_42_<yyyyMMdd>.zip in the devzip directory, so a second
        // call on the same day targets the same name.
        String zipFileName = "report_android_" + pid + "_" + getDateString() + ".zip";
        String zipFilePath = zipFileDir + File.separator + zipFileName;
        // "" too when the archive could not be written.
        if (!ZipUtil.zip(mlSystemDir, zipFilePath)) {
            return "";
        }
        return zipFilePath;
    }
}
