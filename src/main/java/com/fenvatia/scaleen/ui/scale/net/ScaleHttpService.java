/*
 * Declares the Retrofit calls for fetching a global configuration and for managing a device's
 * alarm clocks: fetch config, save a clock, list clocks, list ringtones and change a clock's
 * status. Each call returns an RxJava Observable of HttpResponse, so nothing is sent until a
 * caller subscribes. POST calls send their fields form-urlencoded, and GET calls send macNo as a
 * query parameter.
 */
package com.fenvatia.scaleen.ui.scale.net;

import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.CycleRingsBean;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.DeviceClockBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints that return an HttpResponse wrapped in Observable. Fields are sent as
 * form-urlencoded request bodies.
 */
public interface ScaleHttpService {

    /**
     * The alarm-clock paths are appended to the absolute base string in the annotations below, so
     * editing a constant changes the request URL.
     */
    String CONFIG_GET_PATH = "config/get.d";
    String ALARM_CLOCK_SAVE_PATH = "alarmClock/save.d";
    String ALARM_CLOCK_UPDATE_STATUS_PATH = "alarmClock/update-status.d";
    String ALARM_CLOCK_LIST_PATH = "alarmClock/list.json";
    String ALARM_CLOCK_MUSIC_PATH = "alarmClock/music.json";

    /**
     * The config path here is relative, so Retrofit resolves it against the client's base URL. The
     * alarm calls give absolute URLs, which Retrofit uses as written. Every call also sends a
     * Domain-Name header.
     */
    @Headers({"Domain-Name:https://api.service.example/api/android/"})
    @FormUrlEncoded
    @POST("config/get.d")
    Observable<HttpResponse<JSONObject>> globalConfig(@Field("timeZoneId") String timeZoneId, @Field("lang") String lang,
                                                      @Field("code") String code);

    //新增、修改闹钟
    @Headers({"Domain-Name:https://api.service.example/api/android/"})
    @FormUrlEncoded
    @POST("https://api.service.example/api/android/" + ALARM_CLOCK_SAVE_PATH)
    Observable<HttpResponse> saveClock(@Field("macNo") String wifiSN, @Field("musicId") int musicId, @Field("time") String time,
                                       @Field("type") String week);

    //闹钟列表
    @Headers({"Domain-Name:https://api.service.example/api/android/"})
    @GET("https://api.service.example/api/android/" + ALARM_CLOCK_LIST_PATH)
    Observable<HttpResponse<DeviceClockBean>> getMyWifiClock(@Query("macNo") String wifiSN);

    //闹钟铃声
    @Headers({"Domain-Name:https://api.service.example/api/android/"})
    @GET("https://api.service.example/api/android/" + ALARM_CLOCK_MUSIC_PATH)
    Observable<HttpResponse<List<CycleRingsBean>>> getWifiClockRing(@Query("macNo") String wifiSN);

    //关闭闹钟
    @Headers({"Domain-Name:https://api.service.example/api/android/"})
    @FormUrlEncoded
    @POST("https://api.service.example/api/android/" + ALARM_CLOCK_UPDATE_STATUS_PATH)
    Observable<HttpResponse> delClock(@Field("status") int status, @Field("id") int clockId);

}
