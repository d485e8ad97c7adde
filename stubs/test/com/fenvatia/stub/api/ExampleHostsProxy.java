package com.fenvatia.stub.api;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for the phone's network towards the app's hosts for the HTTP clients that the app's
 * OkHttp redirect (LocalServerRedirect) does not reach, such as the image library's own
 * (Fresco's HttpURLConnection fetcher): as this JVM's proxy selector, it sends every plain-HTTP
 * request for a {@code *.example} host to the API stand-in as its HTTP proxy (the request line
 * keeps the host, as the stand-in's object storage reads it); every other request goes direct.
 */
public final class ExampleHostsProxy extends ProxySelector {

    private final Proxy proxy;

    private ExampleHostsProxy(String host, int port) {
        proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
    }

    /** Makes the API stand-in at host:port the proxy of this JVM's requests for *.example. */
    public static void install(String host, int port) {
        ProxySelector.setDefault(new ExampleHostsProxy(host, port));
    }

    @Override
    public List<Proxy> select(URI uri) {
        // A null uri ends in a NullPointerException here, whereas ProxySelector's contract is an
        // IllegalArgumentException.
        String host = uri.getHost();
        return "http".equals(uri.getScheme()) && host != null && host.endsWith(".example")
                ? Collections.singletonList(proxy) : Collections.singletonList(Proxy.NO_PROXY);
    }

    /**
     * Null arguments are ignored here, whereas ProxySelector's contract throws
     * IllegalArgumentException for them.
     */
    @Override
    public void connectFailed(URI uri, SocketAddress address, IOException e) {
    }
}
