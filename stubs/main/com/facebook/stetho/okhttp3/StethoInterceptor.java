/*
 * Forwards each request unchanged and records nothing for inspection.
 */
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stand-in for Stetho's OkHttp network interceptor (Stetho, a debug inspector, is not served by
 * the registry). The real one reports each exchange to the Chrome developer tools; this one only
 * passes the chain on.
 */
public class StethoInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
