/*
 * Hosts a weight report detail screen. onCreate reads the date number and report type from the
 * launch extras, attaches a WeightReportDetailFragment to the content container and builds a
 * WeightReportDetailPresenter around it, whose title fills the header. Each onResume reads the
 * current user's premium status to choose between the export row and a lock icon. Tapping export
 * sends non-premium users to the payment permission screen. Premium users go through two chained
 * OkHttpManager requests, an email check and then the export, with one loading dialog covering
 * both. Payment events arrive through EventBus between onCreate and onDestroy.
 */
package com.fenvatia.scaleen.ui.activity.report.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.ActivityTransitions;
import com.fenvatia.scaleen.common.FragmentUtil;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.common.task.TaskExecutor;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scaleen.logic.report.cache.ReportCacheManager;
import com.fenvatia.scaleen.pay.ui.activity.PayPermissionActivity;
import com.fenvatia.scaleen.pay.ui.activity.PayVerifyEmailActivity;
import com.fenvatia.scaleen.ui.activity.report.data.ReportDataManager;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.CustomTextView;

import java.io.IOException;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class WeightReportDetailActivity extends FenvatiaBaseActivity implements View.OnClickListener {
	public static final String TAG = "WeightReportDetailActivity";
	/**
	 * Intent extra keys. onCreate reads only SHOW_DETAIL_TYPE and DATE_NUM itself, while the whole
	 * extras Bundle, DATE included, is handed to a new fragment as its arguments.
	 */
	public static final String SHOW_DETAIL_TYPE = "show_detail_type";
	public static final String DATE = "date";
	public static final String DATE_NUM = "date_num";
	public static final String START_DATE_NUM = "start_date_num";
	public static final String END_DATE_NUM = "end_date_num";

	private CustomTextView titleTv;
	private TextView exportData;
	private WeightReportDetailPresenter presenter;

	private ImageView lockedImageView;
	private LinearLayout export_layout;
	/**
	 * Snapshot of the current user, reread from UserInfoManager in onResume and on each export tap
	 * so a premium change made on another screen is picked up.
	 */
	private UserBase userBase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weight_report_detail);
		SystemBarUtils.setTranslucentStatus(this);
		titleTv = (CustomTextView) findViewById(R.id.weight_report_detail_title);
		exportData = (TextView) findViewById(R.id.weight_report_detail_export);
		lockedImageView = (ImageView) findViewById(R.id.weight_report_detail_locked);
		export_layout = (LinearLayout) findViewById(R.id.weight_report_detail_export_layout);

		Bundle launchExtras = getIntent().getExtras();
		// Both values default to 0 when the activity starts without extras, as the no-argument
		// toActivity does.
		int dateNum = launchExtras != null ? launchExtras.getInt(DATE_NUM, 0) : 0,
				showDetailType = launchExtras != null ? launchExtras.getInt(SHOW_DETAIL_TYPE, 0) : 0;
		// The fragment is looked up in the container first, so a fragment the FragmentManager
		// restored after recreation is reused instead of a second one being added; only a newly
		// made fragment gets the launch extras as arguments.
		WeightReportDetailFragment fragment = (WeightReportDetailFragment) FragmentUtil.findFragment(getSupportFragmentManager(),
				R.id.weight_report_detail_content);
		if (fragment == null) {
			fragment = WeightReportDetailFragment.newInstance();
			if (getIntent().getExtras() != null) {
				Bundle extras = getIntent().getExtras();
				showDetailType = extras.getInt(SHOW_DETAIL_TYPE, 0);
				dateNum = extras.getInt(DATE_NUM, 0);
				fragment.setArguments(extras);
			}
			FragmentUtil.addFragment(getSupportFragmentManager(), fragment, R.id.weight_report_detail_content);
		}
		// The presenter is rebuilt on every onCreate and bound to whichever fragment instance now
		// sits in the container.
		presenter = new WeightReportDetailPresenter(fragment, ReportDataManager.getInstance(), TaskExecutor.getInstance(),
				dateNum, showDetailType);
		titleTv.setText(presenter.getTitle());

		exportData.setOnClickListener(this);

		// The guard avoids a second registration, which EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		userBase = UserInfoManager.getInstance().getCurrentUserInfo();
		// Premium status 1 shows the export row and hides the lock; any other value does the
		// reverse. Doing this in onResume refreshes the row when the user comes back from the
		// payment screens.
		if (userBase.getPremiumStatus() == 1) {
			export_layout.setVisibility(View.VISIBLE);
			lockedImageView.setVisibility(View.GONE);
		} else {
			export_layout.setVisibility(View.GONE);
			lockedImageView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (presenter != null) {
			presenter.onDestroy();
		}

		// Empties the ReportCacheManager cache whenever this screen is destroyed, after the
		// presenter has been released.
		ReportCacheManager.getInstance(this).clear();

		EventBus.getDefault().unregister(this);
	}

	private void toPermissionActivity() {
		LogManager.getInstance().debug(TAG, "WeightReportDetailActivity showPermissionActivity");
		// Opens the payment permission screen with the extras type 3 and from 2, then plays
		// transition 12 on this activity.
		final Intent i = new Intent(this, PayPermissionActivity.class);
		i.putExtra("type", 3);
		i.putExtra("from", 2);
		startActivity(i);
		ActivityTransitions.startTransition(this, 12);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weight_report_detail_export:
			// Status is reread at tap time rather than taken from the last onResume; the
			// statistics event below is sent on both branches.
			userBase = UserInfoManager.getInstance().getCurrentUserInfo();
			if (userBase.getPremiumStatus() != 1) {
				toPermissionActivity();
			} else {
				checkPremiumEmail();
			}
			StatisticsUtil.onEvent("c_briefreport_export");
			break;
		default:
			break;
		}
	}

	private void checkPremiumEmail() {
		// The export button stays disabled until the email-check response arrives, and the loading
		// dialog stays up through the export request if one follows.
		exportData.setEnabled(false);
		showLoadDialog(false);
		OkHttpManager.getInstance().request(609, new ResultCallback() {
			@Override
			protected void onResponse(Object flag, HttpResponse2 response) {
				exportData.setEnabled(true);
				// Only a successful transport with result code 0 is parsed; every other outcome
				// just hides the dialog.
				if (response.getResponseCode() == ResponseCode.Succeed &&
						response.getResultCode() == 0) {
					try {
						String result = response.getMessage();
						LogManager.getInstance().debug(TAG, "getUserEmailSetting = " + result);
						if (result == null) {
							hideLoadDialog();
							return;
						}
						// Expects a JSON object holding a "data" object; if "data" is absent,
						// getJSONObject throws JSONException, which the catch below turns into
						// hiding the dialog.
						JSONObject emailObj = new JSONObject(result);
						emailObj = emailObj.getJSONObject("data");
						if (emailObj.has("premiumEmail")) {
							String email = emailObj.optString("premiumEmail");
							// A non-empty premiumEmail goes straight to export without hiding the
							// dialog, because exportData's response hides it. An empty one opens
							// PayVerifyEmailActivity, and a missing key ends the flow with only
							// the dialog hidden.
							if (!TextUtils.isEmpty(email)) {
								exportData();
							} else {
								hideLoadDialog();
								startActivity(new Intent(WeightReportDetailActivity.this, PayVerifyEmailActivity.class));
							}
						} else {
							hideLoadDialog();
						}
					} catch (Exception e) {
						e.printStackTrace();
						hideLoadDialog();
					}
				} else {
					hideLoadDialog();
				}
			}

			@Override
			protected void onFailure(IOException e) {
				// On a network failure only the dialog is hidden.
				hideLoadDialog();
			}
		}, 1309, null);
	}

	private void exportData() {
		// Sends the current time in whole seconds and the current user's id, both as strings.
		String[] param = {System.currentTimeMillis() / 1000 + "", UserInfoManager.getInstance().getCurrentUser().getUserId() + ""};
		OkHttpManager.getInstance().request(608, new ResultCallback() {
			@Override
			protected void onResponse(Object flag, HttpResponse2 response) {
				// The dialog is hidden on any response; the toast and the success statistic only
				// follow result code 0.
				hideLoadDialog();
				if (response.getResponseCode() == ResponseCode.Succeed
						&& response.getResultCode() == 0) {
					Toast.makeText(WeightReportDetailActivity.this, "Export Data Success", Toast.LENGTH_SHORT).show();
					StatisticsUtil.onEvent("c_briefreport_export_succ");
				}
			}
		}, 1308, param);
	}

	/**
	 * Starts the screen for a date number and report type, the pair onCreate passes to the
	 * presenter.
	 */
	public static void toActivity(Context context, int dateNum,
								  int showDetailType) {
		Intent intent = new Intent(context, WeightReportDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt(DATE_NUM, dateNum);
		bundle.putInt(SHOW_DETAIL_TYPE, showDetailType);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Only DATE is set here, not DATE_NUM, so onCreate reads a date number of 0 and the Date
	 * reaches the fragment only through its arguments.
	 */
	public static void toActivity(Context context, Date date,
								  int showDetailType) {
		Intent intent = new Intent(context, WeightReportDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(DATE, date);
		bundle.putInt(SHOW_DETAIL_TYPE, showDetailType);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * With no extras, both the date number and the report type are 0, and the fragment gets no
	 * arguments.
	 */
	public static void toActivity(Context context) {
		Intent intent = new Intent(context, WeightReportDetailActivity.class);
		context.startActivity(intent);
	}

	@Subscribe
	public void onEvent(EventBusMessages.PayResultEvent event) {
		if (event.getResultCode() == 102) {
			// 支付成功事件
			LogManager.getInstance().debug(TAG, "WeightReportDetailActivity onEvent pay success");
		}
	}

	@Subscribe
	public void onEvent(EventBusMessages.PayEnjoyEvent event) {
		// Only the lock icon is hidden here; the export row keeps the visibility set by the last
		// onResume until the next one.
		LogManager.getInstance().debug(TAG, "WeightReportDetailActivity onEvent PayEnjoy");
		lockedImageView.setVisibility(View.GONE);
	}
}
