/*
 * Answers connectivity questions in two ways. isNetworkConnected and isNetworkAvailable query
 * Android's ConnectivityManager for a given Context. isNetworkUsable, isNoNetwork and
 * isWifiNetwork classify the int code that ConnectionChangedReceiver.getNetworkType returns for
 * the application context. Every check catches its failures and reports false instead of throwing.
 */
package com.fenvatia.scaleen.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.boardcast.ConnectionChangedReceiver;
import com.fenvatia.utils.log.LogManager;

public class NetworkUtils {

	private static final String tag = null;

	/**
	 * 判断手机是否联网
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean result = false;
		// The checks short-circuit in order, so the wifi and mobile probes run only when the
		// active network is not both available and connected.
		result = isNetworkAvailable(context) || isWifiConnected(context) || isMobileNetworkConnected(context);

		return result;
	}

	/**
	 * 判断移动网络是否连接
	 */
	private static boolean isMobileNetworkConnected(Context context) {
		boolean result = false;

		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
			        .getSystemService(Context.CONNECTIVITY_SERVICE);
			// getNetworkInfo returns null when the device has no such network type; the exception
			// that follows is caught and reported as not connected. A CONNECTING state counts as
			// connected here.
			NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo.State mobile = info.getState();

			if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) result = true;

		} catch (Exception e) {
			result = false;
		}

		return result;
	}
	
	/**
	 * 当前网络类型既不是wifi(1),也不是无网络或wap(0、5)时返回true
	 */
	public static boolean isNetworkUsable() {
		boolean result = false;
		int networkType = ConnectionChangedReceiver.getNetworkType(MainApplication.mContext);	
		// Any code other than 0, 1 and 5 counts as usable, for example 2, and so do negative or
		// unexpected codes.
		result = (networkType != 5)
				&& (networkType != 0)
				&& (networkType != 1);
		return result;
	}

	/**
	 * 判断当前活动网络是否可用并已连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		// A null context returns false without logging anything.
		if (context != null) {
			try {
				ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

				if (mgr != null) {
					NetworkInfo info = mgr.getActiveNetworkInfo();
					if (info != null && info.isAvailable() && info.isConnected()) {
						result = true;
						LogManager.getInstance().debug(tag, "isNetworkAvailable");
					} else {
						LogManager.getInstance().debug(tag, "isNetworkAvailable fail");
					}
				}
			} catch (Exception e) {
				// A failure is logged under the "dev" tag and leaves the result false.
				LogManager.getInstance().error("dev", e.getMessage());
			}
		}
		
		return result;
	}

	/**
	 * 判断当前活动网络是否可用
	 */
	@Deprecated
	public static boolean isNetworkAvailableLegacy(Context context) {
		boolean result = false;
		if (null == context) return false;
		try {
			ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			// Checks only isAvailable, not isConnected, so it can return true while the network is
			// still connecting.
			if (mgr.getActiveNetworkInfo() != null)
				result = mgr.getActiveNetworkInfo().isAvailable();
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * 判断wifi是否连接
	 */
	private static boolean isWifiConnected(Context context) {
		boolean result = false;

		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
			        .getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			NetworkInfo.State wifi = info.getState();

			// Both CONNECTED and CONNECTING count as connected; a null info or manager falls into
			// the catch and gives false.
			if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) result = true;

		} catch (Exception e) {
			result = false;
		}

		return result;
	}
	
	/**
	 * 是否无网络连接(网络类型为0或5)
	 */
	public static boolean isNoNetwork(){
		int networkType = ConnectionChangedReceiver.getNetworkType(MainApplication.mContext);
		return networkType == 5 
				|| networkType == 0;
	}
	
	/**
	 * 是否wifi网络
	 */
	public static boolean isWifiNetwork(){
		int networkType = ConnectionChangedReceiver.getNetworkType(MainApplication.mContext);
		return networkType == 1;
	}

}
