/*
 * Hosts an in-app web login page. onCreate takes the start URL from the "webUrl" extra, initView
 * sets up a JavaScript-enabled WebView with cookies and popup windows, and bindButtons wires the
 * back, forward, refresh and close controls and opens the loading dialog with id 1000.
 * KingSoftChromeClient feeds page progress into that dialog and dismisses it at 100. It also opens
 * popups as a second WebView stacked in webViewFrame. KingSoftWebViewClient watches navigation: a
 * URL starting with the OAuth redirect ends the activity with result code 100 and the extracted
 * code, and a return to the API host removes the popup.
 */
package com.fenvatia.scaleen.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppConfig;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

public class KingSoftWebActivity extends FenvatiaBaseActivity {

	/**
	 * onCreate overwrites this with the "webUrl" extra before initView loads it. Because the field
	 * is static, the last value stays shared across instances.
	 */
	private static String webUrl = "https://test-oauth.example/vx/oauth/login?client_id=1&redirect_uri=https://test-oauth.example/vx/oauth/test_get_token";
	private WebView webView;
	private WebView popupWebView;
	private FrameLayout webViewFrame;
	private Context appContext;
	// 后退按钮
	private ImageView backButton = null;
	// 前进按钮
	private ImageView forwardButton = null;
	// 刷新按钮
	private ImageView refreshButton = null;
	// 关闭按钮
	private ImageView closeButton = null;
	/**
	 * Chosen once by AppConfig.isTestEnv. Navigation hosts are matched against it with startsWith.
	 */
	private static final String apiHost = AppConfig.isTestEnv == true ? "test-oauth.example" : "api-prod.example";

	private void initView() {
		backButton = (ImageView) findViewById(R.id.imageViewOfficialeBack);
		forwardButton = (ImageView) findViewById(R.id.imageViewOfficialePre);
		refreshButton = (ImageView) findViewById(R.id.imageViewOfficialeRefresh);
		closeButton = (ImageView) findViewById(R.id.imageViewOfficialeClose);

		// Cookies are enabled before the first page is loaded.
		CookieManager.getInstance().setAcceptCookie(true);

		webView = (WebView) findViewById(R.id.webview);
		webViewFrame = (FrameLayout) findViewById(R.id.webview_frame);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(true);

		// Together these let page scripts open new windows, which arrive in
		// KingSoftChromeClient.onCreateWindow.
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportMultipleWindows(true);

		webView.setWebViewClient(new KingSoftWebViewClient());
		webView.setWebChromeClient(new KingSoftChromeClient());

		webView.loadUrl(webUrl);
		// onCreateWindow builds popup WebViews with this application context.
		appContext = this.getApplicationContext();
	}

	public void onBackPressed() {
		try {
			// Steps back through web history first and leaves the activity only when no history
			// remains. Any exception is swallowed.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				super.onBackPressed();
			}
		} catch (Exception e) {
		}
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kingsoft_web);

		Intent intent = getIntent();
		// This has to run before initView, which loads webUrl. bindButtons has to run after
		// initView, because it uses the views that initView looks up.
		webUrl = intent.getStringExtra("webUrl");
		initView();
		bindButtons();
	}

	/**
	 * 创建加载进度对话框
	 * 
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1000:
			// The dialog is kept in progressDialog so the chrome client can update it and check
			// whether it is showing.
			ProgressDialog loadingDialog = new ProgressDialog(this);
			loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			loadingDialog.setMessage(getResources().getString(R.string.webLoding));

			progressDialog = loadingDialog;
			return loadingDialog;

		default:
			return null;
		}
	}

	ProgressDialog progressDialog = null;
	boolean blockImages = false;

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {

		case 1000:
			progressDialog.setMax(500);
			// Runs on every showDialog(1000), including refresh, so the spinner reappears for each
			// load.
			dialog.show();
			break;
		}
	}

	/**
	 * 绑定Button
	 */
	private void bindButtons() {
		backButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					// onBackPressed checks history again and, finding none, leaves the activity.
					onBackPressed();
				}
			}
		});
		forwardButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (webView.canGoForward()) {
					webView.goForward();
				}
			}
		});
		refreshButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				webView.reload();
				// The spinner reopened here is dismissed by onProgressChanged once progress
				// reaches 100.
				showDialog(1000);
			}
		});
		closeButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				webView.clearCache(true);
				// Clearing history first makes onBackPressed leave the activity instead of
				// stepping back a page.
				webView.clearHistory();
				onBackPressed();
			}
		});
		showDialog(1000);
	}

	class KingSoftChromeClient extends WebChromeClient {

		public void onCloseWindow(WebView window) {
			Log.d("onCloseWindow", "called");
		}

		@Override
		public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, android.os.Message resultMsg) {
			popupWebView = new WebView(appContext);
			popupWebView.setVerticalScrollBarEnabled(false);
			popupWebView.setHorizontalScrollBarEnabled(false);
			popupWebView.setWebViewClient(new KingSoftWebViewClient());
			popupWebView.getSettings().setJavaScriptEnabled(true);
			popupWebView.getSettings().setSavePassword(false);
			popupWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			// Added last, so the popup sits above the main WebView in the frame.
			webViewFrame.addView(popupWebView);
			WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
			transport.setWebView(popupWebView);
			// Handing the popup through the transport and sending the message completes the window
			// request. Returning true reports that a window was created.
			resultMsg.sendToTarget();
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.setProgress(progress);
			}
			// Progress 100 ends the load, turns image loading back on if it was blocked, and
			// closes the spinner.
			if (progress >= 100) {
				if (blockImages) {
					webView.getSettings().setBlockNetworkImage(false);
					blockImages = false;
				}
				if (progressDialog != null && progressDialog.isShowing()) {
					dismissDialog(1000);
				}
			}
		}
	}

	private class KingSoftWebViewClient extends WebViewClient {

		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
		}

		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// getHost can be null, so each host check below tests for null before using it.
			String backDomain = Uri.parse(url).getHost();
			if (url.startsWith(AppConfig.OAUTH_REDIRECT_URL)) {
				// The authorization code is taken from between the first '=' and the first '&'.
				// For example, "...?code=ab12&state=x" gives "ab12". Without an '&', the code runs
				// to the end of the URL. The caller receives the code under "code" with result code 100.
				int codeEnd = url.indexOf("&");
				String code = url.substring(url.indexOf("=") + 1, codeEnd == -1 ? url.length() : codeEnd);
				Intent intent = new Intent();
				intent.putExtra("code", code);
				setResult(100, intent);
				KingSoftWebActivity.this.finish();
				// Returning true stops the WebView from loading the redirect itself.
				return true;
			} else if (backDomain != null && backDomain.startsWith(apiHost)) {

				// 回到接口域名时关闭弹出窗口
				if (popupWebView != null) {
					popupWebView.setVisibility(WebView.GONE);
					webViewFrame.removeView(popupWebView);
					popupWebView = null;
				}
				// Removing the popup reveals the main page again. Returning false lets the WebView
				// that triggered this navigation load the URL itself.
				return false;
			} else if (null != backDomain && (backDomain.equals("m.facebook.com") || backDomain.equals("www.facebook.com"))) {
				// These two hosts also load inside the current WebView.
				return false;
			} else {

				// All other URLs fall back to the default WebViewClient handling.
				return super.shouldOverrideUrlLoading(view, url);
			}
		}
	}
}
