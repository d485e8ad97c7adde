/*
 * Shows a user's brief weight report as a curve fragment and lets the user open the history screen
 * or enter a weight by hand. A typed weight goes through setWeight, which gives it a BMR value and
 * saves it through MemberSyncHelper. It then pushes the entry to Fitbit and Google Fit when those
 * links are on and announces it on the EventBus. After short delays, the chart manager is reset
 * and the curve redrawn, and the newest stored weight is written to Samsung Health. The shared
 * ReportChartManager is reset on create, on destroy and after each saved weight.
 */
package com.fenvatia.scaleen.ui.activity.report;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.data.WeightChartDao;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.fitbit.FitbitSyncManager;
import com.fenvatia.scaleen.logic.googlefit.GoogleFitManager;
import com.fenvatia.scaleen.logic.member.MemberSyncHelper;
import com.fenvatia.scaleen.logic.query.ServerRequest;
import com.fenvatia.scaleen.logic.report.manager.ReportChartManager;
import com.fenvatia.scaleen.logic.shealth.SHealthHelper;
import com.fenvatia.scaleen.logic.shealth.SHealthWriter;
import com.fenvatia.scaleen.preferences.AppPreferences;
import com.fenvatia.scaleen.preferences.SyncStatusChecker;
import com.fenvatia.scaleen.ui.activity.report.detail.WeightReportDetailActivityV2;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.picker.WeightHistoryPopup;
import com.fenvatia.scaleen.ui.picker.WeightInputDialog;

