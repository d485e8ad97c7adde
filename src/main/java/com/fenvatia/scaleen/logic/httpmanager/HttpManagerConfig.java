/*
 * Supplies the signing interceptor's credentials and callbacks from the current user held by
 * UserInfoManager: the signing secret is that user's random key, and the access and refresh tokens
 * come from the same object. Every getter returns null when no user is loaded. A refreshed access
 * token is written both to the database and back to the in-memory user. The HTTP client, context
 * and language index are passed through from shared singletons.
 */
package com.fenvatia.scaleen.logic.httpmanager;

import android.content.Context;

import com.ixrivio.yunmaihttpsdk.HttpClientManager;
import com.fenvatia.scale.common.SignInterceptor;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.db.ScaleDataDbManager;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class HttpManagerConfig implements SignInterceptor.AuthProvider {

    @Override
    public String getSignSecret() {
        UserBase userBase = UserInfoManager.getInstance().getCurrentUserInfo();
        return userBase == null ? null : userBase.getRandomKey();
    }

    @Override
    public void saveAccessToken(String accessToken) {
        UserBase userBase = UserInfoManager.getInstance().getCurrentUserInfo();
        if (userBase == null) {
            return;
        }
        // The token is set on the object returned by getCurrentUserInfo before that object is
        // saved.
        userBase.setAccessToken(accessToken);
        ScaleDataDbManager dataDbService = new ScaleDataDbManager(getContext());
        dataDbService.save(userBase);
        // Reads the current user again after the database write and replaces the in-memory user
        // only when the same user id is still current, so a token saved for a user who has since
        // been switched out does not overwrite the new user.
        UserBase currentUser = UserInfoManager.getInstance().getCurrentUserInfo();
        if (currentUser != null && userBase.getUserId() == currentUser.getUserId()) {
            UserInfoManager.getInstance().setCurrentUser(userBase);
        }
    }

    @Override
    public String getRefreshToken() {
        UserBase userBase = UserInfoManager.getInstance().getCurrentUserInfo();
        return userBase == null ? null : userBase.getRefreshToken();
    }

    @Override
    public String getUserId() {
        int userId = UserInfoManager.getInstance().getLoginUserId();
        // Ids of zero or below count as not logged in: an id of 0 gives null, and an id of 42
        // gives the string "42".
        return userId > 0 ? userId + "" : null;
    }

    @Override
    public String getAccessToken() {
        UserBase userBase = UserInfoManager.getInstance().getCurrentUserInfo();
        return userBase == null ? null : userBase.getAccessToken();
    }

    @Override
    public void onUnauthorized() {
        // Only hands an EventBusMessages.LoginOutEvent message to the default EventBus; stored
        // tokens are left untouched here.
        EventBus.getDefault().post(new EventBusMessages.LoginOutEvent());
    }

    @Override
    public OkHttpClient getHttpClient() {
        return HttpClientManager.getClient();
    }

    @Override
    public Context getContext() {
        return MainApplication.mContext;
    }

    @Override
    public int getLanguage() {
        return CommonUtils.getLanguageIndex();
    }
}
