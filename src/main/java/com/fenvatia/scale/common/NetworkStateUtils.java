/*
 * Reads the device's connectivity through ConnectivityManager. getNetworkType reports Wi-Fi or the
 * cellular generation as an int code, and the boolean helpers answer narrower questions about the
 * active network, Wi-Fi or mobile data. The methods that query the system catch exceptions and
 * answer false or TYPE_UNKNOWN instead of throwing. The class annotation silences lint's
 * missing-permission warning for these calls.
 */
package com.fenvatia.scale.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.telephony.TelephonyManager;

import com.fenvatia.utils.log.LogManager;

/**
 * 网络状态判断工具类
 *
 */
@SuppressLint("MissingPermission")
public class NetworkStateUtils {

	private static final String TAG = "NetWorkStateUtils";

	/**
	 * The codes aren't ordered by generation: TYPE_NONE is 5 and TYPE_5G is 10, so compare against
	 * the constants, not by size.
	 */
	public static final int TYPE_NONE = 5;
	public static final int TYPE_WIFI = 1;
	public static final int TYPE_2G = 2;
	public static final int TYPE_3G = 3;
	public static final int TYPE_4G = 4;

	public static final int TYPE_5G = 10;

	public static final int TYPE_UNKNOWN = 0;

	/**
	 * A null context returns 0, which is TYPE_UNKNOWN. No connected active network, or a cellular
	 * network no check recognises, returns TYPE_NONE. Any exception returns TYPE_UNKNOWN.
	 */
	public static int getNetworkType(Context context) {
		if(context  == null)
			return 0;
		try {
			int ntType = TYPE_NONE;
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				if(info.getType() == ConnectivityManager.TYPE_WIFI){
					// Wi-Fi is rechecked through isWifiConnected, which queries the active network
					// again; if that says no, the result stays TYPE_NONE.
					if(isWifiConnected(context)) {
						ntType = TYPE_WIFI;
					} 
				}
				else{
				
				// Subtype names are consulted only after the numeric subtype matched nothing.
				// Example: an unknown subtype number named "WCDMA" gives TYPE_3G. A null name
				// throws inside the try and yields TYPE_UNKNOWN.
				String typeName = info.getSubtypeName();
				int type = info.getSubtype();
				if (is2GSubtype(type)) { // 2G
					ntType = TYPE_2G;
				} else if (is3GSubtype(type)) { // 3G
					ntType = TYPE_3G;
				} else if (is4GSubtype(type)) { // 4G
					ntType = TYPE_4G;
				}else if(is5GSubtype(type)){
					ntType = TYPE_5G;
				} else if (typeName.equalsIgnoreCase("TD-SCDMA") // 3G
						|| typeName.equalsIgnoreCase("WCDMA")
						|| typeName.equalsIgnoreCase("CDMA2000")) {
					ntType = TYPE_3G;
				} else if (typeName.equalsIgnoreCase("LTE_CA")  //4G
						|| typeName.equalsIgnoreCase("TD-LTE")
						|| typeName.equalsIgnoreCase("LTE")
						|| typeName.equalsIgnoreCase("D-LTE")) {
					ntType = TYPE_4G;
				} 
			   }
			}
			return ntType;
		} catch (Exception ignored) {}

		return TYPE_UNKNOWN;
	}

	/**
     * 判断数据网络是否已连接
     *
     * @param context
     * @return
     */
	public static boolean isMobileConnected(Context context){
		try{
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Counts CONNECTING as connected. A null context, or no info for the mobile type, throws
		// here and is reported as false.
		State mobileNetwork = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
		if (mobileNetwork == State.CONNECTED || mobileNetwork == State.CONNECTING) {
			return true;
		} else {
			return false;
		}
		}catch (Exception e){
			return false;
		}
	}    

	
	 /**
	  * Public classifiers of TelephonyManager subtype numbers. The 4G and 5G checks below are
	  * private and recognise only LTE and NR.
	  */
	 public static boolean is2GSubtype(int ntType) {
		 return ntType == TelephonyManager.NETWORK_TYPE_1xRTT
		 || ntType == TelephonyManager.NETWORK_TYPE_CDMA
		 || ntType == TelephonyManager.NETWORK_TYPE_EDGE
		 || ntType == TelephonyManager.NETWORK_TYPE_GPRS
		 || ntType == TelephonyManager.NETWORK_TYPE_IDEN;
	 }
	 public static boolean is3GSubtype(int ntType) {
		 return ntType == TelephonyManager.NETWORK_TYPE_EVDO_0
		 || ntType == TelephonyManager.NETWORK_TYPE_EVDO_A
		 || ntType == TelephonyManager.NETWORK_TYPE_EVDO_B
		 || ntType == TelephonyManager.NETWORK_TYPE_EHRPD
		 || ntType == TelephonyManager.NETWORK_TYPE_HSDPA
		 || ntType == TelephonyManager.NETWORK_TYPE_HSPA
		 || ntType == TelephonyManager.NETWORK_TYPE_HSPAP
		 || ntType == TelephonyManager.NETWORK_TYPE_HSUPA
		 || ntType == TelephonyManager.NETWORK_TYPE_UMTS;
	 }
	
	 private static boolean is4GSubtype(int ntType){
		 return ntType == TelephonyManager.NETWORK_TYPE_LTE;
	 }
	
	private static boolean is5GSubtype(int ntType){
		return ntType == TelephonyManager.NETWORK_TYPE_NR;
	}

	
	/**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Needs the active network to be both available and connected; each outcome is logged at
        // debug level.
        try {
            if (context == null)
                return false;

            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mgr == null)
                return false;

            NetworkInfo netInfo = mgr.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
            	LogManager.getInstance().debug(TAG, "isNetworkAvailable");
            	return true;
            }
            LogManager.getInstance().debug(TAG, "isNetworkAvailable fail");
            return false;
       } catch (Exception e) {
    	   LogManager.getInstance().error(TAG, e.getMessage());
           return false;
       }
    }

	
	/**
	 * 判断网络是否可用
	 *
	 * @param content
	 * @return
	 */
	public static boolean hasActiveNetwork(Context content) {
		if(content== null){
			return false;
		}
        try {
        	ConnectivityManager connecttivity = (ConnectivityManager) content
    				.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Unlike isNetworkAvailable, this checks only that the active network is available,
            // not that it is connected.
            boolean networkValid = connecttivity.getActiveNetworkInfo() != null
                    && connecttivity.getActiveNetworkInfo().isAvailable();
            return networkValid;
        } catch (Exception e) {
            return false;
        }
    }

	public static boolean isWifiConnected(Context context) {
		if(context  == null)
			return false;
		boolean isWifi = false;
		try {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			// True only when the active network is Wi-Fi and connected; errors are logged and give
			// false.
			if (info != null && info.isConnected()
					&& info.getType() == ConnectivityManager.TYPE_WIFI) {
				isWifi = true;
			}
		} catch (Exception e) {
			LogManager.getInstance().error(TAG, e);
		}
		return isWifi;
	}
	
	/**
	 * Wifi网络是否已连接或正在连接
	 * 
	 * @return
	 */
	public static boolean isWifiStateConnected(Context context) {
		try{
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Looks at the Wi-Fi network whether or not it is active, and counts CONNECTING as
		// connected. A null context or missing Wi-Fi info gives false.
		State state = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				.getState();
		if (state == State.CONNECTED || state == State.CONNECTING) {
			return true;
		} else {
			return false;
		}
		}catch (Exception e){
			return false;
		}
	}

}
