/*
 * Declares the presenter and view pair for the jump-rope home page. The presenter reacts to
 * Bluetooth, device and sync events and calls back into the view, which shows connection state,
 * offline sync progress, daily records, the upgrade entry, low-battery warnings and a loading
 * indicator.
 */
package com.fenvatia.scaleen.ui.rope.home;

import android.content.Context;

import com.fenvatia.scale.ui.base.PresenterHost;
import com.fenvatia.scaleen.ui.rope.bean.RopeDailyBean;

import java.util.List;

public class RopeHomeContract {


    public interface Presenter extends com.fenvatia.scale.ui.base.Presenter {
        /**
         * 注册回调
         */
        void registerCallback();

        /**
         *
         * 检查是否连接
         */
        void checkConnection();

        void start();


        /**
         * 页面销毁
         */
        void clear();

        void onConnectFailed();
    }

    public interface View extends PresenterHost {

        Context getContext();

        void showDisconnected();

        void showOfflineCount(int value);

        void showNotConnected();

        void showBluetoothOff();

        void showConnectSuccess();

        void showSyncDone();

        void showDailyData(RopeDailyBean today, List<RopeDailyBean> records);

        void setUpgradeVisible(boolean visible);

        /**
         * powerFlag is the threshold the presenter passes on, 20 or 10 in the shown presenter.
         */
        void showPowerLowDialog(int powerFlag);

        void showOfflineStart();

        void showLoading();

        void hideLoading();
    }
}
