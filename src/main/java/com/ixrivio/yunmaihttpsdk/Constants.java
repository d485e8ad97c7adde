/*
 * Shared settings: a 10 MiB disk cache size (10 * 1024 * 1024 = 10485760 bytes), timeouts in
 * seconds and milliseconds, a log tag, a charset name and a markdown media type.
 */
package com.ixrivio.yunmaihttpsdk;

import okhttp3.MediaType;

public class Constants {

    public static final int CACHE_SIZE = 10 * 1024 * 1024;
    public static final int TIMEOUT_SECONDS = 30;
    public static final String LOG_TAG = "vendor";
    public static final int CONNECT_TIMEOUT_MS = 30000;
    public static final int READ_TIMEOUT_MS = 10000;
    public static final String ENCODING = "UTF-8";

    public static final MediaType MEDIA_TYPE_MARKDOWN
            = MediaType.parse("text/x-markdown; charset=utf-8");

}
