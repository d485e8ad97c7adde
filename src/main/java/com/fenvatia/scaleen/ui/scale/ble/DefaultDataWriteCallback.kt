/*
 * Handles failure of a default-data write stream with Boolean items: the error message goes to the
 * optional command callback first, then to the scale log.
 */
package com.fenvatia.scaleen.ui.scale.ble

import com.fenvatia.utils.log.LogManager
import android.content.Context
import com.fenvatia.scale.common.DisposableErrorObserver
import com.fenvatia.scaleen.ui.scale.ble.instance.ScaleBleInstance

class DefaultDataWriteCallback(
    private val callback: ScaleBleInstance.ScaleCommands.CommandCallback?,
    context: Context?
) : DisposableErrorObserver<Boolean>(context) {

    override fun onError(e: Throwable) {
        callback?.onError(e.message)
        LogManager.getInstance().error("scale", "写入默认数据异常 ：${e.message}")
    }
}
