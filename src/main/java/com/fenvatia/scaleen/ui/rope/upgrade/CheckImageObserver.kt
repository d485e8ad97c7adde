/*
 * Logs each string the stream emits, its error message and its completion through Timber, and
 * keeps no state or subscription.
 */
package com.fenvatia.scaleen.ui.rope.upgrade

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import timber.log.Timber

class CheckImageObserver : Observer<String> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(imageInfo: String) {
        Timber.d("dev:checkimage onNext t：$imageInfo")
    }

    override fun onError(e: Throwable) {
        Timber.e("dev: checkimage error!" + e.message)
    }

    override fun onComplete() {
        Timber.d("dev:checkimage onComplete")
    }
}
