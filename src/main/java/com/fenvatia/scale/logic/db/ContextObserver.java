/*
 * An RxJava observer that keeps a Context and does nothing for any event. Subclasses override
 * onNext, onError or onComplete to react to DAO results.
 */
package com.fenvatia.scale.logic.db;

import android.content.Context;

import io.reactivex.observers.DisposableObserver;

public class ContextObserver <T> extends DisposableObserver<T> {

    private Context context;

    public ContextObserver(Context context){
        this.context = context;
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(T value) {

    }
}
