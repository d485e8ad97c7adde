/*
 * Adds the where clause for deletes chosen by type: by c-02 and c-04, by c-02 and c-03, or by c-04
 * alone. Unknown types return null.
 */
package com.fenvatia.scaleen.logic.db;

import android.content.Context;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.StatementBuilder;
import com.fenvatia.scaleen.db.manager.BaseDbManager;

import java.sql.SQLException;

/**
 * 删除指定的记录
 */
public class ScaleDeleteDbManager extends BaseDbManager {

	public static final int TYPE_BY_FIELD_02_04 = 1;
	public static final int TYPE_BY_FIELD_02_03 = 2;
	public static final int TYPE_BY_FIELD_04 = 3;
	public ScaleDeleteDbManager(Context mContext) {
		super(mContext);
	}
	
	public ScaleDeleteDbManager(Context mContext,int type, Object[] args) {
		super(mContext,type, args);
	}

	@Override
	public <T> StatementBuilder<T, ?> applyQuery(StatementBuilder<T, ?> queryBuilder) throws SQLException {
		switch (getType()) {
		
		case TYPE_BY_FIELD_02_04:
			// Works with any builder type; args are {c-02 value, c-04 value}.
			queryBuilder.where().eq("c-02",getArgs()[0]).and().eq("c-04",getArgs()[1]);
			break;
			
		case TYPE_BY_FIELD_02_03:
			Object userId = getArgs()[0];
			Object deviceById = getArgs()[1];
			((DeleteBuilder<?, ?>)queryBuilder).where().eq("c-02", userId).and().eq("c-03", deviceById);
			break;
			
		case TYPE_BY_FIELD_04:
			Object deviceByMac = getArgs()[0];
			queryBuilder.where().eq("c-04",deviceByMac);
			break;
			
		default:
			// Unknown types give null instead of a builder.
			return null;
		}
		return queryBuilder;
	}
}
