/*
 * Asks the connected scale for its Wi-Fi list, then shows either the list or a no-Wi-Fi state.
 * start() sends the request and arms a one-shot 45-second timeout. A non-empty WifiListEvent
 * cancels that timeout and shows the list, while expiry shows no Wi-Fi. On Android 12 or newer
 * with an IS2P scale, fine location permission is requested first, and a denial posts a rationale
 * event once. clear() must be called to undo the EventBus registration made at construction.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.wifi.search

import android.Manifest
import android.os.Build
import android.util.Log
import ble.scale.ScaleBle
import com.fenvatia.scale.common.DisposableErrorObserver
import com.fenvatia.scale.permission.PermissionRequester
import com.fenvatia.scale.permission.PermissionResult
import com.fenvatia.scaleen.common.eventbus.EventBusMessages
import com.fenvatia.scaleen.ui.scale.ble.ScaleLocalBluetoothInstance
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * WiFi搜索Presenter
 */
class BindWifiSearchPresenterNew(private val view: BindWifiSearchContract.WifiSearchView) : BindWifiSearchContract.WifiSearchPresenter {

    // 权限申请标志
    private var mIsShowingRequestPermissionDialog = false
    
    // 定时器订阅
    private var mSearchTimerDisposable: Disposable? = null

    /**
     * Registering here means the instance receives refresh and Wi-Fi list events from construction
     * until clear() unregisters it.
     */
    init {
        // 注册EventBus
        EventBus.getDefault().register(this)
    }
    
    /**
     * 启动搜索定时器
     */
    private fun startSearchTimer() {
        // Disposing any earlier timer first means repeated start() calls, such as those from
        // refresh events, leave only one pending timeout.
        cancelSearchTimer()
        // The initial delay is 45000 ms and take(1) keeps only the first tick, so this fires once
        // after 45 seconds; observeOn delivers that tick on the main thread for the view call.
        Observable.interval(45000, 0, TimeUnit.MILLISECONDS)
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // The disposable is stored so that cancelSearchTimer can stop the timeout
                    // before it fires.
                    mSearchTimerDisposable = d
                }
                
                override fun onNext(t: Long) {
                    Timber.d("tubage:startCheckSearchListTimer stop!")
                    // This runs only when no non-empty Wi-Fi list arrived within 45 seconds,
                    // because such a list cancels this timer.
                    view.showNoWifi()
                }
                
                override fun onError(e: Throwable) {
                    Timber.e("tubage:startCheckSearchListTimer onError!${e.message}")
                }
                
                override fun onComplete() {
                    // 不需要处理
                }
            })
    }
    
    /**
     * 取消搜索定时器
     */
    private fun cancelSearchTimer() {
        // The field is null before the first timer and is never cleared, so it may hold an already
        // disposed or finished timer; that case is skipped.
        mSearchTimerDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }
    
    /**
     * 刷新事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: EventBusMessages.ScaleRefreshEvent) {
        // A refresh event reruns the whole start() flow, including the permission branch and a
        // fresh timeout.
        start()
    }

    override fun start() {
        // 判断是否是Is2p，且Android 12
        val isIs2p = ScaleLocalBluetoothInstance.getInstance().getCurrentDevice().bleName!!.uppercase(Locale.getDefault()).contains("FENVATIA-IS2P")
        // The line above requires a non-null bleName and matches it case-insensitively by
        // uppercasing. Only Android 12+ with an IS2P name takes the permission path; otherwise the
        // list is requested at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || !isIs2p) {
            // The request goes out before the timer starts, so the 45 seconds are counted from
            // after sending.
            ScaleLocalBluetoothInstance.getInstance().requestWifiList()
            ScaleBle.setDataParams(true, 0, 0)
            startSearchTimer()
        } else {
            // 定位权限检查
            PermissionRequester(view.getActivity())
                .requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableErrorObserver<PermissionResult>() {
                    override fun onNext(permission: PermissionResult) {
                        // A granted permission runs the same request-and-timer sequence as the
                        // direct branch.
                        if (permission.granted) {
                            // 用户已经同意该权限
                            Log.d("tubage", "granted Location permission")
                            ScaleLocalBluetoothInstance.getInstance().requestWifiList()
                            ScaleBle.setDataParams(true, 0, 0)
                            startSearchTimer()
                        } else if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(view.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                            // 用户拒绝了该权限
                            if (!mIsShowingRequestPermissionDialog) {
                                Log.d("tubage", "granted shouldShowRequestPermissionRationale")
                                // 第一次申请，且拒绝了，弹出申请权限弹窗
                                EventBus.getDefault().post(EventBusMessages.PermissionRationaleEvent())
                            }
                            // The flag is only ever set to true, so at most one rationale event is
                            // posted per presenter, even across refresh-triggered restarts.
                            mIsShowingRequestPermissionDialog = true
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            if (!mIsShowingRequestPermissionDialog) {
                                Log.d("tubage", "granted else")
                                // 第一次申请，且拒绝了，弹出申请权限弹窗
                                EventBus.getDefault().post(EventBusMessages.PermissionRationaleEvent())
                            }
                            // A "don't ask again" denial follows the same rule as a plain denial:
                            // one rationale event, then the flag blocks any repeats.
                            mIsShowingRequestPermissionDialog = true
                        }
                    }
                })
        }
    }

    override fun clear() {
        // Cancelling the timeout before unregistering stops a late showNoWifi call from reaching
        // the view after teardown.
        cancelSearchTimer()
        EventBus.getDefault().unregister(this)
    }

    /**
     * WiFi列表事件接收处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWifiListEvent(event: EventBusMessages.WifiListEvent) {
        val wifiList = event.getWifiList()
        // Null or empty lists are ignored and the timer keeps running, so showNoWifi can still
        // fire.
        if (wifiList != null && wifiList.size > 0) {
            cancelSearchTimer()
            val bleName = ScaleLocalBluetoothInstance.getInstance().getCurrentDevice().bleName
            // The title falls back to an empty string when the current device has no BLE name.
            view.showTitle(bleName ?: "")
            view.showWifiList(wifiList, event.getExtra())
        }
    }
}
