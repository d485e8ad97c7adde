/*
 * Builds and holds one shared OkHttpClient, and keeps a shared list of TrackedCall objects that
 * can be cancelled later. init must run first. It sets the context, empties the call list, builds
 * the TLS setup, disk cache, timeouts and interceptor chain, then stores the client here and in
 * HttpClientHolder. Until then, getClient and getClientFor return null and clearCache does
 * nothing. The cancel methods do their work later on a single background thread that locks on the
 * list, so they return before any call is cancelled.
 */
package com.ixrivio.yunmaihttpsdk;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import com.fenvatia.scale.common.DomainNameInterceptor;
import com.fenvatia.scale.common.HttpClientHolder;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientManager {

    public static Context context;
    private static OkHttpClient client;
    /**
     * Only cleared or pruned in this class; the cancel tasks lock on this list object while they
     * walk it.
     */
    private static final ArrayList<TrackedCall> callList = new ArrayList<>();
    /**
     * Set by init to the folder that backs the disk cache.
     */
    private static String cacheDirectory;
    /**
     * One thread, so scheduled cancel tasks run one after another and never at the same time.
     */
    private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    /**
     * Returns at once and scans one second later, so a call added to the list within that second
     * is also checked.
     */
    public static void cancelByTag(final int tag) {
        if (executor != null) {
            executor.schedule(new Runnable() {
                public void run() {
                    synchronized (callList) {
                        Iterator<TrackedCall> iter = callList.listIterator();
                        TrackedCall call;
                        while (iter.hasNext()) {
                            call = iter.next();
                            // Tags must be Strings or the cast throws. Matching is by substring,
                            // so tag 1 also matches "12" and "21". A call queued or in flight is
                            // cancelled; calls already cancelled stay in the list.
                            if (call.getTag() != null
                                    && !call.isCanceled()
                                    && ((String) call.getTag()).contains(String.valueOf(tag))) {
                                call.cancel();
                                // Removing through the iterator keeps the loop valid; removing
                                // from the list directly would throw
                                // ConcurrentModificationException.
                                iter.remove();
                            }
                        }
                    }
                }
            }, 1L, TimeUnit.SECONDS);
        }
    }

    /**
     * Runs with no delay but still on the executor thread, after any task already due. Untagged
     * calls are not cancelled, yet clear() drops them from the list too.
     */
    public static void cancelAll() {
        if (executor != null) {
            executor.schedule(new Runnable() {
                public void run() {
                    synchronized (callList) {
                        Iterator<TrackedCall> iter = callList.listIterator();
                        TrackedCall call;
                        while (iter.hasNext()) {
                            call = iter.next();
                            if (call.getTag() != null) {
                                call.cancel();
                            }
                        }
                        callList.clear();
                    }
                }
            }, 0L, TimeUnit.SECONDS);
        }
    }

    /**
     * Drops every cached response and closes idle pooled connections. An I/O failure while
     * deleting the cache is printed, not thrown. Locks on the class, not on callList.
     */
    public static synchronized void clearCache() {
        try {
            if (client != null) {
                client.cache().evictAll();
                client.connectionPool().evictAll();
            }
        } catch (IOException exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later removals by the cancel tasks. Those
     * tasks lock on the list object, while this method locks on the class.
     */
    public static synchronized ArrayList<TrackedCall> getCallList() {
        Log.d("", "getCallArrayList size:" + callList.size());
        return callList;
    }

    /**
     * Both arguments are ignored; every request gets the same shared client.
     */
    public static OkHttpClient getClientFor(HttpRequest request, Interceptor interceptor) {
        return client;
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static final Interceptor CACHE_INTERCEPTOR = new Interceptor() {
        public Response intercept(Interceptor.Chain chain) throws IOException {
            return chain.proceed(chain.request()).newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "max-age=" + 60)
                    .build();
        }
    };

    public static void init(Context appContext, Interceptor clientInterceptor) {
        context = appContext;
        // Entries from an earlier init are dropped without being cancelled.
        callList.clear();
        X509TrustManager trustManager = null;
        SSLContext ctx = null;
        // Any exception in this block is only printed. trustManager and ctx may then stay null,
        // and the sslSocketFactory call below throws NullPointerException on ctx.
        try {
            // platform trust store, so only certificates of trusted authorities are accepted
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // Takes the first manager the factory returns and casts it to X509TrustManager; a
            // ClassCastException here is not caught.
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            ctx = SSLContext.getInstance("SSL");
            ctx.init(null, new TrustManager[]{trustManager}, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        // Accepts a host only if it is one of nine fixed names, compared case-insensitively, and
        // the platform's default verifier also accepts the session for it. An empty or null
        // hostname is rejected.
        HostnameVerifier verifierHostname = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                if (TextUtils.isEmpty(hostname)) {
                    return false;
                }
                return (hostname.equalsIgnoreCase("inttest.vendor.example") || hostname.equalsIgnoreCase("intapi.vendor.example")
                        || hostname.equalsIgnoreCase("intmq.vendor.example") || hostname.equalsIgnoreCase("intdata.vendor.example")
                        || hostname.equalsIgnoreCase("intaccount.vendor.example") || hostname.equalsIgnoreCase("intsandbox.vendor.example")
                        || hostname.equalsIgnoreCase("intrestapi.vendor.example") || hostname.equalsIgnoreCase("api.fitbit.com")
                        || hostname.equalsIgnoreCase("intimages.vendor.example"))
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
        // The okcache folder under the app's data directory, built from the package name.
        cacheDirectory = Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/okcache";
        File file = new File(cacheDirectory);
        // The result of mkdirs is not checked; the log line runs only when the folder was missing.
        if (!file.exists()) {
            file.mkdirs();
            Log.d("", "okhttps test cacheDirectory:" + cacheDirectory);
        }
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Holds up to Constants.CACHE_SIZE bytes (10 MiB) on disk in that folder.
        Cache cache = new Cache(file, Constants.CACHE_SIZE);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // All three timeouts use TIMEOUT_SECONDS (30 s). The pool keeps at most 3 idle
        // connections, each for up to 2 minutes.
        clientBuilder.cache(cache).connectTimeout(Constants.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(Constants.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(Constants.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(3, 2, TimeUnit.MINUTES))
                .sslSocketFactory(ctx.getSocketFactory(), trustManager)
                .addInterceptor(CACHE_INTERCEPTOR)
                .hostnameVerifier(verifierHostname);
        // Application interceptors run in the order added: CACHE_INTERCEPTOR, then this one if
        // given, then DomainNameInterceptor.
        if (clientInterceptor != null) {
            clientBuilder.addInterceptor(clientInterceptor);
        }
        // Body logging and Stetho inspection are network interceptors, added only when
        // FenvatiaHttpManager.DEBUG is true.
        if (FenvatiaHttpManager.DEBUG) {
            clientBuilder.addNetworkInterceptor(httpLoggingInterceptor)
                    .addNetworkInterceptor(new StethoInterceptor());
        }
        clientBuilder.addInterceptor(new DomainNameInterceptor());
        // Points the app's hosts at a server on this machine when the setting is on.
        LocalServerRedirect.install(clientBuilder);
        // Calling init again builds a new client and replaces the reference both here and in
        // HttpClientHolder; the old client is not shut down here.
        client = clientBuilder.build();
        HttpClientHolder.setClient(client);
    }
}
