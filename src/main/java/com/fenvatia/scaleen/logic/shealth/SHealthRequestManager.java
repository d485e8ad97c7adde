/*
 * Decides for each sync request whether a new SHealthDataController should ask the user for
 * permission, then creates that controller with the weights to upload. The decision uses a
 * first-time flag in the user settings and the permission flag cached by the controller. Nothing
 * happens on devices whose brand is not Samsung or that lack the Samsung Health package.
 */
package com.fenvatia.scaleen.logic.shealth;

import android.content.Context;

import appdata.AppDataManager;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.utils.log.LogManager;

import java.util.List;

/**
 * SHealth控制 单例
 *
 */

public class SHealthRequestManager {
    public static final String TAG = "SHealthDataController";

    private Context context;

    private static final SHealthRequestManager instance = new SHealthRequestManager();

    public SHealthRequestManager() {
        context = MainApplication.mContext;
    }

    public static SHealthRequestManager getInstance() {
        return instance;
    }

    /**
     * 更新权限
     *
     * @param mode         调用类型 1、2: 同步数据 3: 用户在设置界面中请求权限
     * @param weightInfo   体重数据
     *                     // 请求权限分两步 1.第一次安装APP需要开启SHealth的标记 2.各自同步功能存在的权限都ok 但是SHealth本身没有权限了
     *                     // 如果不在同步界面开启 则需要及时提醒 没有权限 因此每次请求是否需要请求的依据是 是否开启了SHealth  以及是否有权限
     */
    public static void requestPermission(int mode, List<WeightInfo> weightInfo) {
        // In modes 1 and 2 the first call asks for permission and then clears the flag; later
        // calls ask only when the cached permission is false. Example: mode 1 after the first
        // sync, with permission cached as true, gives startSync(1, false, ...), which uploads
        // without a dialog. Modes other than 1, 2 and 3 do nothing.
        if (mode == 1 || mode == 2) {
            if (AppDataManager.getInstance().getUserSettings().isFirstSHealthData()) { // 第一次需要请求权限
                LogManager.getInstance().debug(TAG, "first request permission");
                startSync(mode, true, weightInfo);
                AppDataManager.getInstance().getUserSettings().setFirstSHealthData(false);
            } else {
                LogManager.getInstance().debug(TAG, "not first request permission");
                // 非第一次开启SHealth同步 则只需要检查权限即可
                if (SHealthDataController.hasPermission()) { // 如果有权限 则不提示弹窗 没权限则提示弹窗 然后再次查询权限
                    LogManager.getInstance().debug(TAG, "hasPermission");
                    startSync(mode, false, weightInfo);
                } else {
                    LogManager.getInstance().debug(TAG, "not hasPermission");
                    startSync(mode, true, weightInfo);
                }
            }
        } else if (mode == 3) { // 用户在设置界面中请求权限
            LogManager.getInstance().debug(TAG, "request permission from setting");
            startSync(mode, true, weightInfo);
        }
    }

    /**
     * 连接 SHealth 并设置待上传的数据
     */
    public static void startSync(int mode, boolean first, List<WeightInfo> weightInfo) {
        if (SHealthDataController.isSHealthInstalled() && SHealthDataController.isSamsungDevice()) {
            // A new controller is built on every call; its constructor already starts connecting,
            // and when first is true connect() requests the connection once more.
            SHealthDataController sHealthDataController = new SHealthDataController(MainApplication.mContext, mode, first);
            sHealthDataController.setWeights(weightInfo);
            if (first) { // 第一次申请权限 或者重新申请权限
                sHealthDataController.connect();
            }
            LogManager.getInstance().debug(TAG, "ssss: first\uff1a" + first);
        }
        LogManager.getInstance().debug(TAG, "ssss: first........\uff1a" + mode + ":" + first);
    }
}
