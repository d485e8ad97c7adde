/*
 * Holds the user's band goal row. applyQuery limits queries to the user given as the first
 * argument of type 0, queryFirst returns the single match, and save writes through the base
 * manager's update. Both constructors make sure the table exists.
 */
package com.fenvatia.scaleen.logic.query.band;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.db.manager.BaseDbManager;
import com.fenvatia.scaleen.logic.bean.band.BandGoalDataBean;
import com.j256.ormlite.stmt.StatementBuilder;

import java.sql.SQLException;

/**
 * The user's band goals (band_goal_data: steps, calories, distance, active and sleep time). Type
 * 0 with the user id selects that user's goal row.
 */
public class BandGoalDao extends BaseDbManager {

    public static final int TYPE_USER = 0;

    public BandGoalDao() {
        super(MainApplication.mContext, -1);
        BandTables.ensure(BandGoalDataBean.class);
    }

    public BandGoalDao(int type, Object[] args) {
        super(MainApplication.mContext, type, args);
        BandTables.ensure(BandGoalDataBean.class);
    }

    @Override
    public <T> StatementBuilder<T, ?> applyQuery(StatementBuilder<T, ?> qb) throws SQLException {
        if (getType() == TYPE_USER && getArgs() != null && getArgs().length > 0) {
            // The argument is parsed as a long, so an Integer or a numeric String both work; any
            // other text throws NumberFormatException.
            qb.where().eq(BandGoalDataBean.USER_ID, Long.parseLong(String.valueOf(getArgs()[0])));
        }
        return qb;
    }

    /**
     * The selected goal, null when the user has none.
     */
    public <T> T queryFirst(Class<T> clazz) {
        return findSingle(clazz);
    }

    /**
     * Stores a new goal or the change of one.
     */
    @Override
    public <T> int save(T obj) {
        // Same write path for new and changed goals, so callers need not know whether a row
        // already exists.
        return update(obj);
    }
}
