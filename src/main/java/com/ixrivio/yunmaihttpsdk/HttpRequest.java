package com.ixrivio.yunmaihttpsdk;

import java.util.HashMap;

/**
 * Describes one request: URL, body, headers, form parameters, its HTTP method, action id, request
 * type and body format, and the cache and retry settings the implementation supplies.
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

    boolean isJsonFormat();

    MultipartParams getFormParams();

    int getRequestType();
}
