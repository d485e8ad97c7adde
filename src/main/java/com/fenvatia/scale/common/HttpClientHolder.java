/*
 * Static slot for one shared OkHttpClient; getClient returns null until setClient has stored one.
 */
package com.fenvatia.scale.common;

import okhttp3.OkHttpClient;

public class HttpClientHolder {

    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        return client;
    }

    public static final void setClient(final OkHttpClient  client) {
        HttpClientHolder.client = client;
    }

 
}
