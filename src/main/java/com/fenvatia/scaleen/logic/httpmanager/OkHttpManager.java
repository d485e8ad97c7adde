/*
 * Builds requests through RequestFactory from a request type, an action id and an optional body,
 * then runs each one on a fresh FenvatiaHttpManager with a cache mode, reporting through a
 * ResultCallback. The plain request path uses CacheType.normal, and the cache-type variants pass
 * the caller's mode; requestWithCacheType always sends a null body. Cancelling by tag, or
 * cancelling everything, is delegated to HttpClientManager. downloadFile uses the same shared
 * OkHttp client but blocks the calling thread instead of reporting through a callback.
 */
package com.fenvatia.scaleen.logic.httpmanager;

import com.ixrivio.yunmaihttpsdk.CacheType;
import com.ixrivio.yunmaihttpsdk.FenvatiaHttpManager;
import com.ixrivio.yunmaihttpsdk.HttpRequest;
import com.ixrivio.yunmaihttpsdk.HttpClientManager;
import com.ixrivio.yunmaihttpsdk.ResultCallback;

import request.RequestFactory;

public class OkHttpManager {

    private static final String TAG = "AppOkHttpManager";

    private static OkHttpManager instance;

    /**
     * Creates the single shared instance lazily on the first call, under the class lock.
     */
    public static synchronized OkHttpManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpManager.class) {
                if (instance == null) {
                    instance = new OkHttpManager();
                }
            }
        }
        return instance;
    }


    public void cancelByTag(int tag) {
        HttpClientManager.cancelByTag(tag);
    }

    public void cancelAll() {
        HttpClientManager.cancelAll();
    }

    public void requestWithCacheType(int requestType, ResultCallback baseListener, int actionId,CacheType linkCacheType) {
        executeWithCacheType(RequestFactory.create(requestType, actionId, null), linkCacheType, baseListener);
    }

    public void request(int requestType, ResultCallback baseListener,
                        int actionId, Object body) {
        execute(RequestFactory.create(requestType, actionId, body), baseListener);
    }

    public void requestWithBodyAndCacheType(int requestType, ResultCallback baseListener,
                                            int actionId, Object body, CacheType linkCacheType) {
        executeWithCacheType(RequestFactory.create(requestType, actionId, body), linkCacheType, baseListener);
    }

    /**
     * Downloads url into the file at localPath (replacing it), on the calling thread; false when
     * the download failed.
     */
    public boolean downloadFile(String localPath, String url) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
        try (okhttp3.Response response = HttpClientManager.getClient().newCall(request).execute()) {
            // Any non-2xx status or missing body returns false before the file is opened, so an
            // existing file at localPath is left as it was.
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            java.io.File file = new java.io.File(localPath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (java.io.InputStream in = response.body().byteStream();
                 java.io.OutputStream out = new java.io.FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies 8 KB at a time; read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (java.io.IOException | RuntimeException e) {
            return false;
        }
    }

    void execute(HttpRequest request, ResultCallback netListener) {
        executeWithCacheType(request, CacheType.normal, netListener);
    }

    /**
     * A null request or a negative request type is dropped silently, and netListener is never
     * called in that case. Each accepted request gets its own new FenvatiaHttpManager.
     */
    void executeWithCacheType(HttpRequest request, CacheType linkCacheType, ResultCallback netListener) {
        if (request == null) {
            return;
        }
        if (request.getRequestType() < 0) {
            return;
        }
        // A new executor per accepted call means no executor state is carried from one request to
        // the next here.
        FenvatiaHttpManager httpExecutor  = new FenvatiaHttpManager();
        httpExecutor.execute(request, linkCacheType, netListener);
    }
}
