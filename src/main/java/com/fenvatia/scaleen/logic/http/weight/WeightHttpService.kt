/*
 * Declares the Retrofit endpoints for weight records: listing, daily chart data, single and batch
 * saves, deletion, confirming weights, and a message list and count. Query and form fields come
 * either from caller-built maps, where each entry becomes one parameter, or from named arguments.
 * Results are HttpResponse wrappers around raw Strings, a fastjson JSONObject or a WeightInfo. All
 * URLs are absolute, so Retrofit sends each request to the URL as written rather than to its base
 * URL, and every call adds a Domain-Name header with the data API root.
 */
package com.fenvatia.scaleen.logic.http.weight

import com.alibaba.fastjson.JSONObject
import com.fenvatia.scale.common.HttpResponse
import com.fenvatia.scaleen.logic.bean.WeightInfo
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Map-based methods send whatever keys the caller puts in the map. getEveryDayWeight appends
 * versionCode after its map, so if the map already holds versionCode, that parameter is sent
 * twice. deleteWeightObservable sends its timestamp and create-time lists as single strings, and
 * the caller must build them in the format the server reads. The two message calls point at the mq
 * host in their URLs, while their Domain-Name header names the data root.
 */
interface WeightHttpService {

    /***
     * 获取体重列表
     */
    @GET("https://data.scale-vendor.example/api/android/scale/list.json")
    @Headers("Domain-Name:https://data.scale-vendor.example/api/android/")
    fun getWeightInfoList(@QueryMap map: Map<String, String>): Observable<HttpResponse<String>>

    /**
     * 保存体重
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://data.scale-vendor.example/api/android/")
    @POST("https://data.scale-vendor.example/api/android/scale/save.d")
    fun saveWeightInfo(@FieldMap map: Map<String, String>): Observable<HttpResponse<JSONObject>>

    /***
     * 每天的体重
     */
    @GET("https://data.scale-vendor.example/api/android/scale/chart-list.json")
    @Headers("Domain-Name:https://data.scale-vendor.example/api/android/")
    fun getEveryDayWeight(@QueryMap map: Map<String, String>, @Query("versionCode") versionCode: Int): Observable<HttpResponse<String>>

    /**
     * 删除服务器的数据
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://data.scale-vendor.example/api/android/")
    @POST("https://data.scale-vendor.example/api/android/scale/update-weight.d")
    fun deleteWeightObservable(@Field("userId") userId: Int,
                               @Field("timestamplist") timestamplist: String,
                               @Field("createTimeList") createTimeList: String): Observable<HttpResponse<String>>

    /***
     * 获取体重消息列表
     */
    @GET("https://mq.scale-vendor.example/api/android/weight/list.json")
    @Headers("Domain-Name:https://data.scale-vendor.example/api/android/")
    fun getMessageList(@Query("userPUid") userPUid: String): Observable<HttpResponse<String>>

    /**
     * 接口获取消息总数
     */
    @GET("https://mq.scale-vendor.example/api/android/weight/count.json")
    @Headers("Domain-Name:https://data.scale-vendor.example/api/android/")
    fun getAllMessage(@Query("userPUid") userPUid: String): Observable<HttpResponse<String>>

    /***
     * 批量保存
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://data.scale-vendor.example/api/android/")
    @POST("https://data.scale-vendor.example/api/android/scale/batch-save-weight.d")
    fun saveBatchWeight(@FieldMap map: Map<String, String>): Observable<HttpResponse<String>>

    /***
     * 批量保存
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://data.scale-vendor.example/api/android/")
    @POST("https://data.scale-vendor.example/api/android/scale/batch-save-others.d")
    fun saveBatchOtherWeight(@FieldMap map: Map<String, String>): Observable<HttpResponse<String>>

    /**
     * 确认无体脂的体重
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://data.scale-vendor.example/api/android/")
    @POST("https://data.scale-vendor.example/api/android/upload/comfirm-accurate.d")
    fun saveConfirmNoFatWeight(@Field("id") id: String,
                               @Field("type") type: String): Observable<HttpResponse<WeightInfo>>

    /**
     * Posts the same id and type fields as saveConfirmNoFatWeight, but to the comfirm-fuzzy path
     * instead of comfirm-accurate. Like that call, it returns the server's WeightInfo inside
     * HttpResponse.
     */
    @FormUrlEncoded
    @Headers("Domain-Name:https://data.scale-vendor.example/api/android/")
    @POST("https://data.scale-vendor.example/api/android/upload/comfirm-fuzzy.d")
    fun saveConfirmSelfWeight(@Field("id") id: String,
                              @Field("type") type: String): Observable<HttpResponse<WeightInfo>>
}
