/*
 * Base for account flow listeners: every callback is an empty default, so subclasses override only
 * the stages they need.
 */
package com.fenvatia.scaleen.logic.account;

import com.fenvatia.scaleen.logic.bean.UserBase;

public abstract class AccountLoginProcessCallback {

    /**
     * States are shared across the callbacks, and each callback receives only the states for its
     * own stage.
     */
    public enum AccountState {
        ProcessStart, None, AuthFail, AuthSuccess, RegisterSuccess, RegisterFail, RegisterNone, LoginStart, LoginFail, LoginSuccess, AccountBinding, AccountBindSuccess, AccountBindFail
    }

    public void onProcessStateChanged(AccountState state) {

    }

    public void onAuthStateChanged(AccountState state) {

    }

    public void onRegisterStateChanged(AccountState state) {
        
    }

    public void onLoginStateChanged(AccountState state) {
        
    }

    public void onAccountBindStateChanged(UserBase user, AccountState state) {

    }

    /**
     * Receives user-facing error text and does nothing by default.
     */
    public void onErrorMessage(String msg) {

    }
}
