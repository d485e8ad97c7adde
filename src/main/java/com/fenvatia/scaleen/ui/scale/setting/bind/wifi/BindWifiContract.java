/*
 * Pairs the binding screen's View and Presenter: the View, which the activity implements, exposes
 * page navigation, finishing, loading and toast display and the location dialog, and the Presenter
 * adds destroy for teardown.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.wifi;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.fenvatia.scale.ui.base.PresenterHost;

public class BindWifiContract {
    interface View extends PresenterHost {
        Context getContext();
        FragmentActivity getActivity();
        void gotoNextPage();
        void gotoBackPage();

        void finishActivity();
        void showLoading();
        void hideLoading();
        void showMsg(String str);
        void showWifiLocationDialog();
    }
    interface Presenter extends com.fenvatia.scale.ui.base.Presenter {
        void destroy();
    }
}
