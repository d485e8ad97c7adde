/*
 * Callback fired when an account component is paused.
 */
package com.fenvatia.scaleen.logic.account;

public interface AccountPauseListener {
    void onAccountPause();
}
