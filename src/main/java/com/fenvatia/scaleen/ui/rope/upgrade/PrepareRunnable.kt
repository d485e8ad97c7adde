/*
 * Runs UpgradeManager.prepareUpgrade on the IO scheduler and delivers its results to a new
 * PrepareObserver on the Android main thread.
 */
package com.fenvatia.scaleen.ui.rope.upgrade

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PrepareRunnable internal constructor(private val upgrade: Boolean) : Runnable {
    override fun run() {
        UpgradeManager.prepareUpgrade(upgrade)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PrepareObserver())
    }
}
