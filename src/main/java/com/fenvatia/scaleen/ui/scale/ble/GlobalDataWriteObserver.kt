/*
 * Traces the global-data write stream with Timber: each emitted string is logged at debug level,
 * errors at error level with their message, and completion at debug level.
 */
package com.fenvatia.scaleen.ui.scale.ble

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import timber.log.Timber

class GlobalDataWriteObserver : Observer<String> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: String) {
        Timber.d("devlog:writeGlobalData onNext t：${t}")
    }

    override fun onError(e: Throwable) {
        Timber.e("devlog: writeGlobalData error!${e.message}")
    }

    override fun onComplete() {
        Timber.d("devlog:writeGlobalData onComplete")
    }
}
