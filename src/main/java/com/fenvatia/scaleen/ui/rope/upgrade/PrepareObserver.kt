/*
 * Passes each byte array from the preparation stream to UpgradeManager.sendPrepareData with the
 * stored prepare data, and clears the upgrading flag on error.
 */
package com.fenvatia.scaleen.ui.rope.upgrade

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import timber.log.Timber

class PrepareObserver : Observer<ByteArray> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(prepareBA: ByteArray) {
        // Empty arrays are dropped, so nothing is sent for them.
        if (prepareBA.isEmpty()) {
            return
        }
        UpgradeManager.sendPrepareData(prepareBA, UpgradeManager.getPrepareData())
    }

    override fun onError(e: Throwable) {
        Timber.d("dev:升级onError咯！" + e.message)
        UpgradeManager.setUpgrading(false)
    }

    override fun onComplete() {
        Timber.d("dev:升级准备阶段完成！")
    }
}
