/*
 * Retrofit service with one GET call that fetches OSS access information as a string wrapped in
 * HttpResponse; the Headers entry supplies a Domain-Name value.
 */
package com.fenvatia.scaleen.logic.appImage;

import com.fenvatia.scale.common.HttpResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface OssNetService {
    /**
     * 获取oss访问信息
     */
    @GET("https://intapi.app.example/api/android//get-ossAccessInfo.json")
    @Headers({"Domain-Name:https://intapi.app.example/api/android/"})
    Call<HttpResponse<String>> getOss();
}
