/*
 * Groups the two interfaces of the settings screen: a presenter that is handed a Context once one
 * is available and can be cleared, and a view that hides loading, shows a titled dialog or a
 * message, and exposes its Context and FragmentActivity.
 */
package com.fenvatia.scaleen.ui.scale.setting;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scale.ui.base.PresenterHost;

public class SettingContract {

    public interface SettingPresenter extends Presenter {

        void onContextReady(Context mContext);


        void clear();

    }

    public interface SettingView extends PresenterHost {

        void hideLoading();

        void showDialog(String title, String msg);

        void showMsg(String msg);

        Context getContext();

        FragmentActivity getActivity();
    }
}
