/*
 * Builds one Retrofit instance lazily, using the OkHttp client from HttpClientHolder, a FastJson
 * converter and the RxJava2 call adapter, and hands out service proxies cached by interface name.
 * Database access is created through a DaoProxyFactory instead of the network. Two fixed thread
 * pools, five threads for I/O and three for computation, back the Schedulers returned to callers.
 * Callers obtain the shared object through getInstance.
 */
package com.fenvatia.scale.common;

import android.content.Context;
import android.util.LruCache;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.fenvatia.scale.logic.db.DaoProxyFactory;
import com.fenvatia.scale.ui.base.DataModel;

public class RetrofitApiManager implements DataModel {

    public static final String BASE_URL = "https://intapi.service.example/api/android/";

    private static RetrofitApiManager instance;

    private static final ExecutorService ioExecutor = Executors.newFixedThreadPool(5);

    private static final ExecutorService computeExecutor = Executors.newFixedThreadPool(3);

    Retrofit retrofit;

    DaoProxyFactory database = new DaoProxyFactory.Builder().build();

    /**
     * Holds at most ten service proxies keyed by canonical interface name; when more types are
     * requested, the least recently used proxy is dropped and getService rebuilds it on demand.
     */
    LruCache serviceCache = new LruCache<>(10);

    /**
     * Creates the shared instance on the first call; the method is synchronized, so concurrent
     * first calls get the same object.
     */
    public static synchronized RetrofitApiManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitApiManager.class) {
                if (instance == null) {
                    instance = new RetrofitApiManager();
                }
            }
        }
        return instance;
    }

    private void initRetrofit() {
        OkHttpClient client = HttpClientHolder.getClient();
        retrofit = new Retrofit.Builder().baseUrl(BASE_URL).client(client).addConverterFactory(FastJsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
    }


    @Override
    public <T> T createFromContext(Context content, Class<T> tClass) {
        return database.createProxy(content, tClass);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getService(Class<T> tClass) {
        // Retrofit is built on the first service request; clear() empties only the proxy cache, so
        // the same Retrofit and client stay in use afterwards.
        if (retrofit == null) {
            initRetrofit();
        }
        Object service = serviceCache.get(tClass.getCanonicalName());
        if (service == null) {
            service = retrofit.create(tClass);
            serviceCache.put(tClass.getCanonicalName(), service);
        }
        return (T) service;
    }

    @Override
    public Scheduler getObservable() {
        // Each call wraps the same five-thread pool in a new Scheduler, so all returned schedulers
        // share those threads; getRetryObservable does the same with the three-thread pool.
        return Schedulers.from(ioExecutor);
    }

    @Override
    public void clear() {
        serviceCache.evictAll();
    }

    @Override
    public Scheduler getRetryObservable() {
        return Schedulers.from(computeExecutor);
    }
}
