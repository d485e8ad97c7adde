/*
 * Hosts the device binding flow as a series of fragments in two containers. The lower one holds
 * the search and result steps, and the upper one holds the Wi-Fi steps and weighing. Fragments ask
 * for the next step through goNextFragment with a GO_TO_ code. When needed the activity removes
 * the old lower fragment, builds the next one with fragmentCreate, which also resets the header
 * color and the right title text, and commits it into the matching container. The flow starts at
 * the search step; onDestroy sets scan mode 1, clears the binding flag and posts
 * BindFlowExitEvent.
 */
package com.fenvatia.scaleen.ui.activity.setting.binddevice;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.logic.ble.BleManager;
import com.fenvatia.scaleen.preferences.AppPreferences;
import com.fenvatia.scaleen.ui.activity.main.BaseFragment;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class BindDeviceActivity extends FenvatiaBaseActivity implements FragmentBase.FragmentListener {
	/**
	 * These codes are the switch keys in fragmentCreate and goNextFragment; any other value builds
	 * no fragment and changes nothing.
	 */
	public static final int GO_TO_WEIGHT = 9; // 秤
	public static final int GO_TO_SEARCH_DEVICE = 2; // 中间搜索
	public static final int GO_TO_NO_FIND_DEVICE = 3; // 没找到设备
	public static final int GO_TO_MULTIPLE_DEVICE = 4; // 找到多台设备
	public static final int GO_TO_HAVE_FIND_BLE_DEVICE = 5; // 找到一台设备
	public static final int GO_TO_ERROR_FIND_BLE_DEVICE = 12;// 找到设备刚开始有错误 需要去排除错误
	public static final int GO_TO_SEARCH_WIFI_LIST = 7; // 搜索附近的wifi列表
	public static final int GO_TO_LINK_WIFI = 8; // 开始配置wifi
	public static final int GO_TO_LINK_WIFI_FAIL = 10; // 配置wifi出错

	public static final String GO_TO_FROM = "go_to_from";

	public BindDeviceActivity() {

	}

	private final String tag = "BindBandDeviceActivity";

	/**
	 * The last fragment built; faqClickListener decides from its type whether to open help.
	 */
	BaseFragment currentFragment;
	private FragmentTransaction fragmentTransaction;
	/**
	 * Kept so that closing the Wi-Fi list can re-enable this fragment's items and scanning.
	 */
	MultipleDeviceFragment multipleDeviceFragment;

	View headView;
	TextView rightTextView;
	/**
	 * Passed to every fragment; it stays 0 when the intent has no GO_TO_FROM extra.
	 */
	private int fromType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemBarUtils.setTranslucentStatus(this);
		setContentView(R.layout.activity_bind_device);
		headView = findViewById(R.id.bind_head);

		CustomTitleView titleView = (CustomTitleView) findViewById(R.id.bind_device_title);
		rightTextView = titleView.getRightTextView();
		rightTextView.setOnClickListener(faqClickListener);

		if (this.getIntent().hasExtra(GO_TO_FROM))
			fromType = getIntent().getExtras().getInt(GO_TO_FROM);
		LogManager.getInstance().debug(tag, "tttt:getBindDevice from_type:" + fromType);
		// The flow always begins with the search step in the lower container.
		innerGoNextFragment(BindDeviceActivity.GO_TO_SEARCH_DEVICE, false, fromType, null);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BleManager.getInstance().setScanMode(1);
		AppPreferences.setBindingDevice(false);

		EventBus.getDefault().post(new EventBusMessages.BindFlowExitEvent(true));
		LogManager.getInstance().debug("dev", "退出 秤绑定流程");
	}

	/**
	 * 
	 * 下面是 fragment 切换的代码
	 */

	private void innerGoNextFragment(int which_fraggment, boolean upper, int fromType, Object param) {
		LogManager.getInstance().info(tag, "innerGoNextFragment " + which_fraggment + " " + upper);

		currentFragment = fragmentCreate(which_fraggment, fromType, param);

		LogManager.getInstance().debug(tag, "tttt:gonextFrgment " + currentFragment + " finish:" + this.isFinishing());
		// Nothing is committed if no fragment was built or the activity is finishing;
		// commitAllowingStateLoss lets the change go through even after state has been saved.
		if (currentFragment != null && !this.isFinishing()) {
			FragmentManager m = getSupportFragmentManager();
			fragmentTransaction = m.beginTransaction();
			if (upper) {
				fragmentTransaction.replace(R.id.upper_container, currentFragment);
			} else {
				fragmentTransaction.replace(R.id.lower_container, currentFragment);
			}
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	@Override
	public void closeCurrentFragment(int fragment) {
		// Only the Wi-Fi list is handled: it is removed from the upper container, the header color
		// is restored, and the multiple-device list is re-enabled.
		if (fragment == GO_TO_SEARCH_WIFI_LIST) {
			FragmentManager manager = getSupportFragmentManager();
			Fragment wifiFragment = manager.findFragmentById(R.id.upper_container);
			manager.beginTransaction().remove(wifiFragment).commit();
			headView.setBackgroundColor(this.getResources().getColor(R.color.bind_wifi_device_bg));
			if (multipleDeviceFragment != null) {
				multipleDeviceFragment.setItemsEnabled(true);
				multipleDeviceFragment.setScanEnabled(true);
			}
		}
	}

	public BaseFragment fragmentCreate(int fragment, int fromType, Object param) {
		// Each call resets the header color and hides the right text; only the no-device and
		// link-failure steps show it again, matching the two fragment types faqClickListener acts
		// on.
		headView.setBackgroundColor(this.getResources().getColor(R.color.bind_wifi_device_bg));
		rightTextView.setVisibility(View.GONE);

		FragmentBase currentFragment = null;
		Bundle data = new Bundle();
		switch (fragment) { 
		case GO_TO_SEARCH_DEVICE:
			currentFragment = new SearchDeviceFragment();

			break;
		case GO_TO_NO_FIND_DEVICE:
			rightTextView.setVisibility(View.VISIBLE);
			rightTextView.setTextColor(this.getResources().getColor(R.color.bind_multiple_device_title));
			currentFragment = new NoDeviceFragment();
			break;
		case GO_TO_MULTIPLE_DEVICE:
			multipleDeviceFragment = new MultipleDeviceFragment();
			currentFragment = multipleDeviceFragment;
			break;
		case GO_TO_HAVE_FIND_BLE_DEVICE:
			currentFragment = new BleFoundFragment();
			break;
			
		case GO_TO_ERROR_FIND_BLE_DEVICE:
			currentFragment = new ErrorBleFragment();
			break;
			
		case GO_TO_SEARCH_WIFI_LIST:
			headView.setBackgroundColor(this.getResources().getColor(R.color.black_deep));
			currentFragment = new WifiListFragment();
			break;
		case GO_TO_LINK_WIFI:
			currentFragment = new LinkWifiFragment();
			// param must be Serializable for this step, or the cast throws.
			data.putSerializable("link_wifi_basicinfo", (Serializable) param);
			currentFragment.setArguments(data); 
			break;
		case GO_TO_LINK_WIFI_FAIL:
			rightTextView.setVisibility(View.VISIBLE);
			rightTextView.setTextColor(this.getResources().getColor(R.color.bind_multiple_device_title));
			currentFragment = new ErrorLinkFragment();
			break;
		case GO_TO_WEIGHT:
			currentFragment = new WeightFragment();
			break;
		}
		// Every fragment built gets this activity as its listener and the flow's fromType.
		if (currentFragment != null) {
			currentFragment.setFragmentListener(this);
			currentFragment.setFromType(fromType);
		}
		return currentFragment;
	}

	View.OnClickListener faqClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Taps do nothing unless the current step is the no-device or link-failure screen.
			if (currentFragment instanceof NoDeviceFragment || currentFragment instanceof ErrorLinkFragment) { 
				Intent intent = new Intent(BindDeviceActivity.this, BindDeviceFaqActivity.class);
				intent.putExtra("webUrl", "https://www.scale-help.example/us/others/connectHelp/index.html");
				startActivity(intent);
				StatisticsUtil.onEvent("c_set_set_help");
			}
		}
	};

	@Override
	public void goNextFragment(int which_fraggment, int fromType, Object param) {
		LogManager.getInstance().info(tag, "goNextFragment " + which_fraggment);
		switch (which_fraggment) {
		// Lower-container steps remove the current lower fragment before the new one replaces it.
		case GO_TO_SEARCH_DEVICE:
		case GO_TO_NO_FIND_DEVICE:
		case GO_TO_MULTIPLE_DEVICE:
		case GO_TO_HAVE_FIND_BLE_DEVICE:
		case GO_TO_ERROR_FIND_BLE_DEVICE:
			// Exceptions in any branch are caught and dropped, so a failing step leaves the flow
			// on the fragment it already shows.
			try {
				FragmentManager m = getSupportFragmentManager();
				Fragment lowerFragment = m.findFragmentById(R.id.lower_container);
				m.beginTransaction().remove(lowerFragment).commitAllowingStateLoss();
				innerGoNextFragment(which_fraggment, false, fromType, param);
			} catch (Exception e) {

			}

			break;

		// Wi-Fi steps go into the upper container and leave the lower fragment in place.
		case GO_TO_SEARCH_WIFI_LIST:
			try {
				innerGoNextFragment(which_fraggment, true, fromType, param);
			} catch (Exception e) {

			}
			break;
		case GO_TO_LINK_WIFI:
		case GO_TO_LINK_WIFI_FAIL:
			try {
				innerGoNextFragment(which_fraggment, true, fromType, param);
			} catch (Exception e) {

			}
			break;
		// Weighing removes the lower fragment with a plain commit, then shows the weight screen in
		// the upper container.
		case GO_TO_WEIGHT:
			try {
				FragmentManager m = getSupportFragmentManager();
				Fragment lowerFragment = m.findFragmentById(R.id.lower_container);
				m.beginTransaction().remove(lowerFragment).commit();
				innerGoNextFragment(which_fraggment, true, fromType, param);
			} catch (Exception e) {

			}
			break;
		}
	}

}
