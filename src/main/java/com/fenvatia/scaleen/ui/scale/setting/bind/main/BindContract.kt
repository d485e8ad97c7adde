/*
 * Pairs a presenter and a view for the scale binding screen. Callers pass the presenter a selected
 * scale with its source type and can ask it to count down or stop searching. The view exposes
 * callbacks to show success, failure, countdown text, a Wi-Fi reset and a loading state.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.main

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.fenvatia.scale.ui.base.Presenter
import com.fenvatia.scaleen.logic.ScalesBean
import com.fenvatia.scaleen.ui.scale.home.weighting.WeightingCallback

interface BindContract {

    interface BindPresenter : Presenter {
        fun release()
        fun onScaleSelected(scalesBean: ScalesBean?, fromType: Int)
        fun getWeightingCallback(): WeightingCallback

        fun startCountDown(delayTime: Long)
        fun stopSearch()
    }

    interface BindView {
        fun getFragmentActivity(): FragmentActivity
        fun isActivityFinishing(): Boolean
        // 匹配成功
        fun showSuccessFragment(deviceName: String)
        // 匹配失败
        fun showFailFragment(msg: String)
        // 倒计时刷新
        fun refreshCountDownText(time: String)
        fun goResetWifi()
        fun getContext(): Context
        fun showMsg(msg: String?)
        fun showLoading()
        fun hideLoading()
    }
}
