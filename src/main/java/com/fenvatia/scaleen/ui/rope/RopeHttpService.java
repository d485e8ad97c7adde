package com.fenvatia.scaleen.ui.rope;

import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scaleen.ui.rope.bean.RopeRowDetailBean;

import io.reactivex.w_2;

import java.util.List;

import okhttp3.d0_2;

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
    w_2<HttpResponse> uploadRopeRow(@Field("json") String json);

    /**
     * 删除跳绳记录
     */
    @FormUrlEncoded
    @Headers(value = {"Domain-Name:https://rest.vendor.example/"})
    @POST(RopeConstants.DELETE_PATH)
    w_2<HttpResponse> delectRopeRow(@Field("recordStartTime") String startTime);

    /**
     * 获取跳绳记录
     */
    @Headers(value = {"Domain-Name:https://rest.vendor.example/"})
    @GET(RopeConstants.LIST_PATH)
    w_2<HttpResponse<List<RopeRowDetailBean>>> getRopeRowList(@Query("startTime") int startTime);


    /**
     * 获取跳绳固件升级
     */
    @GET
    @Headers(value = {"Request:Not_Default_Request"})
    w_2<d0_2> downloadWatchpackage(@Url String url);

    /**
     * 上传固件升级结果
     */
    @FormUrlEncoded
    @Headers(value = {"Domain-Name:https://rest.vendor.example/"})
    @POST(RopeConstants.UPDATE_SAVE_PATH)
    w_2<HttpResponse> reportUpgradeData(@Field("upgradeId") int upgradeId,
                                            @Field("updateVer") int updateVer,
                                            @Field("macNo") String macNo,
                                            @Field("currentVer") int currentVer,
                                            @Field("status") int status);

    /**
     * The header names a different host from the other methods. The body is typed only as
     * JSONObject, so its fields are read by key.
     */
    @GET(RopeConstants.ROPE_STATUS_PATH)
    @Headers(value = "Domain-Name:https://api.vendor.example/api/android/")
    w_2<HttpResponse<JSONObject>> getHomeRopeStatus();
}
