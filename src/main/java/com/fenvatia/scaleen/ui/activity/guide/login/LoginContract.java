/*
 * Declares the calls LoginPresenter makes on the login screen: getting a context, showing
 * messages, switching the loading state and opening the guide, main or register screen.
 */
package com.fenvatia.scaleen.ui.activity.guide.login;

import android.content.Context;

import com.fenvatia.scaleen.base.PresenterView;
import com.fenvatia.scaleen.logic.bean.UserBase;

public interface LoginContract {
    interface LoginView extends PresenterView {
        Context getContext();
        void back2GuideActivity();
        void finishActivity();
        void startMainActivity(boolean afterLoginSuccess);
        void startLoginLoading();
        void stopLoginLoading();
        void goToRegist(UserBase user);
        void showToast(String message);
    }
}
