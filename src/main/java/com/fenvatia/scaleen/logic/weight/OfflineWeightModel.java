/*
 * Stores weight measurements and their per-day chart rows in the local database, uploads them to
 * the server and forwards new ones to health apps. A single save runs as a callback chain:
 * saveWeightInfo queries, ChartSyncListener inserts the record and queries the day's chart, and
 * ChartQueryListener writes the chart and may call syncToServer. Batch, Wi-Fi and other-user saves
 * run inline and skip entries whose create time is already stored. Each keeps one chart per day
 * and user, replaced only by a later measurement. A successful upload marks records and charts as
 * synced, with server ids or a sync time.
 */
package com.fenvatia.scaleen.logic.weight;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.dao.Dao;
import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.HttpResultError;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.lib.util.StringHelper;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.db.FitbitPrefs;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.bean.WeightOthers;
import com.fenvatia.scaleen.logic.bean.WifiWeightInfo;
import com.fenvatia.scaleen.logic.db.MeasureRecordDbManager;
import com.fenvatia.scaleen.logic.db.WeightRecordQuery;
import com.fenvatia.scaleen.logic.fitbit.FitbitManager;
import com.fenvatia.scaleen.logic.googlefit.GoogleFitManager;
import com.fenvatia.scaleen.logic.http.weight.WeightHttpApi;
import com.fenvatia.scaleen.logic.shealth.SHealthDataController;
import com.fenvatia.scaleen.logic.shealth.SHealthRequestManager;
import com.fenvatia.scaleen.service.DbBaseService;
import com.fenvatia.scaleen.service.ResultCallback;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.utils.log.TagLogger;


