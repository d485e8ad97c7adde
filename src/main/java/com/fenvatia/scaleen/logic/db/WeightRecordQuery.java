/*
 * Translates a query type and argument array, both kept by the base class, into ORMLite where
 * clauses, ordering and limits for weight records. Most cases filter on c_02, which the constants'
 * comments call userId, and order or bound on the time column c_16. applyQuery switches on
 * getType(), casts the builder to QueryBuilder or DeleteBuilder only where a case needs ordering,
 * limits or deletion, and returns the same builder with its conditions added. Day-based cases turn
 * 8-character day values into full-day bounds through DateUtils2, and the two window cases search
 * two seconds either side of an instant. Types with no case return null.
 */
package com.fenvatia.scaleen.logic.db;

import android.content.Context;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.StatementBuilder;
import com.j256.ormlite.stmt.Where;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.db.manager.BaseDbManager;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;

/**
 * WeightRecord查询条件
 */
public class WeightRecordQuery extends BaseDbManager {
	/** 删除操作 参数：userId */
	public final static int DELETE_BY_USER = 1;
	/** 2s左右的数据 参数：userId、CreateTime */
	public final static int AROUND_TIME = 2;
	/** 根据时间查询 参数：CreateTime */
	public final static int BY_CREATE_TIME = 3;
	/** 根据c_10查询 参数：c_10的值 */
	public final static int BY_TYPE = 4;
	/** c_17为false的数据 参数：userId */
	public final static int USER_UNFLAGGED = 5;
	/** 根据userId查询并按时间倒序 */
	public final static int USER_DESC = 6;
	/** c_111为false的数据 */
	public final static int NOT_DELETED = 7;
	/** c_02大于等于参数且c_17为false的数据，按时间升序 */
	public final static int USER_FROM_TIME = 8;
	/** 查询最新数据 */
	public final static int LATEST_BY_USER = 9;
	/** 指定某天的历史数据 */
	public final static int BY_USER_DAY = 10;
	/** 指定时间前后2秒的数据 参数：userId、CreateTime */
	public final static int BY_USER_AROUND_DATETIME = 11;
	/** 根据userId和createTime删除数据 */
	public final static int DELETE_BY_USER_TIME = 12;
	/** 查询2013年以来的第一条数据 */
	public final static int USER_SINCE_2013_FIRST = 13;
	/** 查询小于指定时间的一定条数数据 */
	public final static int USER_LIMIT_BEFORE = 14;
	/** 查询某时间之间的数据 */
	public final static int USER_TIME_RANGE = 15;
	/** 查询指定数量的数据 */
	public final static int USER_LIMIT = 16;
	/** 查询区间日期的数据 */
	public final static int USER_DAY_RANGE = 17;
    /** 分组查询 */
    public final static int DAILY_GROUPED = 18;
    /*通过id和userId查询*/
    public final static int BY_ID_AND_USER = 19;
     /** 查询c_09非0的最新数据 */
    public final static int USER_NONZERO_FAT = 20;
    /** 未处理的类型，查询条件为null */
    public final static int UNSUPPORTED = 21;
    /** 查询2014年4月1日以来的第一条数据 */
	public final static int USER_SINCE_2014_FIRST = 22;

    /** 根据userId查询c_10大于参数的数据 */
    public static final int USER_GT_BY_TYPE = 23;
    
    /** 根据userId查询 */
    public static final int USER_ONLY = 24;
    
	public WeightRecordQuery(Context context) {
		super(context);
	}
	
