package com.fenvatia.scaleen.ui.rope.ble;

import androidx.fragment.app.FragmentActivity;

import com.fenvatia.ble.bean.BleDeviceBean;
import com.fenvatia.scale.ui.base.PresenterHost;

/**
 * Contract between the rope search screen and its presenter.
 */
public class RopeBleSearchContract {

    public interface View extends PresenterHost {
        void addDeviceToList(BleDeviceBean bleDeviceBean);

        /**
         * The presenter uses this activity for resources, toasts and permission requests.
         */
        FragmentActivity getContext();

        void connectSucc();

        void showSearchNoDevice();

        void showConnectfail(BleDeviceBean bleDeviceBean);

        boolean hasDeviceList();

        /**
         * The presenter passes true on both of its call paths.
         */
        void bindNetFail(boolean isNetWorkFail);

        void showToastView(String str);

        void showLoading(boolean isShow);
    }
    public interface Presenter extends com.fenvatia.scale.ui.base.Presenter {
        void onStop();

        void connectDevice(BleDeviceBean deviceBean);

        void startSearch();

        /**
         * Stops the scan under way, if any.
         */
        void stopScan();

        void clear();

        void checkPermissionAndScan();
    }

}
