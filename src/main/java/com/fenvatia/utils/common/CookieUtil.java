/*
 * Stores a cookie for a URL's host in the WebView CookieManager and clears session cookies. Before
 * storing, the value is passed through addAppInfo, which calls encodeRealName to encrypt the
 * realName field and then adds the app version and app code when the value is a JSON object. Below
 * API 21 a CookieSyncManager is created before the CookieManager is used and synced afterwards; on
 * later versions the change is persisted with flush instead.
 */
package com.fenvatia.utils.common;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.fenvatia.utils.android.AppInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CookieUtil {

	public static void setCookie(Context context, String url, String key,
			String value){
		// An empty url or a null context returns without touching any cookie.
		if(StringUtil.isEmpty(url))return;
		if(context == null) return ;
		// The cookie is stored against the extracted host rather than the full url.
		String host = StringUtil.extractHost(url);
		int version = android.os.Build.VERSION.SDK_INT;
		if(version < 21){
			CookieSyncManager.createInstance(context);
		}

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		String addAppVersion = addAppInfo(context, value);
		cookieManager.setCookie(host, key + "=" + addAppVersion);

		if(version < 21){
			CookieSyncManager.getInstance().sync();
		}else{
			cookieManager.flush();
		}
	}

	/**
	 * 给cookie添加APP信息: 版本号
	 */
	public static String addAppInfo(Context context, String value) {
		// realName is encrypted first; if the app version is empty, that result is returned
		// without the version fields.
		value = encodeRealName(value);

		/* 添加版本号 */
		String appVersion = getAppVersion(context);
		if (TextUtils.isEmpty(appVersion)) {
			return value;
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(value);
			jsonObject.put("appver", appVersion);
			jsonObject.put("appCode", AppInfoUtil.getAppCode(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If value is not a JSON object, the JSONException leaves jsonObject null, and the text is
		// returned as it came in.
		return jsonObject == null? value : jsonObject.toString();
	}

	public static String encodeRealName(String value){
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(value);
			String realName = jsonObject.optString("realName");
			// An empty or absent realName is stored as an empty string, so the key exists in every
			// value that parses as JSON.
			String newRealName = StringUtil.isEmpty(realName) ? "" : CryptoUtil
					.encrypt(realName);
			jsonObject.put("realName", newRealName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject == null? value : jsonObject.toString();
	}

	public static String getAppVersion(Context context) {
		String versionName = com.fenvatia.utils.android.AppInfoUtil.getVersionName(context);
		if(!TextUtils.isEmpty(versionName)){
			// Keeps the part before the first underscore; a null or empty version name returns
			// null.
			String[] versionStrs = versionName.split("_");
			if(versionStrs != null && versionStrs.length > 0){
				return versionStrs[0];
			}
		}
		return null;
	}


	/**
	 * 清除Cookies
	 */
	public static void clearCookies(Context context, String domain) {
		if (StringUtil.isEmpty(domain)) {
			return;
		}
		int version = android.os.Build.VERSION.SDK_INT;
		if (version < 21) {
			CookieSyncManager.createInstance(context);
		}
		// Session cookies are removed for every domain; the domain argument is only checked for
		// being empty.
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		if (version < 21) {
			cookieManager.removeSessionCookie();
		}else{
			cookieManager.removeSessionCookies(null);
		}

	}
}
