package com.fenvatia.scaleen.logic.httpmanager.account;

import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.bean.AdBean;
import com.fenvatia.scaleen.logic.bean.MainDevicesBean;
import com.fenvatia.scaleen.ui.scale.devices.DelUserBean;
import com.fenvatia.scaleen.ui.scale.setting.bind.list.ScalesListBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @desc : 用户相关接口
 */
public interface UserHttpService {

    //校验当前账号是否注册过服务器
    String CHECK_REGISTER_PATH = "user/check-register.json";
    //登录接口
    String LOGIN_PATH = "user/login.d";
    //获取randomkey
    String PRELOGIN_PATH = "user/prelogin.json";
    //查询设备对应的用户
    String DEVICE_USERS_PATH = "user/device-users.d";
    //多人登录
    String SWATCH_LOGIN_PATH = "user/swatchLogin.json";
    //设备列表
    String DEVICE_LIST_PATH = "device/v2/list.json";
    //扫描到的蓝牙设备查询
    String SEARCH_DEVICE_PATH = "device/searchDevice.json";
    //绑定设备
    String DEVICE_BIND_PATH = "device/bind.d";
    //主页功能列表
    String LIST_DEVICES_PATH = "home-page-module/listDevices.json";
    //主页编辑列表
    String GET_MY_DEVICES_PATH = "home-page-module/getMyDevices.json";
    //主页保存选择
    String SAVE_DEVICES_PATH = "home-page-module/saveDevices.d";
    //主页推广信息列表
    String AD_LIST_PATH = "ad/v2/list.json";


    /**
     * 校验当前账号是否注册过服务器
     *
     * @param type    注册类型
     * @param account 邮箱或者手机号
     */
    @Headers("Domain-Name:" + "https://account.vendor.example/api/android/")
    @GET("https://account.vendor.example/api/android/user/check-register.json")
    Observable<HttpResponse> checkRegister(@Query("userName") String account, @Query("registerType") int type);

    /**
     * 登录接口
     *
     * @param loginType     登录类型
     * @param regionId      所在区域id
     * @param userName      用户名
     * @param encryPassword 加密后的密码
     */
    @Headers("Domain-Name:" + "https://account.vendor.example/api/android/")
    @FormUrlEncoded
    @POST("https://account.vendor.example/api/android/user/login.d")
    Observable<HttpResponse<String>> login(@Field("versionCode") int versionCode, @Field("loginType") int loginType, @Field("regionId") int regionId,
                                           @Field("userName") String userName, @Field("password") String encryPassword);

    /**
     * 获取密钥接口(登录加密)
     */
    @Headers("Domain-Name:" + "https://account.vendor.example/api/android/")
    @GET("https://account.vendor.example/api/android/user/prelogin.json")
    Observable<HttpResponse<JSONObject>> getRandomKey(@Query("versionCode") int versionCode);

    /**
     * 查询设备对应的用户
     *
     * @param deviceIds 设备id
     */
    @Headers("Domain-Name:" + "https://api.vendor.example/api/android/")
    @FormUrlEncoded
    @POST("https://api.vendor.example/api/android/user/device-users.d")
    Observable<HttpResponse<List<DelUserBean>>> getDelUserById(@Field("ids") String deviceIds);


    /**
     * 多人登录（切换用户）
     *
     * @param userId：当前登录用户Id，
     * @param targetid：目标 用户Id
     */
    @Headers("Domain-Name:" + "https://account.vendor.example/api/android/")
    @GET("https://account.vendor.example/api/android/user/swatchLogin.json")
    Observable<HttpResponse<String>> swatchLogin(@Query("versionCode") int versionCode, @Query("userId") int userId, @Query("targetUserId") int targetid);


    /**
     * 添加家庭成员
     */
    @Headers("Domain-Name:" + "https://account.vendor.example/api/android/")
    @FormUrlEncoded
    @POST("https://account.vendor.example/api/android/user/register-child.d")
    Observable<HttpResponse<String>> familyAddUser(@Field("puId") int puId, @Field("relevanceName") String relevanceName,
                                                   @Field("nickName") String nickName, @Field("realName") String realName,
                                                   @Field("avatarUrl") String avatarUrl, @Field("sex") short sex, @Field("height") int height,
                                                   @Field("birthday") int birthday, @Field("waistLine") int waistLine,
                                                   @Field("bust") int bust, @Field("unit") int unit, @Field("heightUnit") int heightUnit,
                                                   @Field("bodyType") int bodyType);

    /**
     * 删除家庭成员
     *
     * @param delUserId 需要删除的成员的id
     */
    @Headers("Domain-Name:" + "https://account.vendor.example/api/android/")
    @FormUrlEncoded
    @POST("https://account.vendor.example/api/android//user/del-user.d")
    Observable<HttpResponse<String>> familyDelect(@Field("delUserId") int delUserId);

    /**
     * 添加设备绑定
     */
    @Headers("Domain-Name:" + "https://api.vendor.example/api/android/")
    @FormUrlEncoded
    @POST("https://api.vendor.example/api/android/device/bind.d")
    Observable<HttpResponse> bindDevice(@Field("productId") int productId, @Field("macNo") String macNo, @Field("deviceNo") String deviceNo, @Field("basisWeight") float basisWeight,
                                        @Field("name") String name, @Field("deviceName") String deviceName,
                                        @Field("lang") int lang, @Field("versionCode") String versionCode,
                                        @Field("serialNumber") String serialNumber);


