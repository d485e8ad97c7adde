/*
 * Declares the callbacks the reset presenter makes on its view: show loading, hide loading, and
 * leave after success.
 */
package com.fenvatia.scaleen.ui.activity.guide.resetpw;

import com.fenvatia.scaleen.base.PresenterView;

public interface ResetPasswordContract {
    interface View extends PresenterView {
        void showLoading();
        void hideLoading();
        void gotoMainActivity();
    }
}
