/*
 * An instance wraps one SoftKeyboardWatcher on a root view and adapts its callbacks to the simpler
 * KeyboardListener, dropping the keyboard height. addListener returns the same instance, so
 * listeners chain after with(activity). The static show and hide methods need no instance and do
 * nothing for a null view or when the input method service is absent.
 */
package com.fenvatia.scale.lib.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens and closes the soft keyboard for a view, and tells a screen when the keyboard shows or
 * hides, watching its content view through SoftKeyboardWatcher.
 */
public class KeyboardUtil {

    public interface KeyboardListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }

    private final SoftKeyboardWatcher watcher;

    private KeyboardUtil(View rootView) {
        watcher = new SoftKeyboardWatcher(rootView);
    }

    /** Starts watching the activity's content view for the keyboard. */
    public static KeyboardUtil with(Activity activity) {
        return new KeyboardUtil(activity.findViewById(android.R.id.content));
    }

    public KeyboardUtil addListener(final KeyboardListener listener) {
        watcher.addListener(new SoftKeyboardWatcher.KeyboardListener() {
            @Override
            public void onShown(int keyboardHeight) {
                listener.onKeyboardShow();
            }

            @Override
            public void onHidden() {
                listener.onKeyboardHide();
            }
        });
        return this;
    }

    /** Focuses the view and opens the keyboard for it. */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus comes first because the input method shows for the focused view; SHOW_IMPLICIT
        // marks the request as one the user did not explicitly make.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Closes the keyboard that was opened for the view's window. */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Any view in the window will do, since only its window token is used; flag 0 hides
            // the keyboard even when the user opened it explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
