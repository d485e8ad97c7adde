/*
 * Hosts a forum web page in one of two fragments and drives its titles, back navigation and
 * fullscreen video handling. onCreate picks a NativeWebFragment or a VideoFragment from intent
 * extras and installs it. When the fragment reports complete(), initView loads the "webUrl" extra,
 * and for the video fragment setupWebListeners attaches the fullscreen and SSL listeners. The
 * shared webEventListener parses returnPage, shouldReload and jumpNewPage markers out of every
 * visited or clicked URL into activity fields. onBackPressed and sendRefreshBroadcast later act on
 * those fields.
 */
package com.fenvatia.scaleen.ui.activity.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentTransaction;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.DeviceUtils;
import com.fenvatia.scaleen.ui.activity.main.bbs.video.VideoFragment;
import com.fenvatia.scaleen.ui.view.CustomTitleView;
import com.fenvatia.scaleen.ui.view.web.FileChooserChromeClient;
import com.fenvatia.scaleen.ui.view.web.VideoEnabledWebView;

import com.fenvatia.utils.log.LogManager;

public class BBSActivity extends SlideMenuActivity implements BaseFragment.OnCompleteListener {
	public static final String TAG = "BBSActivity";
	/**
	 * Sentinel meaning the last parsed URL had no returnPage marker; any other value is a history
	 * offset handed to goBackOrForward, or 0 to finish.
	 */
	private static final int NO_RETURN_PAGE = -999;
	private String webUrl;
	
	private int returnPage = NO_RETURN_PAGE;
	private boolean shouldReload; // 是否刷新主页面
	/**
	 * Sticky: once a URL carrying a jumpNewPage marker is seen, shouldOpenNewPage returns false
	 * for the rest of this activity's life, so every later link loads in place.
	 */
	private boolean needJumpNewPage;
	
	private boolean useNativeWebView;
	/**
	 * Set to false by initView when an articleTitle extra is given, so page titles then never
	 * replace that fixed title.
	 */
	private Boolean shouldUpdateTitle = true;
	
	private VideoFragment videoFragment;
	private NativeWebFragment nativeWebFragment;

	public static final String FROM_MESSAGE_FLOW = "from_message_flow";

	public static final String KEY_USE_NATIVE_WEBVIEW = "use_native_webview";
	
	public static final String KEY_IS_MAIN = "isMain";
	
	private CustomTitleView titleView;
	private VideoEnabledWebView webView = null;
	
	/**
	 * Shared by whichever fragment initFragment creates; the fragment calls it on history updates,
	 * page titles, link clicks and script results.
	 */
	private WebEventListener webEventListener = new WebEventListener() {
		
		@Override
		public void onUrlUpdated(String url, boolean isReload) {
			parseParams(url);
			// Reloads only when the page itself reloads and the parsed URL asked for it; the video
			// fragment's WebView wins when both fragments exist.
			if (shouldReload && isReload) {
				if (videoFragment != null && videoFragment.getWebView() != null) {
					videoFragment.getWebView().reload();
				} else if (nativeWebFragment != null && nativeWebFragment.getWebView() != null) {
					nativeWebFragment.getWebView().reload();
				}
			}
		}
		
		@Override
		public void onTitleReceived(String title) {
			if (title != null && CommonUtils.isValid(title)) {
				if (shouldUpdateTitle) {
					// Only titles accepted by CommonUtils.isValid get here; they go through
					// DeviceUtils.abbreviateTo with a limit of 10 before display.
					title = DeviceUtils.abbreviateTo(title, 10);
					titleView.setTitleResource(title);
				}
			}
		}

		@Override
		public boolean shouldOverrideUrl(WebView view, String url) {
			// Parses first so returnPage and shouldReload reflect the clicked link; a true result
			// tells the fragment to open the link as a new activity.
			parseParams(url);
			return shouldOpenNewPage(url);
		}

		@Override
		public void onJsResult(String s) {
		}
	};
	
