/*
 * Wraps AppHttpService requests in Observables that share one threading setup: each call
 * subscribes and unsubscribes on the scheduler from getObservable() and delivers results on the
 * Android main thread. Some requests add the device country code from CommonUtils. The launcher-ad
 * request also adds a user id chosen by getUserId. The class declares no fields, and each method
 * builds a fresh request that is sent only once the caller subscribes.
 */
package app.repository

import com.alibaba.fastjson.JSONObject
import com.fenvatia.scale.common.HttpResponse
import com.fenvatia.scale.ui.base.BasePresenter
import com.fenvatia.scaleen.common.CommonUtils
import com.fenvatia.scaleen.common.UserInfoManager
import com.fenvatia.scaleen.logic.bean.AlertInfo
import com.fenvatia.scaleen.logic.http.app.AppHttpService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class AppDataRepository : BasePresenter() {

    fun fetchAlertList(): Observable<HttpResponse<JSONObject>> {
        // Every fetch and save here ends with this same subscribeOn/unsubscribeOn/observeOn chain,
        // so subscribers may update views directly in their callbacks.
        return getService(AppHttpService::class.java).getAlertList().subscribeOn(getObservable())
            .unsubscribeOn(getObservable())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchOnlineParameter(): Observable<HttpResponse<String>> {
        // Read when the method is called, not when the Observable is subscribed, so a later
        // country change is not seen by an Observable built earlier.
        val country = CommonUtils.getCountryCode()
        return getService(AppHttpService::class.java).getOnlineParameter("1", "1", country).subscribeOn(getObservable())
            .unsubscribeOn(getObservable())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchLimitDeviceList(): Observable<HttpResponse<String>> {
        return getService(AppHttpService::class.java).getLimitDeviceList("2").subscribeOn(getObservable())
            .unsubscribeOn(getObservable())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchLauncherPageAd(): Observable<HttpResponse<String>> {
        val parameter = HashMap<String, String>()
        // Sends whatever getUserId picks at this moment, so a stored id wins over the login id.
        parameter["userId"] = "${getUserId()}"
        parameter["countryRegionCode"] = CommonUtils.getCountryCode()
        return getService(AppHttpService::class.java).getLauncherPageAD(parameter).subscribeOn(getObservable())
            .unsubscribeOn(getObservable())
            .observeOn(AndroidSchedulers.mainThread())
    }

    // Falls back to the login user id when no stored user id is set.
    fun getUserId(): String {
        var userId = ""
        // Zero is the only value treated as unset: stored 0 with login 42 gives "42", while stored
        // 7 gives "7" whatever the login id is.
        if(UserInfoManager.getInstance().getStoredUserId() != 0) {
            userId = UserInfoManager.getInstance().getStoredUserId().toString()
        } else {
            userId = UserInfoManager.getInstance().getLoginUserId().toString()
        }
        return userId
    }

    fun saveAlertInfo(alertInfo: AlertInfo): Observable<HttpResponse<String>> {
        // The type id and the open flag are turned into text by concatenation, so true becomes
        // "true". startTime is passed unchanged.
        return getService(AppHttpService::class.java).saveAlertInfo("" + alertInfo.getmTypeId(), alertInfo.startTime, "" + alertInfo.isOpen).subscribeOn(getObservable())
            .unsubscribeOn(getObservable())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
