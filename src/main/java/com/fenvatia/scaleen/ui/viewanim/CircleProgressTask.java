/*
 * Drives a DisplayCircleView from an AsyncTask. doInBackground paces the sequence with
 * Thread.sleep and emits (value, flag) pairs through publishProgress, and onProgressUpdate applies
 * each pair to the view on the UI thread. When fullRun is false, it may flip the circle and then
 * shows the weight. When fullRun is true, it sweeps progress 0–100, publishes (0,1) to flip the
 * circle, sets finished, and then counts scores up to targetScore. The finished field is written
 * by the background side and read by onProgressUpdate to tell progress values from scores.
 */
package com.fenvatia.scaleen.ui.viewanim;

import android.os.AsyncTask;
import android.util.Log;

public class CircleProgressTask extends AsyncTask<Integer, Integer, String> {
	private boolean finished = false;
	private float weight;
	private DisplayCircleView circleView;
	private int targetScore;
	private boolean fullRun;
	private boolean withIntro;
	private int introCount;
	
	public CircleProgressTask(float weight,boolean fullRun,int targetScore,DisplayCircleView circleView,boolean withIntro,int introCount){
		this.weight = weight;
		this.fullRun = fullRun;
		this.targetScore = targetScore;
		this.circleView = circleView;
		this.withIntro = withIntro;
		this.introCount = introCount;
		if(fullRun){
			circleView.setWeight(weight);
		}
	}
	@Override
	protected String doInBackground(Integer... arg0) {
		
		if(!fullRun){
			// publishProgress(0,0) makes onProgressUpdate flip the view. The 440 ms pause lets the
			// flip play before (1,0) is published.
			if (withIntro && introCount<=1) {
				publishProgress(0,0);
				Log.i("AAA", "Do in backgroud: "+introCount);
				try {
					Thread.sleep(440);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			publishProgress(1,0);
			return null;
		}
		
		if(!withIntro){
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		for (int i = 0; i <= 100; i++) {
			publishProgress(i,0);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		publishProgress(0,1);	//翻转效果
		try {
			Thread.sleep(440);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		finished = true;
		
		// Counting starts at most 50 steps below the target and slows over the last 30. For
		// example, targetScore 80 gives start 31 and slowingUpStart 51. At 50 or less, both stay
		// 1.
		int start = 1;
		if(targetScore-50 > 0){
			start = targetScore-49;
		}
		
		int slowingUpStart = 1;
		if(targetScore-30 > 0){
			slowingUpStart = targetScore-29;
		}
		int interval = 15;
		for (int i = start; i <= targetScore; i++) {
			publishProgress(i,0);
			if(i > slowingUpStart){
				// The int cast truncates, so the delay grows 15, 16, 17, 18, 19… ms, capped at
				// 500.
				interval = (int) (interval*1.1f);
				if(interval > 500){
					interval = 500;
				}
			}
			try {
				Thread.sleep(interval);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		
		if (!fullRun) {
			// introCount increments once per flip. Starting at 0, both (0,0) and (1,0) flip the
			// view and the weight is never set. Starting at 1, the first update flips and the
			// second sets the weight.
			if (introCount<=1 && withIntro) {
				FlipAnimation flip = new FlipAnimation(circleView, circleView);
				circleView.startAnimation(flip);
				introCount++;
				Log.i("AAA", ""+introCount);
			}else {
				circleView.setBeginToSpin(false);
				circleView.setSlideToEnd(false);
				circleView.setSpinToEnd(false);
				circleView.setWeight(weight);
			}
			return;
		}
		
		if (values[1]==0 && !finished) {
			circleView.setBeginToSpin(true);
			circleView.setProgress(values[0]);
		}
		if(values[1]==1 && values[0]==0){
			FlipAnimation flip = new FlipAnimation(circleView, circleView);
			circleView.startAnimation(flip);
		}
		// From here on, every published value is drawn as a score rather than as progress.
		if (finished) {
			circleView.setSpinToEnd(true);
			circleView.setSlideToEnd(true);
			circleView.setScores(values[0]);
		}
	}
	@Override
	protected void onPostExecute(String result) {
	}
}
