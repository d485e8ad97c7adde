/*
 * Filters target queries on the owner column c_02 with args[0]. TYPE_BY_OWNER and
 * TYPE_BY_OWNER_ALT build the same clause and differ only in how they handle a SQLException;
 * TYPE_RESERVED and unknown types return null.
 */
package com.fenvatia.scaleen.logic.db;

import android.content.Context;

import com.j256.ormlite.stmt.StatementBuilder;
import com.fenvatia.scaleen.db.manager.BaseDbManager;
import com.fenvatia.utils.log.LogManager;

import java.sql.SQLException;

public class TargetDbManager extends BaseDbManager {

	public static final int TYPE_BY_OWNER = 0;
	public static final int TYPE_RESERVED = 1;
	public static final int TYPE_BY_OWNER_ALT = 2;

	public TargetDbManager(Context mContext) {
		super(mContext);
	}

	public TargetDbManager(Context mContext, int type, Object[] args) {
		super(mContext, type, args);
	}

	@Override
	public <T> StatementBuilder<T, ?> applyQuery(StatementBuilder<T, ?> queryBuilder) throws SQLException {
		switch (getType()) {

		case TYPE_BY_OWNER:
			Object id = getArgs()[0];
			// A SQLException while building the clause is logged and turned into a null result
			// instead of being thrown.
			try {
				queryBuilder.where().eq("c_02", id);
			} catch (SQLException e) {
				LogManager.getInstance().debug("dev", "target - " + e.getMessage());
				return null;
			}

			break;

		case TYPE_RESERVED:

			// Returns null, the same as an unknown type.
			return null;

		case TYPE_BY_OWNER_ALT:
			// Here a SQLException propagates to the caller.
			queryBuilder.where().eq("c_02", getArgs()[0]);
			break;

		default:
			return null;
		}
		return queryBuilder;
	}
}
