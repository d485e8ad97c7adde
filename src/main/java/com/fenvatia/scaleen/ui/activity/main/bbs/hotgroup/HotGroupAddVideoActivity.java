/*
 * Shows a camera preview, records an MP4 to external storage, then passes the file path, its
 * rounded length and the caller's "from" and "tag" extras to HotGroupUploadVideoActivity. A tap on
 * the record button either starts or stops recording directly or, once a 3 or 10 second delay is
 * armed from the delay options, starts or cancels a countdown. The countdown runs on a Timer
 * thread whose CountdownTask posts ticks to a main-thread Handler, which updates the remaining
 * seconds and starts recording on the last tick. The click handler, the Handler and the lifecycle
 * methods share delayArmed, counting and elapsedMillis, and the lifecycle methods pause and resume
 * the countdown with them.
 */
package com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.video.RecordVideoButton;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.io.FileUtils;
import org.wysaid.view.CameraRecordGLSurfaceView;

/*
 *    Records a short video for a hot group post, with an optional countdown before recording starts
 * */
public class HotGroupAddVideoActivity extends FenvatiaBaseActivity implements View.OnClickListener {

	/**
	 * Refers to the live instance from onCreate until onDestroy clears it, and is null at any
	 * other time.
	 */
	public static HotGroupAddVideoActivity hotGroupAddVideoActivity;

	/**
	 * The countdown ends on the first tick where elapsedMillis exceeds this value.
	 */
	private static final int MAX_COUNTDOWN_MS = 10000;

	private TextView cancelText;
	private RecordVideoButton recordButton;

	private CameraRecordGLSurfaceView cameraView;
	private ImageView playDelayIcon;
	private ImageView playingDelayIcon;

	private ImageView mediaIcon;

	private String videoPath;

	private RelativeLayout delayAllContainer;
	private LinearLayout delayOptionsContainer;
	private TextView countdownText;
	private TextView closeDelayText;
	private TextView delayThreeText;
	private TextView delayTenText;
	private TextView delayTimeText;

	//default close delay record model
	private boolean delayArmed = false;
	//true on recording delay
	private boolean counting = false;
	/**
	 * Countdown progress in ms. It starts at delaySetting, so a 3 second delay begins at 7000 and
	 * a 10 second one at 0, and both end once the count reaches 11000.
	 */
	private int elapsedMillis = 0;
	/**
	 * Starting value for elapsedMillis: 7000 for the 3 second option, 0 for 10 seconds. It also
	 * picks which statistics event fires when the countdown starts recording.
	 */
	private int delaySetting = 0;
	/**
	 * Wall-clock time at which recording started, used for the 3 second minimum. It is reset to 0
	 * when a recording finishes.
	 */
	private Long lastRecordTime = 0L;
	private Timer timer;
	private CountdownTask countdownTask;
	private Handler handler;

	/**
	 * Runs once a second on the Timer thread. It only advances elapsedMillis and posts messages,
	 * leaving every view change to the Handler on the main thread.
	 */
	private class CountdownTask extends TimerTask {

