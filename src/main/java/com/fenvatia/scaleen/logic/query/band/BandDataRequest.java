/*
 * Queries the band's per-day record tables, which share the user_id and date columns. The
 * constructor makes sure the given table exists, and applyQuery adds the day or range filter.
 * saveDay looks for an existing row for that day, moves its id onto the new record through RowId,
 * and then writes the record.
 */
package com.fenvatia.scaleen.logic.query.band;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.db.manager.BaseDbManager;
import com.j256.ormlite.stmt.StatementBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The band's day records (steps, sleep, heart rate, sport: the band_*_date tables, which all
 * keep user_id and date, the day's start in seconds). Type 9 with {user id, date} selects that
 * day of the user; type 12 with {user id, from, to} the user's days from..to.
 */
public class BandDataRequest extends BaseDbManager {

    public static final int TYPE_DAY = 9;
    public static final int TYPE_RANGE = 12;

    public BandDataRequest(int type, Object[] args, Class<?> table) {
        super(MainApplication.mContext, type, args);
        BandTables.ensure(table);
    }

    @Override
    public <T> StatementBuilder<T, ?> applyQuery(StatementBuilder<T, ?> qb) throws SQLException {
        Object[] args = getArgs();
        if (getType() == TYPE_DAY) {
            // Type 9 needs at least two arguments and type 12 needs three; fewer throw
            // ArrayIndexOutOfBoundsException.
            qb.where().eq("user_id", number(args[0])).and().eq("date", number(args[1]));
        } else if (getType() == TYPE_RANGE) {
            // The range includes both ends: from 100 to 200 selects dates 100 and 200 too.
            qb.where().eq("user_id", number(args[0])).and().between("date", number(args[1]), number(args[2]));
        }
        return qb;
    }

    private static long number(Object value) {
        // Accepts Integer, Long or numeric String arguments. A null argument becomes "null" and
        // throws NumberFormatException.
        return Long.parseLong(String.valueOf(value));
    }

    public <T> List<T> queryList(Class<T> clazz) {
        List<T> list = listAll(clazz);
        // Returns listAll's list itself, replacing only null with an empty list.
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * Stores a day of the user: a day already stored is replaced (the record takes its row id).
     */
    public static <T> void saveDay(T record, int userId, long date, Class<T> clazz, RowId<T> rowId) {
        T stored = new BandDataRequest(TYPE_DAY, new Object[]{userId, date}, clazz).findSingle(clazz);
        if (stored != null) {
            // Copying the stored row id makes the following update replace that day's row instead
            // of adding a second one.
            rowId.copy(stored, record);
        }
        // Type 0 adds no filter, and this instance is used only to write the record.
        new BandDataRequest(0, null, clazz).update(record);
    }

    /** Copies the row id of the stored record onto the new one. */
    public interface RowId<T> {
        void copy(T stored, T record);
    }
}
