/*
 * Wraps calls to UserHttpService in RxJava pipelines covering login and key fetch, family members,
 * device binding and naming, ads, and weight targets. Most public methods return an Observable
 * that runs on the getObservable() scheduler and is observed on the Android main thread.
 * cacheMainDevices, saveWeightTarget and loadScales instead subscribe themselves and write the
 * results to prefs, the database or the EventBus. Several pipelines use onErrorReturn to turn a
 * failure into a response object, then flatMap it through a private helper that persists users or
 * rewrites device names. login encrypts with the key that fetchPubKey stores in app prefs, so the
 * key request should come before login.
 */
package com.fenvatia.scaleen.logic.httpmanager.account;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.HttpResultError;
import com.fenvatia.scale.common.lib.AppConstants;
import com.fenvatia.scale.lib.util.DateHelper;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.lib.util.ImageUtil;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.base.BasePresenter;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.JsonModelParser;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.db.ScalePrefs;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.account.AccountCryptoUtil;
import com.fenvatia.scaleen.logic.bean.AdBean;
import com.fenvatia.scaleen.logic.bean.MainDevicesBean;
import com.fenvatia.scaleen.logic.bean.ScalesSetTarget;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.db.BindedScaleDBManager;
import com.fenvatia.scaleen.logic.db.ScaleDataDbManager;
import com.fenvatia.scaleen.logic.db.TargetDbManager;
import com.fenvatia.scaleen.service.UserAccountService;
import com.fenvatia.scaleen.ui.scale.devices.DelUserBean;
import com.fenvatia.scaleen.ui.scale.setting.bind.list.ScalesListBean;

import appdata.AppDataManager;
import app.devicematch.DeviceModelMatcher;
import com.fenvatia.utils.log.LogManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Extends BasePresenter to use getService for the HTTP interface and getObservable for the
 * background scheduler that every request subscribes on.
 */
public class AccountHttpManager extends BasePresenter {
    /**
     * Image file path handed to ImageUtil.saveAvatar as the avatar source for each newly added
     * family member.
     */
    private final String defaultAvatarPath = (AppConstants.getImageDirectory(MainApplication.mContext) + "100000000.jpg");

