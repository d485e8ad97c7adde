/*
 * Pairs a view and presenter for a Wi-Fi binding screen: the host starts and clears the presenter
 * and passes a network name to connectWifi, and the presenter answers through the view's loading,
 * title, message and Bluetooth-off calls.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.wifi.ping;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scale.ui.base.PresenterHost;

public class BindPingwifiContract {
    public interface PingResultView extends PresenterHost {
        void showBleOff();

        void showTitle(String title);

        void showLoading();

        void hideLoading();

        void showMsg(String msg);

        Context getContext();

        FragmentActivity getActivity();
    }

    public interface PingResultPresenter extends Presenter {
        void start();

        void clear();

        void connectWifi(String ssi);
    }
}
