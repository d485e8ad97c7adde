/*
 * Shows a launch ad image with a skip button and a countdown, then continues to the main screen.
 * onCreate binds the views and loads the stored LauncherPageBean for the image and duration. It
 * marks the result OK and fades in the skip layout after 300 ms. One second later, the countdown
 * task starts ticking once per second on the shared ActivityStack handler. The page ends when the
 * countdown runs out, skip is tapped, back is pressed or the ad's web page returns, and each of
 * these opens NewMainActivity. Tapping an image of type 1 stops the countdown and opens the
 * redirect URL in AppWebActivity for a result.
 */
package com.fenvatia.scaleen.ui.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.ActivityTransitions;
import com.fenvatia.scaleen.common.animation.AnimatorUtils;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.logic.bean.LauncherPageBean;
import com.fenvatia.scaleen.ui.activity.main.NewMainActivity;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import appdata.AppDataManager;

/**
 * 
 * 落地页
 * 
 */
public class LauncherPageActivity extends FenvatiaBaseActivity implements View.OnClickListener {

	/**
	 * Request code for the ad web page; when that page returns, this page closes and the main
	 * screen opens.
	 */
	public static final int LAUNCHER_WEB_REQUESTCODE = 102;

	private TextView countdownText;
	private LinearLayout jumpLayout;
	private ImageView adImage;
	/**
	 * Milliseconds left, taken from the bean's show duration; it stays 0 when no bean is stored.
	 */
	private int remainingMillis;
	private LauncherPageBean pageBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher_page);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initView();
		initData();
		// Set up front so the caller gets RESULT_OK however the page ends.
		setResult(RESULT_OK);
		ActivityStack.getInstance().getHandler().postDelayed(fadeInTask, 300);
	}

	/**
	 * 关闭落地页
	 */
	private void closePage() {
		finish();
		// The countdown is unposted so a pending tick does not run after finish.
		ActivityStack.getInstance().getHandler().removeCallbacks(countdownTask);
	}

	private void gotoMain(final Intent intent) {
		final Intent gotoIntent = new Intent(LauncherPageActivity.this, NewMainActivity.class);
		if (intent.getExtras() != null) {
			gotoIntent.putExtras(intent.getExtras());
		}
		// Carries the data URI that goActivityForResult copied from the caller's intent.
		gotoIntent.setData(getIntent().getData());
		gotoIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(gotoIntent);
		// This method does not finish the page, so its callers pair it with closePage or with the
		// default back handling.
		ActivityTransitions.startTransition(this, 10);
	}

	/**
	 * 渐显布局
	 */
	private void fadeInLayout() {
		AnimatorUtils.createAlphaAnimator(jumpLayout, 0, 1, 300, new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// The layout is made visible at animation start, so the 300 ms alpha climb from 0
				// to 1 can be seen.
				jumpLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		}).start();
	}

	

	public static void goActivityForResult(FenvatiaBaseActivity activity, int requestCode) {
		Intent intent = new Intent(activity, LauncherPageActivity.class);
		// Copies the caller's data URI so gotoMain can pass it on to the main screen.
		intent.setData(activity.getIntent().getData());
		activity.startActivityForResult(intent, requestCode);
	}

	private final Runnable fadeInTask = new Runnable() {
		@Override
		public void run() {
			// Skipped when the views were never bound.
			if (jumpLayout != null) {
				fadeInLayout();
				// The first tick comes one second after the fade starts.
				ActivityStack.getInstance().getHandler().postDelayed(countdownTask, 1000);
			}
		}
	};

	/**
	 * 倒计时任务
	 */
	private final Runnable countdownTask = new Runnable() {
		public void run() {
			// For example, a 3000 ms duration shows 3, then 2, then 1, and the third tick reaches
			// 0 and leaves. A duration of 0 or less leaves on the first tick.
			remainingMillis -= 1000;
			if (remainingMillis <= 0) {
				closePage();
				gotoMain(getIntent());
				return;
			}
			countdownText.setText("" + (remainingMillis / 1000));
			// Removing the task before reposting keeps at most one tick queued on the shared
			// handler.
			ActivityStack.getInstance().getHandler().removeCallbacks(countdownTask);
			ActivityStack.getInstance().getHandler().postDelayed(countdownTask, 1000);
		}
	};

	private void initData() {
		pageBean = AppDataManager.getInstance().getAppPrefs().getLaunchPageBean();
		if (pageBean != null) {
			AppImageManager.getInstance().displayImageWithSize(pageBean.getImgUrl_1080_1920(), adImage, -1, R.drawable.sign_default);
			remainingMillis = pageBean.getShowDuration();
		}
		// Without a bean, this shows 0.
		countdownText.setText("" + (remainingMillis / 1000));
	}

	private void initView() {
		jumpLayout = (LinearLayout) findViewById(R.id.launcherpage_jump_ll);
		adImage = (ImageView) findViewById(R.id.launcherpage_iv);
		countdownText = (TextView) findViewById(R.id.launcherpage_timecount_tv);
		jumpLayout.setOnClickListener(this);
		adImage.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == LAUNCHER_WEB_REQUESTCODE) {
			closePage();
			gotoMain(getIntent());
		}
	}

	@Override
	public void onBackPressed() {
		// The default back handling finishes the page, and the main screen is still opened.
		super.onBackPressed();
		gotoMain(getIntent());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.launcherpage_iv:
			// Only type 1 ads respond to a tap; other types and a missing bean do nothing.
			if (pageBean != null && pageBean.getType() == 1) {
				ActivityStack.getInstance().getHandler().removeCallbacks(countdownTask);
				AppWebActivity.toActivityForResult(this, pageBean.getRedirectUrl(), 0, LAUNCHER_WEB_REQUESTCODE);
			}
			break;
		case R.id.launcherpage_jump_ll:
			closePage();
			gotoMain(getIntent());
			break;
		default:
			break;
		}
	}
}
