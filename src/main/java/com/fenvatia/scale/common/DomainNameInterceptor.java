/*
 * Rewrites outgoing OkHttp requests to another service host. When a request carries the
 * Domain-Name header, that header is removed and the default API base prefix in its URL is
 * replaced with the header's value before the request proceeds down the chain.
 */
package com.fenvatia.scale.common;

import com.fenvatia.scale.lib.util.StringHelper;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OKHttp3.x  自定义拦截器 域名切换
 * <p>
 * 实现原理：传入自定义头部字段Header 进行切换域名，比如ApiUrls.BASE_URL_DATA。
 */

public class DomainNameInterceptor implements Interceptor {

    public static final String DOMAIN_NAME_HEADER = "Domain-Name";

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        //获取request的创建者builder
        Request.Builder builder = request.newBuilder();
        //从request中获取原有的请求头
        Headers oldHeaders = request.headers();

        int size = oldHeaders.size();
        Headers.Builder builderHeaders = new Headers.Builder();
        String newHostStr = null;
        // Copies every header except Domain-Name; if that header appears more than once, the last
        // value wins.
        for (int i = 0; i < size; i++) {
            String key = oldHeaders.name(i);
            if (DOMAIN_NAME_HEADER.equals(key)) {
                newHostStr = oldHeaders.value(i);
            } else {
                String value = oldHeaders.value(i);
                builderHeaders.add(key, value);
            }
        }

        // Without the header, or with an empty value, the original request goes on untouched,
        // header included.
        if (StringHelper.isNullOrEmpty(newHostStr)) {
            return chain.proceed(request);
        }

        //用新的域名替换原url中的默认域名
        String newUrl = request.url().toString().replace("https://intapi.service.example/api/android/", newHostStr);

        //添加相应的头部和url
        builder.headers(builderHeaders.build()).url(newUrl);

        // If the URL doesn't contain the default API base, the replace leaves it as is, so the
        // request goes to the same address with only the header dropped.
        return chain.proceed(builder.build());
    }
}
