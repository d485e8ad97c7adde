/*
 * Sends HTTP requests described by HttpRequest through OkHttp and hands results back on the
 * Android main thread. execute builds an OkHttp Request with buildRequest, wraps it with a client
 * from HttpClientManager in a TrackedCall, adds that call to the shared call list and enqueues it.
 * The callback reads the body, pulls result fields from JSON, maps the status code and posts the
 * outcome to the ResultCallback. For the fromcached_network and forcenetwork cache types, a miss
 * or failure re-runs execute with the next cache type in the order cache, then network, then
 * cache.
 */
package com.ixrivio.yunmaihttpsdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class FenvatiaHttpManager {

    private static final String TAG = "FenvatiaSdkHttpManager";
    private static final String USER_AGENT = "fenvatia_android";
    /**
     * Posts work to the main looper, so every callback and every change to the call list runs on
     * the UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Gates all SdkLog output and also decides whether execute prints the POST body.
     */
    public static boolean DEBUG = true;//debug

    private final Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            //drop Pragma and let responses be cached for 60 seconds
            Response cached =
                    response.newBuilder().removeHeader("Pragma").header("Cache-Control", "max-age=60").build();
            return cached;
        }
    };

    /**
     * A getHttpMethod() of 0 builds a request with form params in the query string, and 1 builds one
     * with the params as a POST body. Any other value, a null params object for the POST, or an
     * unknown cacheType returns null.
     */
    private Request buildRequest(final HttpRequest request, CacheType cacheType, String tag) {
        Request.Builder builder = null;
        if (request.getHttpMethod() == 0) {
            // For GET the params go into the query string first, and duplicate slashes are then
            // collapsed over the whole string, query included.
            String url = removeDuplicateSlashes(appendParams(request.getUrl(), request.getFormParams()));
            builder = new Request.Builder()
                    .addHeader("User-Agent", USER_AGENT)
                    .url(url)
                    .tag(tag + "fenvatia");
            // A null cacheType returns before the custom headers are added, so such a GET carries
            // only the User-Agent header.
            if (cacheType == null) {
                return builder.build();
            }
            if (builder != null) {
                HashMap<String, String> headers = request.getHeaders();
                if (headers != null && headers.size() > 0) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        builder.addHeader(header.getKey(), header.getValue());
                    }
                }
            }
            if (cacheType == CacheType.normal) {
                return builder.build();
            } else if (cacheType == CacheType.forcecache || cacheType == CacheType.fromcached_network) {
                return builder
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            } else if (cacheType == CacheType.forcenetwork) {
                return builder
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
            }
        } //end Get
        else if (request.getHttpMethod() == 1) {
            final MultipartParams params = request.getFormParams();
            if (params != null) {
                builder = new Request.Builder()
                        .addHeader("User-Agent", USER_AGENT)
                        .url(removeDuplicateSlashes(request.getUrl()))
                        .post(params.buildRequestBody(request.isJsonFormat()))
                        .tag(tag + "fenvatia");
                if (builder != null) {
                    HashMap<String, String> headers = request.getHeaders();
                    if (headers != null && headers.size() > 0) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            builder.addHeader(header.getKey(), header.getValue());
                        }
                    }
                }
                // POST requests ignore cacheType and always go out without a CacheControl setting.
                return builder.build();
            }
        }
        return null;
    }

    /**
     * Append parameters.
     *
     * @param url
     * @param params
     */
    private String appendParams(String url, final MultipartParams params) {
        if (params != null) {
            String urlEncodedString = params.toUrlEncodedString();
            if (url.contains("?")) {
                url += "&" + urlEncodedString;
            } else {
                url += "?" + urlEncodedString;
            }
        }
        return url;
    }

    /**
     * Wraps android.util.Log so that nothing is printed while DEBUG is false.
     */
    static class SdkLog {
        public static void debug(String tag, String msg) {
            if (DEBUG) {
                Log.d(tag, msg);
            }
        }

        public static void error(String tag, String msg) {
            if (DEBUG) {
                Log.e(tag, msg);
            }
        }
    }

    /**
     * Reads the body text from r.getMessage() because the OkHttp body has already been consumed,
     * and parses it only when the media subtype contains "json", as in application/json.
     */
    private void parseJsonResult(Response response, HttpResponse2 r) {
        String msg = r.getMessage();
        MediaType contentType = response.body().contentType();
        if (contentType == null)
            return;
        String type = null;
        if (contentType.subtype() != null) {
            type = contentType.subtype();
        }
        if (!isEmptyBody(msg)) {//json
            if (type != null && type.contains("json"))
                try {
                    JSONObject json = new JSONObject(msg);
                    if (json.has("result")) {
                        // getJSONObject throws if "result" is not an object; that lands in the
                        // catch, and the result fields stay unset.
                        json = json.getJSONObject("result");
                        // optInt and optString give 0 and "" for missing keys, so a result object
                        // without them still sets those defaults.
                        int code = json.optInt("code");
                        String message = json.optString("msg");
                        String msgen = json.optString("msgen");
                        r.setResultCode(code);
                        r.setResultMessage(message);
                        r.setResultMessageEn(msgen);
                    }
                } catch (JSONException ex) {
                    SdkLog.error("", ex.getMessage() + "json is:" + msg);
                }
        }
    }

    /**
     * Same as execute with CacheType.normal, which builds a plain GET or POST with no cache
     * directive.
     */
    public void request(final HttpRequest request, final ResultCallback callback) {
        execute(request, CacheType.normal, callback);
    }

    public void execute(final HttpRequest request, final CacheType cacheType, final ResultCallback callback) {
        // A null request only logs; the callback is never called.
        if (request == null) {
            SdkLog.debug(TAG, "fenvatia sdkHttpmanager msg is null!");
            return;
        }
        SdkLog.debug(TAG, "sdk actionId[" + request.getActionId() + "] sdk doInBackground start....");
        SdkLog.debug(TAG, "header [" + ((request.getHeaders() == null ? "null" : request.getHeaders().toString())));
        // The tag handed to buildRequest joins getRequestType() and getActionId(), and
        // buildRequest appends "fenvatia", so request type 30 and action id 7 give the tag
        // "30-7yunmai".
        TrackedCall trackedCall = new TrackedCall(HttpClientManager.getClientFor(request, cacheInterceptor), buildRequest(request, cacheType, request.getRequestType() + "-" + request.getActionId()));
        if (request.getHttpMethod() == 0) {
            SdkLog.debug(TAG, "sdk actionId[" + request.getActionId() + "]GET -- getUrl[" + (trackedCall.getUrl()) + "]");
        } else {
            SdkLog.debug(TAG, "sdk actionId[" + request.getActionId() + "]POST-- getUrl[" + (trackedCall.getUrl()) + "] getbody[" + (DEBUG ? (request.getFormParams() == null ? "null" : request.getFormParams().toString()) : "") + "]");
        }
        SdkLog.debug(TAG, "header = " + (request.getHeaders() == null ? "null" : request.getHeaders().toString()));
        // The add is queued on the main looper before the call is enqueued, and every removal is
        // also posted there, so the add for a call runs before its removal.
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                HttpClientManager.getCallList().add(trackedCall);
            }
        });

        trackedCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException msg) {
                SdkLog.debug(TAG, "actionId[" + request.getActionId() + "] sdk doInBackground failure!" + msg.getLocalizedMessage());
                // A transport failure under fromcached_network retries on the network, and under
                // forcenetwork it retries from the cache; each retry is a fresh execute with a new
                // TrackedCall. Only normal and forcecache failures reach the callback.
                if (cacheType == CacheType.fromcached_network) {
                    execute(request, CacheType.forcenetwork, callback);
                } else if (cacheType == CacheType.forcenetwork) {
                    execute(request, CacheType.forcecache, callback);
                } else
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure(msg);
                                HttpClientManager.getCallList().remove(trackedCall);
                            }
                        }
                    });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response == null) {
                    return;
                }
                //请求成功
                final String message;
                if (response.isSuccessful()) {
                    // The body is read once here and the same string goes to both the parser and
                    // request.getTypedValue.
                    message = (response.body() != null ? response.body().string() : "");
                    if (!isEmptyBody(message)) {
                        final HttpResponse2 result = new HttpResponse2();
                        result.setCode(request.getActionId());
                        result.setMessage(message);
                        parseJsonResult(response, result);
                        mapStatusCode(result, response.code());
                        // Even a successful answer is retried when it did not come from the
                        // expected source: no cache response under fromcached_network, or no
                        // network response under forcenetwork.
                        if (cacheType == CacheType.fromcached_network && response.cacheResponse() == null) {
                            execute(request, CacheType.forcenetwork, callback);
                        } else if (cacheType == CacheType.forcenetwork && response.networkResponse() == null) {
                            execute(request, CacheType.forcecache, callback);
                        } else {
                            // The same body string already stored in result is converted here into
                            // the caller's typed data.
                            final Object data = request.getTypedValue(message, 0);
                            result.setData(data);
                            // The success flag is set only when the answer came from the cache; a
                            // network answer leaves it at HttpResponse2's default.
                            if (response.cacheResponse() != null) {
                                result.setSuccess(true);
                            }

                            MAIN_HANDLER.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onResponse(data, result);
                                        HttpClientManager.getCallList().remove(trackedCall);
                                    }
                                }
                            });
                        }
                    } else {
                        reportEmptyBody(callback, trackedCall);
                    }
                } else {
                    // The source checks run before the body is read. OkHttp answers an
                    // unsatisfiable FORCE_CACHE request with 504, so a cache miss under
                    // fromcached_network arrives here and moves on to the network.
                    if (cacheType == CacheType.fromcached_network && response.cacheResponse() == null) {
                        execute(request, CacheType.forcenetwork, callback);
                    } else if (cacheType == CacheType.forcenetwork && response.networkResponse() == null) {
                        execute(request, CacheType.forcecache, callback);
                        // Logged only after the fallback to the cache has been started.
                        SdkLog.debug(TAG, "sdk actionId[" + request.getActionId() + "] netfail to getcach");
                    } else {
                        // The error body is read only when no retry follows, so a retried response
                        // is left unread.
                        message = (response.body() != null ? response.body().string() : "");
                        if (!isEmptyBody(message)) {
                            final HttpResponse2 result = new HttpResponse2();
                            result.setCode(request.getActionId());
                            result.setMessage(message);
                            parseJsonResult(response, result);
                            mapStatusCode(result, response.code());
                            MAIN_HANDLER.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        // Error statuses pass null data; callers read the mapped
                                        // response code and the result fields instead.
                                        callback.onResponse(null, result);
                                        HttpClientManager.getCallList().remove(trackedCall);
                                    }
                                }
                            });
                        } else {
                            reportEmptyBody(callback, trackedCall);
                        }
                    }
                }
            }
        });
    }

    /**
     * An answer without a body, such as a 204, gives the caller nothing to read, so it is reported
     * as a failure and its call leaves the call list.
     */
    private void reportEmptyBody(final ResultCallback callback, final TrackedCall trackedCall) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(new IOException("empty response body"));
                    HttpClientManager.getCallList().remove(trackedCall);
                }
            }
        });
    }

    public String removeDuplicateSlashes(String url) {
        if (url == null) {
            return "";
        }
        int firstLoc = 0;
        StringBuffer sBuf = new StringBuffer(url);
        // With no "//" in the url, firstLoc is -1 and the scan starts at index 1.
        firstLoc = sBuf.indexOf("//");
        int scanLoc = firstLoc + 2;
        scanLoc = sBuf.indexOf("//", scanLoc);
        while (true) {
            if (scanLoc != -1) {
                sBuf.deleteCharAt(scanLoc);
                scanLoc++;
                scanLoc = sBuf.indexOf("//", scanLoc);
            } else {
                break;
            }
        }
        return sBuf.toString();
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Whether blank or not.
     *
     * @param body
     * @return {@code true} if the body is blank.
     */
    public boolean isEmptyBody(String body) {
        // Null, "", "null" and "NULL" count as empty. Whitespace such as " " does not, so it still
        // reaches the JSON parser.
        return body == null || "null".equals(body) || body.length() < 1 || "NULL".equals(body);
    }

    /**
     * Map a http status code to a well know response code that a client can easily deal with it.
     */
    public void mapStatusCode(HttpResponse2 r, int statusCode) {
        // Only these nine codes are mapped; every other code, including 201 or 304, becomes
        // Failed, even on the successful branch of execute.
        switch (statusCode) {
            case 200:
                r.setResponseCode(ResponseCode.Succeed);
                break;
            case 400:
                r.setResponseCode(ResponseCode.BadRequest);
                break;
            case 401:
                r.setResponseCode(ResponseCode.UnAuthorized);
                break;
            case 403:
                r.setResponseCode(ResponseCode.Forbidden);
                break;
            case 404:
                r.setResponseCode(ResponseCode.NotFound);
                break;
            case 409:
                r.setResponseCode(ResponseCode.Conflict);
                break;
            case 500:
                r.setResponseCode(ResponseCode.InternalError);
                break;
            case 502:
                r.setResponseCode(ResponseCode.BAD_GATEWAY);
                break;
            case 504:
                r.setResponseCode(ResponseCode.GATEWAY_TIMEOUT);
                break;
            default:
                r.setResponseCode(ResponseCode.Failed);
                break;
        }
    }
}
