/*
 * A BaseDbManager query: its constructor makes sure the firmware table exists, applyQuery filters
 * by user, and queryOne runs it for one row.
 */
package com.fenvatia.scaleen.logic.db.band;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.db.manager.BaseDbManager;
import com.fenvatia.scaleen.logic.bean.band.BandFirmware;
import com.fenvatia.scaleen.logic.query.band.BandTables;
import com.j256.ormlite.stmt.StatementBuilder;

import java.sql.SQLException;

/**
 * The firmware the server offers for the user's band (band_firmware_detail). Type 2 with the
 * user id selects that user's row.
 */
public class BandFirmwareRequest extends BaseDbManager {

    public static final int TYPE_USER = 2;

    public BandFirmwareRequest(int type, Object[] args) {
        super(MainApplication.mContext, type, args);
        BandTables.ensure(BandFirmware.class);
    }

    @Override
    public <T> StatementBuilder<T, ?> applyQuery(StatementBuilder<T, ?> qb) throws SQLException {
        // Any other type, or no args, leaves the builder without a where clause, so every row
        // qualifies.
        if (getType() == TYPE_USER && getArgs() != null && getArgs().length > 0) {
            // The first arg is turned to text and parsed, so an Integer, a Long or a numeric
            // String all work; a non-number throws NumberFormatException.
            qb.where().eq(BandFirmware.USER_ID, Long.parseLong(String.valueOf(getArgs()[0])));
        }
        return qb;
    }

    /**
     * The newest selected row, null when there is none.
     */
    public <T> T queryOne(Class<T> clazz) {
        return findOne(clazz);
    }
}