	/**
	 * Needs args userId and then a java.util.Date, and the builder must be a QueryBuilder.
	 * Subtracting 2000 ms and then adding 4000 to the already shifted time gives a window from 2 s
	 * before to 2 s after. For example, 10:00:05 gives 10:00:03 to 10:00:07, both ends inclusive,
	 * sorted oldest first.
	 */
	private <T> QueryBuilder<T, ?> whereAroundTime(StatementBuilder<T, ?> builder) throws SQLException {
		Object userId = getArgs()[0];
		Date createTime = (Date) getArgs()[1];
		QueryBuilder<T, ?> qb = (QueryBuilder<T, ?>) builder;
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(createTime);
		cal.setTimeInMillis(cal.getTimeInMillis() - 2000);
		// Formatting with DATE_TIME_STR and parsing back drops any precision that format does not
		// hold, so the bounds line up with stored times written the same way.
		String from = DateUtils2.formatDate(cal.getTime(), EnumDateFormatter.DATE_TIME_STR);
		cal.setTimeInMillis(cal.getTimeInMillis() + 4000);
		String to = DateUtils2.formatDate(cal.getTime(), EnumDateFormatter.DATE_TIME_STR);
		
		qb.orderBy("c_16", true).where().eq("c_02", userId).and()
			.ge("c_16",DateUtils2.parseDateWithFormat(from, EnumDateFormatter.DATE_TIME_STR)).and()
			.le("c_16",DateUtils2.parseDateWithFormat(to, EnumDateFormatter.DATE_TIME_STR));
		
		return qb;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> StatementBuilder<T, ?> applyQuery(StatementBuilder<T, ?> builder) throws SQLException {
		// Stays null for UNSUPPORTED and any type without a case, so callers must handle a null
		// builder.
		StatementBuilder<T, ?> qb = null;
		
		switch (getType()) {
		case DELETE_BY_USER:
			Object userId = getArgs()[0];
			// This cast requires a DeleteBuilder; a QueryBuilder throws ClassCastException here.
			qb = (DeleteBuilder<T, ?>) builder;
			qb.where().eq("c_02", userId);
			break;
		case AROUND_TIME:
			qb = whereAroundTime(builder);
			break;
		case BY_CREATE_TIME:
			// There is no cast here, so this case works with either a query or a delete builder;
			// the same holds for the other uncast cases.
			builder.where().eq("c_16", getArgs()[0]);
			qb = builder;
			break;
		case BY_TYPE:
			builder.where().eq("c_10", getArgs()[0]);
			qb = builder;
			break;
		case USER_UNFLAGGED:
			builder.where().eq("c_02", getArgs()[0]).and().eq("c_17", false);
			qb = builder;
			break;
		case USER_DESC:
			QueryBuilder<T, ?> qb1 = (QueryBuilder<T, ?>) builder;
			qb1.where().eq("c_02", getArgs()[0]);
			qb1.orderBy("c_16", false);
			qb = qb1;
			break;
		case NOT_DELETED:
			builder.where().eq("c_111", false);
			qb = builder;
			break;
		case USER_FROM_TIME: 
			QueryBuilder<T, ?> qb2 = (QueryBuilder<T, ?>) builder;
			qb2.where().ge("c_02", getArgs()[0]).and().eq("c_17", false);
			qb2.orderBy("c_16", true);
			qb = qb2;
			break;
		case LATEST_BY_USER:
			QueryBuilder<T, ?> qb3 = (QueryBuilder<T, ?>) builder;
			qb3.where().eq("c_02", getArgs()[0]);
			// Newest first with limit 1 returns only the latest record for the user, or nothing if
			// the user has none.
			qb3.limit(1L).orderBy("c_16", false);
			qb = qb3;
			break;
		case BY_USER_DAY:
			userId = getArgs()[0];
			Object this_day = getArgs()[1];
			QueryBuilder<T, ?> qb6 = (QueryBuilder<T, ?>) builder;
			// The first eight characters are split 4-2-2 and joined by dashes. For example,
			// 12345678 becomes "1234-56-78". A value shorter than eight characters throws
			// StringIndexOutOfBoundsException.
			String thisday = String.valueOf(this_day);
			String time = new StringBuffer().append(thisday.substring(0, 4)).append("-")
					.append(thisday.substring(4, 6)).append("-")
					.append(thisday.substring(6, 8)).toString();
			// Both bounds are inclusive and cover the whole day from 00:00:00 to 23:59:59, newest
			// first.
			qb6.orderBy("c_16", false).where()
				.eq("c_02", userId).and()
				.ge("c_16", DateUtils2.parseDateWithFormat(time + " 00:00:00",EnumDateFormatter.DATE_TIME_STR)).and()
				.le("c_16", DateUtils2.parseDateWithFormat(time + " 23:59:59", EnumDateFormatter.DATE_TIME_STR));
			qb = qb6;
			break;
		case BY_USER_AROUND_DATETIME:
			userId = getArgs()[0];
			Object dateTimeObj = getArgs()[1];
			QueryBuilder<T, ?> qb7 = (QueryBuilder<T, ?>) builder;
			Calendar cal = Calendar.getInstance();
			// Unlike AROUND_TIME, this argument is taken through its string form and parsed with
			// DATE_TIME_STR, so it must already be text in that format. A Date object would not
			// parse here.
			cal.setTime(DateUtils2.parseDateWithFormat(dateTimeObj + "", 
					EnumDateFormatter.DATE_TIME_STR));
			cal.setTimeInMillis(cal.getTimeInMillis() - 2000);
			String from = DateUtils2.formatDate(cal.getTime(),
					EnumDateFormatter.DATE_TIME_STR);
			cal.setTimeInMillis(cal.getTimeInMillis() + 4000);
			String to = DateUtils2.formatDate(cal.getTime(),
					EnumDateFormatter.DATE_TIME_STR);
			qb7.orderBy("c_16", true).where()
				.eq("c_02", userId).and()
				.ge("c_16",DateUtils2.parseDateWithFormat(from, 
							EnumDateFormatter.DATE_TIME_STR)).and()
				.le("c_16",DateUtils2.parseDateWithFormat(to,
							EnumDateFormatter.DATE_TIME_STR));
			qb = qb7;
			break;
		case DELETE_BY_USER_TIME:
			userId = getArgs()[0];
			Object createTime = getArgs()[1];
			qb = (DeleteBuilder<T, ?>) builder;
			// This matches c_16 exactly, so a stored time that differs by any amount is not
			// deleted.
			qb.where().eq("c_02", userId).and().eq("c_16", createTime);
			break;
		case USER_SINCE_2013_FIRST:
			QueryBuilder<T, ?> qb9 = (QueryBuilder<T, ?>) builder;
			// This returns the earliest record at or after a fixed instant: ascending order with
			// limit 1.
			qb9.where().eq("c_02", getArgs()[0]).and()
				.ge("c_16", new Date(1356969600000L));
			qb9.limit(1L).orderBy("c_16", true);
			qb = qb9;
			break;
		case USER_SINCE_2014_FIRST:
			QueryBuilder<T, ?> qb10 = (QueryBuilder<T, ?>) builder;
			qb10.where().eq("c_02", getArgs()[0]).and()
				.ge("c_16", new Date(1396281600000L));
			qb10.limit(1L).orderBy("c_16", true);
			qb = qb10;
			break;
		case USER_LIMIT_BEFORE:
			QueryBuilder<T, ?> qb11 = (QueryBuilder<T, ?>) builder;
			Where<T, ?> w11 = qb11.where();
			w11.eq("c_02", getArgs()[0]).and().ge("c_16", new Date(1356969600000L));
			// The upper bound is optional and exclusive. It is added only when a third non-null
			// argument exists.
			if (getArgs().length > 2 && getArgs()[2] != null) {
				w11.and().lt("c_16", getArgs()[2]);
			}
			// args[1] must be an Integer; a Long here throws ClassCastException. With count 5 and
			// bound T, the result is the five newest records at or after the fixed floor and
			// before T.
			qb11.limit((long) (Integer) getArgs()[1]).orderBy("c_16", false);
			qb = qb11;
			break;
		case USER_TIME_RANGE:
			QueryBuilder<T, ?> qb12 = (QueryBuilder<T, ?>) builder;
			Where<T, ?> w12 = qb12.where();
			w12.eq("c_02", getArgs()[0]);
			// Both bounds are added only when args[2] is present and non-null. Otherwise args[1]
			// is ignored and every record for the user is returned. When used, the range includes
			// args[1] and excludes args[2].
			if (getArgs().length > 2 && getArgs()[2] != null) {
				w12.and().ge("c_16", getArgs()[1]);
				w12.and().lt("c_16", getArgs()[2]);
			}
			qb12.orderBy("c_16", false);
			qb = qb12;
			break;
		case USER_LIMIT:
			QueryBuilder<T, ?> qb13 = (QueryBuilder<T, ?>) builder;
			qb13.where().eq("c_02", getArgs()[0]);
			// This returns the newest N records, where N comes from an Integer in args[1].
			qb13.limit((long) (Integer) getArgs()[1]).orderBy("c_16", false);
			qb = qb13;
			break;
		case USER_DAY_RANGE:
			userId = getArgs()[0];
			Object day_from = getArgs()[1];
			Object day_to = getArgs()[2];
			QueryBuilder<T, ?> qb14 = (QueryBuilder<T, ?>) builder;
			// Both day arguments use the same 4-2-2 split as BY_USER_DAY. The range runs from the
			// start of the first day to 23:59:59 of the last day.
			String dayFrom = String.valueOf(day_from);
			String timeFrom = new StringBuffer().append(dayFrom.substring(0, 4)).append("-")
					.append(dayFrom.substring(4, 6)).append("-")
					.append(dayFrom.substring(6, 8)).toString();
			String dayTo = String.valueOf(day_to);
			String timeTo = new StringBuffer().append(dayTo.substring(0, 4)).append("-")
					.append(dayTo.substring(4, 6)).append("-")
					.append(dayTo.substring(6, 8)).toString();
			qb14.orderBy("c_16", false).where()
			.eq("c_02", userId).and()
			.ge("c_16", DateUtils2.parseDateWithFormat(timeFrom + " 00:00:00", EnumDateFormatter.DATE_TIME_STR)).and()
			.le("c_16", DateUtils2.parseDateWithFormat(timeTo + " 23:59:59", EnumDateFormatter.DATE_TIME_STR));
			qb = qb14;
			break;
		case USER_NONZERO_FAT:
			QueryBuilder<T, ?> qb15 = (QueryBuilder<T, ?>) builder;
			// The comparison uses 0.0f, so only records whose c_09 is exactly zero are excluded.
			// The result is the newest such record.
			qb15.where().eq("c_02", getArgs()[0]).and().ne("c_09", 0.0f);
			qb15.limit(1L).orderBy("c_16", false);
			qb = qb15;
			break;
		case DAILY_GROUPED:
			QueryBuilder<T, ?> query = (QueryBuilder<T, ?>)builder;
			// Rows carry only these two raw columns, not full entities: one row per distinct day
			// of c_16 for the user, capped at 10000.
			query.selectRaw("date(c_16),c_02");
		    query.where().eq("c_02", getArgs()[0]);
		    query.limit(10000L).groupByRaw("date(c_16)");
		    qb = query;
		    break;
		case BY_ID_AND_USER:
			// The argument order here is the reverse of the other cases: the row id comes first
			// and userId second.
			Object wiid = getArgs()[0];
			userId = getArgs()[1];
		    builder.where().eq("id", wiid).and().eq("c_02", userId);
		    qb = builder;
			break;
        case USER_ONLY:
            builder.where().eq("c_02", getArgs()[0]);
            qb = builder;
            break;
        case USER_GT_BY_TYPE:
            // This reuses the qb1 variable declared in the USER_DESC case, which is legal because
            // both cases share the switch scope. The cast requires a QueryBuilder.
            qb1 = (QueryBuilder<T, ?>) builder;
        {
            qb1.where().eq("c_02", getArgs()[0]).and().gt("c_10", getArgs()[1]);
        }
            qb = qb1;
            break;
		// Nothing is set for unmatched types, so qb stays null.
		default:
		}
		return qb;
	}

	public WeightRecordQuery(Context context, int type, Object[] args) {
		super(context, type, args);
	}

}
