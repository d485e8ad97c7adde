/*
 * Static helpers for an Android app: px, dp and sp conversions from the current display metrics,
 * screen size and shape checks, package and signing-certificate lookups, launching an app or its
 * store page, keyboard and emoji input handling, and reordering MAC address strings. Most methods
 * fall back on MainApplication.mContext when no Context is given, so that application context must
 * be set before they are used. syncUserInfoToBle links the Bluetooth scale instance with
 * UserAccountService, and it marks a user as synced only after the scale write completes. The
 * class keeps no state of its own beyond two constants.
 */
package com.fenvatia.scaleen.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.FDJsonUtil;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.lib.util.StringHelper;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.service.UserAccountService;
import com.fenvatia.scaleen.ui.scale.ble.ScaleLocalBluetoothInstance;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

import androidx.annotation.ColorRes;
import com.fenvatia.scale.lib.util.AppInfoUtils;

public class AppDeviceUtils {

    /**
     * Width threshold in pixels for isWideScreen; a width of exactly 480 px counts as wide.
     */
    private static final int WIDE_SCREEN_PX = 480;
    /**
     * Lowest API level that isSdkAtLeastMin accepts.
     */
    private static final int MIN_SDK_VERSION = 14;

    /**
     * Divides by scaledDensity, which includes the user's font size setting, then adds 0.5 before
     * truncating to round to the nearest value; 31 px at scaledDensity 2 gives 15.5 + 0.5, which
     * is 16 sp.
     */
    public static int pxToSp(float pxValue) {
        final float fontScale = MainApplication.mContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int pxToDp(float px) {
        return pxToDpWithContext(MainApplication.mContext, px);
    }

    /**
     * Same rounding as pxToSp but uses density, so font scaling has no effect; 300 px at density
     * 3.0 gives 100 dp.
     */
    public static int pxToDpWithContext(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * Expects six colon-separated hex groups, joins them in reverse order and parses the result as
     * one base-16 number, so "01:02:03:04:05:06" becomes hex 060504030201 printed in decimal.
     * Fewer than six groups throws ArrayIndexOutOfBoundsException, groups after the sixth are
     * ignored, and a non-hex group throws NumberFormatException.
     */
    public static String macToDecimalString(String macString) {
        StringBuffer hexString = new StringBuffer();
        String[] tempMacArr = macString.split(":");
        for (int i = 5; i >= 0; i--) {
            hexString.append(tempMacArr[i]);
        }
        return String.valueOf(Long.parseLong(hexString.toString(), 16));
    }

    /**
     * Acts only when src contains an emoji: it shows the publish_fail_tip toast and, if the field
     * has focus, puts d back as the text and moves the cursor to the end so typing continues after
     * it. Input without emoji leaves the field untouched.
     */
    public static void resetEmptyInput(EditText editText, String src, String d) {
        if (StringHelper.containsEmoji(src)) {
            Toast.makeText(editText.getContext(), editText.getContext().getString(R.string.publish_fail_tip), Toast.LENGTH_SHORT).show();
            if (editText.isFocused()) {
                editText.setText(d);
                editText.invalidate();
                editText.setSelection(editText.length());
            }
        }
    }

    /**
     * Writes the user's profile to the scale through the shared Bluetooth instance; a null user is
     * ignored.
     */
    public static void syncUserInfoToBle(final UserBase userBase) {
        if (userBase == null) {
            return;
        }

        ScaleLocalBluetoothInstance.Companion.getInstance().writeNormalUserData(userBase)
                .subscribe(new DisposableErrorObserver<String>() {
                               @Override
                               public void onComplete() {
                                   timber.log.Timber.d("owen:WHAT_RESET_USERINFO write ok!");
                                   userBase.setSyncBle(true);
                                   (new UserAccountService()).saveUserLocally(userBase);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   timber.log.Timber.e("owen: WHAT_RESET_USERINFO writeNormalUserData error!" + e.getMessage());
                               }
                           }
                );

    }


    /**
     * Inverse of pxToSp: multiplies by scaledDensity and rounds to the nearest value, so 15 sp at
     * 2.0 gives 30 px.
     */
    public static int spToPx(float spValue) {
        final float fontScale = MainApplication.mContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int spToPxWithContext(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * An empty or null name returns false without a lookup. GET_UNINSTALLED_PACKAGES makes the
     * lookup also match packages that were removed with their data kept. Any lookup exception,
     * such as NameNotFoundException, is logged and gives false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (info != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
    
    public static void showPlaceholder(TextView textView) {
        // "--" is shown when a value is not available.
        String str = "--";
        textView.setText(str);
    }

    /**
     * 厘米转英尺英寸
     *
     * @param cm 身高（厘米）
     * @return {英尺, 英寸}
     */
    public static int[] cmToFeetInches(int cm) {
        int feet = 0;//英尺
        int inches = 0;//英寸
        // Only heights strictly between 120 and 213 cm are converted. Heights of 213 cm or more
        // show as 6 ft 11 in, and heights of 120 cm or less show as 4 ft 0 in.
        if (cm > 120 && cm < 213) {//正常人的身高
            // Feet are truncated and the remaining centimetres are rounded to the nearest inch;
            // 170 cm gives 5 ft (152.4 cm), leaving 17.6 / 2.54 = 6.93, so 7 in.
            feet = (int) (cm / 30.48);
            inches = (int) Math.rint((cm - 30.48 * feet) / 2.54);
            // Rounding can reach 12 inches: 182 cm leaves 29.6 cm after 5 ft, 11.65 rounds to 12,
            // and this is carried over into 6 ft 0 in.
            if (inches == 12) {
                feet += 1;
                inches = 0;
            }
        } else if (cm > 120) {
            feet = 6;
            inches = 11;
        } else {
            feet = 4;
            inches = 0;
        }

        int[] feetInches = new int[2];
        feetInches[0] = feet;
        feetInches[1] = inches;
        return feetInches;
    }


    /**
     * Passes null so the application context is used; dpToPxFromApp does exactly the same.
     */
    public static int dpToPx(float dpValue) {
        return dpToPxWithContext(null, dpValue);
    }

    /**
     * A null context falls back to MainApplication.mContext; 16 dp at density 2.75 gives 44 + 0.5,
     * which truncates to 44 px.
     */
    public static int dpToPxWithContext(Context context, float dpValue) {
        if (context == null) {
            context = MainApplication.mContext;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dpToPxFromApp(float dpValue) {
        return dpToPxWithContext(null, dpValue);
    }



    /**
     * Hashes only the first signing certificate of the package with SHA-1 and returns lowercase
     * hex. BigInteger drops leading zero digits, so the string can be shorter than 40 characters.
     * An unknown package gives null.
     */
    public static String getPackageSha1(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_SIGNATURES);
            byte[] cert = packageInfo.signatures[0].toByteArray();
            MessageDigest sh = MessageDigest.getInstance("SHA-1");
            sh.update(cert);
            BigInteger bg = new BigInteger(1, sh.digest());
            return bg.toString(16);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
        }
        return null;
    }

    /**
     * 取应用版本号
     */
    public static int getVersionCode(Context context) {
        // Reads versionCode of the calling app's own package; a null context, a null PackageInfo
        // or NameNotFoundException each give 0.
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);

            if (info != null) {
                return info.versionCode;
            }
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 取应用版本
     *
     * @return 应用版本号，异常或空值返回空字符''
     */

    public static String getVersionName(Context c) {
        // Looks up the fixed package "com.fenvatia.scaleen". It returns "" when versionName is
        // null or empty, or when any exception is thrown, since version keeps its starting value.
        String version = "";
        try {
            PackageInfo pi = c.getPackageManager().getPackageInfo("com.fenvatia.scaleen", 0);
            version = pi.versionName;
            if (StringUtils.isEmpty(version)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }


    /**
     * Uses the one-argument Resources.getColor on the application context, so no activity theme is
     * applied.
     */
    public static int getColor(@ColorRes int id) {
        return MainApplication.mContext.getResources().getColor(id);
    }

    public static float convertWeightUnit(float weightKg, int decimalPoint) {
        // Converts the kilogram value into the unit id stored for the current user, with the
        // requested number of decimal places.
        int unit = UserInfoManager.getInstance().getCurrentUserInfo().getUnit();
        return DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(unit), weightKg, decimalPoint);
    }

    public static int parseResultCode(String response) {
        // Reads the nested field result.code from a JSON response string and hands it to
        // parseIntSafe with -1 as the default.
        String result =  FDJsonUtil.getStringField(response, "result");
        String code = FDJsonUtil.getStringField(result,"code");
        return DataConvertUtils.parseIntSafe(code, -1);
    }

    /**
     * 屏幕大小信息
     *
     * @return point
     */
    public static Point getScreenSize() {
        // The size comes from the default display of the application context.
        return getDisplaySize(MainApplication.mContext);
    }

    public static Point getDisplaySize(Context context) {
        // Display.getSize reports the area available to apps, which can leave out system
        // decorations such as the navigation bar.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point;
    }



    /**
     * 得到实际屏幕的宽度，px
     *
     * @return 屏幕的宽度
     */
    public static int getScreenWidth() {
        // Returns 0 while the application context is unset.
        if (MainApplication.mContext == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) MainApplication.mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Formats the current time with the pattern and parses it back, which drops every field the
     * pattern leaves out; with "yyyy-MM-dd" the result is local midnight today. A present-day
     * millisecond value has 13 digits, and its first 10 are the seconds. A ParseException gives
     * "".
     */
    public static String getTimestampSeconds(String format) {
        String ret = "";
        Date date = new Date();
        DateFormat dateFormat = new SimpleDateFormat(format);
        try {
            date = dateFormat.parse(dateFormat.format(date));
            String time = String.valueOf(date.getTime());
            if (time != null && time.length() >= 10) {
                ret = String.valueOf(date.getTime()).substring(0, 10);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Reads the signing certificate of an APK file, installed or not, by reflecting into the
     * platform PackageParser class. It returns the SHA-1 of the first certificate in lowercase
     * hex, and any reflection or parsing failure is logged and gives null.
     */
    public static String getApkSignature(String apkPath) {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setToDefaults();
        try {
            Class<?> pkgParserClass = Class.forName("android.content.pm.PackageParser");
            Object pkgParser = null;
            Object pkg = null;
            // Above API 20 the parser has a no-argument constructor and parsePackage(File, int).
            // Older releases take the path in the constructor and use parsePackage(File, String,
            // DisplayMetrics, int), which is why default metrics are prepared first.
            if (Build.VERSION.SDK_INT > 20) {
                Constructor<?> cons = pkgParserClass.getDeclaredConstructor();
                pkgParser = cons.newInstance();
                cons.setAccessible(true);
                Method mCollectCertificatesMth = pkgParserClass.getDeclaredMethod(
                        "parsePackage", File.class, int.class);
                mCollectCertificatesMth.setAccessible(true);
                pkg = mCollectCertificatesMth.invoke(pkgParser,
                        new File(apkPath), PackageManager.GET_SIGNATURES);
            } else {
                Constructor<?> cons = pkgParserClass.getDeclaredConstructor(String.class);
                pkgParser = cons.newInstance(apkPath);
                cons.setAccessible(true);

                Method mCollectCertificatesMth = pkgParserClass
                        .getDeclaredMethod("parsePackage", new Class[]{File.class,
                                String.class, DisplayMetrics.class, int.class});
                mCollectCertificatesMth.setAccessible(true);
                pkg = mCollectCertificatesMth.invoke(pkgParser,
                        new File(apkPath), apkPath, metrics,
                        PackageManager.GET_SIGNATURES);
            }
            // collectCertificates must run on the parsed package before its mSignatures field
            // holds the certificates read next.
            Method mCollectCertificatesMth = pkgParserClass
                    .getDeclaredMethod("collectCertificates",
                            new Class[]{pkg.getClass(), int.class});
            mCollectCertificatesMth.invoke(pkgParser, new Object[]{pkg,
                    PackageManager.GET_SIGNATURES});
            Field mSignatures = pkg.getClass().getDeclaredField("mSignatures");
            Signature[] ss = (Signature[]) mSignatures.get(pkg);

            MessageDigest sh = MessageDigest.getInstance("SHA-1");
            sh.update(ss[0].toByteArray());
            BigInteger bg = new BigInteger(1, sh.digest());
            return bg.toString(16);
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchMethodException e3) {
            e3.printStackTrace();
        } catch (Exception e5) {
            e5.printStackTrace();
        }
        return null;
    }

    /**
     * Launches the app when it is installed; otherwise it opens the app's details page, through
     * the given market app if that is installed or through the Play Store website if not. A null
     * context falls back to the application context.
     */
    public static void openAppOrMarket(Context context, String market, String appPackageName) {
        if (context == null) {
            context = MainApplication.mContext;
        }

        if (isAppInstalled(context, appPackageName)) {
            // Nothing happens if the installed package has no launch intent.
            Intent appIntent = context.getPackageManager().getLaunchIntentForPackage(appPackageName);
            if (appIntent != null) {
                context.startActivity(appIntent);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (isAppInstalled(context, market)) {
                try {
                    intent.setData(Uri.parse("market://details?id=" + appPackageName));
                    intent.setPackage(market);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            }
            // NEW_TASK is set so the intent can start from a non-Activity context such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        // When nothing has focus, a new View is created so there is still a view to take a window
        // token from.
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /**
     * If the current user's PUId is non-zero, the method shows the child_not_use toast and returns
     * true so the caller can stop.
     */
    public static boolean blockIfChildMode(Context context) {
        UserBase userBase = UserInfoManager.getInstance().getCurrentUserInfo();
        boolean result = userBase.getPUId()!= 0;
        if(result) {
            Resources res = context.getResources();
            String msg = res.getString(R.string.child_not_use);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    public static boolean isSpecialDevice(Context context) {
        // The result is simply whether NetworkUtils reports a network connection.
        return NetworkUtils.isNetworkConnected(context);
    }

    /**
     * True when height divided by width is at least 2: 1080 x 2160 gives 2.0 and passes, 1080 x
     * 1920 gives 1.78 and does not, and in landscape the ratio is below 1.
     */
    public static boolean isTallScreen(Context context) {
        Point point = getDisplaySize(context);
        float ration = point.y / (float) point.x;
        return ration >= 2f;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 是否是魅族手机。 暂时只挑出有限的几个机型。。。
     * @return boolean
     */
    @SuppressLint("DefaultLocale")
    public static boolean isMeizuMx() {
        // The brand must contain "meizu", and any one of board, device or product must contain
        // "mx3" or "mx4", all compared in lower case.
        String brand = Build.BRAND.toLowerCase();
        boolean result = false;
        if (brand.contains("meizu")) { // 魅族手机
            if (Build.BOARD.toLowerCase().contains("mx4")
                    || Build.DEVICE.toLowerCase().contains("mx4")
                    || Build.PRODUCT.toLowerCase().contains("mx4")
                    || Build.BOARD.toLowerCase().contains("mx3")
                    || Build.DEVICE.toLowerCase().contains("mx3")
                    || Build.PRODUCT.toLowerCase().contains("mx3")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断当前是否是宽屏
     *
     * @return 是否是宽屏 true为宽屏
     */
    public static boolean isWideScreen() {
        // Without the application context the screen does not count as wide.
        if (MainApplication.mContext == null) {
            return false;
        }
        WindowManager wm = (WindowManager) MainApplication.mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();//获取Android手机屏幕宽度
        display.getMetrics(metrics);

        if (metrics.widthPixels >= WIDE_SCREEN_PX) { //480px是一个界定点
            return true;
        }
        return false;
    }

    /**
     * 判断系统SDK版本号是否够用...
     * @return true为满足，false为不满足(Oops..)
     */
    public static boolean isSdkAtLeastMin() {
        // If reading the SDK level throws, the check passes rather than blocks.
        try {
            int currentSdk = AppInfoUtils.getSdkInt();
            return currentSdk >= MIN_SDK_VERSION;
        } catch (Exception e) {

        }
        return true;
    }


    //mac高低位反转
    public static String reverseMacAddress(String macString) {
        // Same reversal as macToDecimalString without the numeric parse, so "AA:BB:CC:DD:EE:FF"
        // becomes "FFEEDDCCBBAA"; it likewise needs six groups.
        StringBuffer hexString = new StringBuffer();
        String[] tempMacArr = macString.split(":");
        for (int i = 5; i >= 0; i--) {
            hexString.append(tempMacArr[i]);
        }
        return hexString.toString();
    }
}
