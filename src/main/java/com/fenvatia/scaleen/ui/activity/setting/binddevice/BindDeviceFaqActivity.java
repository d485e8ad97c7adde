/*
 * Reuses BBSActivity's web screen for the binding help page, restyled to the binding flow's colors
 * with a transparent title bar and no divider.
 */
package com.fenvatia.scaleen.ui.activity.setting.binddevice;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.fenvatia.scaleen.R;
import com.fenvatia.scale.lib.util.ScreenHelper;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.ui.activity.main.BBSActivity;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class BindDeviceFaqActivity extends BBSActivity {
	private final String tag = BindDeviceFaqActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the window is translucent when the base layout is created.
		SystemBarUtils.setTranslucentStatus(this);
		super.onCreate(savedInstanceState);
		ViewGroup group = (ViewGroup) findViewById(R.id.main_bbs_iew);
		group.setBackgroundColor(this.getResources().getColor(R.color.bind_wifi_device_bg));
		// The top padding equals the status bar height, so the content starts below the status bar
		// that now lies over the page.
		group.setPadding(0, ScreenHelper.getStatusBarHeight(this.getApplicationContext()), 0, 0);
		findViewById(R.id.bbs_divider_line).setVisibility(View.GONE);
		CustomTitleView titleView = (CustomTitleView) group.findViewById(R.id.title);
		// The title is left empty and shown on a transparent background with the back icon and
		// white title color.
		titleView.setTitleResource("");
		titleView.setBackIconDrawable(this.getResources().getDrawable(R.drawable.btn_title_back));
		titleView.setTitleColor(this.getResources().getColor(R.color.white));
		titleView.setTitleBgColor(this.getResources().getColor(R.color.alpha));

	}
}
