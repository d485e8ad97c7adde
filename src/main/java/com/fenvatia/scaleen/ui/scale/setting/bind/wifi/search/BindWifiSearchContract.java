/*
 * Defines the view and presenter for the Wi-Fi search screen: the host starts and clears the
 * presenter, and the view takes a scanned network list with an isShowConnect flag through
 * showWifiList or an empty result through showNoWifi, along with loading, title and message
 * updates.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.wifi.search;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scale.ui.base.PresenterHost;
import com.fenvatia.scaleen.ui.scale.ble.WifiBasicInfo;

import java.util.ArrayList;

public class BindWifiSearchContract {
    public interface WifiSearchView extends PresenterHost {

        Context getContext();

        FragmentActivity getActivity();

        void showWifiList(ArrayList<WifiBasicInfo> listWifi, boolean isShowConnect);

        void showNoWifi();

        void showLoading();

        void hideLoading();

        void showMsg(String msg);

        void showTitle(String title);
    }

    public interface WifiSearchPresenter extends Presenter {

        void start();

        void clear();
    }
}
