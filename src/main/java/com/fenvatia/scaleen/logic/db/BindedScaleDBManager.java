/*
 * Reads and changes bound-scale rows (ScalesBean) on top of BaseDbManager. The type and args given
 * to the constructor pick the filter column that applyQuery adds. The static helpers run one
 * filtered query, then delete, rename or save each match through a second manager built without a
 * type. syncMyDevices replaces the login user's local rows with the list from the server.
 */
package com.fenvatia.scaleen.logic.db;

import com.j256.ormlite.stmt.StatementBuilder;
import com.fenvatia.scale.logic.db.ResultCallback;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.db.manager.BaseDbManager;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.utils.log.LogManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BindedScaleDBManager extends BaseDbManager {
	private final String tag = "BindedScaleDBManager";

	public static final int TYPE_BY_DEVICE_ID = 1;
	public static final int TYPE_BY_NAME = 2;
	public static final int TYPE_BY_USER = 3;

	public BindedScaleDBManager() {
		super(MainApplication.mContext);

	}

	/**
	 * For the three known types args[0] is the compared value, so args needs at least one element
	 * or applyQuery throws ArrayIndexOutOfBoundsException.
	 */
	public BindedScaleDBManager(int type, Object[] args) {
		super(MainApplication.mContext, type, args);
	}

	@Override
	public <T> StatementBuilder<T, ?> applyQuery(StatementBuilder<T, ?> queryBuilder) throws SQLException {
		switch (getType()) {
		case TYPE_BY_DEVICE_ID:
			queryBuilder.where().eq("c-08", getArgs()[0]);
			break;

		case TYPE_BY_NAME:
			queryBuilder.where().eq("c-03", getArgs()[0]);
			break;
			
		case TYPE_BY_USER:
			queryBuilder.where().eq("c-013", getArgs()[0]);
			break;
		// Any other type adds no where clause, so the query spans the whole table.
		default:
			break;
		}
		return queryBuilder;
	}

	/**
	 * Deletes every row whose c-08 equals deviceId, one deleteObject call per row; a null result
	 * deletes nothing.
	 */
	public static void deleteScale(String deviceId) {
		new BindedScaleDBManager(BindedScaleDBManager.TYPE_BY_DEVICE_ID, new Object[] { deviceId })
		.queryAll(ScalesBean.class, new ResultCallback() {

			@Override
			public void onResult(Object result) {
				LogManager.getInstance().info("nadia", "deleteScale 获取要删除手环 " + (result == null));
				if (null != result) {
					// The cast assumes queryAll hands back an ArrayList of ScalesBean.
					ArrayList<ScalesBean> queryList = (ArrayList<ScalesBean>) result;
					LogManager.getInstance().error("nadia", queryList.size() + " ");

					for (ScalesBean item : queryList) {
						LogManager.getInstance().info("nadia", "删除手环数据库对应条目 " + new BindedScaleDBManager().deleteObject(item));

					}
				}
			}
		});
	}
	
	public static boolean deleteScaleRecord(ScalesBean targetBean) {
		// Returns true only when deleteObject reports at least one row removed, so a count of 0
		// gives false.
		int deleteNum = new BindedScaleDBManager().deleteObject(targetBean);
		LogManager.getInstance().debug("nadia", "删除手环数据库对应条目 " + deleteNum);
		return deleteNum > 0 ? true : false;
	}

	public static void deleteFitHr1Binding() {
		// queryFirst takes just one row whose c-03 equals this fixed name, so only that row is
		// deleted even if more rows share the name.
		new BindedScaleDBManager(BindedScaleDBManager.TYPE_BY_NAME, new Object[] { "Fit HR1-EN" })
		.queryFirst(ScalesBean.class, new ResultCallback() {

			@Override
			public void onResult(Object result) {
				if (null != result) {
					ScalesBean queryInfo = (ScalesBean) result;
					LogManager.getInstance().info("BindedScaleDBManager",
							"删除绑定的数据库数据 " + new BindedScaleDBManager().deleteObject(queryInfo));
				}
			}
		});

	}

	/**
	 * name must be final because the anonymous callback captures it; every row with the given c-08
	 * gets the new name and is saved one at a time.
	 */
	public static void updateScaleName(String deviceId, final String name) {
		new BindedScaleDBManager(BindedScaleDBManager.TYPE_BY_DEVICE_ID, new Object[] { deviceId })
		.queryAll(ScalesBean.class, new ResultCallback() {

			@Override
			public void onResult(Object result) {
				LogManager.getInstance().info("BindedScaleDBManager", "updateScaleName " + (result == null));

				if (null != result) {
					ArrayList<ScalesBean> queryList = (ArrayList<ScalesBean>) result;
					LogManager.getInstance().error("BindedScaleDBManager", queryList.size() + " ");
					for (ScalesBean item : queryList) {
						item.setName(name);
						LogManager.getInstance().info("BindedScaleDBManager", "更改设备别名 " + new BindedScaleDBManager().save(item));
					}

				}
			}
		});
	}

	// 同步我有的设备
	public static void syncMyDevices(List<ScalesBean> netScaleBeanList) {
		//本地保存的设备
		ArrayList<ScalesBean> myScaleBeanList = (ArrayList<ScalesBean>) new BindedScaleDBManager(BindedScaleDBManager.TYPE_BY_USER,
				new Object[] { UserInfoManager.getInstance().getLoginUserId() }).listAll(ScalesBean.class);
		// Local rows for the login user are removed before the server rows are written, so a null
		// or empty server list leaves this user with no local devices.
		if (myScaleBeanList != null && myScaleBeanList.size() > 0) {
			//删除本地的设备
			new BindedScaleDBManager().deleteAll(myScaleBeanList, ScalesBean.class);
			LogManager.getInstance().debug("pelican1", "ACTION_GET_MY_DEVICES delete local");
		}
		if (netScaleBeanList != null && netScaleBeanList.size() > 0) {
			//更新获取远程服务器的设备数据插入到本地的表
			List<ScalesBean> list = new ArrayList<ScalesBean>();
			for (ScalesBean scaleBean : netScaleBeanList) {
				//设置userID
				scaleBean.setUserId(UserInfoManager.getInstance().getLoginUserId());
				list.add(scaleBean);
			}
			new BindedScaleDBManager().updateAll(list, ScalesBean.class);
			LogManager.getInstance().debug("pelican1", "ACTION_GET_MY_DEVICES create netscalebeanlist:" + list.size());
		}
	}
}
