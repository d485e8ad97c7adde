/*
 * Logs only the end of the listenerWifiClockMusic stream with Timber: errors at error level with
 * their message, completion at debug level; emitted items are dropped.
 */
package com.fenvatia.scaleen.ui.scale.ble

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import timber.log.Timber

class WifiClockMusicObserver : Observer<String> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: String) {

    }

    override fun onError(e: Throwable) {
        Timber.e("devlog:listenerWifiClockMusic error!!!!!${e.message}")
    }

    override fun onComplete() {
        Timber.d("devlog:listenerWifiClockMusic ok!")
    }
}
