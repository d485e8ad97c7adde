/*
 * Builds on SwipeRefreshLayout: the pull-down gesture is the layout's own and is switched by
 * enabling it, while the end-of-list signal comes from subclasses calling onEndReached. The
 * listener is kept here for that end signal and wrapped for the layout's own refresh callback.
 */
package com.fenvatia.scale.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A scrolling view that the user pulls down to refresh: the listener hears the pull, and
 * onRefreshComplete() takes the spinner away. Mode DISABLED turns the pull off; PULL_FROM_END and
 * BOTH also tell the listener when the list is scrolled to its end (onPullUpToRefresh), for the
 * next page.
 *
 * @param <T> the view being refreshed
 */
public abstract class PullToRefreshBase<T extends View> extends SwipeRefreshLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    /** A listener hears onRefresh, or the pull down and the pull up apart. */
    public interface OnRefreshListener<V extends View> {
        /**
         * Forwards to onPullDownToRefresh, so a listener may implement either method; one that
         * overrides onRefresh decides for itself whether onPullDownToRefresh runs.
         */
        default void onRefresh(PullToRefreshBase<V> refreshView) {
            onPullDownToRefresh(refreshView);
        }

        default void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
        }

        default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
        }
    }

    private OnRefreshListener<T> listener;

    /**
     * PULL_FROM_START matches a view's enabled default, so the gesture works before any setMode
     * call.
     */
    private Mode mode = Mode.PULL_FROM_START;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract T getRefreshableView();

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        // Only the pull from the top uses the layout's gesture; PULL_FROM_END alone turns it off
        // and keeps only the end signal.
        setEnabled(mode == Mode.PULL_FROM_START || mode == Mode.BOTH);
    }

    public void setOnRefreshListener(final OnRefreshListener<T> listener) {
        this.listener = listener;
        super.setOnRefreshListener(listener == null ? null : () -> listener.onRefresh(this));
    }

    /** The view reached its end: the listener is asked for more when pulling from the end is on. */
    protected void onEndReached() {
        // While the spinner is showing, reaching the end asks for nothing, so a page load does not
        // start during a refresh.
        if (listener != null && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH) && !isRefreshing()) {
            listener.onPullUpToRefresh(this);
        }
    }

    /** Lets go of the listener, when the screen goes. */
    public void release() {
        // The cast picks this class's overload, which also clears the wrapped listener on the
        // layout.
        setOnRefreshListener((OnRefreshListener<T>) null);
    }

    /** The refresh the listener ran is done. */
    public void onRefreshComplete() {
        setRefreshing(false);
    }
}
