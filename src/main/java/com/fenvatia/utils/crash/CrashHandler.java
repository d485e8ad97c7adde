/*
 * Registers itself as the process's default uncaught-exception handler. On a crash it writes app
 * version, Build fields and the stack traces of the whole cause chain to a timestamped properties
 * file, then kills the process. initialize must run first, because it supplies the Context used
 * for file paths and version lookup and saves the previous handler. Crashes whose throwable has no
 * localized message are handed to that previous handler when one exists.
 */
package com.fenvatia.utils.crash;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.fenvatia.scale.lib.util.AppInfoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

/**
 * UncaughtException处理类, 当程序发生Uncaught异常的时候，有该类来接管程序,并记录错误报告.
 *
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "CrashHandler";

	private static final String VERSION_NAME_KEY = "versionName";
	private static final String VERSION_CODE_KEY = "versionCode";
	private static final String STACK_TRACE_KEY = "STACK_TRACE";
	private static final String LOG_FILE_EXTENSION = ".cr";

	private Thread.UncaughtExceptionHandler defaultHandler;
	// 用来存储设备信息和异常信息
	private Properties crashInfo = new Properties();
	private Context context;
	/**
	 * When true, a crash toast is shown on a separate looper thread while the report is written.
	 */
	private boolean showToast;

	private CrashHandler() {
		
	}

	 // 保证只有一个CrashHandler实例
	private static class InstanceHolder {
		private static final CrashHandler instance = new CrashHandler();
	}
		
     //获取CrashHandler实例 ,单例模式
	public static CrashHandler getInstance() {
		return InstanceHolder.instance;
	}

	//handle thrown exception
	private boolean handleException(Throwable ex) {
		if (ex == null)
			return true;

		final String message = ex.getLocalizedMessage();
		// Returning false makes uncaughtException pass the crash to the saved default handler, or
		// kill the process if there is none.
		if (message == null)
			return false;
			
		crashInfo.clear();
		
		if (showToast) {
			new Thread() {
				@Override
				public void run() {
					// The thread needs its own Looper for a Toast off the main thread, and loop
					// keeps that thread alive while the toast shows.
					Looper.prepare();

					Toast toast = Toast
							.makeText(context, "程序出错，即将退出:\r\n" + message,
									Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();

					Looper.loop();
				}
			}.start();
		}
		collectDeviceInfo(context);
		saveCrashInfoToFile(ex);

		return true;
	}

	private File getLogFile(String logFileName) {
		// Reports go to <external files dir>/fenvatia/devlog, the same directory LogManager writes
		// to and deletes on expiry.
		String mlSystemDir = context.getExternalFilesDir(null) + "/fenvatia/devlog";

		if (mlSystemDir == null) {
			return null;
		}

		File fileDir = new File(mlSystemDir);
		if (!fileDir.exists()) {
			Log.i("Log", "fileDir is no exists!");
			boolean success = fileDir.mkdirs();
			if (!success) {
				return null;
			}
		}
		return new File(mlSystemDir, logFileName);
	}

	/**
	 * 保存错误信息到文件中
	 * 
	 * @param ex
	 * @return 返回文件名称
	 */
	private String saveCrashInfoToFile(Throwable ex) {
		Writer info = new StringWriter();
		PrintWriter printWriter = new PrintWriter(info);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		// Walks the cause chain and appends each cause's full trace after the top-level one.
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		String result = info.toString();
		printWriter.close();

		crashInfo.put("EXEPTION", ex.getLocalizedMessage());
		crashInfo.put(STACK_TRACE_KEY, result);
		try {
			String time = new SimpleDateFormat("yyyyMMdd-HHmmss",
					Locale.CHINESE).format(new Date());
			// A crash at 14:03:07 gives crash-<yyyyMMdd>-140307.cr, and a second crash in the same
			// second appends to that file.
			String fileName = "crash-" + time + LOG_FILE_EXTENSION;
			File logFile = getLogFile(fileName);
			FileOutputStream trace = new FileOutputStream(logFile,
					true);
			crashInfo.store(trace, "");
			trace.flush();
			trace.close();
			return fileName;
		} catch (Exception e) {
			Log.e(TAG, "saveCrashInfoToFile exception:" + e.getMessage());
		}
		return null;
	}

	//收集设备参数信息
	public void collectDeviceInfo(Context ctx) {
		String versionName = AppInfoUtils.getVersionName(ctx);
		int versionCode = AppInfoUtils.getVersionCode(ctx);

		crashInfo.put(VERSION_NAME_KEY, versionName == null ? "not set"
				: versionName);
		crashInfo.put(VERSION_CODE_KEY, "" + versionCode);
		// Copies every declared static field of Build into the report; an exception on one field
		// ends the loop and keeps the fields already added.
		Field[] fields = Build.class.getDeclaredFields();
		try {
			for (Field field : fields) {
				field.setAccessible(true);
				crashInfo.put(field.getName(), "" + field.get(null));
				Log.e(TAG, field.getName() + " : " + field.get(null));
			}
		} catch (Exception e) {
			Log.e(TAG, "e:" + e.getMessage());
		}
	}

	/*** 初始化
	 * @param ctx*/
	public void init(Context ctx) {
		initialize(ctx, false);
	}

	//注册该CrashHandler为程序的默认处理器
	public void initialize(Context ctx, boolean showToast) {
		context = ctx;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		this.showToast = showToast;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The else branch runs when handling succeeded, and also when it returned false but no
		// previous handler was saved.
		if (!handleException(ex) && defaultHandler != null) {
			//如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			//Sleep一下后结束程序
			try {
				Thread.sleep(5000L);
			} catch (InterruptedException e) {
			}
			Process.killProcess(Process.myPid());
			System.exit(10);
		}
	}
}
