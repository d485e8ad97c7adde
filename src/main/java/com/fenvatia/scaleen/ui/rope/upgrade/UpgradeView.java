/*
 * Callbacks that the firmware upgrade screen implements so upgrade logic can update it. It shows
 * the version, hint text, upgrade state, FOTA progress and a failure popup, and exposes its
 * activity and scale data.
 */
package com.fenvatia.scaleen.ui.rope.upgrade;

import androidx.fragment.app.FragmentActivity;

import com.fenvatia.scale.ui.base.PresenterHost;
import com.fenvatia.scaleen.logic.ScalesBean;

public interface UpgradeView extends PresenterHost {

    /**
     * 显示固件版本
     */
    void showVer(String ver);

    /**
     * 刷新升级提示
     */
    void refreshUpgradeText(final String[] upgradeText);

    /**
     * 刷新升级状态
     *
     * @param state
     */
    void refreshUpgradeState(UpgradeState state);


    /**
     * 刷新Fota状态
     *
     * @param progress
     * @param state
     */
    void refreshFotaState(int progress, FotaState state);


    /**
     * 刷新进度
     *
     * @param progress
     */
    void refreshFotaProgress(int progress);


    /**
     * 获取 Activity
     */
    FragmentActivity getActivity();


    /**
     * Asks the screen to show the popup reporting a failed update.
     */
    void showUpdateFailWindow();


    ScalesBean getScaleBean();
}
