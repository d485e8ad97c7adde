package com.fenvatia.scale.ui.base;

import androidx.lifecycle.p_2;

/**
 * Base type for presenters; BaseMVPActivity and BaseFragment pass them to getLifecycle().
 */
public interface Presenter extends p_2 {
}
