/*
 * Defines the calls between the baby-weighing screen and ScaleWithBabyPresenter. The presenter
 * pushes live readings, locked results, the unit and dialogs to View, and View drives the process
 * through loadData, onSave and release.
 */
package com.fenvatia.scaleen.ui.scale.baby

import android.content.Context
import com.fenvatia.scale.ui.base.Presenter

/**
 * Weighing a baby in arms: the adult steps on alone, then with the baby; the difference is the
 * baby's weight.
 */
interface ScaleWithBabyContract {
    interface View {
        fun finishActivity()
        fun getContext(): Context
        fun showLoading()
        fun hideLoading()
        fun showChildWeightView(showBtn: Boolean)
        fun showManWeightView()
        fun showUnit(unit: String)
        fun onShowChildResult(childWeight: Float, unit: String)
        /**
         * withBaby is false for readings during the adult's step and true during the step with the
         * baby.
         */
        fun onWeightingV2(readingWeight: Float, withBaby: Boolean, unit: String)
        fun onShowManWeightResult(manWeight: Float, unit: String)
        fun onShowManBabyWeightResult(manWeight: Float, allWeight: Float, unit: String, isAnimator: Boolean)
        fun showOpenBabyModelToast()
        fun showDisConnectDialog()
        fun showChargingDialog()
    }

    interface Presenter : com.fenvatia.scale.ui.base.Presenter {
        fun loadData()
        fun onSave()
        /**
         * Takes the difference already in the display unit and returns the value to show.
         */
        fun calcChildWeight(weight: Float): Float
        fun release()
    }
}
