/*
 * Builds ORMLite filters for weight-record lookups, choosing one of six shapes from the type code
 * and positional argument array given to the BaseDbManager constructor. applyQuery reads getType()
 * and getArgs() and adds ordering, where clauses and limits to the builder it receives. The
 * repository then calls count or listAll on the instance. Date-based cases take days as
 * eight-digit yyyyMMdd numbers and turn them into day-boundary Date values.
 */
package com.fenvatia.scaleen.ui.scale.report.data;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.StatementBuilder;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.db.manager.BaseDbManager;

import java.sql.SQLException;
import java.util.Date;

public class WeightReportQuery extends BaseDbManager {
    /**
     * Each type code expects its own argument order, noted at its case in applyQuery.
     */
    public static final int TYPE_LATEST = 0;
    public static final int TYPE_BEFORE_ID = 1;
    public static final int TYPE_ON_DATE = 2;
    public static final int TYPE_BY_ID = 3;
    public static final int TYPE_DATE_RANGE = 4;
    public static final int TYPE_BEFORE_DATE = 5;

    public WeightReportQuery(Context context) {
        super(context);
    }

    public WeightReportQuery(Context context, boolean b) {
        super(context, b);
    }

    public WeightReportQuery(Context context, int i) {
        super(context, i);
    }

    public WeightReportQuery(Context context, int i, Object[] objects) {
        super(context, i, objects);
    }

    @Override
    public <T> StatementBuilder<T, ?> applyQuery(StatementBuilder<T, ?> statementBuilder) throws SQLException {
        switch (getType()) {
            // Args are {c_01 value, Long limit}, and rows come newest first by c_14. The limit
            // must be boxed as Long, because an Integer makes the cast throw.
            case TYPE_LATEST: {
                QueryBuilder<T, ?> qb = (QueryBuilder<T, ?>) statementBuilder;
                qb.orderBy("c_14", false);
                qb.where().eq("c_01", getArgs()[0]);
                qb.limit((Long) getArgs()[1]);
                return qb;
            }
            // Args are {c_14 bound, c_01 value, Long limit}. It keeps rows whose c_14 is strictly
            // below the bound, newest first, so it pages backwards from a given c_14 value.
            case TYPE_BEFORE_ID: {
                QueryBuilder<T, ?> qb = (QueryBuilder<T, ?>) statementBuilder;
                qb.orderBy("c_14", false);
                qb.where().lt("c_14", getArgs()[0]).and().eq("c_01", getArgs()[1]);
                qb.limit((Long) getArgs()[2]);
                return qb;
            }
            case TYPE_ON_DATE: {
                Object userId = getArgs()[0];
                Object dateNum = getArgs()[1];

                QueryBuilder<T, ?> qb = (QueryBuilder<T, ?>) statementBuilder;
                String dateStr = String.valueOf(dateNum);
                // Args are {user id for c_02, yyyyMMdd day}. The digits are split 4/2/2 into
                // yyyy-MM-dd, and the day spans 00:00:00 to 23:59:59 inclusive. A number with
                // fewer than eight digits makes substring throw.
                dateStr = dateStr.substring(0, 4) + '-' + dateStr.substring(4, 6) + '-' + dateStr.substring(6, 8);

                qb.orderBy("c_16", false).where()
                        .eq("c_02", userId)
                        .and()
                        .ge("c_16", DateUtils2.parseDateWithFormat(dateStr + " 00:00:00", EnumDateFormatter.DATE_TIME_STR))
                        .and()
                        .le("c_16", DateUtils2.parseDateWithFormat(dateStr + " 23:59:59", EnumDateFormatter.DATE_TIME_STR));
                return qb;
            }
            case TYPE_BY_ID: {
                // It adds only a where clause, with no cast, ordering or limit, so it works on any
                // StatementBuilder and not only on queries.
                statementBuilder.where().eq("c_01", getArgs()[0]);
                return statementBuilder;
            }
            case TYPE_DATE_RANGE: {
                Object userId = getArgs()[0];
                Object startDate = getArgs()[1];
                Object endDate = getArgs()[2];
                QueryBuilder<T, ?> qb = (QueryBuilder<T, ?>) statementBuilder;

                String start = String.valueOf(startDate);
                start = start.substring(0, 4) + '-' + start.substring(4, 6) + '-' + start.substring(6, 8);
                String end = String.valueOf(endDate);
                end = end.substring(0, 4) + '-' + end.substring(4, 6) + '-' + end.substring(6, 8);

                // Args are {user id, startDate, endDate} as yyyyMMdd. The lower bound comes from
                // end at 00:00:00 and the upper bound from start at 23:59:59. Rows match only when
                // endDate is the earlier or the same day, so callers must pass the later day as
                // startDate.
                qb.orderBy("c_16", false).where()
                        .eq("c_02", userId)
                        .and()
                        .ge("c_16", DateUtils2.parseDateWithFormat(end + " 00:00:00", EnumDateFormatter.DATE_TIME_STR))
                        .and()
                        .le("c_16", DateUtils2.parseDateWithFormat(start + " 23:59:59", EnumDateFormatter.DATE_TIME_STR));

                return qb;
            }
            case TYPE_BEFORE_DATE: {
                Object userId = getArgs()[0];
                // Args are {user id, Date, yyyyMMdd day, Long limit}. Both bounds are exclusive:
                // rows after midnight of that day and before date, newest first, with at most
                // limit rows. The (long) cast unboxes, so the fourth argument must be a Long.
                Date date = (Date) getArgs()[1];
                Object dateNum = getArgs()[2];
                Object limitObj = getArgs()[3];
                long limit = (long) limitObj;

                String dateStr = String.valueOf(dateNum);
                dateStr = dateStr.substring(0, 4) + '-' + dateStr.substring(4, 6) + '-' + dateStr.substring(6, 8);

                QueryBuilder<T, ?> qb = (QueryBuilder<T, ?>) statementBuilder;
                qb.orderBy("c_16", false).where()
                        .eq("c_02", userId)
                        .and()
                        .lt("c_16", date)
                        .and()
                        .gt("c_16", DateUtils2.parseDateWithFormat(dateStr + " 00:00:00", EnumDateFormatter.DATE_TIME_STR));
                qb.limit(limit);
                return qb;
            }
            default:
                // An unknown type code yields null instead of a builder.
                return null;
        }
    }
}
