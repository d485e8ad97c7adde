/*
 * Builds dynamic proxies for DAO interfaces. createProxy first turns every declared method into a
 * cached DaoMethod. Each later call on the proxy wraps the cached DaoMethod, the Context and the
 * arguments in a DaoCall. The CallAdapter then converts that DaoCall into the return value, which
 * is an RxJava Observable with the default adapter. All proxies made by one factory share its
 * method cache and adapter.
 */
package com.fenvatia.scale.logic.db;

import androidx.annotation.Nullable;

import android.content.Context;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DaoProxyFactory {

    /**
     * Keyed by reflective Method, so each interface method is parsed once per factory however many
     * proxies or calls use it.
     */
    private final Map<Method, DaoMethod<?, ?>> methodCache = new ConcurrentHashMap<>();

    private CallAdapter adapter;

    private void parseMethods(Class<?> serviceCls) {
        for (Method method : serviceCls.getDeclaredMethods()) {
            getDaoMethod(serviceCls, method);
        }
    }

    public <T> T createProxy(final Context context, final Class<T> serviceCls) {

        // Parsing eagerly makes a missing DatabaseTable2 annotation fail here rather than on the
        // first DAO call.
        parseMethods(serviceCls);

        return (T) Proxy.newProxyInstance(serviceCls.getClassLoader(), new Class[]{serviceCls},
                new InvocationHandler() {

                    @Override
                    public Object invoke(Object proxy, Method method, @Nullable Object[] args)
                            throws Throwable {
                        // If the method is a method from Object then defer to normal invocation.
                        if (method.getDeclaringClass() == Object.class) {
                            // Object methods such as toString run against the handler itself, not
                            // the proxy, and never reach the database.
                            return method.invoke(this, args);
                        }

                        DaoMethod<?, ?> daoMethod = DaoProxyFactory.this.getDaoMethod(serviceCls,
                                method);

                        DaoCall<?> call = new DaoCall<>(context, daoMethod, args);
                        return DaoProxyFactory.this.getAdapter().adapt(call);
                    }
                });
    }

    public CallAdapter getAdapter() {
        // Created on first use, after which every proxy from this factory shares one
        // RxCallAdapter.
        if (adapter == null) {
            adapter = new RxCallAdapter<>();
        }
        return adapter;
    }

    DaoMethod<?, ?> getDaoMethod(Class<?> serviceCls, Method method) {
        DaoMethod<?, ?> daoMethod;
        // A lock-free lookup serves the common case. On a miss, the cache is checked again under
        // the lock so only one DaoMethod is built per Method.
        daoMethod = methodCache.get(method);
        if (daoMethod != null)
            return daoMethod;
        synchronized (methodCache) {
            daoMethod = methodCache.get(method);
            if (daoMethod == null) {
                daoMethod = new DaoMethod<>(serviceCls, this, method);
                methodCache.put(method, daoMethod);
            }
        }

        return daoMethod;
    }

    public static final class Builder {
        private int version;
        private String databaseName;

        /**
         * Returns a new factory with an empty method cache and no adapter yet.
         */
        public DaoProxyFactory build() {
            return new DaoProxyFactory();
        }
    }

}