    /** Start of the current day in seconds. */
    public static int getTodayStartSeconds() {
        // Uses local midnight in the default time zone: at 15:42:10.500 the fields become
        // 00:00:00.000 of the same day, and the millisecond count is divided by 1000 and cast to
        // int. cancelDeviceBind sends this value.
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.MILLISECOND, 0);
        return (int) (instance.getTimeInMillis() / 1000);
    }

    /**
     * Keeps the code, msgcn and msg of an HttpResultError on the new response. Any other throwable
     * gets a response with no result set here, which handleFamilyAddUser then turns into a plain
     * Exception.
     */
    private static <T> HttpResponse<T> toErrorResponse(Throwable th) throws Exception {
        HttpResponse httpResponse = new HttpResponse();
        if (th instanceof HttpResultError) {
            HttpResultError httpResultError = (HttpResultError) th;
            HttpResponse.Result result = new HttpResponse.Result();
            result.setCode(httpResultError.getCode());
            result.setMsgcn(httpResultError.getMsgcn());
            result.setMsg(httpResultError.getMsg());
            httpResponse.setResult(result);
        }
        return httpResponse;
    }

    /**
     * Runs on the main thread because it follows observeOn. A missing result or a nonzero code
     * becomes an Observable error; otherwise the user in the JSON string data is saved and
     * emitted.
     */
    private ObservableSource<UserBase> handleFamilyAddUser(UserBase userBase, HttpResponse httpResponse) throws Exception {
        if (httpResponse == null || httpResponse.getResult() == null) {
            return Observable.error(new Exception());
        }
        // A nonzero code, including one restored from an HttpResultError by toErrorResponse, is
        // re-emitted as an HttpResultError, so the subscriber's onError still gets the server
        // message.
        if (httpResponse.getResult().getCode() != 0) {
            return Observable.error(new HttpResultError(httpResponse.getResult().getMsg(), httpResponse.getResult().getMsgcn(), httpResponse.getResult().getCode()));
        }
        LogManager.getInstance().info("jdoe ", "familyAddUser response:" + httpResponse);
        // Data arrives as a JSON string, not a parsed object, and must carry "userinfo" to yield a
        // real user.
        JSONObject jSONObject = new JSONObject((String) httpResponse.getData());
        if (jSONObject.has("userinfo")) {
            UserBase parseUserBase = JsonModelParser.parseUserBase(jSONObject.getJSONObject("userinfo"));
            parseUserBase.setSyncBle(true);
            parseUserBase.setSyncCloud(true);
            // These three values come from the request bean and replace whatever the server's
            // userinfo parsed to.
            parseUserBase.setRelevanceName(userBase.getRelevanceName());
            parseUserBase.setPUId(userBase.getPUId());
            parseUserBase.setRealName(userBase.getRealName());
            LogManager.getInstance().info("jdoe ", "familyAddUser userBase:" + parseUserBase);
            // The avatar, the switch of current user and the kg unit settings happen only when the
            // local save succeeds, but the parsed user is emitted either way.
            if (new UserAccountService().saveUserLocally(parseUserBase)) {
                LogManager.getInstance().info("jdoe ", "familyAddUser saveUserData ok!!!");
                ImageUtil.saveAvatar(MainApplication.mContext, String.valueOf(parseUserBase.getUserId()), this.defaultAvatarPath);
                UserInfoManager.getInstance().setCurrentUser(parseUserBase);
                UserInfoManager.getInstance().saveUserSettings(parseUserBase.getUserId(), parseUserBase.getPUId(), parseUserBase.getUserName(), userBase.getRealName(), EnumWeightUnit.UNIT_KG.getVal());
            }
            return Observable.just(parseUserBase);
        }
        // Without "userinfo" an empty UserBase is emitted instead of an error, so callers must
        // check its fields.
        return Observable.just(new UserBase());
    }

    /**
     * Swallows the failure so familyDelete emits a Boolean rather than reaching onError.
     */
    private static <T> HttpResponse<T> onFamilyDeleteError(Throwable th) throws Exception {
        return new HttpResponse();
    }

    /**
     * Emits true only for a present result with code 0. A null response, a null result or any
     * other code gives false.
     */
    private static ObservableSource<Boolean> toDeleteResult(HttpResponse httpResponse) throws Exception {
        return Observable.just(Boolean.valueOf(httpResponse != null && httpResponse.getResult() != null && httpResponse.getResult().getCode() == 0));
    }

    /** Tags each ad with its position and drops ads whose show period has ended. */
    private static ObservableSource<List<AdBean>> filterExpiredAds(int position, String countryCode, HttpResponse httpResponse) throws Exception {
        // Null data gives an empty list rather than an error.
        if (httpResponse.getData() == null) {
            return Observable.just(new ArrayList<AdBean>());
        }
        LogManager.getInstance().debug("ad", new StringBuilder().append("getMainADreturn data position：").append(position).append(" countryCode：").append(countryCode).toString());
        List<AdBean> arrayList = new ArrayList<>();
        for (AdBean adBean : (List<AdBean>) httpResponse.getData()) {
            // The position is written onto every ad, including ones dropped below, because the
            // bean is changed before the expiry test.
            adBean.setType(position);
            // Compares the current epoch seconds with the parsed end time. With an end of 1000, an
            // ad is kept at now 1000 and dropped at now 1001.
            if (((int) (System.currentTimeMillis() / 1000)) > DateHelper.parseTimestampSeconds(adBean.getShowEndTime())) {
                LogManager.getInstance().debug("ad", "getMainADreturn data expired！！！，continue" + position);
            } else {
                arrayList.add(adBean);
                LogManager.getInstance().debug("ad", "getMainADreturn data size:" + arrayList.size() + " data:" + adBean + " ");
            }
        }
        return Observable.just(arrayList);
    }

    private ObservableSource<HttpResponse<List<ScalesBean>>> localizeDeviceNames(HttpResponse httpResponse) throws Exception {
        // Returns the response untouched when the result is missing. Otherwise each device gets
        // its product name localized, and any blank display name falls back to that product name.
        if (httpResponse == null || httpResponse.getResult() == null) {
            return Observable.just(httpResponse);
        }
        for (ScalesBean scalesBean : (List<ScalesBean>) httpResponse.getData()) {
            localizeProductName(scalesBean, true);
            if (CommonUtils.isNullOrEmpty(scalesBean.getName())) {
                scalesBean.setName(scalesBean.getProductName());
            }
        }
        return Observable.just(httpResponse);
    }

    /**
     * Logs the failure and hands savePubKey a new response on which no result or data is set here,
     * so the chain emits an empty string instead of an error.
     */
    private static <T> HttpResponse<T> onRandomKeyError(Throwable th) throws Exception {
        LogManager.getInstance().debug("jdoe", " getRandomKey = " + th.toString());
        return new HttpResponse();
    }

    /**
     * Expects the data as a fastjson JSONObject. Only a present "pubKey" is written to app prefs
     * as the random key that login later reads.
     */
    private static ObservableSource<String> savePubKey(HttpResponse httpResponse) throws Exception {
        if (httpResponse != null && httpResponse.getResult() != null && httpResponse.getData() != null) {
            com.alibaba.fastjson.JSONObject jSONObject = (com.alibaba.fastjson.JSONObject) httpResponse.getData();
            if (jSONObject.containsKey("pubKey")) {
                String pubKey = jSONObject.getString("pubKey");
                AppDataManager.getInstance().getAppPrefs().setRandomKey(pubKey);
                return Observable.just(pubKey);
            }
        }
        // The stored key is left unchanged on this path.
        return Observable.just("");
    }

    private static <T> HttpResponse<T> onSwatchLoginError(Throwable th) throws Exception {
        return new HttpResponse();
    }

    /**
     * Like handleFamilyAddUser, this reads a JSON string with a "userinfo" object, marks the user
     * as synced to BLE and cloud, and runs on the main thread.
     */
    private ObservableSource<UserBase> handleSwatchLogin(HttpResponse httpResponse) throws Exception {
        if (httpResponse != null && httpResponse.getData() != null) {
            UserBase parseUserBase;
            JSONObject jSONObject = new JSONObject((String) httpResponse.getData());
            if (jSONObject.has("userinfo")) {
                parseUserBase = JsonModelParser.parseUserBase(jSONObject.optJSONObject("userinfo"));
                parseUserBase.setSyncBle(true);
                parseUserBase.setSyncCloud(true);
                if (saveOrUpdateUser(parseUserBase)) {
                    // After a successful save the row is reloaded by user id, so the emitted user
                    // carries the database id and the stored fields rather than just the parsed
                    // ones.
                    return Observable.just(new ScaleDataDbManager(MainApplication.mContext, 1, new Object[]{Integer.valueOf(parseUserBase.getUserId())}).findSingle(UserBase.class));
                }
                return Observable.just(parseUserBase);
            }
        }
        // A null response, null data or missing "userinfo" all emit an empty UserBase.
        return Observable.just(new UserBase());
    }

    /** Updates the stored user if it exists, otherwise inserts it. */
    private boolean saveOrUpdateUser(UserBase userBase) {
        boolean saved = true;
        int insert;
        // Looks up existing rows by server user id. When one exists its local id is copied onto
        // the bean so that update targets that row instead of adding another.
        if (new ScaleDataDbManager(MainApplication.mContext, 6, new Object[]{Integer.valueOf(userBase.getUserId())}).hasRecords(UserBase.class)) {
            userBase.setId(new ScaleDataDbManager(MainApplication.mContext, 1, new Object[]{Integer.valueOf(userBase.getUserId())}).findSingle(UserBase.class).getId());
            insert = new ScaleDataDbManager(MainApplication.mContext).update(userBase);
        } else {
            insert = new ScaleDataDbManager(MainApplication.mContext).insert(userBase);
        }
        // Zero or a negative count from update or insert is treated as failure.
        if (insert <= 0) {
            saved = false;
        }
        return saved;
    }

    /**
     * The flatMap sits before subscribeOn, so localizeDeviceNames runs on the background scheduler
     * and subscribers receive already renamed devices.
     */
    public Observable<HttpResponse<List<ScalesBean>>> getMyDevices() {
        return getService(UserHttpService.class).getMyDeviceList(12, CommonUtils.getLanguageIndex()).flatMap(response -> localizeDeviceNames(response)).subscribeOn(getObservable()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * With forProductName true the product name is rewritten, otherwise the display name is. A US-region match
     * wins. Outside it, model 2 and model 0 get the other_us names and any other model is left as
     * it is. An empty model changes nothing.
     */
    public void localizeProductName(ScalesBean scalesBean, boolean forProductName) {
        if (!CommonUtils.isNullOrEmpty(scalesBean.getProductModel())) {
            // The model is matched before the region check; applyUsNameIfUsRegion matches it again
            // for its own use.
            int matchDeviceModel = DeviceModelMatcher.matchDeviceModel(scalesBean.getProductModel());
            // When the region test returns false the bean is still unchanged, so the other_us
            // names below apply only outside the US.
            if (!applyUsNameIfUsRegion(scalesBean, forProductName)) {
                if (matchDeviceModel == 2) {
                    if (forProductName) {
                        scalesBean.setProductName(MainApplication.mContext.getString(R.string.other_us_mini));
                    } else {
                        scalesBean.setName(MainApplication.mContext.getString(R.string.other_us_mini));
                    }
                } else if (matchDeviceModel == 0) {
                    if (forProductName) {
                        scalesBean.setProductName(MainApplication.mContext.getString(R.string.other_us_haoqing));
                    } else {
                        scalesBean.setName(MainApplication.mContext.getString(R.string.other_us_haoqing));
                    }
                }
            }
        }
    }

    /**
     * Unlike getMainDevices, this also sends the current time in milliseconds with the version
     * code.
     */
    public Observable<HttpResponse<List<MainDevicesBean>>> getMyMainDevices(int versionCode) {
        return getService(UserHttpService.class).getMyMainDevices(versionCode, System.currentTimeMillis()).subscribeOn(getObservable()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fire-and-forget: errors are ignored and nothing is disposed or returned to the caller.
     */
    public void cacheMainDevices() {
        getMyMainDevices(11).subscribe(new Observer<HttpResponse<List<MainDevicesBean>>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable th) {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(HttpResponse<List<MainDevicesBean>> httpResponse) {
                if (httpResponse != null && httpResponse.getData() != null) {
                    List list = (List) httpResponse.getData();
                    // An empty list leaves the previously saved selection in place instead of
                    // overwriting it.
                    if (list.size() > 0) {
                        // Round-trips the list through fastjson to store it as a JSON array
                        // string.
                        ScalePrefs.saveSelectDevice(JSON.parseArray(JSON.toJSONString(list)).toJSONString());
                    }
                }
            }
        });
    }

    public Observable<String> fetchPubKey() {
        // onErrorReturn comes after observeOn, so a failed key request still completes through
        // savePubKey on the main thread and emits an empty string.
        return getService(UserHttpService.class).getRandomKey(3).subscribeOn(getObservable()).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(e -> onRandomKeyError(e)).flatMap(response -> savePubKey(response));
    }

    public Observable<HttpResponse<com.alibaba.fastjson.JSONObject>> checkScaleUpdate(String macNo) {
        return getService(UserHttpService.class).getScaleIsUpdate(macNo).subscribeOn(getObservable()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<com.alibaba.fastjson.JSONObject> fetchScaleUpdateInfo(String macNo) {
        return getService(UserHttpService.class).getScaleIsUpdateInfo(macNo).subscribeOn(getObservable()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResponse<String>> fetchWeightTarget() {
        return getService(UserHttpService.class).getWeightTarget().subscribeOn(getObservable()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResponse<String>> login(String userName, String password, int loginType) {
        // Base64.DEFAULT wraps long output and ends it with a newline, and the server receives
        // that encoded form of the user name.
        String encodeToString = Base64.encodeToString(userName.getBytes(), Base64.DEFAULT);
        byte[] encryptedPassword = new byte[0];
        try {
            // Encrypts with whatever key fetchPubKey last stored. If this throws, the stack trace
            // is printed and the request is still sent with the Base64 of an empty array.
            encryptedPassword = AccountCryptoUtil.rsaEncrypt(password, AppDataManager.getInstance().getAppPrefs().getRandomKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getService(UserHttpService.class).login(3, loginType, 0, encodeToString, Base64.encodeToString(encryptedPassword, Base64.DEFAULT)).subscribeOn(getObservable()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResponse<String>> resetUserData(Context context) {
        // One rounded value is used twice in the token and also sent alone. With a rounded value
        // of 1234567800 and user 42, the token is "1234567800@13f@42@13f@1234567800" followed by
        // the service key.
        String roundedTimeString = getRoundedTimeString();
        String token = roundedTimeString + "@13f@" + UserInfoManager.getInstance().getLoginUserId() + "@13f@" + roundedTimeString + AppConstants.getServiceKey(context);
        return getService(UserHttpService.class).resetUserData(token, UserInfoManager.getInstance().getLoginUserId(), roundedTimeString, System.currentTimeMillis() / 1000).subscribeOn(getObservable()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResponse> saveChoicesDevices(String deviceTypes) {
        return getService(UserHttpService.class).saveChoicesDevices(deviceTypes).subscribeOn(getObservable()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Subscribes internally and reports success only through the database update and the EventBus
     * event. A failure, or a response without "id", changes nothing locally.
     */
    public void saveWeightTarget(final ScalesSetTarget scalesSetTarget) {
        getService(UserHttpService.class).saveWeightTarget(scalesSetTarget.getTargetType(), scalesSetTarget.getTargetWeight(), scalesSetTarget.getTargetDesc()).subscribeOn(getObservable()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResponse<com.alibaba.fastjson.JSONObject>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable th) {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(HttpResponse<com.alibaba.fastjson.JSONObject> httpResponse) {
                // The server id is written back and the target is marked as stored in the cloud
                // before the local row is updated, so listeners of the event read the synced row.
                if (httpResponse != null && httpResponse.getData() != null && httpResponse.getData().containsKey("id")) {
                    scalesSetTarget.setTargetId(httpResponse.getData().getInteger("id").intValue());
                    scalesSetTarget.setIsCloud(Boolean.valueOf(true));
                    new TargetDbManager(MainApplication.mContext).update(scalesSetTarget);
                    EventBus.getDefault().post(new EventBusMessages.WeightTargetChangedEvent());
                }
            }
        });
    }

    public Observable<HttpResponse<ScalesBean>> searchDevice(String macNo, String bluetoothName) {
        return getService(UserHttpService.class).searchDevice(12, macNo, bluetoothName).subscribeOn(getObservable()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Model 0 gets us_haoqing and model 2 gets us_mini. Any other model is left unchanged. forProductName
     * chooses productName over name, as in localizeProductName.
     */
    public void applyProductNameForRegion(ScalesBean scalesBean, int deviceModel, boolean forProductName) {
        if (deviceModel == 0) {
            if (forProductName) {
                scalesBean.setProductName(CommonUtils.getString(R.string.us_haoqing));
            } else {
                scalesBean.setName(CommonUtils.getString(R.string.us_haoqing));
            }
        } else if (deviceModel == 2) {
            if (forProductName) {
                scalesBean.setProductName(CommonUtils.getString(R.string.us_mini));
            } else {
                scalesBean.setName(CommonUtils.getString(R.string.us_mini));
            }
        }
    }

    public Observable<UserBase> swatchLogin(int userId, int targetUserId) {
        // A failed call becomes an empty response, so subscribers receive an empty UserBase rather
        // than onError.
        return getService(UserHttpService.class).swatchLogin(3, userId, targetUserId).subscribeOn(getObservable()).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(e -> onSwatchLoginError(e)).flatMap(response -> handleSwatchLogin(response));
    }

    public Observable<HttpResponse> bindDevice(int productId, String macNo, String deviceNo, float basisWeight, String name, String deviceName, String serialNumber) {
        return getService(UserHttpService.class).bindDevice(productId, macNo, deviceNo, basisWeight, name, deviceName, CommonUtils.getLanguageIndex(), String.valueOf(12), serialNumber).subscribeOn(getObservable()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResponse<List<ScalesBean>>> cancelDeviceBind(int bindId, int productId, String deviceName) {
        // Sends the start of the current local day, in seconds, along with the binding to cancel.
        return getService(UserHttpService.class).cancleDeviceBind(bindId, productId, deviceName, AccountHttpManager.getTodayStartSeconds()).subscribeOn(getObservable()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResponse<com.alibaba.fastjson.JSONObject>> changeDeviceName(int id, String name, String macNo, int smallItemMode) {
        return getService(UserHttpService.class).chanegDeviceName(id, name, macNo, smallItemMode, CommonUtils.getLanguageIndex()).subscribeOn(getObservable()).observeOn(AndroidSchedulers.mainThread());
    }

    public boolean applyUsNameIfUsRegion(ScalesBean scalesBean, boolean forProductName) {
        int matchDeviceModel = DeviceModelMatcher.matchDeviceModel(scalesBean.getProductModel());
        String country = Locale.getDefault().getCountry();
        // Only "US" or "us" counts as a US locale. Any other country falls through to the time
        // zone test.
        if (country == null || !(country.equals("US") || country.equals("us"))) {
            TimeZone timeZone = TimeZone.getDefault();
            // Needs a top activity to read the resources; the default time zone ID is compared
            // with each entry in us_timezoneids.
            for (String timeZoneId : ActivityStack.getInstance().getTopActivity().getResources().getStringArray(R.array.us_timezoneids)) {
                // An entry matches if it equals the ID or appears anywhere inside it, so the first
                // match stops the loop.
                if (timeZone.getID().equals(timeZoneId) || timeZone.getID().contains(timeZoneId)) {
                    applyProductNameForRegion(scalesBean, matchDeviceModel, forProductName);
                    return true;
                }
            }
            // Returning false tells localizeProductName that the bean was not touched.
            return false;
        }
        applyProductNameForRegion(scalesBean, matchDeviceModel, forProductName);
        return true;
    }

    public Observable<HttpResponse> checkRegister(String account, int registerType) {
        return getService(UserHttpService.class).checkRegister(account, registerType).subscribeOn(getObservable()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserBase> familyAddUser(UserBase userBase) {
        // relevanceName is cast to int and sent as its decimal string. The helpers after
        // onErrorReturn turn transport failures into errors again and save the returned user
        // locally.
        return getService(UserHttpService.class).familyAddUser(userBase.getPUId(), "" + (int) userBase.getRelevanceName(), userBase.getNickName(), userBase.getRealName(), userBase.getAvatarUrl(), userBase.getSex(), userBase.getHeight(), userBase.getBirthday(), userBase.getWaistLine(), userBase.getBust(), userBase.getUnit(), userBase.getHeightUnit(), userBase.getBodyType()).subscribeOn(getObservable()).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(e -> toErrorResponse(e)).flatMap(response -> handleFamilyAddUser(userBase, response));
    }

    public Observable<Boolean> familyDelete(int delUserId) {
        // Failures never reach onError; the result is true only when the server answers with code
        // 0.
        return getService(UserHttpService.class).familyDelect(delUserId).subscribeOn(getObservable()).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(e -> onFamilyDeleteError(e)).flatMap(response -> toDeleteResult(response));
    }

    /** Current minute-precision time in milliseconds, truncated to 100 seconds. */
    public String getRoundedTimeString() {
        // Formats the time to the minute and parses it back, which drops the seconds; the
        // milliseconds are then cut to whole hundreds of seconds. Parsed milliseconds of
        // 1,234,567,860,000 give 12,345,678 after dividing by 100000, and a string of 1234567800
        // after multiplying by 100.
        return "" + ((DateHelper.parseDateWithFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), EnumDateFormatter.DATE_TIME_MM_STR).getTime() / 100000) * 100);
    }

    public Observable<HttpResponse<List<DelUserBean>>> getDelUserById(String deviceIds) {
        return getService(UserHttpService.class).getDelUserById(deviceIds).subscribeOn(getObservable()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResponse<List<ScalesListBean>>> getDeviceList() {
        return getService(UserHttpService.class).getDeviceList(11).subscribeOn(getObservable()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<AdBean>> getAdvertisement(final String clientDate, final String countryCode, final int position) {
        // position is written onto each ad as its type, and countryCode is used only in logging.
        return getService(UserHttpService.class).getAdvertisement(clientDate, countryCode, position).subscribeOn(getObservable()).observeOn(AndroidSchedulers.mainThread()).flatMap(response -> filterExpiredAds(position, countryCode, response));
    }

    public Observable<HttpResponse<List<MainDevicesBean>>> getMainDevices(int versionCode) {
        return getService(UserHttpService.class).getMainDevices(versionCode).subscribeOn(getObservable()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches the bound devices and, when a result is present, saves them with
     * BindedScaleDBManager.syncMyDevices.
     */
    public void loadScales() {
        getMyDevices().subscribe(new DisposableErrorObserver<HttpResponse<List<ScalesBean>>>(MainApplication.mContext) {
            @Override
            public void onNext(HttpResponse<List<ScalesBean>> httpResponse) {
                super.onNext(httpResponse);
                // getMyDevices already localized these names in its flatMap; this loop applies the
                // same rewrite and blank-name fallback once more before the sync.
                if (httpResponse != null && httpResponse.getResult() != null) {
                    for (ScalesBean scalesBean : httpResponse.getData()) {
                        AccountHttpManager.this.localizeProductName(scalesBean, true);
                        if (CommonUtils.isNullOrEmpty(scalesBean.getName())) {
                            scalesBean.setName(scalesBean.getProductName());
                        }
                    }
                    // The list synced to the database is the same one whose names were just
                    // rewritten.
                    BindedScaleDBManager.syncMyDevices(httpResponse.getData());
                }
            }

            @Override
            public void onError(Throwable th) {
                super.onError(th);
            }
        });
    }
}
