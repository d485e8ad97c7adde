/*
 * Logs the delete-normal-user command's outcome with Timber: errors with their message, completion
 * at debug level; onNext is left to the base class.
 */
package com.fenvatia.scaleen.ui.scale.ble

import com.fenvatia.scale.common.DisposableErrorObserver
import timber.log.Timber

// 删除普通用户指令
class DelNormalUserCallback : DisposableErrorObserver<String>() {
    override fun onError(e: Throwable) {
        Timber.e("devlog:delNormalUser error!!!!!${e.message}")
    }

    override fun onComplete() {
        Timber.d("devlog:delNormalUser ok!")
    }
}
