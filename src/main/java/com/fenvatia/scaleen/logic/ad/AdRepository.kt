/*
 * Fetches advertisement lists from UserHttpService for the scale and rope positions. Each
 * successful result is saved as JSON in the app's ad store, keyed by position. getAdsByPosition
 * reads those saved lists back and keeps only the ads whose show window contains the current time,
 * so it sees only what an earlier successful load stored. The load methods emit true once data is
 * saved, and deliver the result on the Android main thread.
 */
package com.fenvatia.scaleen.logic.ad

import com.alibaba.fastjson.JSON
import com.fenvatia.scale.common.HttpResponse
import com.fenvatia.scale.ui.base.BasePresenter
import com.fenvatia.utils.common.DateUtils2
import com.fenvatia.scaleen.logic.bean.AdBean
import com.fenvatia.scaleen.logic.httpmanager.account.UserHttpService
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import com.fenvatia.utils.log.LogManager
import appdata.AppDataManager

class AdRepository : BasePresenter() {
    companion object {
        const val ADVERTISEMENT_POSITION_SCALE = 3//UI部位 ,3：体脂秤广告，4：跳绳广告
        const val ADVERTISEMENT_POSITION_ROPE = 4//UI部位 ,3：体脂秤广告，4：跳绳广告
    }

    /**
     * Saves data and emits true only when data is non-null and the result code is 0. Null data, a
     * null result or any other code emits false and leaves the previously stored ads in place.
     */
    private fun handleRopeResponse(response: HttpResponse<List<AdBean>>): ObservableSource<Boolean> {
        response.data?.apply {
            if (response.result?.code == 0) {
                LogManager.getInstance().debug("ad", "跳绳广告：${response.data}")
                AppDataManager.getInstance().getAdStore().saveAds(ADVERTISEMENT_POSITION_ROPE, JSON.toJSONString(response.data))
                return Observable.just(true)
            }
        }
        return Observable.just(false)
    }

    /**
     * Uses the same rule as handleRopeResponse, but stores under ADVERTISEMENT_POSITION_SCALE.
     */
    private fun handleScaleResponse(response: HttpResponse<List<AdBean>>): ObservableSource<Boolean> {
        response.data?.apply {
            if (response.result?.code == 0) {
                LogManager.getInstance().debug("ad", "体脂秤广告：${response.data}")
                AppDataManager.getInstance().getAdStore().saveAds(ADVERTISEMENT_POSITION_SCALE, JSON.toJSONString(response.data))
                return Observable.just(true)
            }
        }
        return Observable.just(false)
    }

    /**
     *根据位置获取离线广告位
     */
    fun getAdsByPosition(position: Int): MutableList<AdBean> {
        val jsonStr = AppDataManager.getInstance().getAdStore().getAds(position)
        // origins is nullable, and a null parse result gives an empty list.
        val origins: MutableList<AdBean>? = JSON.parseArray(jsonStr, AdBean::class.java)
        var lists = mutableListOf<AdBean>()
        origins?.forEach {
            val start = DateUtils2.parseToSeconds(it.showStartTime)
            val end = DateUtils2.parseToSeconds(it.showEndTime)
            val cur = (System.currentTimeMillis() / 1000).toInt()
            // Both bounds are inclusive epoch seconds. For example, with start 100 and end 200, an
            // ad is kept for cur from 100 through 200 and dropped at 201.
            if (start <= cur && cur <= end) {
                lists.add(it)
            }
        }
        return lists
    }

    /**
     * 加载跳绳广告
     */
    fun loadRopeAds(countryCode:String): Observable<Boolean> {
        // flatMap turns each response into a single Boolean, and request errors pass through to
        // the subscriber.
        return getService(UserHttpService::class.java).getAdvertisement(DateUtils2.getCurrentDateTimeStr(), countryCode, ADVERTISEMENT_POSITION_ROPE).flatMap {
            handleRopeResponse(it)
        }.subscribeOn(getObservable())
                .unsubscribeOn(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 加载体脂秤广告
     */
    fun loadScaleAds(countryCode:String): Observable<Boolean> {
        return getService(UserHttpService::class.java).getAdvertisement(DateUtils2.getCurrentDateTimeStr(), countryCode, ADVERTISEMENT_POSITION_SCALE).flatMap {
            handleScaleResponse(it)
        }.subscribeOn(getObservable())
                .unsubscribeOn(getObservable())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
