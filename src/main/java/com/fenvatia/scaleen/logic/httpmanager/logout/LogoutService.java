/*
 * Declares two Retrofit calls for account cancellation, each returned as an RxJava Observable: one
 * fetches the cancel reasons, and one posts the chosen reason ids plus free text.
 */
package com.fenvatia.scaleen.logic.httpmanager.logout;

import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scale.common.HttpResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LogoutService {

    /**
     * Retrofit uses the absolute URL in the annotation as it stands, in place of the base URL.
     */
    @Headers("Domain-Name:https://account.service.example/api/android/")
    @GET("https://account.service.example/api/android/user/cancel/getCancelReasons.json")
    Observable<HttpResponse<JSONObject>> getLogoffReason();


    @Headers("Domain-Name:https://account.service.example/api/android/")
    @FormUrlEncoded
    @POST("https://account.service.example/api/android/user/cancel/save.d")
    Observable<HttpResponse> saveLogoffReason(
            @Field("reasonIds") String reasonIds,
            @Field("otherReason") String otherReason
    );

}
