/*
 * Presenter marker type: every presenter is a lifecycle observer, so a host can register it with
 * its lifecycle.
 */
package com.fenvatia.scaleen.base;

import androidx.lifecycle.LifecycleObserver;

public interface BasePresenter extends LifecycleObserver {
}
