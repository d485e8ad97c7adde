/*
 * Marker for presenters; as a LifecycleObserver it can be passed to getLifecycle().addObserver, as
 * both base hosts do.
 */
package com.fenvatia.scale.ui.base;

import androidx.lifecycle.LifecycleObserver;

public interface Presenter extends LifecycleObserver {
}
