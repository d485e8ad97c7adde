/*
 * Builds account requests and hands them to the AccountHttpService obtained from
 * BasePresenter.getService. The requests cover profile edits, registration, fetching the logged-in
 * user's data, verification codes, account and grant binding, and password changes. Apart from the
 * registration failure path, each method returns the service's Observable with one scheduling
 * chain: subscription and disposal run on the scheduler from getObservable(), and results are
 * observed on the Android main thread. Methods that build a parameter map send every value as a
 * String, writing numbers as decimal text.
 */
package app.account.api;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.ui.base.BasePresenter;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.account.AccountCryptoUtil;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.http.account.AccountHttpService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.TimeZone;

import appdata.AppDataManager;

public class AccountRepository extends BasePresenter {
    /**
     * Sends only the fields that are set. Numeric fields go in when greater than zero and text
     * fields when CommonUtils.isValid accepts them, so zero or negative values are left out rather
     * than sent as "0".
     */
    public Observable<HttpResponse> editUserInfo(UserBase userBase) {
        HashMap<String, String> params = new HashMap<>();
        if (userBase.getSex() > 0) {
            params.put("sex", String.valueOf(userBase.getSex()));
        }
        if (userBase.getHeight() > 0) {
            params.put("height", String.valueOf(userBase.getHeight()));
        }
        if (userBase.getBirthday() > 0) {
            params.put("birthday", String.valueOf(userBase.getBirthday()));
        }
        if (CommonUtils.isValid(userBase.getNickName())) {
            params.put("nickName", userBase.getNickName());
        }
        if (CommonUtils.isValid(userBase.getRealName())) {
            params.put("realName", userBase.getRealName());
        }
        if (CommonUtils.isValid(userBase.getAvatarUrl())) {
            params.put("avatarUrl", userBase.getAvatarUrl());
        }
        // The explicit empty-string check lets an empty description through even where isValid
        // would reject it, so this is the one text field that can be sent as an empty value; null
        // is still skipped.
        if (userBase.getDescription() != null && (CommonUtils.isValid(userBase.getDescription()) || userBase.getDescription().equals(""))) {
            params.put("description", userBase.getDescription());
        }
        if (CommonUtils.isValid(userBase.getIndexImgUrl())) {
            params.put("indexImgUrl", userBase.getIndexImgUrl());
        }
        if (userBase.getWaistLine() > 0) {
            params.put("waistLine", String.valueOf(userBase.getWaistLine()));
        }
        if (userBase.getBust() > 0) {
            params.put("bust", String.valueOf(userBase.getBust()));
        }
        if (userBase.getUnit() > 0) {
            params.put("unit", String.valueOf(userBase.getUnit()));
        }
        if (userBase.getBasisWeight() > 0) {
            params.put("basisWeight", String.valueOf(userBase.getBasisWeight()));
        }
        if (userBase.getFirstFat() > 0) {
            params.put("firstFat", String.valueOf(userBase.getFirstFat()));
        }
        // These three are always put in the map, even when zero or negative; for example, a
        // bodyType of -1 is sent as "-1".
        params.put("existDevice", String.valueOf(userBase.getExitDevice()));
        params.put("bodyType", String.valueOf(userBase.getBodyType()));
        params.put("heightUnit", String.valueOf(userBase.getHeightUnit()));
        // getRawOffset is in milliseconds and ignores daylight saving, so dividing by 1000 gives
        // whole seconds: UTC+8 gives 28800000 / 1000 = 28800, and UTC-5 gives -18000.
        params.put("timeoffset", TimeZone.getDefault().getRawOffset() / 1000 + "");
        params.put("countryRegionCode", CommonUtils.getCountryCode());
        // observeOn moves delivery to the main thread so subscribers can update views directly,
        // while the request itself stays on the getObservable() scheduler.
        return getService(AccountHttpService.class)
                .editUserInfo(params)
                .subscribeOn(getObservable())
                .unsubscribeOn(getObservable())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResponse<JSONObject>> fetchBindAndGrantList() {
        return getService(AccountHttpService.class)
                .getBindAndGrantList()
                .subscribeOn(getObservable())
                .unsubscribeOn(getObservable())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The request carries a timestamp-derived code, the logged-in user id and a token computed
     * from both.
     */
    public Observable<HttpResponse<String>> fetchUserInfoByLastTime() {
        HashMap<String, String> params = new HashMap<>();
        // One key value feeds both the code parameter and the token computation, so the two come
        // from a single call rather than two separate readings.
        String key = AccountCryptoUtil.currentTimestampKey();
        String userId = String.valueOf(UserInfoManager.getInstance().getLoginUserId());
        params.put("code", key);
        params.put("userId", userId);
        params.put("token", AccountCryptoUtil.buildEncryptedToken(key, userId));
        return getService(AccountHttpService.class)
                .getUserInfoByLastTime(params)
                .subscribeOn(getObservable())
                .unsubscribeOn(getObservable())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResponse> bindGrant(int grantType, String accountName, String accountCode, String grantPassword) {
        return getService(AccountHttpService.class)
                .grantBind(grantType, accountName, accountCode, grantPassword)
                .subscribeOn(getObservable())
                .unsubscribeOn(getObservable())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResponse> unbindGrant(int userId) {
        return getService(AccountHttpService.class)
                .grantUnBind(userId)
                .subscribeOn(getObservable())
                .unsubscribeOn(getObservable())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResponse<String>> registerAccount(UserBase user) {
        HashMap<String, String> params = new HashMap<>();
        // userName must be non-null: this line runs before the try block, so a null throws
        // directly from registerAccount instead of reaching the subscriber. getBytes uses the
        // platform default charset, and Base64.DEFAULT wraps long output and ends it with a
        // newline.
        params.put("userName", Base64.encodeToString(user.getUserName().getBytes(), Base64.DEFAULT));
        try {
            // If encryption throws, no request is sent and the error goes to the subscriber.
            params.put("password",
                    Base64.encodeToString(AccountCryptoUtil.rsaEncrypt(user.getPassword(), AppDataManager.getInstance()
                            .getAppPrefs()
                            .getRandomKey()), Base64.DEFAULT)
            );
        } catch (Exception e) {
            e.printStackTrace();
            // This error Observable skips the scheduling chain, so the error is emitted on
            // whatever thread subscribes.
            return Observable.error(e);
        }
        // Unlike editUserInfo, every field here is sent unconditionally, including null text
        // values.
        params.put("registerType", String.valueOf(user.getRegisterType()));
        params.put("sex", String.valueOf(user.getSex()));
        params.put("height", String.valueOf(user.getHeight()));
        params.put("birthday", String.valueOf(user.getBirthday()));
        params.put("nickName", user.getNickName());
        params.put("realName", user.getRealName());
        params.put("avatarUrl", user.getAvatarUrl());
        params.put("waistLine", String.valueOf(user.getWaistLine()));
        params.put("bust", String.valueOf(user.getBust()));
        params.put("existDevice", String.valueOf(user.getExitDevice()));
        params.put("heightUnit", String.valueOf(user.getHeightUnit()));
        return getService(AccountHttpService.class)
                .register(params)
                .subscribeOn(getObservable())
                .unsubscribeOn(getObservable())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResponse> sendVerifyCode(String type, String username) {
        return getService(AccountHttpService.class)
                .sendCode(type, username)
                .subscribeOn(getObservable())
                .unsubscribeOn(getObservable())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResponse> checkAccountBound(int type, String userName) {
        // The int type goes to the service as decimal text; for example, 2 becomes "2".
        return getService(AccountHttpService.class)
                .checkIsBindAccount(String.valueOf(type), userName)
                .subscribeOn(getObservable())
                .unsubscribeOn(getObservable())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The password is passed to the service as given, without the RSA and Base64 steps that
     * registerAccount applies.
     */
    public Observable<HttpResponse> unbindAccount(String password) {
        return getService(AccountHttpService.class)
                .unBindAccount(password)
                .subscribeOn(getObservable())
                .unsubscribeOn(getObservable())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResponse> checkAccountRegistered(HashMap<String, String> params) {
        // Writes versionCode into the caller's own map, overwriting any value already there, so
        // the map stays changed after this call returns.
        params.put("versionCode", String.valueOf(4));
        return getService(AccountHttpService.class)
                .checkIsRegister(params)
                .subscribeOn(getObservable())
                .unsubscribeOn(getObservable())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<HttpResponse> updatePassword(String accountName, String password, String vcode) {
        return getService(AccountHttpService.class)
                .updatePassword(accountName, password, vcode)
                .subscribeOn(getObservable())
                .unsubscribeOn(getObservable())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
