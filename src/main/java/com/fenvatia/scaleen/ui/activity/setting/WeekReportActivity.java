/*
 * Shows the weekly report as a page inside a VideoFragment. onCreate clears the new-report flag
 * and the account's report notice before building the page. onResume and onPause record page
 * statistics under TAG.
 */
package com.fenvatia.scaleen.ui.activity.setting;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.logic.bean.report.WeekReportHelper;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.scaleen.ui.activity.main.bbs.video.VideoFragment;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.preferences.AppPreferences;

import java.util.Random;

public class WeekReportActivity extends FenvatiaBaseActivity {
	private static final String TAG = "WeekReportActivity";
	private VideoFragment videoFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemBarUtils.setTranslucentStatus(this);
		setContentView(R.layout.activity_week_report);
		AppPreferences.setHasNewWeekReport(false);
		AccountLogicManager.getInstance().clearWeekReportNotice();
		initView();
	}

	private void initView() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		
		// The t parameter is a random number from 0 to 99 followed by the week data string; for
		// example, 42 gives "42" plus that data.
		String params = "";
		params = params + new Random().nextInt(100);
		WeekReportHelper logic = new WeekReportHelper(MainApplication.mContext);
		params += logic.getWeekData();
		
		videoFragment = new VideoFragment("http://community.example/weekly/index.html?t="+params, false);
		fragmentTransaction.replace(R.id.content, videoFragment);
		// commitAllowingStateLoss does not throw if the activity state has already been saved.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	protected void onPause() {
		// Page end is recorded before super.onPause, and page start before super.onResume.
		StatisticsUtil.onPageEnd(TAG);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatisticsUtil.onPageStart(TAG);
		super.onResume();
	}
}
