package com.fenvatia.scale.ui.base;

import android.content.Context;

import io.reactivex.Scheduler;

/**
 * Responsible for providing the {@link io.reactivex.Scheduler}s, services and database proxies
 *
 */
public interface DataModel {

    /**
     * BasePresenter.getObservable returns this value directly, without any change.
     */
    Scheduler getObservable();

    Scheduler getRetryObservable();

    <T> T createFromContext(Context context, Class<T> type);

    <T> T getService(Class<T> type);

    void clear();
}
