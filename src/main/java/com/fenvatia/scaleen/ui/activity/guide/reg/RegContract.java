/*
 * Declares the two interfaces that link the registration screen and its presenter: RegView holds
 * what the presenter calls to navigate, show messages and toggle loading, and RegPresenter adds
 * release for teardown.
 */
package com.fenvatia.scaleen.ui.activity.guide.reg;

import android.content.Context;

import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scale.ui.base.PresenterHost;

public class RegContract {


    interface RegView extends PresenterHost{

        /**
         * 切换到主界面.
         */
        public void toMainActivity();

        public Context getContext();


        public void showMsg(String msg);


        public void hideLoading();


        public void showLoading();


        public void gotoNextPage();

    }

    interface RegPresenter extends Presenter {
        /**
         * RegMainActivity calls this from onDestroy, and RegMainPresenter uses it to unregister
         * from EventBus.
         */
        public void release();

    }
}
