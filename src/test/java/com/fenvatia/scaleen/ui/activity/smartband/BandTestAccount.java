/*
 * Creates a fresh account over HTTP, signs it in on the device and binds a wristband to it, for
 * tests that need a signed-in user who owns a band. The pre-login call supplies an RSA public key
 * that seals the password before registration. The user record that registration returns is stored
 * and made current the way the app's log-in does it. Only after that is the band written to the
 * local device rows and posted to the server under the new user's access token, and the stored
 * user is handed back.
 */
package com.fenvatia.scaleen.ui.activity.smartband;

import com.alibaba.fastjson.JSON;
import com.fenvatia.scaleen.common.JsonModelParser;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.db.BindedScaleDBManager;
import com.fenvatia.scaleen.service.UserAccountService;
import com.ixrivio.yunmaihttpsdk.HttpClientManager;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A new account on the API stand-in, signed in on the phone as the app's log-in does it (the
 * user row stored, made current), with a wristband bound to it (on the server, where the device
 * list reads it, and in the device rows the phone keeps).
 */
final class BandTestAccount {

    private BandTestAccount() {
    }

    /**
     * The order matters: the local band row needs the user id, and the bind request needs the
     * access token, and only registration returns them.
     */
    static UserBase signInWithBand(String userName, String bandMac) throws Exception {
        String api = "https://account.vendor.example/api/android/user/";
        String pubKey = call(new Request.Builder().url(api + "prelogin.json").build())
                .getJSONObject("data").getString("pubKey");
        // The key arrives Base64-encoded in X.509 form; the RSA result is Base64-encoded again
        // before it goes into the form as the password.
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(pubKey))));
        String sealed = Base64.getEncoder().encodeToString(rsa.doFinal("secret9".getBytes("UTF-8")));
        FormBody form = new FormBody.Builder().add("userName", userName).add("password", sealed).build();
        String userinfo = call(new Request.Builder().url(api + "register.d").post(form).build())
                .getJSONObject("data").getJSONObject("userinfo").toJSONString();

        // The userinfo object is turned back into text and reparsed with org.json, because call
        // returns fastjson objects while the app's parser takes org.json ones.
        UserBase user = JsonModelParser.parseUserBase(new org.json.JSONObject(userinfo));
        new UserAccountService().saveUserLocally(user);
        UserInfoManager.getInstance().setCurrentUser(user);
        UserInfoManager.getInstance().saveUserSettings(user.getUserId(), user.getPUId(), user.getUserName(),
                user.getRealName(), user.getUnit());

        // The same model constant fills both product model and device name, locally and in the
        // bind form, so the local row and the server row describe the same band.
        ScalesBean band = new ScalesBean();
        band.setUserId(user.getUserId());
        band.setMacNo(bandMac);
        band.setProductModel(ScalesBean.HAOQING_SMARTBAND);
        band.setDeviceName(ScalesBean.HAOQING_SMARTBAND);
        band.setName("My band");
        new BindedScaleDBManager().insert(band);
        FormBody bind = new FormBody.Builder().add("macNo", bandMac).add("deviceName", ScalesBean.HAOQING_SMARTBAND)
                .add("name", "My band").build();
        call(new Request.Builder().url("https://api.vendor.example/api/android/device/bind.d")
                .header("accessToken", user.getAccessToken()).post(bind).build());
        return user;
    }

    /**
     * The request runs synchronously on the app's shared client, and the body is parsed as
     * fastjson. Try-with-resources closes the response after the body is read.
     */
    private static com.alibaba.fastjson.JSONObject call(Request request) throws Exception {
        try (Response response = HttpClientManager.getClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }
}
