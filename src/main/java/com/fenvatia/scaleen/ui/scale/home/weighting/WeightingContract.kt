/*
 * Presenter and view pair for weighing. The presenter starts and stops weighing and holds the
 * current WeightInfo. The view shows weights, and saves, uploads and displays that WeightInfo. It
 * also reports connection, activity and weighing state back to the presenter.
 */
package com.fenvatia.scaleen.ui.scale.home.weighting

import android.app.Activity
import android.content.Context
import com.fenvatia.scaleen.base.BasePresenter
import com.fenvatia.scaleen.logic.bean.UserBase
import com.fenvatia.scaleen.logic.bean.WeightInfo

interface WeightingContract {
    interface WeightingPresenter : BasePresenter {
        fun startWeighing()
        fun stopWeighing()
        fun getWeightInfo(): WeightInfo
        fun release()
    }

    interface WeightingView {
        fun showWeight(mac: String, weight: Float)
        fun onWeightingFinish()
        fun onWeightingError()
        fun uploadWeightInfo(weightInfo: WeightInfo)
        fun onScaleWeight(mac: String, deviceName: String, deviceNo: String?, weight: Float)
        /**
         * Also nullable, like the two state queries below, so null must be handled separately from
         * false.
         */
        fun isCurrentScaleConnected(): Boolean?
        fun getAppContext(): Context
        fun isWeighingDone(): Boolean
        /**
         * isWeighingEnabled and isActivityChanged return nullable values, so callers must handle null as a
         * third state.
         */
        fun isWeighingEnabled(): Boolean?
        fun isActivityChanged(): Boolean?
        fun isWeightSaved(): Boolean
        fun getUser(): UserBase
        fun setNeedDelay(needDelay: Boolean)
        /**
         * Nullable, so callers must handle a missing Activity before using it.
         */
        fun getActivity(): Activity?
        fun saveWeight(user: UserBase, weightInfo: WeightInfo, needDelay: Boolean)
        fun showWeightInfo(weightInfo: WeightInfo)
        fun updateWeightInfo(weightInfo: WeightInfo)
        fun resetWeighing()
        fun showNoFatTip()
    }
}
