/*
 * Retrofit builds each call from its annotations. The absolute URLs take the place of the client's
 * base URL, and the form calls send their fields URL-encoded in the body. Each method returns a
 * cold Observable that makes the request only when subscribed and emits the raw reply body once.
 */
package com.fenvatia.scaleen.logic.http.fitbit

import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The Fitbit Web API calls of FitbitRepository: the user's profile, revoking the access token,
 * and logging body fat and weight. Each call carries the authorization ("<tokenType> <token>",
 * or Basic client credentials to revoke) and the locale ("language_country"), by which Fitbit
 * reads and writes weights in that locale's units (as FitbitManager converts them); the path below
 * /1/user/ starts with the stored Fitbit user id. The replies are read as plain JSON text.
 * The Request header skips the app server's parameters and signing (SignInterceptor).
 */
interface FitbitHttpService {

    /**
     * With encoded = true the path is inserted without escaping, so its slashes survive and one
     * parameter can carry several segments after /1/user/. userId is sent again as a query
     * parameter.
     */
    @GET("https://api.fitbit.com/1/user/{path}")
    @Headers("Request:Not_Default_Request")
    fun getUser(@Header("Authorization") authorization: String,
                @Header("Accept-Language") locale: String,
                @Path(value = "path", encoded = true) path: String,
                @Query("userId") userId: String): Observable<String>

    /**
     * Revoking sends no locale and no user path; the token to invalidate travels in the form body.
     */
    @FormUrlEncoded
    @POST("https://api.fitbit.com/oauth2/revoke")
    @Headers("Request:Not_Default_Request")
    fun revoke(@Header("Authorization") authorization: String,
               @Field("token") token: String): Observable<String>

    /**
     * The fat value, date and time go as separate text fields, so the caller formats each one
     * before the call.
     */
    @FormUrlEncoded
    @POST("https://api.fitbit.com/1/user/{path}")
    @Headers("Request:Not_Default_Request")
    fun saveFat(@Header("Authorization") authorization: String,
                @Header("Accept-Language") locale: String,
                @Path(value = "path", encoded = true) path: String,
                @Field("fat") fat: String,
                @Field("date") date: String,
                @Field("time") time: String): Observable<String>

    /**
     * Same shape as saveFat; the weight text is taken in the units that the locale header names.
     */
    @FormUrlEncoded
    @POST("https://api.fitbit.com/1/user/{path}")
    @Headers("Request:Not_Default_Request")
    fun saveWeight(@Header("Authorization") authorization: String,
                   @Header("Accept-Language") locale: String,
                   @Path(value = "path", encoded = true) path: String,
                   @Field("weight") weight: String,
                   @Field("date") date: String,
                   @Field("time") time: String): Observable<String>
}