import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OfflineWeightModel extends DbBaseService {

	Dao<WeightChart, Integer> chartDao = null;
	private static final TagLogger LOG = new TagLogger("weight_online");

	public OfflineWeightModel(Context c) {
		super(c);
	}

	public static final String TAG = "OfflineWeightInfoModel";
	/**
	 * Uploads one record. On a response with data it copies the server ids into the record and
	 * chart, stamps both as synced and passes them to the DB managers' queryEntity. Errors are
	 * only logged, so the local flags stay as they were.
	 */
	final void syncToServer(final WeightInfo weightInfo, final WeightChart weightChart, final boolean isExistChart){
		LOG.debug("保存体重数据：weightInfo！" + weightInfo.toString());
		new WeightHttpApi().uploadWeight(weightInfo).subscribe(new DisposableErrorObserver<HttpResponse<JSONObject>>() {
			@Override
			public void onNext(HttpResponse<JSONObject> httpResponse) {
				if (httpResponse != null && httpResponse.getData() != null) {
					// A chart that was newly inserted, rather than found, gets its create time
					// reset to now.
					if (!isExistChart){
						weightChart.setCreateTime(DateUtils2.getNow());
					}
					JSONObject jsonObject = httpResponse.getData();
					String chartId = jsonObject.getString("weightEveryDayId");
					String recordId = jsonObject.getString("weightId");
					LogManager.getInstance().info(TAG, "weightchart sync to server success!" + jsonObject);
					weightChart.setSyncTime(DateUtils2.getNow());
					weightChart.setSyncCloud(true);
					// Ids are copied only when present. A non-numeric string makes Long.valueOf
					// throw inside onNext.
					if (!StringHelper.isNullOrEmpty(recordId))
						weightInfo.setWeightId(Long.valueOf(recordId));
					if (!StringHelper.isNullOrEmpty(chartId))
						weightChart.setwChartId(Long.valueOf(chartId));
					weightInfo.setSyncCloudTime(DateUtils2.getNow());
					weightInfo.setSyncCloud(true);
					new MeasureRecordDbManager(context).queryEntity(weightChart, null);
					new WeightRecordQuery(context).queryEntity(weightInfo, null);
				}
			}

			@Override
			public void onError(Throwable e) {
				if(e instanceof HttpResultError){
					HttpResultError error = (HttpResultError)e;
					LOG.debug("保存体重数据：httpResultError 异常异常！" + ((HttpResultError) e).getMsg());
					LogManager.getInstance().info(TAG, "weightchart asnycToServer fail,code:" + error.getCode() + " desc " + error.getMsg());
				} else {
					LOG.debug("保存体重数据 异常异常！" + e.getMessage());
				}
			}
		});
	}

	/**
	 * 获得图表信息
	 */
	private WeightChart getChartByDateAndUser(int date, int userid) {
		// Looks up the chart by the day as a DATE_NUM int and the user id. Callers compare the
		// result with null to decide between insert and overwrite.
		return new MeasureRecordDbManager(context,
				2, new Object[]{date, userid})
				.findSingle(WeightChart.class);
	}

	/**
	 * 检测测量热信息 是否存在
	 */

	private boolean isWeightInfoExist(Date time) {
		// Only the create time is passed as a query argument, so the match does not take the user
		// id.
		return new WeightRecordQuery(context,
				3, new Object[]{time}).hasRecords(WeightInfo.class);
	}

	/**
	 * 数据库查询这个其他用户是否存在
	 */
	private boolean isOtherUserExist(String time) {
		return new WeightRecordQuery(context,
				4, new Object[]{time}).hasRecords(WeightOthers.class);
	}


	/**
	 * Every target needs a current user with getPUId() == 0. Fitbit gets one call per record and
	 * Google Fit gets the whole list. S Health is reached through requestPermission only when it
	 * is installed and hasPermission is true.
	 */
	private void postToThirdPartyApps(List<WeightInfo> syncList) {
		if (syncList != null && syncList.size() > 0) {
			UserBase user = UserInfoManager.getInstance().getCurrentUserInfo();
			if (user == null) {
				return;
			}
			if (FitbitPrefs.getOpenFitbit(user.getUserId()) == 1
					&& user.getPUId() == 0) {
				LogManager.getInstance().info(TAG, "post offline data to fitbit");
				for (WeightInfo info : syncList) {
					new FitbitManager(context).syncWeight(info);
				}
			}
			if (FitbitPrefs.getOpenGoogleFit(user.getUserId()) == 1
					&& user.getPUId() == 0) {
				LogManager.getInstance().info(TAG, "post offline data to google fit");
				GoogleFitManager.getInstance(context).syncDataToGoogleFit(syncList);
			}

			if (SHealthDataController.isSHealthInstalled()
					&& user.getPUId() == 0 && SHealthDataController.hasPermission()) {
				SHealthRequestManager.requestPermission(1, syncList);
			}
		}
	}

	/**
	 * 根据体重id获取体重信息
	 */
	public void loadWeightById(final int weightId, final ResultCallback<WeightInfo> callback) {
		// The callback can fire twice. The first call carries the immediate findSingle result,
		// even when it is null. The second carries the queryWhere result, or onEmpty when that
		// result is null.
		WeightInfo weightLatest = new WeightRecordQuery(context,
				6, new Object[]{weightId}).findSingle(WeightInfo.class);
		if (callback != null) {
			callback.onData(weightLatest);
		}

		new WeightRecordQuery(context,
				9, new Object[]{weightId}).queryWhere(WeightInfo.class, new com.fenvatia.scale.logic.db.ResultCallback() {
			@Override
			public void onResult(Object result) {
				if (result != null) {
					WeightInfo weightInfo = (WeightInfo) result;
					if (callback != null) {
						callback.onData(weightInfo);
					}
				} else {
					if (callback != null) {
						callback.onEmpty();
					}
				}
			}
		});
	}


	/**
	 * 保存本地离线体重数据
	 */
	public void saveWeightInfo(WeightInfo weightInfo, boolean syncCloud) throws SQLException {
		// The stored sync flag is the opposite of the syncCloud argument.
		weightInfo.setSyncCloud(syncCloud ? false : true);
		Calendar myCal = Calendar.getInstance();
		myCal.setTime(weightInfo.getCreateTime());
		// A create time before 2014 or in the future is replaced with now; for example, a record
		// stamped in 2013 is saved with the current time. The chart is derived after this step, so
		// it carries the corrected date.
		if (myCal.get(Calendar.YEAR) < 2014 || myCal.getTimeInMillis() > System.currentTimeMillis()) {
			weightInfo.setCreateTime(new Date(System.currentTimeMillis()));
		}
		final WeightChart weightChart = weightInfo.entityToWeightChart();
		new WeightRecordQuery(context,
				2, new Object[]{weightInfo.getUserId(), weightInfo.getCreateTime()})
				.queryFirst(WeightInfo.class, new ChartSyncListener(this, syncCloud, weightInfo, weightChart));
	}

	/**
	 * 根据用户ID删除体重信息
	 */
	public boolean deleteUserWeights(int userId) {
		// Removes both the user's records and their charts, and returns true without checking
		// either result.
		new WeightRecordQuery(context,
				1, new Object[]{userId}).deleteAllOf(WeightInfo.class);
		new MeasureRecordDbManager(context,
				1, new Object[]{userId}).deleteAllOf(WeightChart.class);
		return true;
	}

	/**
	 * 是否有离线体重信息
	 */
	public boolean hasOfflineWeights(int userId) {
		// A null list counts as having no offline weights.
		List<WeightInfo> listOffline = new WeightRecordQuery(context, 5, new Object[]{userId}).listAll(WeightInfo.class);
		return listOffline != null && listOffline.size() > 0;
	}

	/**
	 * 批量保存本地体重数据并提交云端
	 */
	@SuppressLint("UseSparseArrays")
	public synchronized void saveBatchWeight(final ArrayList<WeightInfo> listInput, final int userId) {
		// The method is synchronized, so two batches cannot interleave their existence checks and
		// inserts. now is taken once, so every record and chart in the batch gets the same sync
		// time.
		final Date now = DateUtils2.getNow();
		final Map<Date, WeightChart> mapCharts = new HashMap<>();
		final List<WeightInfo> tempList = new ArrayList<>();
		// Iterates over a copy because a successful upload clears listInput.
		List<WeightInfo> tempList1 = new ArrayList<>(listInput);
		for (WeightInfo item : tempList1) {
			boolean isexist = isWeightInfoExist(item.getCreateTime());
			LogManager.getInstance().debug("tubagescale", "saveBatchWeight isexist: " + isexist + " time:" + item.getCreateTime().getTime());
			if (!isexist) {
				item.setSyncCloud(false);
				new WeightRecordQuery(context).insert(item);
				final WeightChart chart = item.entityToWeightChart();
				WeightChart tempchart = getChartByDateAndUser(
						DateUtils2.formatToInt(item.getCreateTime(), EnumDateFormatter.DATE_NUM),
						item.getUserId());
				// With no chart for that day the new one is inserted. With an older chart its id
				// is reused and the row is overwritten. With an equal or newer chart nothing is
				// written. Only written charts enter mapCharts, keyed by create time, but every
				// new record goes into tempList.
				if (tempchart == null) {
					new MeasureRecordDbManager(context).insert(chart);
					mapCharts.put(chart.getCreateTime(), chart);
					LogManager.getInstance().debug("tubagescale", "mapCharts nulllllll ");
				} else {
					if (tempchart.getCreateTime().getTime() < chart
							.getCreateTime().getTime()) {
						chart.setId(tempchart.getId());
						new MeasureRecordDbManager(context).save(chart);
						mapCharts.put(chart.getCreateTime(), chart);
						LogManager.getInstance().debug("tubagescale", "mapCharts <<<<<< ");
					}
				}
				tempList.add(item);
			}
			LogManager.getInstance().debug("tubagescale", "remplist size: " + tempList.size() + " mapcharts size: " + mapCharts.size());
		}
		// If every record already existed, nothing is uploaded or forwarded.
		if (tempList.size() == 0) {
			return;
		}
		new WeightHttpApi().uploadWeights(tempList, UserInfoManager.getInstance().getLoginUserId()).subscribe(new DisposableErrorObserver<HttpResponse<String>>() {
			@Override
			public void onNext(HttpResponse<String> response) {
				// A null response, a missing result or a non-zero code counts as failure and
				// leaves the records and charts unsynced.
				if (response == null || response.getResult() == null || response.getResult().getCode() != 0) {
					return;
				}
				LogManager.getInstance().info("tubagescale", "save myself otherself offine success success");
				LogManager.getInstance().info("weight", "历史数据(自己)提交云端成功！提交了"
						+ (tempList != null ? tempList.size() : 0) + "条!");
				if (tempList != null && tempList.size() > 0) {
					for (WeightInfo item : tempList) {
						item.setSyncCloud(true);
						item.setSyncCloudTime(now);
					}
					// Records are re-saved as synced with the batch time, then the written charts,
					// and finally the caller's list is emptied.
					new WeightRecordQuery(context)
							.saveAll(tempList,WeightInfo.class);
					LogManager.getInstance().debug("tubagescale", "onResult tempList size: " + tempList.size());
				}
				if (mapCharts == null) {
					return;
				}
				Set<Date> setdate = mapCharts.keySet();
				for (Date date : setdate) {
					if (mapCharts.containsKey(date)) {
						WeightChart chart = mapCharts.get(date);
						chart.setSyncCloud(true);
						chart.setSyncTime(now);
						new MeasureRecordDbManager(context).save(chart);
						LogManager.getInstance().debug("tubagescale", "onResult mapCharts update...");
					}
				}
				if (listInput != null) {
					listInput.clear();
				}
			}

			@Override
			public void onError(Throwable e) {
				if (e != null) {
					if (e instanceof HttpResultError) {
						HttpResultError error = (HttpResultError) e;
						LogManager.getInstance().info("tubagescale", "save myself Offline WeightInfo over:"
								+ "resposnecode:" + error.getCode()
								+ " desc:" + error.getMsg()
								+ " result code:" + error.getCode());
						LogManager.getInstance().info("weight", "历史数据（自己）提交云端失败！异常为：" + "msg：" + error.getMsg()
								+ " code:" + error.getCode());
					}
					LogManager.getInstance().info("weight", "历史数据（自己）提交云端失败！异常为：" + "msg：" + e.getMessage());
				}
			}
		});
		// Forwarding runs right after subscribing, whether or not the upload succeeds.
		postToThirdPartyApps(tempList);
	}


	/**
	 * 把用户的体重存储到数据库里面
	 */

	public void uploadOtherUsersHistory(final List<WeightOthers> othertUserList, final int userId) {
		// A null or empty list skips everything. Otherwise releaseDbHelper runs in finally, after
		// the inserts and the upload subscription.
		if (othertUserList != null && othertUserList.size() > 0)
		try {
			/**
			 * 处理其他人的列表信息
			 */
			final List<WeightOthers> listOutPut = new ArrayList<>();
			final Date now = DateUtils2.getNow();
			final List<WeightOthers> templistother = new ArrayList<>();
			templistother.addAll(othertUserList);
			LogManager.getInstance().debug("UserInfoFragment", "上传其他用户历史数据templist:" + templistother.size());
			for (WeightOthers others : othertUserList) {
				// Existence is checked by the entry's create time string alone.
				boolean isExist = isOtherUserExist(others.getCreateTime());
				if (!isExist) {
					others.setSyncCloud(false);
					new WeightRecordQuery(context).insert(others);
					listOutPut.add(others);
					LogManager.getInstance().debug("UserInfoFragment", "listOutPut size:" + listOutPut.size() + " time:" + others.getUpdateTime().getTime() + " userID ="
							+ others.getUserId());
				}

			}

			if (listOutPut.size() > 0) {
				LogManager.getInstance().info("weight", "历史数据(他人)提交云端成功！提交了"
						+ templistother.size() + "条!");
				// The request carries the whole copied input. On success, only the entries
				// inserted here are marked synced and updated, and then the caller's list is
				// emptied.
				new WeightHttpApi().uploadOtherUsers(templistother, UserInfoManager.getInstance().getLoginUserId())
						.subscribe(new DisposableErrorObserver<HttpResponse<String>>() {
							@Override
							public void onNext(HttpResponse<String> response) {
								if (response != null && response.getResult() != null && response.getResult().getCode() == 0) {

									for (WeightOthers mmmm1 : listOutPut) {
										mmmm1.setSyncCloud(true);
										mmmm1.setSyncCloudTime(now);
									}
									new WeightRecordQuery(context)
											.updateAll(listOutPut, WeightOthers.class);
									LogManager.getInstance().debug("UserInfoFragment", "onresult success listOutPut.size:!" + listOutPut.size());
									if (othertUserList != null) {
										othertUserList.clear();
									}

								}
							}

							@Override
							public void onError(Throwable e) {
								if (e != null) {
									if (e instanceof HttpResultError) {
										HttpResultError error = (HttpResultError) e;
										LogManager.getInstance().info("OfflineWeightInfoModel", "save otherself otherself Offline WeightInfo over:"
												+ "resposnecode:" + error.getCode()
												+ " desc:" + error.getMsg()
												+ " result code:" + error.getCode());
										LogManager.getInstance().info("weight", "历史数据（他人）提交云端失败！异常为：" + "msg：" + error.getMsg()
												+ " code:" + error.getCode());
									}
									LogManager.getInstance().info("weight", "历史数据（他人）提交云端失败！异常为：" + "msg：" + e.getMessage());
									LogManager.getInstance().info("OfflineWeightInfoModel", "save otherself Offline WeightInfo over:"
											+ "onFailure:" + e.getMessage());
								}
							}
						});

			}
		} catch (Exception e) {
		} finally {
			releaseDbHelper();
		}
	}
	/**
	 * 保存wifi体重到本地数据库
	 */
	public void saveWifiWeightNoSync(final ArrayList<WifiWeightInfo> listInput) {
		// listInput must not be null. Wi-Fi records are stored as already synced and use the same
		// per-day chart rule as saveBatchWeight, but nothing is uploaded or forwarded.
		for (WifiWeightInfo item : listInput) {
			boolean isexist = isWeightInfoExist(item.getCreateTime());
			LogManager.getInstance().info("", "tttt:saveWifiWeightNoSync isexist: " + isexist+ " time:" + item.getCreateTime().getTime());
			if (!isexist) {
				// The flag is set on the Wi-Fi item before changeToWeightInfo and
				// entityToWeightChart are called on it.
				item.setSyncCloud(true);
				WeightInfo mweightInfo = item.changeToWeightInfo();
				new WeightRecordQuery(context).insert(mweightInfo);
				LogManager.getInstance().info("", "tttt:weightInfo <<<<<< weightInfo:" + item);
				final WeightChart chart = item.entityToWeightChart();
				WeightChart tempchart = getChartByDateAndUser(DateUtils2.formatToInt(item.getCreateTime(), EnumDateFormatter.DATE_NUM),
						item.getUserId());
				if (tempchart == null) {
					new MeasureRecordDbManager(context).insert(chart);
					LogManager.getInstance().info("", "tttt:mapCharts nulllllll ");
				} else {
					if (tempchart.getCreateTime().getTime() < chart.getCreateTime().getTime()) {
						chart.setId(tempchart.getId());
						new MeasureRecordDbManager(context).save(chart);
						LogManager.getInstance().info("", "tttt:mapCharts <<<<<< ");
					}
				}
				LogManager.getInstance().info("", "tttt:mapCharts <<<<<< chart:" + chart.toString());
			}
		}

	}

}
