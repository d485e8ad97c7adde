/*
 * Infers soft keyboard visibility from global layout passes. The constructor registers the watcher
 * with the root view's tree observer. Each layout compares the root height with the visible
 * display frame. A difference above 100 px while hidden fires onShown with that difference; below
 * 100 while shown fires onHidden. Exactly 100 changes nothing, and repeated layouts in the same
 * state fire no callbacks.
 */
package com.fenvatia.scale.lib.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onShown(int keyboardHeight);
        void onHidden();
    }

    private final View rootView;
    private boolean keyboardShown;
    private int keyboardHeight;
    private final List<KeyboardListener> listeners;

    public SoftKeyboardWatcher(View rootView) {
        this(rootView, false);
    }

    /**
     * The flag sets the starting state, so a keyboard already open is not reported again on the
     * first layout.
     */
    public SoftKeyboardWatcher(View rootView, boolean isKeyboardShown) {
        listeners = new LinkedList<KeyboardListener>();
        this.rootView = rootView;
        this.keyboardShown = isKeyboardShown;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void notifyHidden() {
        for(KeyboardListener listener : listeners) {
            // addListener accepts null, so null entries are skipped here.
            if(listener != null) {
                listener.onHidden();
            }
        }
    }

    private void notifyShown(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
        for(KeyboardListener listener : listeners) {
            if(listener != null) {
                listener.onShown(keyboardHeight);
            }
        }
    }

    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        int screenHeight = rootView.getRootView().getHeight();
        // For example, a root height of 2340 with a visible frame from 60 to 1500 gives 2340 -
        // 1440 = 900, reported as the keyboard height. Any bars outside the frame count in the
        // difference too.
        int heightDiff = screenHeight - (r.bottom - r.top);
        if (!keyboardShown && heightDiff > 100) {
            keyboardShown = true;
            notifyShown(heightDiff);
        } else if (keyboardShown && heightDiff < 100) {
            keyboardShown = false;
            notifyHidden();
        }
    }

}
