/*
 * RxJava observer base whose onNext and onComplete do nothing. Each error is logged first. A
 * server-result error shows its message as a toast. Other errors are mapped through
 * HttpExceptionHelper and passed to showServerError, which subclasses may override.
 */
package com.fenvatia.scale.common;

import android.content.Context;

import com.fenvatia.scale.lib.util.StringHelper;
import com.fenvatia.scale.ui.view.ToastUtils;

import com.fenvatia.utils.log.LogManager;

public abstract class ToastDisposableObserver<T> extends io.reactivex.observers.DisposableObserver<T> {
    private Context context;

    public ToastDisposableObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {

        if (null == e) {
            return;

        }
        LogManager.getInstance().error("SimpleDisposableObserver", "ononError  " + e);

        // An HttpResultError toasts its own msg directly, skipping the mapping that would blank
        // it; an empty msg shows nothing.
        if (e instanceof HttpResultError) {
            HttpResultError error = (HttpResultError)e;
            if (StringHelper.isNotNullOrEmpty(error.getMsg())) {
                ToastUtils.showToast(error.getMsg(), context);
            }
        } else {
            // toResponseThrowable() always gives an empty msg, so the default showServerError shows nothing here. In
            // debuggable builds an unknown error is rethrown from toResponseThrowable().
            HttpExceptionHelper.ResponseThrowable ex = HttpExceptionHelper.toResponseThrowable(e);
            showServerError(ex.getMsg(), ex.getCode());

        }
    }

    @Override
    public void onNext(T t) {

    }

    /**
     * 处理服务器返回的错误信息，如果有需要可以重载重新实现该方法.默认只提示服务器返回的错误(SERVER_ERROR)
     */
    protected void showServerError(String msg , int code) {
        // The toast uses the context passed to the constructor.
        if (code == HttpExceptionHelper.ResponseThrowable.SERVER_ERROR && StringHelper.isNotNullOrEmpty(msg)) {
            ToastUtils.showToast(msg, context);
        }
    }

}
