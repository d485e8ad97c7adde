/*
 * Runs one circle animation sequence on a worker thread, chosen by mode before start(). Mode 0
 * shows the weight only. Mode 1 sweeps progress 1–100 and, if finishAfterLoop is set, continues
 * into the score count. Mode 2 counts scores alone. circleView setters are called directly from
 * this thread, while Animation start and clear calls are sent as messages to a Handler bound to
 * the constructing thread's Looper. requestStop sets a flag that is polled at each loop step,
 * after which the animations are cleared. onFinish is either called on this thread at the end or,
 * when callbackSuppressed is set, posted through the handler after a delay.
 */
package com.fenvatia.scaleen.ui.viewanim;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

public class DisplayCircleThread extends Thread{
	private final int modeWeight = 0;
	private final int modeArc = 1;
	private final int modeScores = 2;
	private boolean stopped = false;
	private boolean callbackSuppressed = false;
	
	/**
	 * Stays -1 unless setMode is called, in which case run() matches no branch and returns at
	 * once.
	 */
	private int mode = -1;
	private float weight = 0;
	private int scores = 0;
	private boolean finishAfterLoop=false;
	private boolean delayedStart = false;
	private boolean weightShown = false;
	
	/**
	 * Milliseconds between starting the circle animations and the posted onFinish call.
	 */
	private int callbackDelay = 2260;
	
	private DisplayCircleView circleView;
	private DisplayCircleOutterCircleView outerCircleView;
	private DisplayCircleAnimation.OnFinishListener listener;
	private RelativeLayout layout;
	
	private Animation layoutAnimation;
	private Animation circleAnimation;
	private Animation outerAnimation;
	
	public static final int MSG_START_ANIMATIONS = 0;
	public static final int MSG_START_LAYOUT_ANIMATION = 1;
	public static final int MSG_CLEAR_ANIMATIONS = 2;
	
	/**
	 * Created by initHandler in the constructor. A Handler built without a Looper argument binds
	 * to the calling thread's Looper, so this object must be constructed on a thread that has one.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = null;
	
	public DisplayCircleThread(DisplayCircleView circleView,
			DisplayCircleOutterCircleView outerCircleView,RelativeLayout layout,
			Animation layoutAnimation,Animation circleAnimation,Animation outerAnimation,DisplayCircleAnimation.OnFinishListener listener) {
		
		this.circleView = circleView;
		this.outerCircleView = outerCircleView;
		this.layout = layout;
		this.layoutAnimation = layoutAnimation;
		this.circleAnimation = circleAnimation;
		this.outerAnimation = outerAnimation;
		this.listener = listener;
		
		initHandler();
	}
	
	private void clearAnimations(){
		layout.clearAnimation();
		outerCircleView.clearAnimation();
		circleView.clearAnimation();
	}
	
	private void startCircleAnimations(){
		if(circleView == null || circleAnimation != null){
			circleView.startAnimation(circleAnimation);
			outerCircleView.startAnimation(outerAnimation);
		}
	}
	
	private void startLayoutAnimation() {
		layout.startAnimation(layoutAnimation);
	}
	
	@SuppressLint("HandlerLeak")
	private void initHandler(){
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what == MSG_START_ANIMATIONS){
					startCircleAnimations();
				}else if(msg.what == MSG_START_LAYOUT_ANIMATION){
					startLayoutAnimation();
				}else if(msg.what == MSG_CLEAR_ANIMATIONS){
					clearAnimations();
				}
			}
		};
	}
	
	private void runWeightPhase(){
		
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {}
		
		// 100 steps at 20 ms after a 1 s pause, so the sweep takes about 3 s in all.
		for (int i = 1; i <= 100; i++) {
			if(stopped){
				handler.sendEmptyMessage(MSG_CLEAR_ANIMATIONS);
				return;
			}
			circleView.setIsShowWeight(true);
			circleView.setIsShowArcAndSpin(true);
			circleView.setIsShowScores(false);
			circleView.setProgress(i);
			
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {}
		}
		// With a positive score, the layout animation starts and the score count runs on this same
		// thread. Otherwise, onFinish is called here unless it is suppressed.
		if(finishAfterLoop){
			if(scores > 0){
				handler.sendEmptyMessage(MSG_START_LAYOUT_ANIMATION);
				runScorePhase();
			}else{
				if(!callbackSuppressed && listener != null){
					listener.onFinish();
				}
			}
		}
	}
	private void runScorePhase(){
		
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {}
		// Counts at most the last 30 points. For example, scores 80 counts 50 to 80 (31 steps),
		// and scores 20 counts 0 to 20.
		int loopStart = 0;
		if(scores - 30 > 0){
			loopStart = scores - 30;
		}
		for (int i = loopStart; i <= scores;) {
			if(stopped){
				handler.sendEmptyMessage(MSG_CLEAR_ANIMATIONS);
				return;
			}
			circleView.setIsShowWeight(false);
			circleView.setIsShowArcAndSpin(false);
			circleView.setIsShowScores(true);
			circleView.setScores(i);
			if(callbackSuppressed){
				// Fires once, at i = scores - 5. For example, scores 80 starts the circle
				// animations at 75 and posts onFinish 2260 ms later. With scores of 5 or less,
				// this never fires, and onFinish is not called at all.
				if(scores > 5 && (scores - i) == 5){
					handler.sendEmptyMessage(MSG_START_ANIMATIONS);
					if(listener != null){
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								listener.onFinish();
							}
						}, callbackDelay);
					}
				}
			}
			try {
				// The nine steps just below the target take 200 ms each, and the rest take 40 ms.
				// For scores 80, i = 71 to 79 are the slow steps.
				if((scores - i > 0) && (scores - i < 10)){
					Thread.sleep(200);
				}else{
					Thread.sleep(40);
				}
			} catch (InterruptedException e) {}
			i++;
		}
		
		if(!callbackSuppressed && listener != null){
			listener.onFinish();
		}
	}
	
	private void showWeightOnly(){
		// delayedStart adds a 700 ms wait before the weight is shown. This routine has no stop
		// check.
		if(delayedStart){
			try {
				Thread.sleep(700);
			} catch (InterruptedException e) {}
			weightShown = true;
		}
		circleView.setIsShowWeight(true);
		circleView.setIsShowArcAndSpin(false);
		circleView.setIsShowScores(false);
		circleView.setWeight(weight);
	}
	
	public void setCallbackSuppressed(boolean suppressed){
		this.callbackSuppressed = suppressed;
	}
	
	public void setDelayedStart(boolean delayedStart){
		this.delayedStart = delayedStart;
	}
	
	public void setFinishAfterLoop(boolean finishAfterLoop){
		this.finishAfterLoop = finishAfterLoop;
	}
	
	public void setScores(int scores){
		this.scores = scores;
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public void setWeight(float weight) {
		this.weight = weight;
	}
	
	/**
	 * Takes effect only at the next check in run() or in a loop step, not during a sleep.
	 */
	public void requestStop(){
		stopped = true;
	}
	
	@Override
	public void run() {
		super.run();
		
		// A stop requested before the thread starts clears the animations and skips every phase.
		if(stopped){
			handler.sendEmptyMessage(MSG_CLEAR_ANIMATIONS);
			return;
		}
		
		if(mode == modeWeight){
			showWeightOnly();
		} else if(mode == modeArc){
			runWeightPhase();
		} else if(mode == modeScores){
			runScorePhase();
		}
	}

}
