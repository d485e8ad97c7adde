/*
 * A Retrofit interface for the rope backend. Each method returns an RxJava Observable, and the
 * request is sent only when that Observable is subscribed. Methods cover uploading, deleting and
 * listing jump records, downloading a firmware package, reporting an upgrade result and fetching
 * the home-page rope status. Most endpoint paths come from RopeConstants and are paired with a
 * Domain-Name header.
 */
package com.fenvatia.scaleen.ui.rope;

import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scaleen.ui.rope.bean.RopeRowDetailBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RopeHttpService {

    /**
     * 上传跳绳记录
     */
    @FormUrlEncoded
    @Headers(value = {"Domain-Name:https://rest.vendor.example/"})
    @POST(RopeConstants.SAVE_PATH)
    Observable<HttpResponse> uploadRopeRow(@Field("json") String json);

    /**
     * 删除跳绳记录
     */
    @FormUrlEncoded
    @Headers(value = {"Domain-Name:https://rest.vendor.example/"})
    @POST(RopeConstants.DELETE_PATH)
    Observable<HttpResponse> deleteRopeRow(@Field("recordStartTime") String startTime);

    /**
     * 获取跳绳记录
     */
    @Headers(value = {"Domain-Name:https://rest.vendor.example/"})
    @GET(RopeConstants.LIST_PATH)
    Observable<HttpResponse<List<RopeRowDetailBean>>> getRopeRowList(@Query("startTime") int startTime);


    /**
     * 获取跳绳固件升级
     */
    @GET
    @Headers(value = {"Request:Not_Default_Request"})
    Observable<ResponseBody> downloadWatchpackage(@Url String url);

    /**
     * 上传固件升级结果
     */
    @FormUrlEncoded
    @Headers(value = {"Domain-Name:https://rest.vendor.example/"})
    @POST(RopeConstants.UPDATE_SAVE_PATH)
    Observable<HttpResponse> reportUpgradeData(@Field("upgradeId") int upgradeId,
                                            @Field("updateVer") int updateVer,
                                            @Field("macNo") String macNo,
                                            @Field("currentVer") int currentVer,
                                            @Field("status") int status);

    /**
     * Carries a different Domain-Name value from the other methods and returns a raw JSONObject,
     * so callers read the fields by key themselves.
     */
    @GET(RopeConstants.ROPE_STATUS_PATH)
    @Headers(value = "Domain-Name:https://api.vendor.example/api/android/")
    Observable<HttpResponse<JSONObject>> getHomeRopeStatus();
}
