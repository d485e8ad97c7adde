/*
 * Callbacks for a weighing session: weighing on or off, live weight, stable and final WeightInfo
 * results, and the start of weighing.
 */
package com.fenvatia.scaleen.ui.scale.view.weighting;

import com.fenvatia.scaleen.logic.bean.WeightInfo;

public interface WeighingListener {
    void onWeighingChanged(boolean weighing);

    void onWeightChanged(float weight);

    void onWeightResult(WeightInfo weightInfo);


    void onWeightStable(WeightInfo weightInfo, WeightProgressAnimationListener listener);

    void onWeighingStarted();

}
