/*
 * Logs a disconnect stream's outcome: each item is logged as the disconnect result, errors by
 * their message, and completion as a Timber debug line.
 */
package com.fenvatia.scaleen.ui.scale.ble

import com.fenvatia.utils.log.LogManager
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import timber.log.Timber

class DisconnectBooleanObserver : Observer<Any> {

    /**
     * 汇报断开结果
     */
    fun reportDisconnectResult(result: Boolean) {
        LogManager.getInstance().info("scale", "断连结果: $result")
    }

    override fun onSubscribe(d: Disposable) {}

    override fun onError(e: Throwable) {
        LogManager.getInstance().error("scale", "执行断连异常 ：${e.message}")
    }

    override fun onNext(t: Any) {
        // Each item must be a Boolean; any other type makes this cast throw ClassCastException.
        reportDisconnectResult(t as Boolean)
    }

    override fun onComplete() {
        Timber.d("devlog:ble device disConnectDevice onComplete")
    }
}
