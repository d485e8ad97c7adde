/*
 * Declares the view callbacks ForgetPasswordPresenter drives: the load dialog, toasts, and opening
 * the code page.
 */
package com.fenvatia.scaleen.ui.activity.guide.forgetpw;

import com.fenvatia.scaleen.base.PresenterView;

public interface ForgetPasswordContract {
	
	public interface ForgetPasswordView extends PresenterView {

		void showLoadDialog(boolean b);

		void hideLoadDialog();

		void showToast(String resString);

		void gotoNextPage(String email);
	}
}
