/*
 * Builds filters for body-standard lookups: TYPE_BY_RANGE matches sex and picks rows whose age and
 * BMI bands contain the given values, TYPE_BY_ID matches the id, and any other type leaves the
 * query unfiltered.
 */
package com.fenvatia.scaleen.logic.db;

import android.content.Context;

import com.j256.ormlite.stmt.StatementBuilder;
import com.fenvatia.scaleen.db.manager.BaseDbManager;

import java.sql.SQLException;

public class BodyStandardDbManager extends BaseDbManager {
	
	
	public static final int TYPE_BY_RANGE = 1;
	public static final int TYPE_RESERVED_2 = 2;
	public static final int TYPE_BY_ID = 3;

	public BodyStandardDbManager(Context mContext) {
		super(mContext);
	}

	public BodyStandardDbManager(Context mContext, int type, Object[] args) {
		super(mContext, type, args);
	}

	@Override
	public <T> StatementBuilder<T, ?> applyQuery(StatementBuilder<T, ?> queryBuilder) throws SQLException {
		switch (getType()) {
		
		case TYPE_BY_RANGE:
			// args are {sex, age, bmi}; each band is half-open, begin <= value < end, so age 30
			// matches a row with begin_age 30 and end_age 40 but not one with end_age 30.
			queryBuilder.where().eq("sex", getArgs()[0]).and()
							.le("begin_age", getArgs()[1]).and()
							.gt("end_age", getArgs()[1]).and()
							.le("begin_bmi", getArgs()[2]).and()
							.gt("end_bmi", getArgs()[2]);
			break;		
			
		// Adds no condition.
		case TYPE_RESERVED_2:
			break;
			
		case TYPE_BY_ID:
			queryBuilder.where().eq("id", getArgs()[0]);
			break;
		default:
			break;
		}
		return queryBuilder;
	}
}