		@Override
		public void run() {

			elapsedMillis = elapsedMillis + 1000;
			Message tickMessage = Message.obtain();
			tickMessage.what = 0;
			tickMessage.arg1 = elapsedMillis;
			handler.sendMessage(tickMessage);
			// Sent in the same run as the tick that passes the limit, so the Handler first shows 0
			// and then starts recording.
			if (elapsedMillis > MAX_COUNTDOWN_MS) {
				Message endMessage = Message.obtain();
				endMessage.what = 1;
				handler.sendMessage(endMessage);
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_group_add_video);
		initViews();
		initVideoView();
		hotGroupAddVideoActivity = this;
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 0:
					// Remaining seconds are (11000 - elapsedMillis) / 1000. For the 3 second
					// delay, elapsed goes 8000, 9000, 10000, 11000, showing 3, 2, 1, 0.
					delayTimeText.setText(""
							+ (MAX_COUNTDOWN_MS + 1000 - elapsedMillis) / 1000);
					break;
				case 1:
					//end count down
					delayTimeText.setText("");
					countdownText.setVisibility(View.INVISIBLE);
					playingDelayIcon.setVisibility(View.INVISIBLE);
					// Stops further ticks. A later countdown builds a new Timer and task, because
					// a cancelled Timer cannot schedule again.
					timer.cancel();
					countdownTask.cancel();
					countdownTask = null;
					elapsedMillis = 0;
					recordButton.startRecord();
					recordButton.setIsRecording(true);
					// Clearing delayArmed sends the next record-button tap down the direct path,
					// so it stops recording instead of restarting the countdown.
					delayArmed = false;
					counting = false;
					lastRecordTime = System.currentTimeMillis();
					// A delaySetting of 7000 marks the 3 second option, and any other value is
					// counted as 10 seconds.
					if (delaySetting == 7000) {
						StatisticsUtil.onEvent("c_hg_punchclock_video_countb_3");
					} else {
						StatisticsUtil.onEvent("c_hg_punchclock_video_countb_10");
					}
					break;
				}
			}
		};

	}

	@Override
	protected void onPause() {

		// Cancels the Timer and drops queued ticks but leaves counting and elapsedMillis set, so
		// onResume continues the countdown from where it stopped.
		if (counting) {
			timer.cancel();
			countdownTask.cancel();
			countdownTask = null;
			handler.removeCallbacksAndMessages(null);
		}
		super.onPause();
		cameraView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hotGroupAddVideoActivity = null;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (countdownTask != null) {
			countdownTask.cancel();
			countdownTask = null;
		}
		if (handler != null) {
			handler = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		cameraView.onResume();
		if (counting) {
			timer = new Timer();
			countdownTask = new CountdownTask();
			// Continues a paused countdown with a fresh Timer, first tick one second later.
			timer.schedule(countdownTask, 1000, 1000);
		}
		// Restores the controls hidden when recording or the countdown began, and re-enables the
		// button that onRecordFinish disabled.
		cancelText.setVisibility(View.VISIBLE);
		mediaIcon.setVisibility(View.VISIBLE);
		delayAllContainer.setVisibility(View.VISIBLE);
		recordButton.setClickable(true);
	}

	private void initVideoView() {

		cameraView = (CameraRecordGLSurfaceView) findViewById(R.id.myGLSurfaceView);
		cameraView.a(true);
		cameraView.a(480, 480);
		cameraView.setZOrderOnTop(false);
		cameraView.setZOrderMediaOverlay(true);
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cameraView
				.getLayoutParams();
		// Makes the preview as tall as the screen is wide, which gives a square area.
		layoutParams.height = AppDeviceUtils.getScreenSize().x;
	}

	private void initViews() {
		cancelText = ((TextView) findViewById(R.id.hot_group_record_video_cancal));
		cancelText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeActivity();
			}
		});

		recordButton = (RecordVideoButton) findViewById(R.id.recordBtn);
		recordButton.setStateListener(new RecordVideoButton.StateListener() {

			@Override
			public void onRecordStart() {

				cancelText.setVisibility(View.INVISIBLE);
				// Each recording gets a timestamped file name. The same path is later sent to the
				// upload screen, or deleted if the clip is too short.
				videoPath = Environment.getExternalStorageDirectory()
						+ "/fenvatia/download/" + "rec_"
						+ System.currentTimeMillis() + ".mp4";
				cameraView.a(videoPath, new CameraRecordGLSurfaceView.e_2() {

					@Override
					public void a(boolean isSuccess) {
						if (isSuccess) {
							StatisticsUtil.onEvent("c_hg_punchclock_video_record");
						}

					}

				});

			}

			@Override
			public void onRecordFinish() {
				// Blocks further taps until onResume makes the button clickable again.
				recordButton.setClickable(false);
				lastRecordTime = 0L;
				cameraView.a(new CameraRecordGLSurfaceView.d_2() {

					@Override
					public void a() {
						Intent intent = new Intent(
								HotGroupAddVideoActivity.this,
								HotGroupUploadVideoActivity.class);
						intent.putExtra("videopath",
								videoPath);
						intent.putExtra(
								"videotime",
								DataConvertUtils.roundToInt(recordButton.recordTime / 1000 + 0.5f));
						// Forwards the caller's "from" extra, defaulting to 1, and its "tag" extra
						// unchanged.
						intent.putExtra("from",
								getIntent().getIntExtra(
										"from", 1));
						intent.putExtra("tag", getIntent()
								.getStringExtra("tag"));
						startActivity(intent);
						StatisticsUtil.onEvent("c_hg_punchclock_video_finish");
						if (cameraView.c()) {
							StatisticsUtil.onEvent("c_hg_punchclock_video_backfinish");
						} else {
							StatisticsUtil.onEvent("c_hg_punchclock_video_prefinish");
						}
					}
				});

			}

			@Override
			public void onRecordTooShort() {
				cancelText.setVisibility(View.VISIBLE);
				Toast.makeText(HotGroupAddVideoActivity.this, "录制时间不能少于3秒哦~", Toast.LENGTH_SHORT).show();
				// The file is deleted only when the camera view invokes this callback. A failed
				// delete is just logged.
				cameraView.a(new CameraRecordGLSurfaceView.d_2() {

					@Override
					public void a() {

						try {
							FileUtils.forceDelete(new File(videoPath));
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});

		delayAllContainer = (RelativeLayout) findViewById(R.id.rl_delay_all_container);
		playDelayIcon = (ImageView) findViewById(R.id.iv_video_play_delay_icon);
		playingDelayIcon = (ImageView) findViewById(R.id.iv_video_playing_delay_icon);
		mediaIcon = (ImageView) findViewById(R.id.iv_media_icon);
		countdownText = (TextView) findViewById(R.id.tv_countdown);
		closeDelayText = (TextView) findViewById(R.id.tv_close_delay);
		delayThreeText = (TextView) findViewById(R.id.tv_delay_time_three);
		delayTenText = (TextView) findViewById(R.id.tv_delay_time_ten);
		delayOptionsContainer = (LinearLayout) findViewById(R.id.ll_delay_time_container);
		delayTimeText = (TextView) findViewById(R.id.tv_delay_time);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) delayTimeText
				.getLayoutParams();
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// A top margin of screen width minus 17dp and a right margin of 11dp place the countdown
		// digits near the bottom right of the square preview.
		layoutParams.setMargins(0,
				AppDeviceUtils.getScreenSize().x - AppDeviceUtils.dpToPx(17.0f), AppDeviceUtils.dpToPx(11.0f), 0);
		delayTimeText.setLayoutParams(layoutParams);
		playDelayIcon.setOnClickListener(this);
		playingDelayIcon.setOnClickListener(this);
		mediaIcon.setOnClickListener(this);
		closeDelayText.setOnClickListener(this);
		delayThreeText.setOnClickListener(this);
		delayTenText.setOnClickListener(this);
		recordButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击计时按钮
		case R.id.iv_video_play_delay_icon:
		case R.id.iv_video_playing_delay_icon:
			delayOptionsContainer.setVisibility(View.VISIBLE);
			mediaIcon.setVisibility(View.INVISIBLE);
			break;
		case R.id.recordBtn:
			// With a delay armed, taps toggle the countdown instead of recording. A second tap
			// cancels it, and the next start resets elapsedMillis from delaySetting.
			if (delayArmed) {
				// 开始倒计时
				if (!counting) {
					delayTimeText.setVisibility(View.VISIBLE);
					elapsedMillis = delaySetting;
					timer = new Timer();
					countdownTask = new CountdownTask();
					timer.schedule(countdownTask, 1000, 1000);
					counting = true;
				} else {
					timer.cancel();
					countdownTask.cancel();
					countdownTask = null;
					delayTimeText.setText("");
					counting = false;
				}
			} else {
				// 拍摄状态
				if (recordButton.isRecording()) {
					//拍摄时间小于3秒
					if (System.currentTimeMillis() - lastRecordTime < 3 * 1000) {
						// Stopping within 3 seconds of lastRecordTime discards the clip through
						// cancelRecord. Otherwise finishRecord completes it.
						recordButton.cancelRecord();
					} else {
						recordButton.finishRecord();
					}
				} else {
					// 开始拍摄
					recordButton.startRecord();
					// The start time is stamped here and in the Handler's end-of-countdown path,
					// the two places in this class where recording starts.
					lastRecordTime = System.currentTimeMillis();
				}
			}
			// These controls stay hidden until onResume shows them again.
			mediaIcon.setVisibility(View.INVISIBLE);
			delayAllContainer.setVisibility(View.INVISIBLE);

			break;
		// 取消
		case R.id.tv_close_delay:
			delayOptionsContainer.setVisibility(View.INVISIBLE);
			mediaIcon.setVisibility(View.VISIBLE);
			playingDelayIcon.setVisibility(View.INVISIBLE);
			countdownText.setVisibility(View.INVISIBLE);
			// Disarming returns the record button to direct recording. elapsedMillis and
			// delaySetting keep their last values until an option is picked again.
			delayArmed = false;
			break;
		// 翻转
		case R.id.iv_media_icon:
			cameraView.h();
			break;
		// 3秒
		case R.id.tv_delay_time_three:
			delayOptionsContainer.setVisibility(View.INVISIBLE);
			mediaIcon.setVisibility(View.VISIBLE);
			playingDelayIcon.setVisibility(View.VISIBLE);
			countdownText.setVisibility(View.VISIBLE);
			countdownText.setText("3秒");
			delayArmed = true;
			// Starting at 7000 leaves four ticks before 11000 exceeds MAX_COUNTDOWN_MS.
			elapsedMillis = 7000;
			delaySetting = 7000;
			break;
		// 10秒
		case R.id.tv_delay_time_ten:
			delayOptionsContainer.setVisibility(View.INVISIBLE);
			mediaIcon.setVisibility(View.VISIBLE);
			playingDelayIcon.setVisibility(View.VISIBLE);
			countdownText.setVisibility(View.VISIBLE);
			countdownText.setText("10秒");
			delayArmed = true;
			// Starting at 0 gives eleven ticks, showing 10 down to 0.
			elapsedMillis = 0;
			delaySetting = 0;
			break;
		}

	}

	private void closeActivity() {
		finish();
	}

}
