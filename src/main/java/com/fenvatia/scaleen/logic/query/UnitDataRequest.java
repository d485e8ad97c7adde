/*
 * Looks up the user's length-unit row. The constructor makes sure the unit table exists,
 * applyQuery adds the user filter, and execute returns the single matching row.
 */
package com.fenvatia.scaleen.logic.query;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.db.manager.BaseDbManager;
import com.fenvatia.scaleen.logic.bean.UnitBean;
import com.fenvatia.scaleen.logic.query.band.BandTables;
import com.j256.ormlite.stmt.StatementBuilder;

import java.sql.SQLException;

/**
 * The user's length unit (unit_table: 1 kilometres, 2 miles), which the band's distances are
 * shown in. Type 0 with the user id selects that user's row.
 */
public class UnitDataRequest extends BaseDbManager {

    public static final int TYPE_USER = 0;

    public UnitDataRequest(int type, Object[] args) {
        super(MainApplication.mContext, type, args);
        // The table is created if missing before any query runs, as for the band tables.
        BandTables.ensure(UnitBean.class);
    }

    @Override
    public <T> StatementBuilder<T, ?> applyQuery(StatementBuilder<T, ?> qb) throws SQLException {
        if (getType() == TYPE_USER && getArgs() != null && getArgs().length > 0) {
            // The id argument may be an Integer or a numeric String, since it goes through
            // String.valueOf first. A non-numeric value throws NumberFormatException. Another
            // type, or no arguments, adds no filter.
            qb.where().eq("user_id", Integer.parseInt(String.valueOf(getArgs()[0])));
        }
        return qb;
    }

    /**
     * The selected row, null when the user has none.
     */
    public <T> T execute(Class<T> clazz) {
        return findSingle(clazz);
    }
}
