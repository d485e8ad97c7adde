/*
 * Logs the write-normal-user-unit command's outcome with Timber: errors with their message,
 * completion at debug level; onNext is left to the base class.
 */
package com.fenvatia.scaleen.ui.scale.ble

import com.fenvatia.scale.common.DisposableErrorObserver
import timber.log.Timber

// 发送写入普通用户单位指令
class WriteNormalUserUnitCallback : DisposableErrorObserver<String>() {
    override fun onError(e: Throwable) {
        Timber.e("devlog:writeNormalUserUnit error!!!!!${e.message}")
    }

    override fun onComplete() {
        Timber.d("devlog:writeNormalUserUnit ok!")
    }
}
