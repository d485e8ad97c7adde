/*
 * Turns the two ways a fragment can become visible into one onVisible call, and gives hosts a
 * completion callback and a tag scheme. onResume covers a host that comes back to the front, and
 * onHiddenChanged covers show and hide inside a running host. Each of them checks the other state,
 * so a fragment that is hidden or not resumed is never counted.
 */
package com.fenvatia.scaleen.ui.activity.main;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of the older screens' fragments. A host that wants to know when a fragment has built its
 * content registers an OnCompleteListener; the fragment calls complete() on it. rootView holds the
 * content the fragment inflated, so that it is built once.
 */
public class BaseFragment extends Fragment {

    protected View rootView;

    protected OnCompleteListener listener;

    public interface OnCompleteListener {
        void complete();
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    /** Called each time the fragment comes into view: resumed while shown, or shown again. */
    public void onVisible() {
        // A subclass that overrides onVisible must call super, or the view is not counted.
        beVisibleUmengReport();
    }

    /** Counts a view of the page in the statistics; pages that are counted override it. */
    public void beVisibleUmengReport() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isResumed keeps a show that happens while the host is paused from counting; the host's
        // onResume counts it later.
        if (!hidden && isResumed()) {
            onVisible();
        }
    }

    /**
     * The tag under which the host adds the fragment of the given page index, so that views can
     * find it with findFragmentByTag.
     */
    public static String makeFragmentName(int index) {
        // Index 2 yields "com.fenvatia.scaleen.ui.activity.main.BaseFragment:2", and subclasses
        // get the same prefix, since BaseFragment is named directly.
        return BaseFragment.class.getName() + ":" + index;
    }
}
