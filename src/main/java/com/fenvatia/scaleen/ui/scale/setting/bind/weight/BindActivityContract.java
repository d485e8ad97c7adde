/*
 * Declares the two roles for the bind activity's view and presenter: a view that shows loading and
 * messages, finishes itself, moves between pages or restarts binding for a given BLE device, and a
 * presenter that adds only destroy.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.weight;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.fenvatia.ble.bean.BleDeviceBean;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scale.ui.base.PresenterHost;

public class BindActivityContract {

    interface BindActivityView extends PresenterHost {
        void showLoading();

        void hideLoading();

        void showMsg(String msg);

        Context getContext();

        FragmentActivity getActivity();

        void finishActivity();

        void gotoNextPage();

        void gotoBackPage();

        void startBindActivity(BleDeviceBean bean, boolean bindFailReset);
    }

    interface BindActivityPresenter extends Presenter {
        void destroy();
    }
}
