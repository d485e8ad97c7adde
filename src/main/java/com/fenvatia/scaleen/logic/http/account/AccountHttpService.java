/*
 * Declares the account endpoints as a Retrofit interface: registration checks, sign-up, password
 * change, profile fetch and edit, verification codes, and binding or unbinding third-party
 * accounts. Each method returns an RxJava Observable of HttpResponse, so nothing is sent until a
 * caller subscribes. POST methods are form-encoded and send either named @Field values or a whole
 * @FieldMap, while GET methods send a @QueryMap or nothing on the query string. Every @GET and
 * @POST value is a full absolute URL, which Retrofit uses as is in place of its base URL, and
 * every method also carries a Domain-Name header naming a base address. checkIsRegister adds an
 * IssignV1 header as a second entry, and sendCode and checkOldPhone point at hosts other than the
 * rest.
 */
package com.fenvatia.scaleen.logic.http.account;

import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scale.common.HttpResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * @desc : 账户相关接口
 */
public interface AccountHttpService {

    /**
     * Fetches the bound and granted third-party accounts with a plain GET that passes no
     * parameters, so the method itself sends nothing that identifies a user. The body is typed as
     * a fastjson JSONObject rather than a bean class, so callers read its fields by key.
     */
    @Headers("Domain-Name:" + "https://account.vendor.example/api/android/")
    @GET("https://account.vendor.example/api/android//user/getBindGrantList.json")
    Observable<HttpResponse<JSONObject>> getBindAndGrantList();


    /**
     * 第三方授权绑定
     */
    @Headers("Domain-Name:" + "https://account.vendor.example/api/android/")
    @FormUrlEncoded
    @POST("https://account.vendor.example/api/android/grant/bindUser.d")
    Observable<HttpResponse> grantBind(@Field("bindType") int bindType, @Field("openUnionId") String openUnionId,
                                       @Field("openAccessToken") String openAccessToken, @Field("openId") String openId);

    /**
     * 解除第三方授权绑定
     */
    @Headers("Domain-Name:" + "https://account.vendor.example/api/android/")
    @FormUrlEncoded
    @POST("https://account.vendor.example/api/android/grant/unbindUser.d")
    Observable<HttpResponse> grantUnBind(@Field("bindType") int bindType);


    /**
     * 解除绑定服务器接口
     */
    @Headers("Domain-Name:" + "https://account.vendor.example/api/android/")
    @FormUrlEncoded
    @POST("https://account.vendor.example/api/android//bind/unbinduser.d")
    Observable<HttpResponse> unBindAccount(@Field("bindType") String bindType);


    /**
     * 验证第三方账户是否已绑定
     */
    @Headers("Domain-Name:" + "https://account.vendor.example/api/android/")
    @FormUrlEncoded
    @POST("https://account.vendor.example/api/android//bind/binduser.d")
    Observable<HttpResponse> checkIsBindAccount(@Field("bindType") String bindType, @Field("openId") String openId);

    /**
     * 第三方账号绑定手机/邮箱
     */
    @Headers("Domain-Name:" + "https://account.vendor.example/api/android/")
    @FormUrlEncoded
    @POST("https://account.vendor.example/api/android//bind/binduser.d")
    Observable<HttpResponse> bindAccount(@FieldMap Map<String, String> loginParams);

    /**
     * 修改密码
     */
    @Headers("Domain-Name:" + "https://account.vendor.example/api/android/")
    @FormUrlEncoded
    @POST("https://account.vendor.example/api/android/user/update-password.d")
    Observable<HttpResponse> updatePassword(@Field("userName") String phone, @Field("newPassword") String password, @Field("validateCode") String validType);

    /**
     * 获取用户信息    -- 服务器返回的string类型
     */
    @Headers("Domain-Name:" + "https://account.vendor.example/api/android/")
    @GET("https://account.vendor.example/api/android/user/get.json")
    Observable<HttpResponse<String>> getUserInfoByLastTime(@QueryMap Map<String, String> map);

    /**
     * 编辑用户其他属性
     */
    @Headers("Domain-Name:" + "https://account.vendor.example/api/android/")
    @FormUrlEncoded
    @POST("https://account.vendor.example/api/android/user/edit.d")
    Observable<HttpResponse> editUserInfo(@FieldMap Map<String, String> params);

    /**
     * 注册
     */
    @Headers("Domain-Name:" + "https://account.vendor.example/api/android/")
    @FormUrlEncoded
    @POST("https://account.vendor.example/api/android//user/register.d")
    Observable<HttpResponse<String>> register(@FieldMap Map<String, String> registerParams);

    /**
     * 是否可以注册
     */
    @Headers({"Domain-Name:" + "https://account.vendor.example/api/android/","IssignV1:open"})
    @GET("https://account.vendor.example/api/android/user/check-register.json")
    Observable<HttpResponse> checkIsRegister(@QueryMap Map<String, String> map);

    /**
     * 发送验证码接口
     */
    @Headers("Domain-Name:" + "https://api.vendor.example/api/android/")
    @FormUrlEncoded
    @POST("https://api.vendor.example/api/android/verify/code.d")
    Observable<HttpResponse> sendCode(@Field("email") String email, @Field("type") String type);


    /**
     * 更改手机号/邮箱-验证旧手机号邮箱
     */
    @Headers("Domain-Name:" + "https://restapi.vendor.example/")
    @FormUrlEncoded
    @POST("https://restapi.vendor.example//api/android/user/checkOldPhoneNo.d")
    Observable<HttpResponse> checkOldPhone(@Field("phoneNo") String phoneNo, @Field("password") String password,
                                           @Field("smsCode") String smsCode, @Field("validType") int validType);

}
