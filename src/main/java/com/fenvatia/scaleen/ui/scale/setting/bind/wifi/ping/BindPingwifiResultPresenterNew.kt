/*
 * Sends the chosen network and password to the connected scale, then queries the scale's Wi-Fi
 * state on a timer. A linked frame that reaches wifiCallback while the timer runs ends the step
 * with success. The timer running out ends it with failure. clear stops the timer and unregisters
 * the callback, and must run when the screen goes.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.wifi.ping

import com.fenvatia.scaleen.ui.scale.ble.ScaleLocalBluetoothInstance
import com.fenvatia.scaleen.ui.scale.ble.base.factory.ScaleDataInterceptor
import com.fenvatia.scaleen.ui.scale.ble.instance.ScaleBleInstance
import com.fenvatia.scaleen.ui.scale.setting.bind.wifi.BindWifPresenter
import com.fenvatia.utils.log.LogManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import weightscale.ble.callback.WifiCallback
import java.util.concurrent.TimeUnit

/**
 * The link step of the Wi-Fi binding: sends the chosen network and its password to the scale,
 * then asks the scale for its Wi-Fi state every few seconds until it reports a link (success) or
 * the time is up (failure).
 */
class BindPingwifiResultPresenterNew(private val view: BindPingwifiLinkContract.PingLinkView) :
    BindPingwifiLinkContract.PingLinkPresenter {

    /**
     * Non-null only while the timer runs; wifiCallback and the completion step both test it.
     */
    private var polling: Disposable? = null
    private var listening = false
    private var linked = false

    private val wifiCallback = object : WifiCallback() {
        override fun handleWifiState(state: Int) {
            // Frames that arrive before start or after the end are ignored; linked stops a
            // repeated linked frame from reporting success twice.
            if (state == STATE_LINKED && !linked && polling != null) {
                linked = true
                stopPolling()
                view.onLinkSuccess()
            }
        }

        override fun handleWifiMac(mac: String) {
            LogManager.getInstance().debug(TAG, "scale Wi-Fi MAC $mac")
        }
    }

    override fun start() {
        // start may run again for a retry; the old timer is disposed first so two never query at
        // once.
        stopPolling()
        linked = false
        val wifiInfo = BindWifPresenter.wifiInfo
        val password = BindPingwifiPresenter.inputPassword ?: ""
        val device = ScaleLocalBluetoothInstance.getInstance().getConnectedDevice()
        if (wifiInfo == null || device == null || !ScaleLocalBluetoothInstance.isReady()) {
            view.onLinkFail()
            return
        }
        // listening keeps repeated start calls from registering the callback twice.
        if (!listening) {
            ScaleDataInterceptor.dispatcher.addListener(wifiCallback)
            listening = true
        }
        view.showLinkResult(wifiInfo.wifiName, password)
        val mac = device.bleAddr
        ScaleBleInstance.setWifiPassword(mac, wifiInfo.list_index, password)
        // With 3 s and 10 tries, queries go out at 3, 6, … 30 s. take completes right after the
        // tenth, so failure comes about 30 s in unless a linked frame came first.
        polling = Observable.interval(POLL_SECONDS, POLL_SECONDS, TimeUnit.SECONDS)
            .take(POLL_TIMES)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ ScaleBleInstance.queryWifiState(mac) }, { e ->
                LogManager.getInstance().error(TAG, "Wi-Fi state poll: ${e.message}")
            }, {
                if (!linked) {
                    // Cleared here so that a linked frame answering the last query, arriving after
                    // this, is ignored.
                    polling = null
                    view.onLinkFail()
                }
            })
    }

    private fun stopPolling() {
        polling?.dispose()
        polling = null
    }

    override fun clear() {
        stopPolling()
        if (listening) {
            ScaleDataInterceptor.dispatcher.removeListener(wifiCallback)
            listening = false
        }
    }

    companion object {
        private const val TAG = "BindPingwifiResult"

        /** The scale's Wi-Fi state frame: 1 when it is on the network. */
        private const val STATE_LINKED = 1
        private const val POLL_SECONDS = 3L
        private const val POLL_TIMES = 10L
    }
}
