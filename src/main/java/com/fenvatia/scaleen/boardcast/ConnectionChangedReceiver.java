/*
 * Classifies the device's current network into the integer codes declared here, and offers static
 * checks built on that one classification. getNetworkType reads the active NetworkInfo. It returns
 * NETWORK_NONE when offline and WIFI for a connected Wi-Fi network, and otherwise maps the mobile
 * subtype through is2G, is3G, is4G and is5G. isMobileConnected, isNetworkConnected,
 * isNetworkDisconnected and isWifiConnected all call it with MainApplication.mContext. A static
 * listener list can be added to and removed from, while onReceive itself only logs connectivity
 * changes.
 */
package com.fenvatia.scaleen.boardcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.fenvatia.scaleen.MainApplication;

import java.util.ArrayList;

import com.fenvatia.utils.log.LogManager;

public class ConnectionChangedReceiver extends BroadcastReceiver {
    private static final String TAG = "ConnectionChangedReceiver";

    /**
     * The codes are not ordered by speed: 5G is 10 and none is 5. Compare them only for equality.
     */
    public static final int WIFI = 1;
    public static final int NETWORK_5G = 10;
    public static final int NETWORK_4G = 4;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_UNKNOWN = 0;
    public static final int NETWORK_NONE = 5;

    /**
     * Shared across all instances.
     */
    private static final ArrayList<ConnectionStateListener> listeners = new ArrayList();

    public ConnectionChangedReceiver() {
    }

    /**
     * The type argument is ignored, so this behaves like the no-argument constructor.
     */
    public ConnectionChangedReceiver(int type) {
    }


    /**
     * A null context gives NETWORK_UNKNOWN, and so does any exception thrown while querying,
     * because the empty catch falls through to the final return. A connected mobile network whose
     * subtype matches none of the four groups reports NETWORK_NONE.
     */
    public static int getNetworkType(Context context) {
        try{
            if (context == null) {
                return ConnectionChangedReceiver.NETWORK_UNKNOWN;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if ((networkInfo == null) || !networkInfo.isConnected()) {
                return ConnectionChangedReceiver.NETWORK_NONE;
            }
            // A Wi-Fi type triggers a second query through isWifi. If the state changes between
            // the two queries, NETWORK_NONE is returned.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return ConnectionChangedReceiver.isWifi(context)?ConnectionChangedReceiver.WIFI:ConnectionChangedReceiver.NETWORK_NONE;
            }
            // Each subtype constant belongs to at most one group, so the order of the checks does
            // not change the result.
            int subType = networkInfo.getSubtype();
            if (is2G(subType)) {
                return ConnectionChangedReceiver.NETWORK_2G;
            }
            if (is3G(subType)) {
                return ConnectionChangedReceiver.NETWORK_3G;
            }
            if (is4G(subType)) {
                return ConnectionChangedReceiver.NETWORK_4G;
            }
            if (is5G(subType)) {
                return ConnectionChangedReceiver.NETWORK_5G;
            }
            return ConnectionChangedReceiver.NETWORK_NONE;
        }catch (Exception e){
        }
        return ConnectionChangedReceiver.NETWORK_UNKNOWN;

    }

    /**
     * Takes a raw subtype as returned by NetworkInfo.getSubtype. Any value outside the listed
     * constants yields false.
     */
    public static boolean is2G(int subType) {

        return (subType == TelephonyManager.NETWORK_TYPE_1xRTT) ||
                (subType == TelephonyManager.NETWORK_TYPE_CDMA) ||
                (subType == TelephonyManager.NETWORK_TYPE_EDGE) ||
                (subType == TelephonyManager.NETWORK_TYPE_IDEN) || (subType == TelephonyManager.NETWORK_TYPE_GPRS);
    }


    /**
     * HSPAP is grouped with the other 3G subtypes, not with LTE.
     */
    public static boolean is3G(int subType) {
        return (subType == TelephonyManager.NETWORK_TYPE_EVDO_A)
                || (subType == TelephonyManager.NETWORK_TYPE_EVDO_0)
                || (subType == TelephonyManager.NETWORK_TYPE_HSDPA)
                || (subType == TelephonyManager.NETWORK_TYPE_EVDO_B)
                || (subType == TelephonyManager.NETWORK_TYPE_EHRPD)
                || (subType == TelephonyManager.NETWORK_TYPE_HSPAP)
                || (subType == TelephonyManager.NETWORK_TYPE_HSPA) || (subType == TelephonyManager.NETWORK_TYPE_HSUPA) || (subType == TelephonyManager.NETWORK_TYPE_UMTS);
    }


    /**
     * Only LTE counts as 4G, and is5G below accepts only NR.
     */
    private static boolean is4G(int subType) {
        return (subType == TelephonyManager.NETWORK_TYPE_LTE);
    }


    private static boolean is5G(int subType) {
        return (subType == TelephonyManager.NETWORK_TYPE_NR);
    }


    /**
     * True for the 2G through 5G codes. Wi-Fi, none and unknown are excluded, so a failed query
     * reads as not connected.
     */
    public static boolean isMobileConnected() {

        int newworkType = ConnectionChangedReceiver.getNetworkType(MainApplication.mContext);
        return ((newworkType != ConnectionChangedReceiver.WIFI &&
                newworkType != ConnectionChangedReceiver.NETWORK_NONE &&
                newworkType != ConnectionChangedReceiver.NETWORK_UNKNOWN));
    }

    /**
     * The exact complement of isNetworkDisconnected, since both test the same two codes. Wi-Fi and
     * any cellular code count as connected.
     */
    public static boolean isNetworkConnected() {
        int newworkType = ConnectionChangedReceiver.getNetworkType(MainApplication.mContext);
        return (newworkType != ConnectionChangedReceiver.NETWORK_NONE &&
                newworkType != ConnectionChangedReceiver.NETWORK_UNKNOWN);
    }


    public static boolean isNetworkDisconnected() {
        int newworkType = ConnectionChangedReceiver.getNetworkType(MainApplication.mContext);
        return (newworkType == ConnectionChangedReceiver.NETWORK_NONE ||
                newworkType == ConnectionChangedReceiver.NETWORK_UNKNOWN);
    }
    public static boolean isWifiConnected() {
        int newworkType = ConnectionChangedReceiver.getNetworkType(MainApplication.mContext);
        return (newworkType ==  ConnectionChangedReceiver.WIFI);
    }

    /**
     * Queries the connectivity service directly rather than through getNetworkType. A null context
     * or any exception yields false, and the exception is logged.
     */
    public static boolean isWifi(Context context) {
        try {
            if (context == null) {
                return false;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            //获取ConnectivityManager对象对应的NetworkInfo对象
            NetworkInfo wifiNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected() && wifiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        } catch (Exception e) {
            LogManager.getInstance().debug(TAG, e);
        }
        return false;
    }


    /**
     * contains compares with equals, so registering the same listener twice keeps one entry.
     * Removing a listener that was never added does nothing.
     */
    public static void addListener(ConnectionStateListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }


    public static void removeListener(ConnectionStateListener listener) {
        listeners.remove(listener);
    }


    public interface ConnectionStateListener {

        public void onConnectionChanged(int netWorkType);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            // Only the legacy CONNECTIVITY_ACTION is logged. Any exception here is swallowed.
            if(intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
                LogManager.getInstance().error(TAG, "ConnectionChangedReceiver onReceive");
            }
        }catch (Exception e){
        }
    }


}
