/*
 * Exposes Activity-level callbacks to page JavaScript in a WebView. It copies text to the system
 * clipboard and passes image-upload details to AppImageManager. The status, mode and reset hooks
 * accept calls and do nothing.
 */
package com.fenvatia.scaleen.logic.bean.JSInterface;

import com.fenvatia.utils.log.LogManager;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.logic.appImage.AppImageManager;
import com.fenvatia.scaleen.ui.view.web.VideoEnabledWebView;

public class ActivityJsInterface {
	private Activity activity;
	private WebView  webView;
	private VideoEnabledWebView videoWebView;
	public static final String TAG = "ActivityJavaScriptInterface";

	public ActivityJsInterface(Activity activity,WebView webView) {
		this.activity = activity;
		this.webView = webView;
	}

	/**
	 * Only one of webView and videoWebView is set, depending on which constructor built the
	 * instance; the other stays null.
	 */
	public ActivityJsInterface(Activity activity,VideoEnabledWebView videoWebView) {
		this.activity = activity;
		this.videoWebView = videoWebView;
	}

	@JavascriptInterface
	public void onStatusChanged(final int isPublic) {
	}

	@JavascriptInterface
	public void onModeChanged(final int mode) {
	}

	@JavascriptInterface
	public void onReset() {
	}

	@JavascriptInterface
	public void copyToClipboard(final String content) {
		LogManager.getInstance().debug(TAG, "getCopy content: " + content);
		// The clipboard service comes from the activity on top of ActivityStack, not from the
		// activity passed to the constructor.
		ClipboardManager cm = (ClipboardManager) ActivityStack.getInstance().getTopActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		// 将文本内容放到系统剪贴板里。
		if (!TextUtils.isEmpty(content)) {
			// Null or empty content leaves the clipboard as it was; the clip is created with a
			// null label.
			cm.setPrimaryClip(ClipData.newPlainText(null, content));
		}
	}

	public void onDestroy() {
	}

	@JavascriptInterface
	public void uploadImage(final int type, final String path, final String callbackUrl) {
		// The three arguments go to AppImageManager unchanged and unchecked.
		AppImageManager.getInstance().saveUploadInfo(type,path,callbackUrl);
	}
}
