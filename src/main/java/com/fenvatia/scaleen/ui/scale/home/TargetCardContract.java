/*
 * Declares both sides of the home target card. The view switches between baby and regular layouts,
 * shows messages or loading, exposes its context and activity, and reports whether it is shown.
 * The presenter is given a context, loads data and is cleared.
 */
package com.fenvatia.scaleen.ui.scale.home;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scale.ui.base.PresenterHost;

public class TargetCardContract {

    public interface TargetCardView extends PresenterHost {

        /**
         * isBaby selects which layout the card shows. alpha applies when isBaby is true.
         */
        void updateBabyMode(boolean isBaby, float alpha);

        void showMsg(String msg);

        Context getContext();

        void showLoading();

        FragmentActivity getActivity();

        boolean isShow();
    }

    public interface TargetCardPresenter extends Presenter {

        void bindContext(Context context);

        void loadData();

        void clear();

    }
}
