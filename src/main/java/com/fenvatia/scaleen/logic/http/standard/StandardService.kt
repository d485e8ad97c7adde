/*
 * Declares two Retrofit GET endpoints, one for the score rules and one for the per-indicator
 * standard ranges. Each takes a date string, sends it as the time query parameter and returns the
 * body as a raw String.
 */
package com.fenvatia.scaleen.logic.http.standard

import com.fenvatia.scale.common.HttpResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * Both URLs are absolute, so Retrofit ignores its base URL, and the caller parses the String
 * payload.
 */
interface StandardService {
    /**
     *获取评分系统
     */
    @GET("https://api.scale-vendor.example/api/android/score/get-scoreregulation.json")
    @Headers("Domain-Name:https://api.scale-vendor.example/api/android/")
    fun getScore(@Query("time") date: String): Observable<HttpResponse<String>>

    /***
     * 获取各指标的标准范围
     */
    @GET("https://api.scale-vendor.example/api/android/standard/get-standard.json")
    @Headers("Domain-Name:https://api.scale-vendor.example/api/android/")
    fun getStandard(@Query("time") date: String): Observable<HttpResponse<String>>
}
