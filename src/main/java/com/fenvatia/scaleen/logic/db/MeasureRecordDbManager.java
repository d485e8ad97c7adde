/*
 * Turns a type code and args into where, order and limit clauses for weighing-record queries and
 * deletes. Most branches match the user id in c_01 and sort by c_14; some add a time bound or a
 * row limit for paging. Branches that order or limit cast to QueryBuilder, so they need one; the
 * delete branch needs a DeleteBuilder; unknown types return null.
 */
package com.fenvatia.scaleen.logic.db;

import android.content.Context;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.StatementBuilder;
import com.j256.ormlite.stmt.Where;
import com.fenvatia.scaleen.db.manager.BaseDbManager;

import java.sql.SQLException;
import java.util.Date;

public class MeasureRecordDbManager extends BaseDbManager {

	public static final int TYPE_DELETE_BY_USER = 1;
	public static final int TYPE_BY_USER_AND_TIME_A = 2;
	public static final int TYPE_BY_USER_AND_TIME_B = 3;
	public static final int TYPE_LATEST_RECORD = 4;
	public static final int TYPE_BEFORE_NOW = 5;
	public static final int TYPE_BEFORE_NOW_SECOND = 5;
	public static final int TYPE_BY_USER_AND_FLAG = 6;
	public static final int TYPE_BY_USER_AND_TIME_C = 7;
	public static final int TYPE_LATEST_FIVE = 8;
	public static final int TYPE_PAGED_BEFORE = 9;
	public static final int TYPE_PAGED_LIMIT = 10;
	public static final int TYPE_BETWEEN_DATES = 11;
	public static final int TYPE_UNSYNCED_NOT_DELETED = 12;
	public static final int TYPE_BY_ID_AND_USER = 13;
	public static final int TYPE_PAGED_DESC_BEFORE = 14;
	public static final int TYPE_LATEST_ONE_DESC = 15;
	public static final int TYPE_ALL_DESC = 16;

	public MeasureRecordDbManager(Context mContext) {
		super(mContext);
	}

