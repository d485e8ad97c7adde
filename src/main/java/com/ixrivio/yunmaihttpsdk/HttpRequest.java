package com.ixrivio.yunmaihttpsdk;

import java.util.HashMap;

/**
 * Describes one request: URL, body, headers, form parameters, and the cache, timeout, retry and
 * redirect settings the implementation supplies.
 */
public interface HttpRequest {
    String getUrl();

    @Deprecated
    String getRawBody();

    <T> Object getTypedValue(String content, int responseCode);

    @Deprecated
    Object getValue(String content, int responseCode);

    Object getBody();

    HashMap<String, String> getHeaders();

    int getRetryCount();

    boolean isCacheEnabled();

    int getHttpMethod();

    int getActionId();

    int getMaxRetries();

    boolean isDebug();

    int getContentType();

    boolean isFollowRedirects();

    MultipartParams getFormParams();

    int getRequestType();
}
