/*
 * Callback fired when an account component is created.
 */
package com.fenvatia.scaleen.logic.account;

public interface AccountCreateListener {
    void onAccountCreate();
}
