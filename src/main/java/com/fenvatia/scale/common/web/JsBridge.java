/*
 * Exposes methods to page JavaScript in a WebView so scripts can read device and app details and
 * run an MD5-signed handshake with the app. createSession builds a padded device number, a seconds
 * timestamp and a token from the user ID and the web key, and keeps them in fields. verifyRequest
 * then accepts only that same token, checks the page's signature against the service key, and
 * returns a newly signed payload as JSON. getAppInfo reuses the time that createSession stored, so
 * it depends on that call having run first.
 */
package com.fenvatia.scale.common.web;

import com.fenvatia.utils.log.LogManager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.webkit.JavascriptInterface;

import com.fenvatia.scale.common.FDJsonUtil;
import com.fenvatia.scale.common.NetworkStateUtils;
import com.fenvatia.scale.common.lib.AppConstants;
import com.fenvatia.scale.lib.util.AppInfoUtils;
import com.fenvatia.scale.lib.util.Md5Utils;

public class JsBridge {

    /**
     * Target length of the device number; shorter IDs are padded with leading zeros up to this
     * length.
     */
    public static final int DEVICE_NO_LENGTH = 32;
    private Context context;

    private int net;//网络类型
    private String time;//时间
    private String deviceNo;//设备ID
    private String token; //临时加密
    private int userId;//用户ID
    public static String sCached;
    /**
     * Holds the last string fed to MD5; createSession and every verifyRequest call overwrite it.
     */
    private String signSource;

    public JsBridge(Context context, int userId, int net) {
        this.context = context;
        this.net = net;
        this.userId = userId;
    }

    /**
     * Returns the telephony ID only when READ_PHONE_STATE is granted; a null ID from the system
     * also becomes an empty string, so the result is never null.
     */
    private static String readDeviceId(Context context) {
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String did = tm.getDeviceId();
            return did == null ? "" : did;
        }
        return "";
    }

    /**
     * A 15-character ID gets 17 leading zeros, giving 32 characters, and an empty ID becomes 32
     * zeros. An ID longer than 32 gets no padding and keeps its full length, because the loop runs
     * zero times. The result is null only when the context is null.
     */
    public static String getPaddedDeviceNo(Context context) {
        if (context == null) {
            return null;
        }
        String deviceId = readDeviceId(context);
        int idLen = 0;
        if (deviceId != null) {
            idLen = deviceId.length();
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < (DEVICE_NO_LENGTH - idLen); i++) {
            sb.append('0');
        }
        if (deviceId != null) {
            sb.append(deviceId);
        }
        return sb.toString();
    }

    @JavascriptInterface
    public String getAppInfo() {

        // Before any createSession call the time field is null, so the code and the hashed string
        // contain the text "null".
        String code = time;
        String token = Md5Utils.getStringMd5(code + AppConstants.getServiceKey(context));
        try {
            String brand = Build.BRAND;
            String sysver = Build.VERSION.SDK_INT + "";
            String mobilemac = JsBridge.getPaddedDeviceNo(context);
            String appver = AppInfoUtils.getVersionName(context);
            String channel = AppInfoUtils.getChannel(context);
            String network = NetworkStateUtils.getNetworkType(context) + "";

            // Every value is sent as a JSON string, including the numeric SDK level and network
            // type.
            String infoJson = "{\"code\":\"" + code + "\",\"token\":\"" + token + "\",\"mobilemac\":\"" +
                    mobilemac + "\",\"brand\":\"" + brand + "\",\"appver\":\"" + appver +
                    "\",\"sysver\":\"" + sysver + "\",\"channel\":\"" + channel +
                    "\",\"net\":\"" + network + "\"}";
            return infoJson;
        } catch (Exception e) {
            LogManager.getInstance().debug("dev", e.toString());
        }
        return "";
    }

    @JavascriptInterface
    public String getPlatform() {
        return "Android";
    }

    @JavascriptInterface
    public String createSession() {
        String result = "";

        try {

            // These fields stay in the bridge so verifyRequest can check against them. Each call
            // replaces the token, so only the latest session verifies.
            deviceNo = JsBridge.getPaddedDeviceNo(context);
            // Seconds since the epoch, for example 1234567890123 ms becomes "1234567890".
            time = (System.currentTimeMillis() / 1000) + "";
            // User ID, device number, time and web key are joined with no separators before
            // hashing.
            signSource = userId + deviceNo + time + AppConstants.getWebKey(context);
            token = Md5Utils.getStringMd5(signSource);
            // If any step throws, the result stays an empty string.
            result = "{\"userId\":\"" + userId + "\",\"deviceNo\":\"" + deviceNo + "\",\"time\":\"" + time + "\",\"token\":\"" + token + "\"}";
        } catch (Exception ex) {
        }
        return result;
    }

    @JavascriptInterface
    public String verifyRequest(String token, String time, String sign) {
        // Rejects unless the token equals the one from the latest createSession.
        if (token == null || sign == null || !token.equals(this.token)) {
            return "";
        }

        try {
            // The expected signature hashes the page's time and token with the service key, not
            // the web key that createSession used.
            signSource = userId + deviceNo + time + token + AppConstants.getServiceKey(context);
            String signToken = Md5Utils.getStringMd5(signSource);
            if (signToken.equals(sign)) {
                SignedPayload payload = new SignedPayload();
                payload.setUserId(userId + "");
                payload.setNet(net + "");
                // The payload carries a fresh timestamp rather than the time the page passed in.
                payload.setTime((System.currentTimeMillis() / 1000) + "");
                payload.setNonce(token);
                payload.setClientToken(sign);

                // The reply signature covers every payload field plus the device number and
                // service key, in this order, so the page can recompute it.
                signSource = payload.getUserId() + deviceNo + payload.getNet() + payload.getTime() +
                        payload.getNonce() + payload.getClientToken() + AppConstants.getServiceKey(context);
                payload.setSign(Md5Utils.getStringMd5(signSource));
                return FDJsonUtil.toJsonString(payload);
            }
        } catch (Exception e) {
            LogManager.getInstance().debug("dev", e.toString());
        }
        return "";
    }

    @JavascriptInterface
    public int getUserId() {
        return userId;
    }

    @JavascriptInterface
    public void startAction(String action) {
        Intent intent = new Intent(action);
        // Web content may only open this app's own screens.
        intent.setPackage(context.getPackageName());
        // This flag is needed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public String getGreeting() {
        return "I from Android!!";
    }

    @JavascriptInterface
    public void ping() {
    }

    /**
     * Inner class holding the verifyRequest reply, passed to FDJsonUtil.toJsonString; all of its
     * fields are strings.
     */
    public class SignedPayload {
        private String net;//网络类型
        private String time;//时间
        private String nonce;//网页传入的token
        private String clientToken; //网页传入的签名
        private String sign;//签名
        private String userId;

        public String getNet() {
            return net;
        }

        public String getTime() {
            return time;
        }

        public String getNonce() {
            return nonce;
        }

        public String getClientToken() {
            return clientToken;
        }

        public String getSign() {
            return sign;
        }

        public String getUserId() {
            return userId;
        }

        public void setNet(String net) {
            this.net = net;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setNonce(String nonce) {
            this.nonce = nonce;
        }

        public void setClientToken(String clientToken) {
            this.clientToken = clientToken;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

    }
}
