/*
 * Receives a parsed result with its HttpResponse2; failures are ignored unless onFailure is
 * overridden.
 */
package com.ixrivio.yunmaihttpsdk;

import java.io.IOException;

public abstract class ResultCallback<T> {

    protected abstract void onResponse(T t, HttpResponse2 response);

    protected void onFailure(IOException e) {

    }
}
