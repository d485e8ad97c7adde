/*
 * Looks for one bound scale by MAC and reports to the bind view. onScaleSelected checks the bean
 * and the current connection, adds the link listener once, then starts a BleCall and a countdown.
 * Whichever ends first decides the result, and either path runs stopSearch. release must run when
 * the view goes, to remove the listener.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.main

import com.fenvatia.ble.bean.BleResponse
import com.fenvatia.scaleen.R
import com.fenvatia.scaleen.logic.ScalesBean
import com.fenvatia.scaleen.ui.scale.ble.ScaleLocalBluetoothInstance
import com.fenvatia.scaleen.ui.scale.ble.base.BleCall
import com.fenvatia.scaleen.ui.scale.ble.base.BleRequest
import com.fenvatia.scaleen.ui.scale.ble.base.RealCallFactory
import com.fenvatia.scaleen.ui.scale.ble.base.factory.ScaleDataInterceptor
import com.fenvatia.scaleen.ui.scale.home.weighting.WeightingCallback
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import weightscale.ble.callback.DefaultCallback
import java.util.concurrent.TimeUnit

/**
 * Finds a bound scale again (to set its Wi-Fi anew): searches for its address and connects,
 * counting the seconds down; the scale answering is a match, the time running out a failure.
 */
class NewBindPresenter(private val view: BindContract.BindView) : BindContract.BindPresenter, BleRequest.Callback {

    private var scalesBean: ScalesBean? = null
    private var call: BleCall? = null
    private var countDown: Disposable? = null
    /**
     * Whether linkListener is in the dispatcher, so retries add it once and release removes it
     * only if it was added.
     */
    private var listening = false

    private val linkListener = object : DefaultCallback() {
        override fun handleResponseCode(mac: String, name: String, code: BleResponse.BleResponseCode) {
            val bean = scalesBean ?: return
            // Only GATT success from this scale's MAC, compared ignoring case, counts; other
            // scales and codes are ignored. The bean's name wins over the advertised one.
            if (code == BleResponse.BleResponseCode.BLEGATTSUCCESS && mac.equals(bean.macNo, ignoreCase = true)) {
                stopSearch()
                if (!view.isActivityFinishing()) {
                    view.showSuccessFragment(bean.name ?: name)
                }
            }
        }
    }

    private val weightingCallback = object : WeightingCallback {
        override fun onWeightReceived(mac: String, deviceName: String, deviceNo: String?, weight: Float) {}

        // Nothing is weighed here; the callback serves only for the connection test.
        override fun isWeighingEnabled(): Boolean = false

        override fun isBleConnected(): Boolean {
            val mac = scalesBean?.macNo ?: return false
            return ScaleLocalBluetoothInstance.getInstance().isDeviceConnected(mac) && ScaleLocalBluetoothInstance.isReady()
        }
    }

    override fun getWeightingCallback(): WeightingCallback = weightingCallback

    override fun onScaleSelected(scalesBean: ScalesBean?, fromType: Int) {
        this.scalesBean = scalesBean
        if (scalesBean == null || scalesBean.macNo.isNullOrEmpty()) {
            view.showFailFragment(view.getContext().getString(R.string.devices_no_connect))
            return
        }
        // Already connected and ready: success at once, with no search or countdown.
        if (weightingCallback.isBleConnected()) {
            view.showSuccessFragment(scalesBean.name ?: "")
            return
        }
        if (!listening) {
            ScaleDataInterceptor.dispatcher.addListener(linkListener)
            listening = true
        }
        // A previous search is cancelled so only one call runs.
        call?.cancel()
        call = RealCallFactory().create(BleRequest(scalesBean.macNo, this)).also { it.execute(view.getContext()) }
        startCountDown(SEARCH_SECONDS * 1000L)
    }

    override fun startCountDown(delayTime: Long) {
        countDown?.dispose()
        val seconds = delayTime / 1000
        // Ticks start at once and take seconds+1 values, so for 30 s the text runs from "30s" down
        // to "0s". Completion after tick 30 is the timeout; errors are ignored.
        countDown = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(seconds + 1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ tick ->
                view.refreshCountDownText((seconds - tick).toString() + "s")
            }, {}, {
                // Cleared first, so stopSearch finds no countdown left to dispose.
                countDown = null
                stopSearch()
                if (!view.isActivityFinishing()) {
                    view.showFailFragment(view.getContext().getString(R.string.devices_no_connect))
                }
            })
    }

    override fun stopSearch() {
        // Calling it again does nothing more, since both are cleared.
        countDown?.dispose()
        countDown = null
        call?.cancel()
        call = null
    }

    override fun onBleClosed() {
        stopSearch()
        view.showFailFragment(view.getContext().getString(R.string.blu_not_off))
    }

    override fun onGpsDisabled() {
        stopSearch()
        view.showFailFragment(view.getContext().getString(R.string.scale_ble_status_location_off))
    }

    override fun onPermissionDenied() {
        stopSearch()
        // A denied permission shows the same location message as disabled GPS.
        view.showFailFragment(view.getContext().getString(R.string.scale_ble_status_location_off))
    }

    override fun release() {
        stopSearch()
        // The flag is reset so a later onScaleSelected registers the listener again.
        if (listening) {
            ScaleDataInterceptor.dispatcher.removeListener(linkListener)
            listening = false
        }
    }

    companion object {
        private const val SEARCH_SECONDS = 30
    }
}
