/*
 * Thin wrappers over FragmentManager, keyed by the container's view id.
 */
package com.fenvatia.scaleen.common;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Puts a screen's single content fragment into its container and finds it there again, so that a
 * recreated activity reuses the fragment the manager restored instead of stacking a second one.
 */
public class FragmentUtil {

    public static Fragment findFragment(FragmentManager manager, @IdRes int containerId) {
        // Null when nothing sits in the container yet.
        return manager.findFragmentById(containerId);
    }

    public static void addFragment(FragmentManager manager, Fragment fragment, @IdRes int containerId) {
        // commit does not run at once, so findFragment may still return null straight after this
        // call.
        manager.beginTransaction().add(containerId, fragment).commit();
    }
}
