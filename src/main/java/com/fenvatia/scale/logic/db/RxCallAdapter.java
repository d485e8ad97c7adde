/*
 * Makes every proxied DAO call return a cold Observable. Nothing touches the database until
 * subscription. Then the call executes, its CallResult is unwrapped, and the single value is
 * emitted before completion.
 */
package com.fenvatia.scale.logic.db;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.fenvatia.scale.common.RetrofitApiManager;

import io.reactivex.functions.Function;

public class RxCallAdapter<T> implements CallAdapter{

    public T adapt(final DaoCall call) {
        return (T) Observable
                .create(new ObservableOnSubscribe<CallResult>() {
                            @Override
                            public void subscribe(ObservableEmitter<CallResult> emitter) throws Exception {
                                // An SQLException from execute leaves subscribe and reaches the
                                // subscriber as onError.
                                emitter.onNext(call.execute());
                                emitter.onComplete();
                            }
                        })
                .flatMap(new Function<CallResult, Observable<?>>() {
                    @Override
                    public Observable<T> apply(CallResult result) throws Exception {
                        // A null value, as when no supported annotation matched, makes
                        // Observable.just throw, so the subscriber gets onError instead of a
                        // value.
                        return Observable.just((T)result.value);
                    }
                })
                .subscribeOn(RetrofitApiManager.getInstance().getRetryObservable());
    }
}
