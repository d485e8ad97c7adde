/*
 * Logs whether the factory-reset command write succeeded: an emitted string that passes
 * StringUtil.isNotEmpty logs success, and an error logs failure with its message.
 */
package com.fenvatia.scaleen.ui.scale.ble

import com.fenvatia.utils.log.LogManager
import com.fenvatia.utils.common.StringUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class FactoryResetObserver : Observer<String> {

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: String) {
        // Items that StringUtil.isNotEmpty rejects are skipped without any log line.
        if (!StringUtil.isNotEmpty(t)) {
            return
        }
        LogManager.getInstance().info("scale", "恢复出厂指令写入成功！！")
    }

    override fun onError(e: Throwable) {
        LogManager.getInstance().info("scale", "恢复出厂指令写入失败！！${e.message}")
    }

    override fun onComplete() {

    }
}
