/*
 * Executes one BLE device search for a BleRequest. It checks that Bluetooth is on, GPS is enabled
 * and the scan permission is granted, and reports the first failure to the request callback. After
 * that it marks itself executed, binds the request to ScaleDataInterceptor and starts a MAC
 * search.
 */
package com.fenvatia.scaleen.ui.scale.ble.base

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.fenvatia.ble.core.BleCore
import com.fenvatia.scale.lib.util.LocationUtils
import com.fenvatia.utils.log.LogManager
import com.fenvatia.scaleen.ui.scale.ble.ScaleLocalBluetoothInstance
import com.fenvatia.scaleen.ui.scale.ble.base.factory.ScaleDataInterceptor
import com.fenvatia.utils.common.StringUtil

class RealBleCall(
    private val request: BleRequest,
) : BleCall {
    private var executed = false
    private var freeMode: Boolean = false

    override fun execute(context: Context) {
        // These checks return before executed is set, so the same call can run again once the user
        // has fixed the problem.
        if (!BleCore.getInstance().isBleOpen) {
            request.callback()?.onBleClosed()
            return
        }

        //  定位扫描开关
        if (!LocationUtils.isGpsEnabled(context)) {
            val callback = request.callback()
            callback?.onGpsDisabled()
            return
        }

        // 蓝牙位置权限
        if (ContextCompat.checkSelfPermission(context, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Manifest.permission.BLUETOOTH_SCAN else Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            val callback = request.callback()
            callback?.onPermissionDenied()
            return
        }

        synchronized(this) {
            // Calling execute a second time on the same instance throws IllegalStateException, so
            // use clone for a new attempt.
            check(!executed) { "ScaleRealCall already executed!!" }
            executed = true
        }

        ScaleDataInterceptor.instance.bindRequest(request)

        if (StringUtil.isEmpty(request.deviceMac())) {
            LogManager.getInstance().info("dev", "无设备名和mac地址，自由搜索模式！！")
            freeMode = true
        }

        // A null MAC searches with an empty MAC. An empty but non-null MAC also takes this first
        // branch and passes the same empty string.
        request.deviceMac()?.let {
            LogManager.getInstance().info("dev", "搜索模式！！request.deviceMac:${request.deviceMac()}")
            ScaleLocalBluetoothInstance.instance.searchDeviceMac("", it, timeoutMillis, retryCount)
        } ?: run {
            LogManager.getInstance().info("dev", "无mac地址，自由搜索模式！！")
            ScaleLocalBluetoothInstance.instance.searchDeviceMac("", "", timeoutMillis, retryCount)
        }
    }

    override fun cancel() {
        // This only clears the executed flag, which lets this instance execute again.
        executed = false
    }

    public override fun clone(): BleCall {
        return RealBleCall(request)
    }

    companion object {
        // 搜索超时时间（毫秒）与重试次数
        const val timeoutMillis: Long = 15000
        const val retryCount = 1024
    }
}
