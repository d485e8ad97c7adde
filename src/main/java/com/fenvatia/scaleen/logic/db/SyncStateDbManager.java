/*
 * Adds filters for sync-state lookups keyed by user and sync type, optionally also c-05;
 * TYPE_PASS_THROUGH returns the builder untouched and unknown types return null.
 */
package com.fenvatia.scaleen.logic.db;

import android.content.Context;

import com.j256.ormlite.stmt.StatementBuilder;
import com.fenvatia.scaleen.db.manager.BaseDbManager;

import java.sql.SQLException;

public class SyncStateDbManager extends BaseDbManager {
	/**
	 * 通过用户和同步类型获取对应的同步记录
	 */
	public static final int TYPE_BY_USER_SYNC = 1;
	/**
	 * 通过用户、同步类型及c-05获取对应的同步记录
	 */
	public static final int TYPE_BY_USER_SYNC_EXTRA = 2;

	/**
	 * 不加条件，直接返回
	 */
	public static final int TYPE_PASS_THROUGH = 3;

	public SyncStateDbManager(Context mContext) {
		super(mContext);
	}

	public SyncStateDbManager(Context mContext, int type, Object[] args) {
		super(mContext, type, args);
	}

	@Override
	public <T> StatementBuilder<T, ?> applyQuery(StatementBuilder<T, ?> queryBuilder) throws SQLException {
		switch (getType()) {
		case TYPE_BY_USER_SYNC:
			// args are {userId, sync_type}; TYPE_BY_USER_SYNC_EXTRA adds args[2] matched against
			// c-05.
			queryBuilder.where().eq("userId", getArgs()[0]).and()
					.eq("sync_type", getArgs()[1]);
			break;

		case TYPE_BY_USER_SYNC_EXTRA:
			queryBuilder.where().eq("userId", getArgs()[0]).and()
					.eq("sync_type", getArgs()[1]).and()
					.eq("c-05", getArgs()[2]);
			break;
		case TYPE_PASS_THROUGH:
			// Returns before reading args, so args may be empty or null for this type.
			return queryBuilder;
		default:
			// Unknown types give null instead of a builder.
			return null;
		}
		return queryBuilder;
	}

}
