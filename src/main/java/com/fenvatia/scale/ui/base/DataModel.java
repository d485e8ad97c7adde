package com.fenvatia.scale.ui.base;

import android.content.Context;

import io.reactivex.d0_2;

/**
 * Responsible for providing {@link io.reactivex.d0_2}
 *
 */
public interface DataModel {

    /**
     * BasePresenter.getObservable returns this value directly, without any change.
     */
    d0_2 getObservable();

    d0_2 getRetryObservable();

    <T> T createFromContext(Context context, Class<T> type);

    <T> T getService(Class<T> type);

    void clear();
}