import org.greenrobot.eventbus.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UserReportActivity extends FenvatiaBaseActivity implements View.OnClickListener {
	public UserReportCurveFragment mUserReportCurveFragment;
	public LinearLayout mBackButton;
	public UserReportFragment mUserReportFragment;
	private Button mMoreButton;
	private Button mAddWeightButton;
	/**
	 * This device name is stamped on every weight entered by hand through setWeight.
	 */
	private String mDeviceName = "FENVATIA-UNKNOWN";
	private WeightInputDialog mWeightInputDialog;

	public LinearLayout mReportBackgroundLayout;
	private UserBase mUserInfo;
	private MemberSyncHelper mUserInfoLogic;
	private FitbitSyncManager mFitbitSyncManager;
	private WeightHistoryPopup mHistoryPopup;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_report);
		// Resets the shared chart manager before the curve fragment is created in initView.
		ReportChartManager.getInstance(getApplicationContext()).reset();
		SystemBarUtils.setTranslucentStatus(this);
		mUserInfo = UserInfoManager.getInstance(this).getCurrentUser();
		mUserInfoLogic = new MemberSyncHelper(this);
        mFitbitSyncManager = new FitbitSyncManager(UserReportActivity.this);
        // Background syncs run only for user type 0 and only for services whose stored state for
        // this user is 1, and they start again on every creation of the activity.
        if (mUserInfo.getUserType() == 0) {
        	if (SyncStatusChecker.getFitbitState(mUserInfo.getUserId()) == 1) {
        		mFitbitSyncManager.syncData();
			}
        	if (SyncStatusChecker.getGoogleFitState(mUserInfo.getUserId()) == 1) {
        		GoogleFitManager.getInstance((Context) this).syncData();
			}
        }
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsUtil.onEvent("c_home_briefreport_pv");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ReportChartManager.getInstance(getApplicationContext()).reset();
	}
	
	private void initView() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Kept in a field because the delayed task in setWeight calls refreshData on it.
		mUserReportCurveFragment = new UserReportCurveFragment();
		fragmentTransaction.replace(R.id.content, mUserReportCurveFragment);
		fragmentTransaction.commitAllowingStateLoss();

		mReportBackgroundLayout = (LinearLayout) findViewById(R.id.report_background_layout);
		mBackButton = (LinearLayout) findViewById(R.id.back);
		mBackButton.setOnClickListener(this);
		mMoreButton = (Button) findViewById(R.id.more);
		mMoreButton.setOnClickListener(this);
		mAddWeightButton = (Button) findViewById(R.id.addweight);
		mAddWeightButton.setOnClickListener(this);
		
		mHistoryPopup = new WeightHistoryPopup(getBaseContext());
		// The popup's history entry opens the same detail screen with the same arguments as the
		// more button, then closes the popup.
		mHistoryPopup.setOnHistoryClickListener(new WeightHistoryPopup.OnHistoryClickListener() {
			
			@Override
			public void onHistoryClick(View v) {
				WeightReportDetailActivityV2.toActivity(UserReportActivity.this,0, 5);
				mHistoryPopup.dismiss();
				StatisticsUtil.onEvent("c_briefreport_history");
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Sends the base class's back click down the same path as the hardware back key.
	 */
	@Override
	public void onBackClick(View v) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// The default handling runs first, so the query below runs while the activity is already
		// finishing.
		super.onBackPressed();
		ServerRequest request = new ServerRequest(this, 9, new Object[]{mUserInfo.getUserId()});
		WeightInfo weightInfo = (WeightInfo) request.queryOne(WeightInfo.class);
		// An ActivityEvent is posted for other listeners only when this query finds no WeightInfo
		// for the user.
		if (weightInfo == null) {
			EventBus.getDefault().post(new EventBusMessages.ActivityEvent());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.more:
			WeightReportDetailActivityV2.toActivity(UserReportActivity.this,0, 5);
			StatisticsUtil.onEvent("c_briefreport_history");
			break;
		case R.id.addweight:
			// A new dialog is built on each tap, so the listeners below are attached to that
			// instance only.
			mWeightInputDialog = new WeightInputDialog(this);
			mWeightInputDialog.getPopupWindow().show();
			mWeightInputDialog.setOnWeightInputListener(new WeightInputDialog.OnWeightInputListener() {
				
				@Override
				public void onWeightInput(WeightInfo weightInfo) {
					LogManager.getInstance().debug("alex", "获取输入体重：" + weightInfo.toString());
					setWeight(weightInfo);
				}
			});
			mWeightInputDialog.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
				
                @Override
                public void onDismiss() {
                	// Only logs here; the weight itself is handled earlier through onWeightInput.
                	if (mWeightInputDialog.isConfirmed()) {
                		LogManager.getInstance().debug("alex", "完成 输入体重 ......");
                	}
                }
            });
			StatisticsUtil.onEvent("c_home_setweight");
			break;
		default:
			break;
		}
	}

	public void setWeight(WeightInfo weightInfo)
	{
		weightInfo.setDeviceName(mDeviceName);
		if (weightInfo != null ) 
        {
			// Basal metabolic rate (Mifflin-St Jeor), rounded down to hundreds above 100
			double bmr = 0;
			float weight = weightInfo.getWeight();
			float height = mUserInfo.getHeight();
			float age = mUserInfo.getAge();
			if (mUserInfo.getSex() == 1)
				bmr = 10*weight + 6.25*height - 5*age + 5;
			else
				bmr = 10*weight + 6.25*height - 5*age - 161;
			// The int cast binds before the comparison and the division, so the value is truncated
			// and integer division then drops the last two digits. A male of 70 kg, 175 cm and age
			// 30 gives 700 + 1093.75 - 150 + 5 = 1648.75, which truncates to 1648 and is stored as
			// 1600. A result of 100 or less is stored only truncated.
			weightInfo.setBmr((int) bmr>100 ? (int) bmr/100*100 : (int)bmr);
        }
        try {
            mUserInfoLogic.saveWeight(weightInfo,true);
        } catch (SQLException e) {
            LogManager.getInstance().error("", "save inputweight fail "+e.getMessage());
        }
        if (SyncStatusChecker.getFitbitState(mUserInfo.getUserId()) == 1 && mUserInfo.getUserType() == 0) {// 关联了fitbit，进行同步
        	LogManager.getInstance().debug("", "post Manually data to fitbit");
        	mFitbitSyncManager.postWeight(weightInfo);
        }
        // Fitbit takes the single entry directly, but Google Fit takes a list, so the one entry is
        // wrapped below.
        if (SyncStatusChecker.getGoogleFitState(mUserInfo.getUserId()) == 1 && mUserInfo.getUserType() == 0) {// 关联了google fit，进行同步
        	LogManager.getInstance().debug("", "post Manually data to google fit");
    		List<WeightInfo> infos = new ArrayList<WeightInfo>();
    		infos.add(weightInfo);
        	GoogleFitManager.getInstance((Context) this).postWeights(infos);
        }
        AppPreferences.setHasInputWeight(true);
        StatisticsUtil.onEvent("c_home_setweight_succ");
        // Subscribers get the same WeightInfo object, with its BMR and device name already set.
        EventBus.getDefault().post(new EventBusMessages.WeightInfoEvent(weightInfo));
        // Half a second later the chart manager is cleared and the curve fragment reloads, so the
        // chart is rebuilt from fresh data.
        ActivityStack.getInstance().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				ReportChartManager.getInstance(getApplicationContext()).reset();
				mUserReportCurveFragment.refreshData();
			}
		}, 500L);
        postWeightToSHealth();
	}
	
	/**
	 * Schedules the write 200 ms later through ActivityStack, and the connection check and the
	 * database read both happen inside that delayed task.
	 */
	public void postWeightToSHealth() {
		// **** 同步体重（手动）数据到Samsung健康 **** 
		ActivityStack.getInstance().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (SHealthHelper.isConnected() 
						&& mUserInfo.getUserType() == 0
						&& CommonUtils.getLanguageIndex() == 4) {
					
					// Reads the newest weight stored for the current user, not the entry just
					// typed in, so the result depends on the save in setWeight. If nothing is
					// stored, nothing is written.
					WeightChartDao weightChartDao = new WeightChartDao(getApplicationContext());
					WeightInfo result = weightChartDao.queryLastWeight(UserInfoManager.getInstance()
							.getCurrentUser().getUserId());
					
					if (result != null) {
						List<WeightInfo> weightInfos = new ArrayList<WeightInfo>();
						weightInfos.add(result);
						SHealthWriter.writeWeights(1, weightInfos);
					}
				}
			}
		}, 200);
	}
	
}
