package com.ixrivio.yunmaihttpsdk;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stands in for the name service of the app's hosts: with the system property
 * {@value #PROPERTY} set to a base URL on this machine (e.g. {@code http://127.0.0.1:8123}), every
 * request to a host of the app ({@code *.example}) goes to that server instead, same path and
 * query, with the host it was meant for in the {@value #HOST_HEADER} header. Without the property
 * nothing is installed and requests go where the code sends them.
 */
public final class LocalServerRedirect implements Interceptor {

    public static final String PROPERTY = "scaleen.server";
    public static final String HOST_HEADER = "X-Original-Host";

    private final HttpUrl target;

    private LocalServerRedirect(HttpUrl target) {
        this.target = target;
    }

    /** Adds the redirect as the builder's last application interceptor when the setting is on. */
    public static OkHttpClient.Builder install(OkHttpClient.Builder builder) {
        String base = System.getProperty(PROPERTY);
        HttpUrl target = base == null || base.isEmpty() ? null : HttpUrl.parse(base);
        if (target != null) {
            builder.addInterceptor(new LocalServerRedirect(target));
        }
        return builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        if (!url.host().endsWith(".example")) {
            return chain.proceed(request);
        }
        HttpUrl local = url.newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return chain.proceed(request.newBuilder()
                .url(local)
                .header(HOST_HEADER, url.host())
                .build());
    }
}
