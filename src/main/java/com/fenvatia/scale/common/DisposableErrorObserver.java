package com.fenvatia.scale.common;

import android.content.Context;

import com.fenvatia.scale.lib.util.StringHelper;
import com.fenvatia.scale.ui.view.ToastUtils;

import com.fenvatia.utils.log.LogManager;

/**
 * 只有Error 处理
 */
public abstract class DisposableErrorObserver<T> extends io.reactivex.observers.DisposableObserver<T> {
    private Context context;

    public DisposableErrorObserver(Context context) {
        this.context = context;
    }

    public DisposableErrorObserver() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {

        if (null == e) {
            return;

        }

        // Every error, including HttpResultError, goes through toResponseThrowable(). It builds an empty msg, so the
        // default showServerError shows no toast. Unknown errors are rethrown in debuggable
        // builds.
        HttpExceptionHelper.ResponseThrowable ex = HttpExceptionHelper.toResponseThrowable(e);
        LogManager.getInstance().error("SimpleDisposableObserver", "ononError  " + e);

        showServerError(ex.getMsg(), ex.getCode());
    }

    @Override
    public void onNext(T t) {

    }

    /**
     * 处理服务器返回的错误信息，如果有需要可以重载重新实现该方法.默认只提示服务器返回的错误(SERVER_ERROR)
     */
    protected void showServerError(String msg , int code) {
        // Subclasses override this to show other codes or to supply their own text.
        if (code == HttpExceptionHelper.ResponseThrowable.SERVER_ERROR && StringHelper.isNotNullOrEmpty(msg)) {
            ToastUtils.showToast(msg, context);
        }
    }

}
