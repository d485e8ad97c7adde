/*
 * Base for services that need a Context, a database helper and a connectivity flag. The flag named
 * loggedIn is set from NetworkUtils.isNetworkConnected at construction. refreshLoginState
 * re-checks it only while it is false, so once true it stays true unless a subclass resets it.
 * getDbHelper fetches the helper again on every call, and releaseDbHelper releases it only when
 * one was fetched.
 */
package com.fenvatia.scaleen.service;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.db.DatabaseHelper;

/**
 * Business Service 需要集成这个基类
 */
public abstract class DbBaseService {

    public Context context;

    public DatabaseHelper dbHelper = null;

    /**
     * 去网络层 查询 登录状态，或者有没有网络
     */
    public boolean loggedIn = false;

    public DbBaseService(Context context) {
        this.context = context;

        // 进来先检测网络的状态
        loggedIn = NetworkUtils.isNetworkConnected(context);

    }

    protected void refreshLoginState() {
        if (!loggedIn) {
            loggedIn = NetworkUtils.isNetworkConnected(context);
        }
    }

    public DatabaseHelper getDbHelper() {
        dbHelper = DatabaseHelper.getInstance(context);

        return dbHelper;
    }

    /**
     * 判断数据库连接是否为空
     * 关闭
     */
    public void releaseDbHelper() {
        if (dbHelper != null) {
            OpenHelperManager.releaseHelper();
            dbHelper = null;
        }
    }
}
