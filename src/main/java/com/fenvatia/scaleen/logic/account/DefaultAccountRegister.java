/*
 * Concrete registrar whose account dialog does nothing; it inherits every other behavior
 * unchanged.
 */
package com.fenvatia.scaleen.logic.account;

import android.app.Activity;

public class DefaultAccountRegister extends AccountRegisterBase {


    @Override
    public void showAccountDialog(Activity dstActivity, boolean quickLogin, boolean allowCancel) {

    }
}
