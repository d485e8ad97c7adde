/*
 * Counts down one minute and posts the remaining whole seconds to the Handler as message 0 about
 * once a second, then posts a closing message 0 text and message 1010 with false. run sleeps for
 * about sixty seconds, so it belongs on a thread other than the Handler's.
 */
package com.fenvatia.scaleen.common;

import android.os.Handler;

import java.util.Calendar;
import java.util.Date;

public class CountdownRunnable implements Runnable {
	private Handler handler;

	public CountdownRunnable() {
	}

	public CountdownRunnable(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {

		Date start = Calendar.getInstance().getTime();
		long interval = 60 * 1000;

		long end = start.getTime() + interval;
		while (true) {
			Date now = Calendar.getInstance().getTime();
			long countdown = end - now.getTime();

			// Integer division truncates, so 999 ms left already reads 0, and the loop ends after
			// that last post.
			long secondsLeft = countdown / 1000;
			long minutesLeft = countdown / (60 * 1000);

			System.out.println("剩余：" + secondsLeft);
			handler.obtainMessage(0, "剩余：" + secondsLeft).sendToTarget();// 执行
			if (secondsLeft <= 0) {
				break;
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
		handler.obtainMessage(0, "重新发送").sendToTarget();// 执行
		handler.obtainMessage(1010, false).sendToTarget();

	}

}