	public MeasureRecordDbManager(Context mContext, int type, Object[] args) {
		super(mContext, type, args);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> StatementBuilder<T, ?> applyQuery(StatementBuilder<T, ?> queryBuilder) throws SQLException {
		switch (getType()) {
		///通过某个用户删除其对应的称重记录
		case TYPE_DELETE_BY_USER:
			Object userId = getArgs()[0];
			// Must be given a DeleteBuilder, or the cast throws ClassCastException.
			DeleteBuilder<T, ?> deleteBuilder = (DeleteBuilder<T, ?>) queryBuilder;
			deleteBuilder.where().eq("c_01", userId);
			break;
			
		///通过人id，设备mac查询某个人的称重记录
		case TYPE_BY_USER_AND_TIME_A:
			// args are {c_13 value, c_01 value}; TYPE_BY_USER_AND_TIME_B and
			// TYPE_BY_USER_AND_TIME_C build this same filter.
			Object deviceUser = getArgs()[0];
			Object deviceByMac = getArgs()[1];
			queryBuilder.where().eq("c_13", deviceUser).and().eq("c_01", deviceByMac);
			break;
			
		case TYPE_BY_USER_AND_TIME_B:
			Object deviceUser2 = getArgs()[0];
			Object deviceByMac2 = getArgs()[1];
			queryBuilder.where().eq("c_13", deviceUser2).and().eq("c_01", deviceByMac2);
			break;
			
		//查询某个userId最新的一条称重记录
		case TYPE_LATEST_RECORD:
			QueryBuilder<Object, Integer> queryBuilder2 = (QueryBuilder<Object, Integer>) queryBuilder;
			queryBuilder2.where().eq("c_01", getArgs()[0]);
			// Descending order on c_14 with limit 1 yields the single row with the largest c_14.
			queryBuilder2.limit(1L).orderBy("c_14", false);
			break;
			
		//查询某个userId早于当前时间的称重记录,并且按照降序
		case TYPE_BEFORE_NOW:
			queryBuilder2 = (QueryBuilder<Object, Integer>) queryBuilder;
			// The upper bound is the clock when the query is built, and it is exclusive.
			queryBuilder2.where().eq("c_01", getArgs()[0]).and().lt("c_14", new Date(System.currentTimeMillis()));
			queryBuilder2.orderBy("c_14", false);
			break;
			
		case TYPE_BY_USER_AND_FLAG:
			// args[1] is compared against c_26.
			queryBuilder.where().eq("c_01", getArgs()[0]).and().eq("c_26", getArgs()[1]);
			break;
			
		case TYPE_BY_USER_AND_TIME_C:
			Object deviceUser3 = getArgs()[0];
			Object deviceByMac3 = getArgs()[1];
			queryBuilder.where().eq("c_13", deviceUser3).and().eq("c_01", deviceByMac3);
			break;
		///按照降序排列获取称重数据前五条
		case TYPE_LATEST_FIVE:
			queryBuilder2 = (QueryBuilder<Object, Integer>) queryBuilder;
			queryBuilder2.where().eq("c_01", getArgs()[0]);
			// Limit 5 after a descending sort gives the five rows with the largest c_14, largest
			// first.
			queryBuilder2.limit(5L).orderBy("c_14", false);
			break;
		//获取历史数据，按照从新到旧的顺序，number：前"number"条，"limit:#number"。
		case TYPE_PAGED_BEFORE:
			queryBuilder2 = (QueryBuilder<Object, Integer>) queryBuilder;
			Where<Object, Integer> where = queryBuilder2.where();
			where.eq("c_01", getArgs()[0]);
			// args[2] is an optional exclusive upper bound on c_14, which makes paging work:
			// passing the c_14 of the last row already shown fetches the next older page.
			if(getArgs().length > 2 && getArgs()[2] != null) {
				where.and().lt("c_14", getArgs()[2]);	
			}
			// args[1] must be an Integer, since the cast unboxes before widening; a Long throws
			// ClassCastException. With args {user, 20, t} up to 20 rows older than t come back,
			// newest first.
			queryBuilder2.limit((long) (Integer) getArgs()[1]).orderBy("c_14", false);
			break;
			
		case TYPE_PAGED_LIMIT:
			queryBuilder2 = (QueryBuilder<Object, Integer>) queryBuilder;
			queryBuilder2.where().eq("c_01", getArgs()[0]);
			// The same as TYPE_PAGED_BEFORE without a time bound: the newest args[1] rows.
			queryBuilder2.limit((long) (Integer) getArgs()[1]).orderBy("c_14", false);
			break;
			
		case TYPE_BETWEEN_DATES:
			queryBuilder2 = (QueryBuilder<Object, Integer>) queryBuilder;
			// Both bounds on c_13 are inclusive, while the results are sorted on c_14, newest
			// first.
			queryBuilder2.where().eq("c_01", getArgs()[0]).and()
							.ge("c_13", getArgs()[1]).and()
							.le("c_13", getArgs()[2]);
			queryBuilder2.orderBy("c_14", false);
			
			break;
			
		case TYPE_UNSYNCED_NOT_DELETED:
			// This branch matches the user on c_02 instead of c_01 and keeps rows whose c_17 is
			// false.
			queryBuilder.where().eq("c_02", getArgs()[0]).and().eq("c_17", false);
			break;
			
		case TYPE_BY_ID_AND_USER:
			Object id = getArgs()[0];
			Object userId2 = getArgs()[1];
			// Matches one row by id, and only if it also belongs to user args[1].
			queryBuilder.where().eq("id", id).and().eq("c_01", userId2);
			break;
			
		case TYPE_PAGED_DESC_BEFORE:
			queryBuilder2 = (QueryBuilder<Object, Integer>) queryBuilder;
			// Keeps rows whose c_13 is at or before args[1], sorted oldest first by c_14.
			queryBuilder2.where().eq("c_01", getArgs()[0]).and().le("c_13", getArgs()[1]);
			queryBuilder2.orderBy("c_14", true);
			break;
			
		//按照升序排列获取称重数据第一条
		case TYPE_LATEST_ONE_DESC:
			queryBuilder2 = (QueryBuilder<Object, Integer>) queryBuilder;
			queryBuilder2.where().eq("c_01", getArgs()[0]);
			// Ascending order with limit 1 yields the row with the smallest c_14.
			queryBuilder2.limit(1L).orderBy("c_14", true);
			break;
			
		//获取所有数据，按照升序
		case TYPE_ALL_DESC:
			queryBuilder2 = (QueryBuilder<Object, Integer>) queryBuilder;
			queryBuilder2.where().eq("c_01", getArgs()[0]);
			queryBuilder2.orderBy("c_14", true);
			break;
			
		default:
			// Unknown types give null instead of a builder.
			return null;
		}
		return queryBuilder;
	}
}
