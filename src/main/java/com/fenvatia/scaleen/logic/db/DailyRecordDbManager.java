/*
 * Adds filters for daily-record queries chosen by type: unsynced rows of a user from a fixed start
 * time, or a user's rows within one calendar day. Both branches cast to QueryBuilder and sort
 * ascending by time; other types return null.
 */
package com.fenvatia.scaleen.logic.db;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.StatementBuilder;
import com.j256.ormlite.stmt.Where;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.db.manager.BaseDbManager;

import java.sql.SQLException;

public class DailyRecordDbManager extends BaseDbManager {

	public static final int TYPE_UNSYNCED_SINCE_2014 = 0;
	public static final int TYPE_BY_USER_AND_DATE = 1;

	public DailyRecordDbManager(Context mContext, int type, Object[] args) {
		super(mContext, type, args);
	}

	@Override
	public <T> StatementBuilder<T, ?> applyQuery(StatementBuilder<T, ?> queryBuilder) throws SQLException {
		switch (getType()) {
		
		case TYPE_UNSYNCED_SINCE_2014:
			// The cast means the caller must pass a QueryBuilder; handing in any other builder
			// throws ClassCastException.
			QueryBuilder<Object, Integer> queryBuilder2 = (QueryBuilder<Object, Integer>) queryBuilder;
			Object user = getArgs()[0];
			// Keeps rows of user args[0] whose c_14 is at or after the fixed start and whose c_16
			// is false, oldest first.
			queryBuilder2.orderBy("c_14", true);
			queryBuilder2.where().eq("c_01", user).and().ge("c_14", 
					DateUtils2.parseDateWithFormat("2014-01-01 00:00:00", EnumDateFormatter.DATE_TIME_STR)).and().eq("c_16", false);
			return queryBuilder;
	
		case TYPE_BY_USER_AND_DATE:
			queryBuilder2 = (QueryBuilder<Object, Integer>) queryBuilder;
			
			
			// 日期参数形如 yyyyMMdd，转换为 yyyy-MM-dd
			String dateString = String.valueOf(getArgs()[1]);
			// args[1] goes through String.valueOf, so an Integer or a String both work; a value
			// shorter than eight characters makes substring throw StringIndexOutOfBoundsException.
			String dateStr = new StringBuffer(dateString.substring(0, 4)).append("-").append(dateString.substring(4, 6))
					.append("-").append(dateString.substring(6, 8)).toString();
			queryBuilder2.orderBy("c_16", true);
			// This branch matches the user on c_02 and the time on c_16, with both day bounds
			// inclusive: midnight through 23:59:59 of that date.
			Where<Object, Integer> where = queryBuilder2.where().eq("c_02", getArgs()[0]).and()
					.ge("c_16", DateUtils2.parseDateWithFormat(dateStr + " 00:00:00", EnumDateFormatter.DATE_TIME_STR)).and()
					.le("c_16", DateUtils2.parseDateWithFormat(dateStr + " 23:59:59", EnumDateFormatter.DATE_TIME_STR));
			return queryBuilder;
			
		default:
			// Unknown types give null instead of a builder.
			return null;	
		
		}
	}


}
