/*
 * Logs the same write-normal-user-unit outcome as WriteNormalUserUnitCallback but as a plain
 * Observer: items are ignored and the Disposable is dropped.
 */
package com.fenvatia.scaleen.ui.scale.ble

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import timber.log.Timber

class WriteNormalUserUnitObserver : Observer<String> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: String) {
    }

    override fun onError(e: Throwable) {
        Timber.e("devlog:writeNormalUserUnit error!!!!!${e.message}")
    }

    override fun onComplete() {
        Timber.d("devlog:writeNormalUserUnit ok!")
    }
}
