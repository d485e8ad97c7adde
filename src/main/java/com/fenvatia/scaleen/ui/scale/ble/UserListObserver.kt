/*
 * Turns the user-list request stream into callbacks: a qualifying reply reports success to the
 * optional command callback, an error passes its message there, and errors and completion are
 * logged with Timber.
 */
package com.fenvatia.scaleen.ui.scale.ble

import com.fenvatia.scaleen.ui.scale.ble.instance.ScaleBleInstance
import com.fenvatia.utils.common.StringUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import timber.log.Timber

class UserListObserver(private val callback: ScaleBleInstance.ScaleCommands.CommandCallback?) : Observer<String> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: String) {
        if (!StringUtil.isNotEmpty(t)){
            return
        }
        // Runs once per qualifying item, so several items mean several success calls.
        callback?.onSuccess()
    }

    override fun onError(e: Throwable) {
        callback?.onError(e.message)
        Timber.e("devlog:getUserListFromDevices error!!!!!${e.message}")
    }

    override fun onComplete() {
        Timber.d("devlog:getUserListFromDevices ok!")
    }
}
