/*
 * Turns a row of four tappable panels into entry points for a weight picker popup, the goal
 * screen, the report screen and the message flow. After inflation each panel is wired to the
 * single onClick switch, which logs a statistics event where one is set and then opens the
 * matching screen. The weight panel's popup passes its chosen weight and its dismissal to the home
 * fragment, found by tag in the hosting activity.
 */
package com.fenvatia.scaleen.ui.activity.main.measure.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.ActivityTransitions;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.data.WeightChartDao;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.ui.activity.main.BaseFragment;
import com.fenvatia.scaleen.ui.activity.main.msgflow.MessageFlowActivity;
import com.fenvatia.scaleen.ui.activity.main.home.MainWeightFragment;
import com.fenvatia.scaleen.ui.activity.report.UserReportActivity;
import com.fenvatia.scaleen.ui.activity.target.UserTargetActivity;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.picker.WeightPickerPopup;

public class MainFunctionLayout extends LinearLayout implements View.OnClickListener {
	private LinearLayout weightLayout;
	private LinearLayout goalLayout;
	private LinearLayout briefLayout;
	private LinearLayout trackLayout;
	
	
	/**
	 * Field initializers run during construction, before onFinishInflate, so the current user is
	 * read once here and must be non-null or the next initializer throws.
	 */
	private UserBase user = UserInfoManager.getInstance().getCurrentUser();
	
	/**
	 * Depends on user above already being set, which holds because Java runs field initializers in
	 * declaration order.
	 */
	private WeightChart weightChart = new WeightChartDao(
			getContext()).queryWeightChart(user.getUserId());
	
	private MainWeightFragment homeFragment;
	

	public MainFunctionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void showWeightPopup(){
		// The cast assumes the host is a FragmentActivity; a ClassCastException or any other
		// failure in this block is caught below and only printed, so the tap then does nothing.
		try {
			homeFragment = (MainWeightFragment) ((FragmentActivity) getContext())
					.getSupportFragmentManager().findFragmentByTag(
							BaseFragment.makeFragmentName(0));
			// If no fragment is attached under the tag for index 0, no popup is shown.
			if (homeFragment != null) {
				 WeightPickerPopup weightPickerPopup = new WeightPickerPopup(getContext());
				 weightPickerPopup.getPopupWindow().showPopup();

				 weightPickerPopup
					.setWeightSelectListener(new WeightPickerPopup.WeightSelectListener() {
						@Override
						public void onWeightSelected(WeightInfo weightInfo) {
							// The chosen weight is forwarded to the home fragment rather than
							// handled in this view.
							homeFragment.onWeightSelected(weightInfo);
						}
					});
				 
				 weightPickerPopup.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
					
					@Override
					public void onDismiss() {
						// Clears the fragment's popup flag whenever the window closes, whatever
						// closed it.
						homeFragment.setPopupShowing(false);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.main_function_brief_layout:
			StatisticsUtil.onEvent("c_info_bigicon");
			openMessageFlow(0);
			break;
		case R.id.main_function_goal_layout:
			StatisticsUtil.onEvent("c_home_goal");
			Intent intent = new Intent(getContext(),UserTargetActivity.class);
			getContext().startActivity(intent);
			break;
		case R.id.main_function_weight_layout:
			showWeightPopup();
			break;
		case R.id.main_function_track_layout:
			StatisticsUtil.onEvent("c_home_briefreport");
			// Reuses the intent variable declared in the goal case; all cases share one block
			// scope, so it is declared there but must be assigned here before use.
			intent = new Intent(getContext(),UserReportActivity.class);
			getContext().startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		weightLayout = (LinearLayout) findViewById(R.id.main_function_weight_layout);
		goalLayout = (LinearLayout) findViewById(R.id.main_function_goal_layout);
		trackLayout = (LinearLayout) findViewById(R.id.main_function_track_layout);
		briefLayout = (LinearLayout) findViewById(R.id.main_function_brief_layout);

		weightLayout.setOnClickListener(this);
		goalLayout.setOnClickListener(this);
		trackLayout.setOnClickListener(this);
		briefLayout.setOnClickListener(this);
		
	}
	
	private void openMessageFlow(int entryType) {
		// Returns silently for this one fixed login id, without the toast shown below.
		if (UserInfoManager.getInstance().getLoginUserId() == 88888888) {
			return;
		}
		
		// Queries the chart afresh for the current user instead of reading the field, so a chart
		// saved after inflation is found.
		WeightChart weightChart = new WeightChartDao(
				getContext()).queryWeightChart(UserInfoManager
						.getInstance().getCurrentUser().getUserId());
		if (weightChart == null) {
			Toast.makeText(getContext(),
				getContext().getString(R.string.no_weight_toast),
				Toast.LENGTH_LONG).show();
			return;
		}
		// Starts from the top activity of the stack rather than this view's context, so the
		// transition below is applied to that same activity; the top activity must be non-null.
		Activity atv = ActivityStack.getInstance().getTopActivity();
		// the message flow is already on top
		if (atv.getLocalClassName() != null && atv.getLocalClassName().contains("MessageFlowActivity")) {
			return;
		}
		Intent intent = new Intent(getContext(), MessageFlowActivity.class);
		intent.putExtra("isSHealth", false);
		atv.startActivity(intent);
		ActivityTransitions.startTransition(atv, 5);
	}

	


}
