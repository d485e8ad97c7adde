package com.fenvatia.scaleen.ui.scale.ble.base

import android.content.Context

/**
 * 一次蓝牙搜索请求的执行体，由 [CallFactory] 创建
 */
interface BleCall : Cloneable {

    interface CallFactory {
        fun create(request: BleRequest): BleCall
    }

    fun execute(context: Context)

    fun cancel ()

    /**
     * Made public so callers outside the class can clone a call.
     */
    public override  fun clone(): BleCall // Relax restriction on visibility.
}
