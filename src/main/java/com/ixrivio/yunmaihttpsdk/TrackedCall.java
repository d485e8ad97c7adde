/*
 * Wraps an OkHttp Call so it can be kept and later cancelled by the tag and URL copied from its
 * request. Every Call method passes straight through to the wrapped call.
 */
package com.ixrivio.yunmaihttpsdk;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Timeout;

public class TrackedCall implements Call {
    private Object tag;
    private Call call;
    private String url;

    /**
     * With a null request nothing is set, and every delegating method then throws
     * NullPointerException.
     */
    protected TrackedCall(OkHttpClient client, Request request) {
        if (request != null) {
            tag = request.tag();
            url = request.url().toString();
            // Only the stored url string has + replaced by %20 for fitbit addresses; the request
            // that is sent keeps its original URL.
            if (url.contains("fitbit")) {
                url = url.replace("+", "%20");
            }
            call = client.newCall(request);
        }
    }

    @Override
    public Request request() {
        return call.request();
    }

    @Override
    public Response execute() throws IOException {
        return call.execute();
    }

    @Override
    public void enqueue(Callback callback) {
        call.enqueue(callback);
    }

    @Override
    public void cancel() {
        call.cancel();
    }

    @Override
    public Timeout timeout() {
        return call.timeout();
    }

    @Override
    public boolean isExecuted() {
        return call.isExecuted();
    }

    @Override
    public boolean isCanceled() {
        return call.isCanceled();
    }

    public Object getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns a plain Call cloned from the wrapped one, not a TrackedCall.
     */
    @Override
    public Call clone() {
        return call.clone();
    }
}
