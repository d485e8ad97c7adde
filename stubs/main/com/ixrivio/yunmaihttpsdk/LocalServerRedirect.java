package com.ixrivio.yunmaihttpsdk;

import com.alibaba.sdk.android.oss.ClientConfiguration;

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
 * query, with the host it was meant for in the {@value #HOST_HEADER} header. The object-storage
 * SDK, which builds its own HTTP client, reaches the same server as its HTTP proxy, so its requests
 * keep their storage host. {@value #FITBIT_PROPERTY} does the same for the Fitbit Web API's host
 * (the Fitbit stand-in of the tests). Without the properties requests go where the code sends
 * them.
 */
public final class LocalServerRedirect implements Interceptor {

    public static final String PROPERTY = "scaleen.server";
    /** With this set to a base URL, requests for the Fitbit Web API (api.fitbit.com) go there. */
    public static final String FITBIT_PROPERTY = "scaleen.fitbit";
    private static final String FITBIT_HOST = "api.fitbit.com";
    public static final String HOST_HEADER = "X-Original-Host";

    private LocalServerRedirect() {
    }

    private static HttpUrl target() {
        return target(PROPERTY);
    }

    private static HttpUrl target(String property) {
        String base = System.getProperty(property);
        return base == null || base.isEmpty() ? null : HttpUrl.parse(base);
    }

    /**
     * Adds the redirect as the builder's last application interceptor. It reads the settings on
     * each request, so a client built before a server started (the application's, at its start)
     * follows it too; with neither setting every request passes unchanged.
     */
    public static OkHttpClient.Builder install(OkHttpClient.Builder builder) {
        builder.addInterceptor(new LocalServerRedirect());
        return builder;
    }

    /**
     * When the setting is on, makes the server the storage client's HTTP proxy and turns off the
     * storage SDK's own name look-up (HTTPDNS), which would ask a server of its own for the host.
     */
    public static ClientConfiguration install(ClientConfiguration conf) {
        HttpUrl target = target();
        if (target != null) {
            conf.setProxyHost(target.host());
            conf.setProxyPort(target.port());
            conf.setHttpDnsEnable(false);
        }
        return conf;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        // Read on each request, so that a client built earlier follows a server started later.
        HttpUrl target = url.host().endsWith(".example") ? target()
                : FITBIT_HOST.equals(url.host()) ? target(FITBIT_PROPERTY) : null;
        if (target == null) {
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
