/*
 * Pairs the home presenter, which is started once the views exist and is told of destruction, with
 * the view, which shows an ad or guide and supplies its context.
 */
package com.fenvatia.scaleen.ui.activity.main.home;

import android.app.Activity;
import android.content.Context;

import com.fenvatia.scale.ui.base.PresenterHost;

public class HomeContract {
    interface Presenter extends com.fenvatia.scale.ui.base.Presenter {
        void start();

        void onDestroy();

    }

    interface View extends PresenterHost {
        void showAd(Runnable onAdShowRunnable,String imgUrl,String url, int type);
        void showNews();

        Activity getActivity();
        Context getContext();
    }
}
