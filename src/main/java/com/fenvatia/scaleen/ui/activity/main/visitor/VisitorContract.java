/*
 * Pairs the visitor screen's view interface with its presenter interface: the presenter pushes
 * weight readings into refreshData, and the view reports through isShow whether it is in the
 * foreground.
 */
package com.fenvatia.scaleen.ui.activity.main.visitor;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scale.ui.base.PresenterHost;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightInfo;

public class VisitorContract {

    public interface VisitorViewContract extends PresenterHost {

        void showMsg(String msg);

        public void refreshData(WeightInfo weightInfo);

        Context getContext();

        FragmentActivity getActivity();

        boolean isShow();
    }

    public interface VisitorPresenterContract extends Presenter {

        /**
         * Must run before weight updates can arrive; clear undoes it.
         */
        void register(Context context, UserBase user);

        void clear();
    }
}
