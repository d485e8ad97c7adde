/*
 * Every handler is an empty no-op, so a subclass overrides only the events it needs.
 */
package com.fenvatia.scaleen.service;

public abstract class ResultCallback<T> {

    /** 获取到数据了... */
    public void onData(Object data) {};

    /** 查询完成，没有查询到数据 */
    public void onEmpty() {};

    public void onComplete() {};

    public void onError(String message) {};

    public void onFailure(Object message) {};

    public void onWarning(String message) {};

    public void onNext(Object value) {};
}
