/*
 * Reads and writes the band's alarms. applyQuery filters by user and skips rows with status 3 for
 * type 2, and it always orders queries by id. queryList returns a fresh list, save and delete go
 * through the base manager's update and deleteById, and both constructors create the table first.
 */
package com.fenvatia.scaleen.logic.query.band;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.db.manager.BaseDbManager;
import com.fenvatia.scaleen.logic.bean.band.BandAlarmClockBean;
import com.j256.ormlite.stmt.StatementBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The band's alarms (band_alarm_clock). Type 2 with the user id selects that user's alarms that
 * are not deleted (status 3 marks a deletion the server has not heard of yet); without a type
 * every row. Writes tell the database's observers, so the band hears of each change.
 */
public class AlarmDao extends BaseDbManager {

    public static final int TYPE_USER = 2;

    public AlarmDao() {
        super(MainApplication.mContext);
        BandTables.ensure(BandAlarmClockBean.class);
    }

    public AlarmDao(int type, Object[] args) {
        super(MainApplication.mContext, type, args);
        BandTables.ensure(BandAlarmClockBean.class);
    }

    @Override
    public <T> StatementBuilder<T, ?> applyQuery(StatementBuilder<T, ?> qb) throws SQLException {
        if (getType() == TYPE_USER && getArgs() != null && getArgs().length > 0) {
            // The user id is parsed as a long from the first argument, so a non-numeric value
            // throws NumberFormatException.
            qb.where().eq(BandAlarmClockBean.USER_ID, Long.parseLong(String.valueOf(getArgs()[0])))
                    .and().ne(BandAlarmClockBean.STATUS, 3);
        }
        // Only a QueryBuilder can be ordered; other statement builders pass through with just the
        // filter. Ascending id gives creation order.
        if (qb instanceof com.j256.ormlite.stmt.QueryBuilder) {
            ((com.j256.ormlite.stmt.QueryBuilder<T, ?>) qb).orderBy(BandAlarmClockBean.ID, true);
        }
        return qb;
    }

    /**
     * The selected alarms, in the order they were made; an empty list when there are none.
     */
    public <T> List<T> queryList(Class<T> clazz) {
        List<T> list = listAll(clazz);
        // Always a new list, so callers may change it without touching what listAll returned; null
        // becomes empty.
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }

    public <T> List<T> query(Class<T> clazz) {
        return queryList(clazz);
    }

    /**
     * Stores a new alarm or the change of one.
     */
    @Override
    public <T> int save(T obj) {
        return update(obj);
    }

    public static int delete(BandAlarmClockBean bean) {
        if (bean == null) {
            return -1;
        }
        // Deletes by the bean's id alone, using a fresh unfiltered manager. A null bean returns -1
        // without touching the database.
        return new AlarmDao().deleteById(BandAlarmClockBean.class, bean.getId());
    }
}