	/**
	 * 解析参数 returnPage 和 shouldReload
	 * @param url
	 */
	private void parseParams(String url) {
		String[] params = url.split("&");
		if (params != null && params.length >= 1) {
			boolean hasReturnPage = false;
			for (int i = 0; i < params.length; i++) {
				if (params[i] != null && params[i].contains("returnPage")) {
					String[] pair = params[i].split("=");
					if (pair != null && pair.length > 1) {
						returnPage = Integer.valueOf(pair[1]);
						hasReturnPage = true;
					}
				}
				if (params[i] != null && params[i].contains("shouldReload")) {
					String[] data = params[i].split("=");
					if (data != null && data.length > 1) {
						shouldReload = Integer.valueOf(data[1]) == 1;
					}
				}
			}
			// A URL without returnPage resets both fields, so shouldReload only holds when it
			// comes together with a returnPage value.
			if (!hasReturnPage) {
				returnPage = NO_RETURN_PAGE;
				shouldReload = false;
			}
		}
	}
	
	/**
	 * 是否需要跳转到新的页面
	 */
	private boolean shouldOpenNewPage(String url) {
		// Once the first jumpNewPage marker has been seen, every later link stays in this
		// activity.
		if (needJumpNewPage) {
			return false;
		} 
		LogManager.getInstance().debug(TAG, "tttt:" + "checkNeedJumpNewPage " + url);
		String[] params = url.split("&");
		if (params != null && params.length >= 1) {
			for (int i = 0; i < params.length; i++) {
				LogManager.getInstance().debug(TAG, "params[i]   " + params[i]);
				// The marker link itself also loads in place.
				if (params[i] != null && params[i].contains("jumpNewPage")) {
					needJumpNewPage = true;
					return false;
				}
			}
		}
		// A link with no marker is opened as a new page.
		return true;
	}
	
	private void initFragment() {
		boolean isMain = false;
		BaseFragment fragment = null;
		// Either the intent extra or the field selects the native fragment; only the video path
		// reads KEY_IS_MAIN.
		if (getIntent().getBooleanExtra(KEY_USE_NATIVE_WEBVIEW, false) || useNativeWebView ) {
			nativeWebFragment = new NativeWebFragment();
			nativeWebFragment.setOnCompleteListener(this);
			nativeWebFragment.setWebEventListener(webEventListener);
			fragment = nativeWebFragment;
		} else {
			isMain = getIntent().getBooleanExtra(KEY_IS_MAIN, false);
			videoFragment = new VideoFragment(isMain, useNativeWebView);
			videoFragment.setOnCompleteListener(this);
			videoFragment.setBbsCallback(webEventListener);
			fragment = videoFragment;
		}
		// The fragment later calls complete() on this activity once its view exists, and that is
		// where the URL gets loaded.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.content, fragment);
		ft.commit();
	}
	
	private void setupWindow() {
		// Runs before super.onCreate, so these inherited fields already hold their values when
		// SlideMenuActivity.onCreate executes.
		isMain = false;
		needSlideLayout = false;
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
	}
	
