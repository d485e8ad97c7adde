/*
 * Stores its subscription in UpgradeManager and posts a FotaTaskHolder with progress 0 and state
 * INIT_TIMOUT when the stream emits true.
 */
package com.fenvatia.scaleen.ui.rope.upgrade

import com.fenvatia.scaleen.ui.rope.RopeDataHolders
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class InitObserver : Observer<Any> {
    override fun onSubscribe(d: Disposable) {
        UpgradeManager.setInitDisposable(d)
    }

    override fun onNext(o: Any) {
        // An emitted value that is not a Boolean makes this cast throw a ClassCastException.
        handleInitResult(o as Boolean)
    }

    override fun onError(e: Throwable) {

    }

    override fun onComplete() {

    }


    fun handleInitResult(result: Boolean) {
        if (result) {
            EventBus.getDefault().post(RopeDataHolders
                    .FotaTaskHolder(0, FotaState.INIT_TIMOUT))
        }
    }
}
