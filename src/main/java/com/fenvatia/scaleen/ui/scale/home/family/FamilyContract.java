/*
 * Groups the view and presenter interfaces for the family screen. The view shows or hides a
 * loading dialog, refreshes after a user is deleted, goes to the main screen and supplies a
 * Context. The presenter switches to a chosen member or deletes one.
 */
package com.fenvatia.scaleen.ui.scale.home.family;

import android.content.Context;

import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scale.ui.base.PresenterHost;
import com.fenvatia.scaleen.logic.bean.UserBase;

public class FamilyContract {

    public interface FamilyView extends PresenterHost {


        /**
         * 关闭菊花
         */
        void hideLoadDialog();

        /**
         * 判断状态 打开菊花
         */
        void showLoadDialog(boolean isCancel);


        void refreshDelUser(UserBase userbean);
        /**
         * 到主页
         */
        void toMainActivity();

        Context getContext();

    }

    public interface FamilyPresenter extends Presenter {
         void changeUser(UserBase userbean);
         void deleteUser(UserBase userbean);
    }
}
