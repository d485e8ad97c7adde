/*
 * Base presenter that forwards scheduler and service lookups to a DataModel. When none is given,
 * it uses RetrofitApiManager's shared instance.
 */
package com.fenvatia.scale.ui.base;

import android.content.Context;

import com.fenvatia.scale.common.RetrofitApiManager;

import io.reactivex.Scheduler;

public abstract class BasePresenter implements Component {

    protected DataModel model;

    public BasePresenter() {
        this(RetrofitApiManager.getInstance());
    }


    public <T> T createFromContext(Context context, Class<T> clazz) {
        return model.createFromContext(context, clazz);
    }

    public <T> T getService(Class<T> clazz) {
        return model.getService(clazz);
    }

    public Scheduler getObservable() {
        return model.getObservable();
    }


    public BasePresenter(DataModel model) {
        this.model = model;
    }


}