    /**
     * 解除设备绑定
     */
    @Headers("Domain-Name:" + "https://api.vendor.example/api/android/")
    @FormUrlEncoded
    @POST("https://api.vendor.example/api/android/device/unbind.d")
    Observable<HttpResponse<List<ScalesBean>>> cancleDeviceBind(@Field("bindId") int bindId, @Field("productId") int productId, @Field("deviceName") String deviceName,
                                                                @Field("date") int date);


    /**
     * 修改设备名称
     */
    @Headers("Domain-Name:" + "https://api.vendor.example/api/android/")
    @FormUrlEncoded
    @POST("https://api.vendor.example/api/android/device/update.d")
    Observable<HttpResponse<JSONObject>> chanegDeviceName(@Field("id") int id, @Field("name") String name, @Field("macNo") String macNo,
                                                          @Field("smallItemMode") int smallItemMode, @Field("lang") int lang);


    /**
     * 重置数据接口
     */
    @Headers("Domain-Name:" + "https://api.vendor.example/api/android/")
    @FormUrlEncoded
    @POST("https://api.vendor.example/api/android/scale/reset-data.d")
    Observable<HttpResponse<String>> resetUserData(@Field("token") String token, @Field("userId") int userId, @Field("code") String code, @Field("timestamp") long timestamp);


    /**
     * 保存目标体重
     */
    @Headers("Domain-Name:" + "https://api.vendor.example/api/android/")
    @FormUrlEncoded
    @POST("https://api.vendor.example/api/android/scales/target/save.d")
    Observable<HttpResponse<JSONObject>> saveWeightTarget(@Field("targetType") short type, @Field("targetWeight") float weight, @Field("targetDesc") String desc);


    /**
     * 获取目标体重
     */
    @Headers("Domain-Name:" + "https://api.vendor.example/api/android/")
    @GET("https://api.vendor.example/api/android/scales/target/get.json")
    Observable<HttpResponse<String>> getWeightTarget();

    /**
     * 查询广告列表
     */
    @Headers("Domain-Name:" + "https://api.vendor.example/api/android/")
    @GET("https://api.vendor.example/api/android/ad/v2/list.json")
    Observable<HttpResponse<List<AdBean>>> getAdvertisement(@Query("clientDate") String clientDate, @Query("countryCode") String countryCode, @Query("position") int position);

    /**
     * 查询全部蓝牙设备信息
     */
    @Headers("Domain-Name:" + "https://api.vendor.example/api/android/")
    @GET("https://api.vendor.example/api/android/device/v2/list.json")
    Observable<HttpResponse<List<ScalesListBean>>> getDeviceList(@Query("versionCode") int versionCode);

    /**
     * 获取用户绑定设备列表
     */
    @Headers("Domain-Name:" + "https://api.vendor.example/api/android/")
    @GET("https://api.vendor.example/api/android/device/v3/get.json")
    Observable<HttpResponse<List<ScalesBean>>> getMyDeviceList(@Query("versionCode") int versionCode, @Query("lang") int lang);

    /**
     * 根据传入Mac查询一个设备
     */
    @Headers("Domain-Name:" + "https://api.vendor.example/api/android/")
    @GET("https://api.vendor.example/api/android/device/searchDevice.json")
    Observable<HttpResponse<ScalesBean>> searchDevice(@Query("versionCode") int versionCode, @Query("macNo") String macNo, @Query("deviceName") String bluetoothName);


    /**
     * 主页显示选择
     */
    @Headers("Domain-Name:" + "https://api.vendor.example/api/android/")
    @GET("https://api.vendor.example/api/android/home-page-module/listDevices.json")
    Observable<HttpResponse<List<MainDevicesBean>>> getMainDevices(@Query("versionCode") int version);

    /**
     * 已经选择的列表
     */
    @Headers("Domain-Name:" + "https://api.vendor.example/api/android/")
    @GET("https://api.vendor.example/api/android/home-page-module/getMyDevices.json")
    Observable<HttpResponse<List<MainDevicesBean>>> getMyMainDevices(@Query("versionCode") int versionCode, @Query("time") long lastTime);

    /**
     * 保存选择
     */
    @Headers("Domain-Name:" + "https://api.vendor.example/api/android/")
    @FormUrlEncoded
    @POST("https://api.vendor.example/api/android/home-page-module/saveDevices.d")
    Observable<HttpResponse> saveChoicesDevices(@Field("deviceTypes") String choices);

    /**
     * 获取最新固件版本信息
     */
    @GET("https://api.vendor.example/api/android/update/check.json")
    Observable<HttpResponse<JSONObject>> getScaleIsUpdate(@Query("macNo") String macNo);

    /**
     * 获取固件升级信息
     */
    @Headers("Domain-Name:" + "https://api.vendor.example/api/android/")
    @GET("https://api.vendor.example/api/android/update/get.json")
    Observable<JSONObject> getScaleIsUpdateInfo(@Query("macNo") String macNo);
}
