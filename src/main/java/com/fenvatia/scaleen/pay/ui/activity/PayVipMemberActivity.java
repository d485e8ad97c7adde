/*
 * Shows the signed-in user's premium membership state and sends taps to the purchase and history
 * screens. onCreate sets the layout, then initView binds the views and registers the activity as
 * their single click listener, then initData reads the current user from UserInfoManager and fills
 * the status line. A premium status of 0 shows the expired state. Otherwise the stored type
 * description is shown, or, when it is null, loadPremiumInfo fetches it from the network and
 * writes it into the same TextView. onClick picks the target screen by view id.
 */
package com.fenvatia.scaleen.pay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.ResultCallback;
import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.ixrivio.yunmaihttpsdk.ResponseCode;
import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.httpmanager.OkHttpManager;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import org.json.JSONObject;

public class PayVipMemberActivity extends FenvatiaBaseActivity implements View.OnClickListener {

	public static final String TAG = "PayVipMemberActivity";

	private ImageView backButton;
	private TextView titleText;
	private TextView renewalButton;
	private RelativeLayout renewalLayout;
	private RelativeLayout historyLayout;
	private LinearLayout curveLayout;
	private LinearLayout permanentStorageLayout;
	private LinearLayout exportLayout;
	private LinearLayout clearAdsLayout;
	private TextView stateText;
	private ImageView expiredIcon;
	private RelativeLayout headLayoutTemp;
	private UserBase currentUser;

	/**
	 * Needs initView to have run first, because it writes to the views bound there. The user is
	 * read once here and kept in currentUser.
	 */
	private void initData() {
		currentUser = UserInfoManager.getInstance().getCurrentUser();
		titleText.setText("Go Premium");

		// Only a status of exactly 0 counts as expired; every other value takes the premium branch
		// below.
		if (currentUser.getPremiumStatus() == 0) {
			renewalButton.setVisibility(View.VISIBLE);
			expiredIcon.setVisibility(View.VISIBLE);
			headLayoutTemp.setVisibility(View.VISIBLE);

			stateText.setText("Expired");
		} else {
			if (currentUser.getPremiumTypeDesc() != null) {
				stateText.setText(currentUser.getPremiumTypeDesc());
			} else {
				// With no cached description, the lookup is handed to ActivityStack to run after a
				// 100 ms delay rather than running inline.
				ActivityStack.getInstance().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						loadPremiumInfo();
					}
				}, 100);
			}
		}
	}

	private void initView() {
		backButton = (ImageView) findViewById(R.id.pay_title_layout_back);
		titleText = (TextView) findViewById(R.id.pay_title_layout_title);
		renewalButton = (TextView) findViewById(R.id.pay_vip_renewal_button);
		renewalLayout = (RelativeLayout) findViewById(R.id.pay_vip_renewal_layout);
		historyLayout = (RelativeLayout) findViewById(R.id.pay_vip_history_layout);
		curveLayout = (LinearLayout) findViewById(R.id.pay_vip_curve_layout);
		permanentStorageLayout = (LinearLayout) findViewById(R.id.pay_vip_permanent_storage_layout);
		exportLayout = (LinearLayout) findViewById(R.id.pay_vip_export_layout);
		clearAdsLayout = (LinearLayout) findViewById(R.id.pay_vip_clear_ads_layout);
		stateText = (TextView) findViewById(R.id.pay_vip_state);
		expiredIcon = (ImageView) findViewById(R.id.pay_vip_expired);
		headLayoutTemp = (RelativeLayout) findViewById(R.id.pay_vip_head_layout_temp);

		backButton.setOnClickListener(this);
		renewalButton.setOnClickListener(this);
		renewalLayout.setOnClickListener(this);
		historyLayout.setOnClickListener(this);
		curveLayout.setOnClickListener(this);
		permanentStorageLayout.setOnClickListener(this);
		exportLayout.setOnClickListener(this);
		clearAdsLayout.setOnClickListener(this);
	}

	/**
	 * A single Intent aimed at PayIntroduceActivity is built before the switch. The four feature
	 * rows keep that target and only add an int "position" extra (curve 1, permanent storage 2,
	 * export 3, clear ads 4), while the history row retargets it to PayHistoryListActivity. The
	 * back arrow finishes without using the Intent.
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		Intent intent = new Intent(this, PayIntroduceActivity.class);
		switch (viewId) {
		case R.id.pay_title_layout_back:
			finish();
			break;
		case R.id.pay_vip_renewal_button:
			intent.setClass(this, PayIntroduceActivity.class);
			this.startActivity(intent);
			break;
		case R.id.pay_vip_history_layout:
			intent.setClass(this, PayHistoryListActivity.class);
			this.startActivity(intent);
			break;
		case R.id.pay_vip_curve_layout:
			intent.putExtra("position", 1);
			this.startActivity(intent);
			break;
		case R.id.pay_vip_permanent_storage_layout:
			intent.putExtra("position", 2);
			this.startActivity(intent);
			break;
		case R.id.pay_vip_export_layout:
			intent.putExtra("position", 3);
			this.startActivity(intent);
			break;
		case R.id.pay_vip_clear_ads_layout:
			intent.putExtra("position", 4);
			this.startActivity(intent);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_vip_member);
		initView();
		initData();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Calls requestWithCacheType with 16 and CacheType.forcenetwork and reads the reply in the
	 * callback. Nothing changes unless the response succeeded, carries non-null String data and
	 * has result code 0; any parsing exception is printed and logged rather than thrown.
	 */
	private void loadPremiumInfo() {
		OkHttpManager.getInstance().requestWithCacheType(0, new ResultCallback() {  
			@Override
			protected void onResponse(Object data, HttpResponse2 response) {

				if (response.getResponseCode() == ResponseCode.Succeed) {
					try {
						String json = (String) response.getData();

						if (json == null) {
							return;
						}
						if (response.getResultCode() == 0) {

							JSONObject jsonObject = new JSONObject(json);
							// getJSONObject throws when "data" is missing or not an object, which
							// ends in the catch below.
							JSONObject object = jsonObject
									.getJSONObject("data");
							if (object.has("premiuminfo")) {
								LogManager.getInstance().debug(TAG, "account premiumInfo not null");
								JSONObject premiuminfo = object
										.optJSONObject("premiuminfo");

								// optString gives an empty string when premiumTypeDesc is absent,
								// so the state text is then blanked rather than left unchanged.
								stateText.setText(premiuminfo.optString("premiumTypeDesc"));

							}

						}

					} catch (Exception e) {
						e.printStackTrace();
						LogManager.getInstance().error(TAG, "sdk error:" + e.toString());
					}
				}
			}
		}, 16, CacheType.forcenetwork);
	}
}
