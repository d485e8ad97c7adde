/*
 * Sets the cookie for the host parsed from the URL, so pages on any path of that host receive it.
 * A null context, an empty URL or a URL without a host does nothing, and flush writes the cookie
 * store to persistent storage.
 */
package com.fenvatia.scale.common.web;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

/**
 * Hands a value to a web page as a cookie "name=value" on the page's host.
 */
public class WebCookieHelper {

    public static void setCookie(Context context, String url, String name, String value) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(host, name + "=" + value);
        cookieManager.flush();
    }
}
