/*
 * Defines the email sign-up screen's pair of roles: the view shows or hides loading and messages
 * and supplies a Context, while the presenter is started, asked to register with an email and
 * password, and then cleared.
 */
package com.fenvatia.scaleen.ui.activity.guide.reg.email;

import android.content.Context;

import com.fenvatia.scale.ui.base.PresenterHost;

/**
 * 绑定Presenter和View
 */
public class RegEmailContract {
    /**
     * presneter 绑定事件
     */
    public interface Presenter extends com.fenvatia.scale.ui.base.Presenter {
        void start();
        void clear();

        void register(final String phone, final String password);
    }

    /**
     * 实现控制更新UI
     */
    public interface View extends PresenterHost {
        void showLoading();
        void hideLoading();
        void showMsg(String msg);


        //获取上下文
        Context getContext();
    }
}
