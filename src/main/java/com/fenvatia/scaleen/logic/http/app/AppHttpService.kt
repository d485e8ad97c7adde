/*
 * Declares the Retrofit endpoints for app-level data: the launcher-page ad, the push message list
 * and its saved on/off state, the device limit check, online parameters, and the firmware upgrade
 * check and result report. Each method returns an RxJava Observable of the shared HttpResponse
 * wrapper. Its payload is a raw String, a fastjson JSONObject or a HardwareUpgradeBean, and the
 * caller parses anything beyond that. Every call sends a Domain-Name header with the same API
 * root, and the upgrade check also sends IssignV1:open.
 */
package com.fenvatia.scaleen.logic.http.app

import com.alibaba.fastjson.JSONObject
import com.fenvatia.scale.common.HttpResponse
import com.fenvatia.scale.logic.bean.HardwareUpgradeBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Most endpoints give an absolute URL, which Retrofit uses in place of its configured base URL.
 * The two upgrade calls give relative paths, so they resolve against the base URL of the Retrofit
 * instance that creates this interface.
 */
interface AppHttpService {
    /**
     * 获取启动页广告图
     */
    @GET("https://api.scale-vendor.example/api/android/launcher-page/get.json")
    @Headers("Domain-Name:https://api.scale-vendor.example/api/android/")
    fun getLauncherPageAD(@QueryMap map: Map<String, String>): Observable<HttpResponse<String>>

    /***
     * 获取推送列表
     */
    @GET("https://api.scale-vendor.example/api/android/push/get-message-list.json")
    @Headers("Domain-Name:https://api.scale-vendor.example/api/android/")
    fun getAlertList(): Observable<HttpResponse<JSONObject>>

    /**
     * 保存推送状态
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://api.scale-vendor.example/api/android/")
    @POST("https://api.scale-vendor.example/api/android/push/save-message.d")
    fun saveAlertInfo(@Field("mTypeId") mTypeId: String,
                      @Field("startNum") startNum: String,
                      @Field("isOpen") isOpen: String): Observable<HttpResponse<String>>

    /**
     * 获取限制设备列表
     */
    @GET("https://api.scale-vendor.example/api/android/user/checklimit.json")
    @Headers("Domain-Name:https://api.scale-vendor.example/api/android/")
    fun getLimitDeviceList(@Query("versionCode") versionCode: String): Observable<HttpResponse<String>>

    /**
     * 获取在线参数
     */
    @GET("https://api.scale-vendor.example/api/android/apps/get-online-parameter-list.json")
    @Headers("Domain-Name:https://api.scale-vendor.example/api/android/")
    fun getOnlineParameter(@Query("appId") appId: String,@Query("type") type: String,@Query("countryRegionCode") country: String): Observable<HttpResponse<String>>

    // 固件升级
    /***
     * V1版本的检查升级，带deviceName和macNo
     */
    @GET("upgrade/check.json")
    @Headers("Domain-Name:https://api.scale-vendor.example/api/android/", "IssignV1:open")
    fun checkUpgradeMessageV1(@Query("currentVer") currentVer: Int, @Query("macNo") macNo: String, @Query("deviceName") deviceName: String): Observable<HttpResponse<HardwareUpgradeBean>>

    /**
     * Reports an upgrade outcome as a form-encoded POST, and its Int fields are sent as decimal
     * text. The deviceName, macNo and currentVer fields use the same names as the check call's
     * query parameters, so one device's identity can be passed to both calls.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://api.scale-vendor.example/api/android/")
    @POST("upgrade/saveRecord.d")
    fun reportUpgradeResult(@Field("deviceName")deviceName: String,@Field("macNo")macNo: String,@Field("currentVer")currentVer: Int, @Field("upgradeId") upgradeId: Int,
                             @Field("startTime") startTime: Int,
                             @Field("status") status: Int,
                             @Field("duration") duration: Int,
                             @Field("errorDesc") errorDesc: String): Observable<HttpResponse<String>>

}
