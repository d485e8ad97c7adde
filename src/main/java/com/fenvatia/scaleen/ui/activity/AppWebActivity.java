/*
 * Shows a web page on top of BaseWebActivity. The static starters put the URL under web_url and a
 * source type under fromType. onCreate reads the type and restyles the title bar with a white
 * background, black back and close icons and dark title text. prepareLoad writes the current user
 * as JSON into a userInfo cookie for the page URL, and loadInitialData registers JavaScript
 * interfaces under the name fenvatia and allows network images.
 */
package com.fenvatia.scaleen.ui.activity;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.common.web.BaseWebActivity;
import com.fenvatia.scale.common.web.JsBridge;
import com.fenvatia.scale.common.web.WebCookieHelper;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;

/**
 * 项目(WEB)界面
 */
public class AppWebActivity extends BaseWebActivity {

	/**
	 * Values for the fromType extra; FROM_NORMAL is also the default when the extra is absent.
	 */
	public static final int FROM_NORMAL = 0;
	public static final int FROM_ROPE = 1;
    private int fromType;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SystemBarUtils.setTranslucentStatus(this);
		SystemBarUtils.setSystemUiFlags(this, true);

		fromType = getIntent().getIntExtra("fromType", FROM_NORMAL);

			mIvBack.setImageResource(R.drawable.scale_nav_back_black);
			mIvClose.setImageResource(R.drawable.ts_search_close);
			mTitleLayout.setBackgroundColor(getResources().getColor(R.color.white));
			mTvCenterTitle.setTextColor(getResources().getColor(R.color.scale_report_text_black));
	}


	public static void toActivity(Activity act, String url, int fromType) {
		Intent intent = new Intent(act, AppWebActivity.class);
		intent.putExtra("web_url", url);
		intent.putExtra("fromType", fromType);
		act.startActivity(intent);
	}

	public static void toActivity(Context context, Intent intent, String url,
			int fromType) {
		// Reuses the caller's intent, so extras already on it travel with the page; setClass
		// replaces any earlier target.
		intent.setClass(context, AppWebActivity.class);
		intent.putExtra("web_url", url);
		intent.putExtra("fromType", fromType);
		context.startActivity(intent);
	}

	public static void toActivityForResult(Activity context, String url,
			int fromType, int requestCode) {
		Intent intent = new Intent(context, AppWebActivity.class);
		intent.putExtra("web_url", url);
		intent.putExtra("fromType", fromType);
		// The caller gets a result under requestCode when this page closes; LauncherPageActivity
		// uses this to resume its flow.
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void prepareLoad() {
		// The cookie value is the whole current user serialised by fastjson, set for webUrl under
		// the name userInfo.
		WebCookieHelper.setCookie(this, webUrl, "userInfo", JSON.toJSONString(UserInfoManager
                .getInstance().getCurrentUser()));
	}

	@Override
	protected void loadInitialData() {
		// Nothing is registered when the base class holds no WebView.
		if (web == null) {
			return;
		}

		// getCurrentUser() is dereferenced for the register type, so this path expects a current
		// user to exist.
		web.addJavascriptInterface(new JsBridge(getApplicationContext(), UserInfoManager.getInstance().getLoginUserId(), UserInfoManager.getInstance().getCurrentUser().getRegisterType()), "fenvatia");
        web.addJavascriptInterface(new com.fenvatia.scaleen.logic.bean.JSInterface.ApiJsInterface(getApplicationContext()), "fenvatia");

        // Lets the WebView load images from the network.
        web.getSettings().setBlockNetworkImage(false);
	}


}
