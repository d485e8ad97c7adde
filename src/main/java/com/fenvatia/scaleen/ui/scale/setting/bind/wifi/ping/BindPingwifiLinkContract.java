/*
 * Pairs a view and presenter for a Wi-Fi link step: the host starts and clears the presenter, and
 * the view receives per-step text through showLinkResult and an outcome through onLinkFail or
 * onLinkSuccess.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.wifi.ping;

import android.content.Context;

import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scale.ui.base.PresenterHost;

public class BindPingwifiLinkContract {
    public interface PingLinkView extends PresenterHost {

        Context getContext();

        Context getActivity();

        void showMsg(String msg);

        void showLinkResult(String step, String msg);

        void onLinkFail();

        void onLinkSuccess();
    }

    public interface PingLinkPresenter extends Presenter {
        void start();

        void clear();
    }
}
