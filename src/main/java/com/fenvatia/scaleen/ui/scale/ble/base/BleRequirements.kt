/*
 * Runs the checks needed before a BLE scan as a chain of RxJava observables. checkEnvironment
 * first checks system GPS and shows a switch dialog when it is off. It then flatMaps that result
 * into a permission step, which requests the permissions if they are missing and finally checks
 * the Bluetooth adapter. Each step emits one Boolean and completes, and a false from the GPS step
 * skips everything after it.
 */
package com.fenvatia.scaleen.ui.scale.ble.base

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.fenvatia.ble.core.BleCore
import com.fenvatia.scale.lib.util.LocationUtils
import com.fenvatia.scale.permission.PermissionResult
import com.fenvatia.scale.permission.PermissionRequester
import com.fenvatia.scale.ui.ActivityStack
import com.fenvatia.scaleen.MainApplication
import com.fenvatia.scaleen.common.AppConfig
import com.fenvatia.scaleen.ui.activity.main.LocationPermissionDialogFragment
import com.fenvatia.scaleen.ui.dialog.PermissionLocationSwitchDialog
import com.fenvatia.utils.log.LogManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers

class BleRequirements {
    companion object Checker {
        /**
         * 检测是否已打开蓝牙
         */
        private fun checkBleOpen(emitter: ObservableEmitter<Boolean>) {
            // A null BleCore instance is treated as open and emits true. When the adapter is off,
            // enabling is only requested and false is emitted at once, so the caller has to run
            // the check again after the user responds.
            if (BleCore.getInstance() != null && !BleCore.getInstance().isBleOpen) {
                LogManager.getInstance().warn("dev", "checkBleOpen 蓝牙 用户未开启蓝牙 !!!")

                try {
                    val activity = ActivityStack.getInstance().topActivity
                    BleCore.getInstance().openBleAdapterOnActivityResult(activity)
                } catch (e: Exception) {
                    LogManager.getInstance().warn("dev", "checkBleOpen 开启蓝牙 error!" + e.message)
                }
                emitter.onNext(false)
            } else {
                emitter.onNext(true)
            }
            // Completing after the single value lets the flatMap chain in checkEnvironment finish.
            emitter.onComplete()
        }

        /**
         * 判断蓝牙和位置权限
         */
        private fun requireBlePermissionAfterGps(
            activity: FragmentActivity,
            gpsOpen: Boolean,
        ): ObservableSource<Boolean> {
            // A GPS that is still off after the dialog ends the chain with false, and no
            // permissions are requested.
            if (!gpsOpen) {
                return Observable.just(false)
            }
            val permissionCheck = Observable.create<Boolean> { emitter ->
                val context = MainApplication.mContext
                //蓝牙位置权限
                if (!hasBlePermission(context)) {
                    LogManager.getInstance().warn("dev", "BlePermission 蓝牙权限 未授权 !!!")
                    val requester = PermissionRequester(activity)
                    // Requests the whole AppConfig.permissions set, not only the permission tested
                    // by hasBlePermission. A grant moves on to the adapter check using the same
                    // emitter.
                    requester.request(*AppConfig.permissions)
                        .subscribe { result: PermissionResult ->
                            if (result.granted) {
                                checkBleOpen(emitter)
                            } else {
                                LogManager.getInstance().warn("dev", "蓝牙权限 用户拒绝授权 !!!")
                                // A denial shows the location explanation dialog and emits false
                                // right away, without waiting for the dialog.
                                showLocationDialog(activity)
                                emitter.onNext(false)
                                emitter.onComplete()
                            }
                        }
                } else {
                    checkBleOpen(emitter)
                }
            }.subscribeOn(AndroidSchedulers.mainThread())
            return permissionCheck
        }

        private fun showLocationDialog(activity: FragmentActivity?) {
            val dialog = LocationPermissionDialogFragment()

            activity?.let {
                // Nothing is shown when the activity is null or finishing.
                if (activity.isFinishing) return
                dialog.show(activity.supportFragmentManager, "LocationDialogFragment")
                dialog.setCancelable(false)
                // The agree callback does nothing, so the dialog only informs the user.
                dialog.setListener(object : LocationPermissionDialogFragment.LocationAllowListener {
                    override fun onAgree() {
                    }
                })
            }
        }

        /**
         * GPS 系统权限检测
         */
        private fun gpsCheck(activity: FragmentActivity): Observable<Boolean> {
            val observable = Observable.create<Boolean> { emitter ->
                if (!LocationUtils.isGpsEnabled(MainApplication.mContext)) {
                    LogManager.getInstance().warn("dev", "gpsCheck 系统gps未打开 !!!")
                    val dialog = PermissionLocationSwitchDialog()

                    // Shows the dialog on the top activity from ActivityStack instead of the
                    // activity parameter. The cast throws if the top activity is not a
                    // FragmentActivity.
                    val activity = ActivityStack.getInstance().topActivity as FragmentActivity

                    if (activity.isFinishing) return@create
                    dialog.show(
                        activity.supportFragmentManager,
                        "PermissionLocationSwitchDialogFragment"
                    ) //设置弹窗显示

                    dialog.setCancelable(false) //设置点击外部不消失

                    dialog.setDismissListener(PermissionLocationSwitchDialog.OnDismissListener {
                        // GPS is checked again when the dialog is dismissed. The emitted value is
                        // therefore the setting the user left, whichever way the dialog was
                        // closed.
                        emitter.onNext(LocationUtils.isGpsEnabled(activity.applicationContext))
                        emitter.onComplete()
                    }) //设置弹窗消失监听

                } else {
                    emitter.onNext(true)
                    emitter.onComplete()
                }
            }
            return observable
        }

        /**
         * BLE 环境校验：系统 GPS、蓝牙权限、蓝牙开关
         */
        fun checkEnvironment(activity: FragmentActivity): Observable<Boolean> {
            // A finishing activity fails the chain with an error instead of emitting false.
            if (activity.isFinishing) return Observable.error(Throwable("activity finishing!!"))

            return gpsCheck(activity).flatMap { req ->
                requireBlePermissionAfterGps(activity, req)
            }
        }

        /**
         * 蓝牙权限检测
         */
        fun hasBlePermission(context: Context): Boolean {
            // On API 31 (S) and later, scanning needs BLUETOOTH_SCAN. Earlier versions check
            // ACCESS_FINE_LOCATION instead.
            val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Manifest.permission.BLUETOOTH_SCAN
            } else {
                Manifest.permission.ACCESS_FINE_LOCATION
            }
            Log.d("fenvatia", "sBleLocationPermissionOpen VERSION_CODES.S")

            return ContextCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
    }
}
