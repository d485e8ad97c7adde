/*
 * A plain enum with no behaviour; callers pass one constant per request, and the lower-case names
 * are used as they stand.
 */
package com.ixrivio.yunmaihttpsdk;

/**
 * How FenvatiaHttpManager uses the response cache for one request: normal leaves it to the
 * server's headers, forcecache answers from the cache only, forcenetwork from the network only,
 * and fromcached_network tries the cache first and falls back to the network.
 */
public enum CacheType {
    normal,
    forcecache,
    forcenetwork,
    fromcached_network
}
