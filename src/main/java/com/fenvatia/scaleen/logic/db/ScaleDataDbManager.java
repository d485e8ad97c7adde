/*
 * Adds filters for weight-data queries chosen by type, by user, device or flag columns. No branch
 * returns null: an unknown type, or a TYPE_BY_QQ_ACCOUNT call for a non-QQ register type, leaves
 * the query unfiltered over the whole table.
 */
package com.fenvatia.scaleen.logic.db;

import android.content.Context;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.StatementBuilder;
import com.fenvatia.scaleen.common.EnumRegisterType;
import com.fenvatia.scaleen.db.manager.BaseDbManager;

import java.sql.SQLException;

public class ScaleDataDbManager extends BaseDbManager{
	/** 根据用户编号  */
	public static final int TYPE_BY_USER = 1;
	/** 根据设备mac  */
	public static final int TYPE_BY_DEVICE = 2;
	/** 根据qq帐号  */
	public static final int TYPE_BY_QQ_ACCOUNT = 3;
	public static final int TYPE_BY_FLAG = 4;
	public static final int TYPE_BY_OWNER_OR_FLAG = 5;
	
	/** 根据用户编号  */
	public static final int TYPE_BY_USER_ONLY = 6;
	/** 根据用户编号，按c-33降序 */
	public static final int TYPE_BY_USER_ORDERED = 7;
	
	public ScaleDataDbManager(Context mContext) {
		super(mContext);
	}

	public ScaleDataDbManager(Context mContext, int type, Object[] args) {
		super(mContext, type, args);
	}

	@Override
	public <T> StatementBuilder<T, ?> applyQuery(StatementBuilder<T, ?> queryBuilder)  throws SQLException {
		switch (getType()) {
		
		case TYPE_BY_USER:
			///获取某个用户的体重
			queryBuilder.where().eq("c-02",getArgs()[0]);
			break;
		
		case TYPE_BY_USER_ONLY:
			///获取某个用户的体重
			queryBuilder.where().eq("c-02",getArgs()[0]);
			break;
			
		// ORMLite's chained and()/or() bind left to right, so a row matches when c-11 is 0 and
		// c-28 equals args[0], or when c-02 equals args[0].
		case TYPE_BY_USER_ORDERED:
			///获取某个用户的体重
			queryBuilder.where().eq("c-11",0).and().eq("c-28", getArgs()[0]).or().eq("c-02", getArgs()[0]);
			((QueryBuilder<?, ?>)queryBuilder).orderBy("c-33", false);
			break;
			
		case TYPE_BY_OWNER_OR_FLAG:
			// The same filter as TYPE_BY_USER_ORDERED, without the sort.
			queryBuilder.where().eq("c-11",0).and().eq("c-28", getArgs()[0]).or().eq("c-02", getArgs()[0]);
			break;

		case TYPE_BY_DEVICE:
			///获取某台手环（mac）的体重数据
			queryBuilder.where().eq("c-04", getArgs()[0]);
			break;
			
		case TYPE_BY_QQ_ACCOUNT:
			// args[0] must be a String and args[1] an Integer, or the casts throw
			// ClassCastException.
			String userId = (String) getArgs()[0];
			int registerType = (Integer)(getArgs()[1]);
			///获取某个qq号的体重
			if(registerType == EnumRegisterType.QQ_REGITSTER.getVal()){
				// The filter goes on only for QQ registration; any other register type adds no
				// condition at all.
				queryBuilder.where().eq("c-09", userId);
			}
			break;
			
		case TYPE_BY_FLAG:
			// Ignores args and keeps rows whose c-28 is 0.
			queryBuilder.where().eq("c-28", 0) ;
			break;
		default:
			break;
		}
		return queryBuilder;
	}
}
