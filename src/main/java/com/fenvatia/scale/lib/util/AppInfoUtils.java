/*
 * Reads app and device facts for other code. It reads the channel from manifest meta-data, version
 * code and name from the package manager, and brand, SDK level, release and model from Build. The
 * package-manager lookups swallow failures and return fallbacks ("0", 0 or "") instead of
 * throwing.
 */
package com.fenvatia.scale.lib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public class AppInfoUtils {

  private static final String CHANNEL_META_KEY = "UMENG_CHANNEL";

  public static String getChannel(Context context) {
    // "0" is the fallback whenever the lookup throws or yields an empty value.
    String channel = "0";
    try {
      // When the application has no meta-data bundle, metaData is null and the resulting exception
      // is swallowed, so the method returns "0".
      String appInfo = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(),
              PackageManager.GET_META_DATA).metaData.getString(CHANNEL_META_KEY)
          + "";
      if (!TextUtils.isEmpty(appInfo)) {
        channel = appInfo;
      }
    } catch (Exception e) {
    }
    return channel;

  }

  /**
   * 获取app version code
   * @return 错误返回0
   */
  public static int getVersionCode(Context context) {
    // Returns 0 for a null context or when the package cannot be found.
    try {
      PackageInfo pi;
      if (context == null) {
        return 0;
      }
      pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      if (pi != null) {
        return pi.versionCode;
      }
    } catch (PackageManager.NameNotFoundException ex) {
    }
    return 0;
  }

  /**
   * 获取app version name
   */
  public static String getVersionName(Context context) {
    // A null context throws inside the try block, is printed, and leaves "" as the result. A null
    // or empty versionName also gives "".
    String name = "";
    try {
      PackageInfo pi;
      pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      name = pi.versionName;
      if(StringHelper.isNullOrEmpty(name)){
        return "";
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return name;
  }

  /**
   * 手机品牌
   */
  public static String getBrand() {
    String brand = Build.BRAND;
    return brand;
  }

  /**
   * 系统版本号
   */
  public static int getSdkInt() {
    return Build.VERSION.SDK_INT;
  }


  /**
   * 系统版本号--String
   */
  public static String getRelease() {
    return Build.VERSION.RELEASE;
  }

  /**
   * 手机型号
   */
  public static String getModel() {
    return Build.MODEL;
  }

}
