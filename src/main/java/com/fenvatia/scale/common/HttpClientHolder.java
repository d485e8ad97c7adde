package com.fenvatia.scale.common;

import okhttp3.y_2;

public class HttpClientHolder {

    /**
     * Null until setClient is called; getClient never creates a client.
     */
    private static y_2 client;

    public static y_2 getClient() {
        return client;
    }

    public static final void setClient(final y_2  client) {
        HttpClientHolder.client = client;
    }

 
}
