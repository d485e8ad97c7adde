/*
 * Base RxJava Observer for update steps. Subscription and completion are no-ops and errors are
 * logged, so a subclass needs only onNext.
 */
package com.fenvatia.ble.fota

import android.util.Log
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer of the update's steps: each step handles its own items; an error a step does not
 * handle is logged, and completion needs nothing.
 */
abstract class FOTAObserver<T> : Observer<T> {
    /**
     * The Disposable is not kept, so this observer cannot end its own subscription.
     */
    override fun onSubscribe(d: Disposable) {
    }

    /**
     * A throwable without a message logs the text "null".
     */
    override fun onError(e: Throwable) {
        Log.e("fota", "FOTA step error: " + e.message)
    }

    override fun onComplete() {
    }
}
