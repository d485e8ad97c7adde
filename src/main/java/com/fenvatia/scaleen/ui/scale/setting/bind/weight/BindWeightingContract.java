/*
 * Declares the contract for the weighing step of scale binding: the presenter pushes weighing
 * start, live weight values and the final WeightInfo into the view, and destroy lets the presenter
 * release itself.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.weight;

import android.content.Context;

import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scale.ui.base.PresenterHost;
import com.fenvatia.scaleen.logic.bean.WeightInfo;

/**
 * 连接称(等待称出体重)
 */
public class BindWeightingContract {

    interface WeightingView extends PresenterHost {

        Context getContext();

        void finishActivity();

        void onWeightingStart();

        void showWeight(float weight);

        void showWeightInfo(WeightInfo weightInfo);
    }

    interface WeightingPresenter extends Presenter {
        void destroy();
    }
}
