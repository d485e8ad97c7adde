/*
 * Delegates to a new LauncherPageLoader on each call; because the callback interface extends the
 * loader's listener, the caller's callback goes to the loader unchanged.
 */
package com.fenvatia.scaleen.logic.account;

/**
 * The welcome screen's step for a signed-in user: loads the launcher page (stored, or fetched for
 * the next start) and tells the screen whether one can be shown, after which it opens the
 * launcher page or the main screen.
 */
public class CheckAccountLogic {

    /**
     * Told once, with true when a launcher page is ready to show.
     */
    public interface LauncherPageCallback extends LauncherPageLoader.OnLaunchPageCompleteListener {
    }

    public void check(LauncherPageCallback callback) {
        new LauncherPageLoader().loadLaunchPage(callback);
    }
}
