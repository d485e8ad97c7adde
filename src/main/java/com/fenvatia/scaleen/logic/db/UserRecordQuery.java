/*
 * Turns the query type and argument array held by the base class into ORMLite conditions on a
 * statement builder. It can build a per-user query sorted newest first on c_16, a per-user query
 * that also matches c_30, or a delete by row id.
 */
package com.fenvatia.scaleen.logic.db;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.StatementBuilder;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.db.manager.BaseDbManager;

import java.sql.SQLException;

public class UserRecordQuery extends BaseDbManager {

	/** 按userId查询，时间倒序 */ 
    public final static int USER_ORDERED = 1;
    /**
     * Args: userId, then the value c_30 must equal; an array shorter than two throws on
     * getArgs()[1].
     */
    public final static int USER_AND_FLAG = 2;
    /**
     * Arg: the row id; this type works only when applyQuery is given a DeleteBuilder.
     */
    public final static int DELETE_BY_ID = 3;

	public UserRecordQuery() {
		super(MainApplication.mContext);
	}
	
	public UserRecordQuery(int type, Object[] args) {
		super(MainApplication.mContext, type, args);
	}

	@SuppressWarnings("unchecked")
	@Override
    public <T> StatementBuilder<T, ?> applyQuery(StatementBuilder<T, ?> builder) throws SQLException {
		int type = getType();
		StatementBuilder<T, ?> qb = null;

		// The builder must match the type: the first two cases cast to QueryBuilder and the delete
		// case to DeleteBuilder, so a mismatch throws ClassCastException.
		switch (type) {
		case USER_ORDERED :
            QueryBuilder<T, ?> queryBuilder = (QueryBuilder<T, ?>) builder;
            queryBuilder.where().eq("c_02", getArgs()[0]);
            queryBuilder.orderBy("c_16", false);
            qb = queryBuilder;
		    break;
		case USER_AND_FLAG :
            queryBuilder = (QueryBuilder<T, ?>) builder;
            queryBuilder.where().eq("c_02", getArgs()[0]).and().eq("c_30", getArgs()[1]);
            qb = queryBuilder;
		    break;
		case DELETE_BY_ID :
            DeleteBuilder<T, ?> deleteBuilder = (DeleteBuilder<T, ?>) builder;
            deleteBuilder.where().eq("id", getArgs()[0]);
            qb = deleteBuilder;
            break;
		default :
            // 未知类型时不加条件
            qb = builder;
            break;
		}
		
        return qb;
    }
}
