package com.fenvatia.scaleen.ui.scale;

import android.content.Intent;

import com.fenvatia.scaleen.AppDriver;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.account.DefaultAccountRegister;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.httpmanager.account.AccountHttpManager;
import com.fenvatia.scaleen.ui.activity.main.NewMainActivity;

import org.robolectric.RuntimeEnvironment;

/**
 * Signs a new account up through the app's own registration (the server's key, then the account
 * with its profile), as the registration screens end, and opens the main screen the app then
 * shows.
 */
final class ScaleUser {

    private ScaleUser() {
    }

    static UserBase signUp(AppDriver app, String email) {
        java.util.concurrent.atomic.AtomicReference<String> key = new java.util.concurrent.atomic.AtomicReference<>();
        new AccountHttpManager().fetchPubKey().subscribe(key::set, e -> { });
        for (int i = 0; i < 50 && key.get() == null; i++) {
            app.idle(100);
        }
        System.out.println("KEY [" + key.get() + "] [" + appdata.AppDataManager.getInstance().getAppPrefs().getRandomKey() + "]");
        UserBase user = new UserBase();
        user.setUserName(email);
        user.setPassword("secret123");
        user.setRegisterType((short) 2);
        user.setSex((short) 1);
        user.setHeight(175);
        user.setBirthday(19900315);
        user.setAge(34);
        user.setRealName("Sam");
        user.setNickName("Sam");
        user.setUnit((short) 1);
        user.setAvatarUrl("");
        new DefaultAccountRegister().startAccountRegister(user);
        for (int i = 0; i < 40 && UserInfoManager.getInstance().getLoginUserId() <= 0; i++) {
            app.idle(100);
        }
        return UserInfoManager.getInstance().getCurrentUserInfo();
    }

    static NewMainActivity openMain(AppDriver app) {
        AppDriver.bluetoothLePhone();
        return (NewMainActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class));
    }
}
