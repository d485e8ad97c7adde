/*
 * Runs the preconditions for using the scale in a fixed order and reports the first one that fails
 * through a PermissionCheckCallback. Checks stop at the first failure, so each call ends in
 * exactly one callback: no device, Bluetooth off, location unavailable, or granted.
 */
package com.fenvatia.scaleen.ui.scale.home.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import ble.scale.ScaleBle
import com.fenvatia.scale.lib.util.LocationUtils
import com.fenvatia.scaleen.common.UserInfoManager
import com.fenvatia.utils.log.LogManager

class PermissionChecker(val context: Context) {
    fun checkPermissions(permissionCheck: PermissionCheckCallback) {
        // Visitor accounts have no bound device
        val checkVisitor = UserInfoManager.getInstance().loginUserId == 199999999
        if (checkVisitor) {
            LogManager.getInstance().debug("dev", "PermissionChecker 当前用户无设备！！checkVisitor :$checkVisitor")
            permissionCheck.onNoDevice()
            return
        }

        if (!ScaleBle.isBleOpen()) {
            LogManager.getInstance().debug("dev", "PermissionChecker 蓝牙未开启！！")
            permissionCheck.onBluetoothOff()
            return
        }

        // GPS being off and a missing scan permission both go to onLocationUnavailable, so the
        // callback cannot tell these two cases apart.
        if (!LocationUtils.isGpsEnabled(context)) {
            LogManager.getInstance().debug("dev", "PermissionChecker gps未开启！！")
            permissionCheck.onLocationUnavailable()
            return
        }

        // This check runs only after Bluetooth and GPS have passed, and it uses the constructor's
        // context.
        if (!hasScanPermission(context)) {
            LogManager.getInstance().debug("dev", "PermissionChecker 定位权限未申请！！")
            permissionCheck.onLocationUnavailable()
            return
        }

        LogManager.getInstance().debug("dev", "PermissionChecker ok！！")
        permissionCheck.onPermissionsGranted()
    }

    fun hasScanPermission(context: Context): Boolean {
        // Chooses the permission by API level: on Android 12 (API 31, VERSION_CODES.S) or later it
        // is BLUETOOTH_SCAN, and below that it is ACCESS_FINE_LOCATION.
        val scanPermission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Manifest.permission.BLUETOOTH_SCAN
            else Manifest.permission.ACCESS_FINE_LOCATION

        return ContextCompat.checkSelfPermission(
            context,
            scanPermission
        ) == PackageManager.PERMISSION_GRANTED
    }
}