	/**
	 * Called from complete() only when the video fragment exists; it dereferences webView, which
	 * initView assigns just before.
	 */
	private void setupWebListeners() {
		//视频全屏处理
		videoFragment.chromeClient.setFullscreenListener(new FileChooserChromeClient.FullscreenListener() {
			@Override
			public void onTitleReceived(String title) {
				// Unlike the shared listener, this drops titles of 10 or more characters instead
				// of shortening them.
				if (title != null && title.length() < 10) {
					if (shouldUpdateTitle) {
						titleView.setTitleResource(title);
					}
				}
			}
			
			@Override
			public void onFullscreenChanged(boolean isFullscreen) {
				// Entering fullscreen hides the title bar, sets the fullscreen and keep-screen-on
				// window flags, switches to low-profile system UI and forces landscape. Leaving
				// clears the same flags and returns to portrait.
				if (isFullscreen) {
					findViewById(R.id.titleView).setVisibility(View.GONE);
					//隐藏状态栏
					WindowManager.LayoutParams attrs = getWindow().getAttributes();
					attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;                 
					attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;    
					getWindow().setAttributes(attrs);
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
					//屏幕横屏
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					findViewById(R.id.titleView).setVisibility(View.VISIBLE);
					//取消隐藏状态栏
					WindowManager.LayoutParams attrs = getWindow().getAttributes();
					attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
					attrs.flags &= (~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					getWindow().setAttributes(attrs);
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
					//屏幕还原
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
		});
		
		// Replaces whatever WebViewClient the video fragment had installed on this WebView.
		webView.setWebViewClient(new WebViewClient() {
	        @Override
	        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
	            AlertDialog.Builder builder = new AlertDialog.Builder(BBSActivity.this);
	            builder.setMessage("SSL certificate error");
	            builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
					@Override
	                public void onClick(DialogInterface dialog, int which) {
	                    handler.cancel();
	                }
	            });
	            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                    handler.cancel();
	                }
	            });
	            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
	                @Override
	                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	                    // Acts on key-up only and consumes the back key, so the handler gets its
	                    // answer and the dialog closes in one step.
	                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
	                        handler.cancel();
	                        dialog.dismiss();
	                        return true;
	                    }
	                    return false;
	                }
	            });
	            final AlertDialog dialog = builder.create();
	            dialog.show();
	        }
	    });
	}
	
	private void sendRefreshBroadcast() {
		// Broadcasts only if the last parsed URL set shouldReload, so the listening main page
		// refreshes just on request.
		if (shouldReload) {
			Intent i = new Intent("com.fenvatia.scale.bbs.mainrefresh");
			sendBroadcast(i);
		}
	}
	
	public void imgViewOfficialeBack(View v) {
		onBackPressed();
	}
	
	@Override
	public void onBackPressed() {
		// With a returnPage marker, 0 finishes the activity. A value such as -2 jumps two entries
		// back in the history, when the WebView allows that offset.
		if (returnPage != NO_RETURN_PAGE) {
			if (returnPage == 0) {
				finish();
				sendRefreshBroadcast();
			}
			LogManager.getInstance().debug(TAG, "onBackPressed  returnPage  " + returnPage);
			if (webView != null && webView.canGoBackOrForward(returnPage)) {
				webView.goBackOrForward(returnPage);
				return;
			}
		}
		// Next the video fragment's chrome client may consume the press. After that comes WebView
		// history, and only with no history left does the activity close and send the refresh
		// broadcast.
		boolean consumed = videoFragment != null && videoFragment.chromeClient.handleBackPress();
		if (consumed) {
			return ;
		}
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
		    super.onBackPressed();
        	sendRefreshBroadcast();
		}
	}
	
	private void initView() {
		// webView is only ever taken from the video fragment, so in native mode it stays null and
		// back presses skip the history steps.
		webView = videoFragment != null ? videoFragment.getWebView() : null;
		webUrl = getIntent().getStringExtra("webUrl");
		String articleTitle = getIntent().getStringExtra("articleTitle");
		shouldUpdateTitle = true;
		if (CommonUtils.isValid(articleTitle)) {
			titleView.setTitleResource(articleTitle);
			shouldUpdateTitle = false;
		}
		if (videoFragment != null) {
			videoFragment.loadUrl(webUrl);
		} else if (nativeWebFragment != null) {
			nativeWebFragment.loadUrl(webUrl);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	

	/**
	 * Fragment callback that fires from the fragment's onCreateView; initView must run first
	 * because setupWebListeners uses the webView it assigns.
	 */
	@Override
	public void complete() {
		initView();
		if (videoFragment != null) {
			setupWebListeners();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setupWindow();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs);
		// Launches from the message flow get a translucent status bar and a transparent title bar
		// with white text that fits system windows.
		boolean isFromMessageFlow = getIntent().getBooleanExtra(FROM_MESSAGE_FLOW, false);
		if (isFromMessageFlow) {			
			SystemBarUtils.setTranslucentStatus(this);
		}
		titleView = (CustomTitleView) findViewById(R.id.title);
		//from mFlow use translucent titleBar
		if (isFromMessageFlow) {
			titleView.setBackgroundColor(getResources().getColor(R.color.alpha));
			titleView.setTitleColor(Color.WHITE);
			titleView.setBackIconDrawable(getResources().getDrawable(R.drawable.btn_title_back));
			titleView.setFitsSystemWindows(true);
		}
		initFragment();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Implemented by webEventListener and driven by the fragments' WebView clients.
	 */
	public interface WebEventListener {
		public void onTitleReceived(String title);
		public void onUrlUpdated(String url, boolean isReload);
		public boolean shouldOverrideUrl(WebView view, String url);
		public void onJsResult(String s);
	}
	
}
