/*
 * Static helpers that read device, SIM, Wi-Fi and app identifiers, often returning empty, zero or
 * zero-padded values when the platform gives nothing. Helpers with no Context parameter use the
 * shared MainApplication.mContext. The padded IMEI and IMSI getters return null for a null
 * Context.
 */
package app.deviceinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.lib.util.AppInfoUtils;

public class DeviceInfo {

    /**
     * Minimum widths for padded identifiers; a longer value is returned whole and never truncated.
     */
    public static final int ID_PAD_LENGTH = 32;
    public static final int PAD_LENGTH_16 = 16;
    public static final int IMSI_PAD_LENGTH = 20;

    private final static String CHANNEL_META_KEY = "UMENG_CHANNEL";

    public static int getDeviceVersion() {
        return AppInfoUtils.getSdkInt();
    }

    public static String getAndroidId() {
        if (MainApplication.mContext == null) {
            return "";
        }

        // A failing lookup maps to an empty string, the same result as a missing context.
        try {
            return Settings.Secure.getString(MainApplication.mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getChannelName(Context context) {
        String channelName = "0";
        ApplicationInfo ai = null;

        try {
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A missing metaData bundle throws and is caught, leaving "0". A missing key makes
            // String.valueOf return the text "null", which is not empty and is returned as is.
            channelName = String.valueOf(ai.metaData.getString(CHANNEL_META_KEY));

            if (TextUtils.isEmpty(channelName)) {
                channelName = "0";
            }

        } catch (Exception e) {

        }

        return channelName;
    }

    public static byte[] getChannelBytes(Context context) {
        // Encodes with the platform default charset.
        return getChannelName(context).getBytes();
    }

    public static String getPlaceholderImei(Context context) {
        return "";
    }

    public static String getPaddedImei(Context context) {
        if (context == null) {
            return null;
        }

        String imei = getPlaceholderImei(context);

        int len = imei != null ? imei.length() : 0;

        StringBuilder stringBuilder = new StringBuilder();
        // Prepends ID_PAD_LENGTH minus the length in zeros. For example, a 15-character value gets
        // 17 zeros, giving 32 characters, and null gets 32 zeros.
        for (int i = 0; i < (ID_PAD_LENGTH - len); i++) {
            stringBuilder.append('0');
        }
        if (imei != null) {
            stringBuilder.append(imei);
        }
        return stringBuilder.toString();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getPaddedImsi(Context context) {

        if (context == null) {
            return null;
        }

        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Needs the phone-state permission; a SecurityException from the platform is not caught
        // here.
        String imsi = tm.getSubscriberId();

        int len = imsi != null ? imsi.length() : 0;

        StringBuilder stringBuilder = new StringBuilder();
        // Pads to IMSI_PAD_LENGTH the same way; for example, a 15-digit IMSI gets 5 leading zeros.
        for (int i = 0; i < (IMSI_PAD_LENGTH - len); i++) {
            stringBuilder.append('0');
        }
        if (imsi != null) {
            stringBuilder.append(imsi);
        }
        return stringBuilder.toString();
    }

    /**
     * 返回 SIM 运营商代码的前三位（MCC），无法获取时返回 0。
     */
    public static int getMcc() {

        if (MainApplication.mContext == null)
            return 0;

        int mcc = 0;

        TelephonyManager telManager = (TelephonyManager) MainApplication.mContext
                .getSystemService(Context.TELEPHONY_SERVICE);

        String simOperator = telManager.getSimOperator();

        // Fewer than three characters leave mcc at 0; otherwise the first three are parsed, so
        // "12345" gives 123.
        if (simOperator != null && simOperator.length() >= 3) {
            String mccText = simOperator.substring(0, 3);

            mcc = Integer.valueOf(mccText);
        }

        return mcc;
    }

    public static String getMacAddress() {

        if (MainApplication.mContext == null)
            return "";

        WifiManager wifiManager = (WifiManager) MainApplication.mContext
                .getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifi = null;
        if (wifiManager != null) {
            wifi = wifiManager.getConnectionInfo();
        }

        String mac = "";

        // With no WifiManager or connection info, the result stays an empty string.
        if (wifi != null) {
            mac = wifi.getMacAddress();
        }

        return mac;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getVersionCode(Context context) {
        return String.valueOf(AppDeviceUtils.getVersionCode(context));
    }

    public static String getVersionName(Context context) {
        return AppDeviceUtils.getVersionName(context);
    }

}
