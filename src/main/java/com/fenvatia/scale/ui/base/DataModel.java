package com.fenvatia.scale.ui.base;

import android.content.Context;

import io.reactivex.Observable;

/**
 * Responsible for providing {@link io.reactivex.Observable}
 *
 */
public interface DataModel {

    /**
     * BasePresenter.getObservable returns this value directly, without any change.
     */
    Observable getObservable();

    Observable getRetryObservable();

    <T> T createFromContext(Context context, Class<T> type);

    <T> T getService(Class<T> type);

    void clear();
}
