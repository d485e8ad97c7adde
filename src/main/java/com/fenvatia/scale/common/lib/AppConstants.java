/*
 * Holds app-wide constants: the storage folder and file-suffix names, numeric defaults and limits,
 * database and preference names, and web and API addresses, some built by appending a path to a
 * shared base address. Its methods do little: getImageDirectory joins the app's external files
 * folder with IMAGE_DIR. The three key getters each pass the Context to ClientConfigJNI and return
 * its string on every call.
 */
package com.fenvatia.scale.common.lib;

import android.content.Context;

import com.fenvatia.scale.logic.config.ClientConfigJNI;

public class AppConstants {

    /**
     * A compile-time constant, so any code guarded by it is fixed when the app is compiled, not
     * switched at run time.
     */
    public final static boolean DEBUG_MODE = false;// 调试模式
    /**
     * app 储存文件夹
     */
    public final static String APP_DIR_NAME = "fenvatia";

    /**
     * Example: with external files dir /x the result is /x/fenvatia/images/. IMAGE_DIR has a leading
     * slash and is appended as is.
     */
    public static String getImageDirectory(Context context) {
        // The folder is only named here, not created, so callers must create it before writing
        // into it.
        return context.getExternalFilesDir(null).getAbsolutePath() + IMAGE_DIR;
    }

    /**
     * app 保存图片的文件夹
     */
    public final static String IMAGE_DIR = "/fenvatia/images/";

    /**
     * 日志输出到本地文件后缀
     */
    public final static String LOG_EXT = ".log";

    /**
     * 照片拍照后输出的文件后缀
     */
    public final static String JPG_EXT = ".jpg";

    /**
     * 小视频文件后缀
     */
    public final static String MP4_EXT = ".mp4";

    public static final int MAX_LIMIT = 199999999;

    /**
     * 成人年龄设置为18
     */
    public static final int ADULT_AGE = 18;

    public final static String DB_NAME = "FENVATIA107.db";



    public final static int DATA_VERSION = 20220616;

    /**
     * 默认身高
     */
    public final static float DEFAULT_HEIGHT_CM = 60f;
    /**
     * 默认体重
     */
    public final static float DEFAULT_WEIGHT_KG = 34.0f;

    public final static float WEIGHT_STEP = 2.0f;
    public final static float HEIGHT_STEP = 2.0f;
    public final static float BMI_STEP = 2.0f;

    public final static int NO_VALUE = 0;
    public final static int REQUEST_CODE = 1010;

    public static final String ALERT_FLAGS_KEY = "alertFlags";

    public final static String PREFERENCES_ACCOUNT = "PreferencesAccount";


    /**
     * 登录社区
     */
    public final static String LOGIN_BBS_URL = "https://www.scalevendor.example/m/loginBbs.html?s=android";
    /**
     * 官网
     */
    public final static String GLOBAL_SITE_URL = "https://www.scalevendor-global.example";
    public final static String WEIBO_URL = "http://m.weibo.cn/u/1000000000";


    /**
     * 兼容的设备型号列表
     */
    public final static String PHONE_LIST_URL = "http://www.scalevendor.example/m/phoneList.html?isApp=true";
    public final static String AGREEMENT_URL = "https://www.scalevendor.example/others/agreement/";

    /**
     * app 操作帮助文档
     */
    public final static String APP_HELP_URL = "https://www.scalevendor.example/appHelp/index.html";

    /**
     * 国际化隐私链接
     */
    public final static String PRIVACY_URL_INTL = "https://www.scalevendor.example/others/international-privacy/?lang=";
    public static final String PRIVACY_URL_EN = "https://www.scalevendor.example/en/m/appPrivacy.html";
    public static final String PRIVACY_URL_KR = "https://www.scalevendor.example/kr/m/appPrivacy.html";

    public static final String PERMISSIONS_HELP_URL = "http://www.scalevendor.example/others/permissions-help/?language=";
    public static final String API_BASE_URL = "https://intapi.scalevendor.example/api/android/";
    public static final String MQ_BASE_URL = "https://intmq.scalevendor.example/api/android/";
    public static final String API_BASE_URL_ALT = "https://intapi.scalevendor.example/api/android/";
    public static final String DATA_BASE_URL = "https://intdata.scalevendor.example/api/android/";
    public static final String ACCOUNT_BASE_URL = "https://intaccount.scalevendor.example/api/android/";


    public static final String API_BASE_URL_ALT2 = "https://intapi.scalevendor.example/api/android/";
    public static final String DATA_BASE_URL_ALT = "https://intdata.scalevendor.example/api/android/";
    public static final String REST_API_URL = "https://intrestapi.scalevendor.example/";
    public static final String REGISTER_CHILD_URL = "https://intaccount.scalevendor.example/api/android/user/register-child.d";
    public static final String DELETE_USER_URL = "https://intaccount.scalevendor.example/api/android//user/del-user.d";

    /**
     * These three addresses are concatenated from compile-time constants, so they are constants
     * too and are inlined into the classes that read them; changing the base here means rebuilding
     * those classes.
     */
    public static final String MARK_DETAILS_URL = API_BASE_URL_ALT + "markdetails/get-markdetails.json";
    public static final String STANDARD_URL = API_BASE_URL_ALT + "standard/get-standard.json";
    /**
     * 积分规则
     */
    public static final String SCORE_REGULATION_URL = API_BASE_URL_ALT + "score/get-scoreregulation.json";


    /**
     * Nothing is stored here, so each call returns whatever ClientConfigJNI gives for this Context
     * at that moment.
     */
    public static String getServiceKey(Context context){
        return ClientConfigJNI.getServiceEncryptKey(context);
    }
    /**
     * Same pattern as getServiceKey: a direct pass-through with no caching.
     */
    public static String getShareKey(Context context){
        return  ClientConfigJNI.getShareKey(context);
    }
    /**
     * Same pass-through as the two getters above, for the web key.
     */
    public static String getWebKey(Context context){
        return ClientConfigJNI.getWebEncryptKey(context);
    }
}
