/*
 * Defines the view and presenter interfaces for the registration user screen. The view attaches
 * and clears the presenter. The presenter pushes user data and click ids back through showUserInfo
 * and onItemClick.
 */
package com.fenvatia.scaleen.ui.activity.guide.reg.user;

import android.content.Context;

import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scale.ui.base.PresenterHost;
import com.fenvatia.scaleen.logic.bean.UserBase;

public class RegUserContract {
    public interface RegUserViewContract extends PresenterHost {
        void showUserInfo(UserBase userBase);

        void onItemClick(int clickViewId);

        Context getContext();
    }

    public interface RegUserPresenterContract extends Presenter {
        void attach();

        void clear();
    }

}
