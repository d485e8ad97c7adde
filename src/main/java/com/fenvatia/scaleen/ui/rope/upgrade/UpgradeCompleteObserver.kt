/*
 * Tracks the upgrade stream for one device key and stores its subscription in UpgradeManager. An
 * error marks the upgrade failed and not running, and completion ends it.
 */
package com.fenvatia.scaleen.ui.rope.upgrade

import com.fenvatia.scale.common.FDJsonUtil
import com.fenvatia.scaleen.MainApplication
import com.fenvatia.scaleen.ui.rope.ble.RopeBleManager
import com.fenvatia.scaleen.ui.rope.RopeDataHolders
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class UpgradeCompleteObserver(private val deviceKey: String) : Observer<Any> {
    override fun onSubscribe(d: Disposable) {
        UpgradeManager.setUpgradeDisposable(d)
    }

    override fun onNext(o: Any) {
        onUpgradeResult(o as Boolean)
    }

    override fun onError(e: Throwable) {
        Timber.d("dev:升级onError咯111！" + e.message)
        UpgradeManager.setFailed(true)
        UpgradeManager.setUpgrading(false)
    }

    override fun onComplete() {
        Timber.d("dev:升级完成咯。。。。。。！")
        UpgradeManager.setUpgrading(false)
        // Progress 100 is posted before the bean lookup, so it goes out even when no bean is saved
        // for this key.
        EventBus.getDefault().post(RopeDataHolders.FotaTaskHolder(100, FotaState.BT_SEND_SUCCESS))
        val cache = RopeUpgradeManager
        val bean =
                cache.getUpgradeBean(MainApplication.mContext, deviceKey)
        // Only a saved bean is marked updated and written back as JSON under the same key.
        if (bean != null) {
            bean.isUpdate = true
            cache.saveUpgradeJson(
                    MainApplication.mContext,
                    FDJsonUtil.toJsonString(bean), deviceKey
            )
            // A sticky post lets subscribers that register later still receive the device key.
            EventBus.getDefault().postSticky(RopeDataHolders.StringHolder(deviceKey))
            Timber.d("dev:升级完成咯，注册监听升级重连！")
            // These keys come from UpgradeManager, not from the constructor's deviceKey.
            RopeBleManager.getHelper().setDeviceKey(UpgradeManager.getDeviceKey())
            RopeBleManager.getHelper().setDataKey(UpgradeManager.getDataKey())
        }
    }

    fun onUpgradeResult(result: Boolean) {

    }

}
