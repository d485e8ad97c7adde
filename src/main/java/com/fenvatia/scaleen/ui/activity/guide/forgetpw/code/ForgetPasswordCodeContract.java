/*
 * Methods the presenter calls on the code screen to drive its countdown, loading dialog and
 * messages.
 */
package com.fenvatia.scaleen.ui.activity.guide.forgetpw.code;

import com.fenvatia.scaleen.base.PresenterView;

public interface ForgetPasswordCodeContract {
  public interface CodeView extends PresenterView {
    void resetCodeTimer();

    void showCodeTimer();

    void showLoadDialog(boolean b);

    void hideLoadDialog();

    void showToast(String msg);
  }
}
