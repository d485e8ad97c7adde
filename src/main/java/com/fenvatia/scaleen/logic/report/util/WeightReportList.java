/*
 * Keeps the logged-in user's weight records as one flat list for a report screen, with a title row
 * (type 1) before each week's records (type 0); weeks are keyed by ReportDateUtil.getWeekStartKey.
 * Construction loads the newest page from WeightInfoRepository. getItem then pulls older pages
 * through queryBefore, using the last loaded record's time and the running loadedCount as the
 * cursor. deleteItems asks the server to delete chosen records, and on a zero result code removes
 * them locally, rebuilds each affected day's WeightChart and reports emptied title positions.
 * getInstance shares one instance until release clears it.
 */
package com.fenvatia.scaleen.logic.report.util;

import android.content.Context;
import android.util.SparseIntArray;

import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.logic.db.ResultCallback;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.db.MeasureRecordDbManager;
import com.fenvatia.scaleen.logic.db.WeightRecordQuery;
import com.fenvatia.scaleen.logic.http.weight.WeightHttpApi;
import com.fenvatia.scaleen.logic.report.bean.UserReportListItem;
import weight.WeightChartRepository;
import weight.WeightInfoRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeightReportList {
	
	private Context context;
	/**
	 * Page size passed to both queryLatest and queryBefore; getItem also uses it to decide when to
	 * load more.
	 */
	private static final int PAGE_SIZE = 10000;
	private int userId ;
	private long totalCount;
	private List<UserReportListItem> items = new ArrayList<UserReportListItem>();
	/**
	 * Maps each week key to the number of data rows appended under that week; deleteItems uses it
	 * to tell whether the week's title row must go too.
	 */
	private SparseIntArray dayCounts = new SparseIntArray();
	/**
	 * Week key of the last appended row; a new title row is added only when the next record's key
	 * differs from it.
	 */
	private int lastDayKey = 0;
	/**
	 * Time of the oldest record appended so far, used as the upper bound passed to queryBefore.
	 */
	private Date lastCreateTime = new Date();
	private static WeightReportList instance;
	private WeightInfoRepository weightSource;
	/**
	 * Number of records appended so far, passed as the offset to queryBefore.
	 */
	private int loadedCount = 0;
	/**
	 * Week index from weekIndexSince between the earliest record and now; getTotalCount adds it to
	 * totalCount.
	 */
	private int weekOffset;
	
	public interface DeleteCallback {
		void onDeleted(HttpResponse response, List<Integer> deletedWeeks);
		void onError(Throwable throwable);
	}
	
	public WeightReportList(Context mContext) {
		this.context = mContext;
		init();
	}
	
	public static WeightReportList getInstance(Context mContext){
		if(instance == null){
			// Only the application context is stored, so the shared instance does not keep an
			// Activity.
			instance = new WeightReportList(mContext.getApplicationContext());
		}
		return instance;
	}
	
	private boolean loadNextPage(){
		
		// Nothing more is loaded when the repository has no records, when the cursor is unset, or
		// when the cursor is already at or before the earliest record.
		if(weightSource.getEarliestDate()  == null){
			return false;
		}
		
		if(lastCreateTime == null){
			return false;
		}
		
		if(lastCreateTime.compareTo(weightSource.getEarliestDate()) <= 0){
			return false;
		}
		List<WeightInfo> weightInfos = queryWeightPage();
		if(weightInfos != null && weightInfos.size() != 0){
			appendItems(weightInfos);
			return true;
		}
		return false;
	}
	
	private List<WeightInfo> queryWeightPage(){
		List<WeightInfo> wList = null;
		int count = 0;
		// queryBefore is retried up to 1000 times until it returns rows, and the last result is
		// returned, which may be null or empty.
		while(count < 1000){
			wList = weightSource.queryBefore(lastCreateTime,loadedCount,PAGE_SIZE);
			if(wList !=null && wList.size() > 0){
				break;
			}
			count++;
		}
		return wList;
	}
	
	private void init(){
		userId = UserInfoManager.getInstance().getLoginUserId();
		weightSource = WeightInfoRepository.getInstance(context, userId);
		// The first page goes in before weekOffset and totalCount are set. With no earliest date,
		// both stay 0.
		List<WeightInfo> data = weightSource.queryLatest(PAGE_SIZE);
		appendItems(data);
		Date earliestDate = weightSource.getEarliestDate();
		if (null == earliestDate) {
			return;
		}
		Calendar earliestDay = Calendar.getInstance();
		earliestDay.setTime(earliestDate);
		Calendar nowDay = Calendar.getInstance();
		// weekIndexSince changes nowDay, which is not used afterwards.
		weekOffset = ReportDateUtil.weekIndexSince(earliestDay, nowDay);
		
		totalCount = weightSource.getCount();
		// One older page is loaded right after the first.
		loadNextPage();
	}
	
	private void appendItems(List<WeightInfo> weightInfos) {
		if (weightInfos == null || weightInfos.size() <= 0) {
			return ;
		}
		// New rows go at the current end, and offset advances past each inserted row so every
		// stored index equals its list position.
		int offset = items.size();
		UserReportListItem item = null;
		UserReportListItem titleItem = null;
		int titleIndex = 0;
		Calendar calendar = Calendar.getInstance();
		int reportDate = 0;
		int pageSize = weightInfos.size();
		loadedCount += pageSize;
		// The cursor moves to the page's last record even when its createTime is null; a null
		// cursor then stops loadNextPage.
		lastCreateTime = weightInfos.get(pageSize - 1).getCreateTime();
		
		for (int i = 0; i < pageSize; i ++) {
			if (weightInfos.get(i).getCreateTime() == null) {
				continue;
			}
			
			// The shared Calendar is reset for each record because getWeekStartKey and
			// formatWeekTitle both change it.
			calendar.setTime(weightInfos.get(i).getCreateTime());
			reportDate = ReportDateUtil.getWeekStartKey(calendar);
			if (lastDayKey != reportDate) {
				// 标题项
				titleItem = new UserReportListItem();
				titleItem.setItemType(1);
				titleItem.setTitle(ReportDateUtil.formatWeekTitle(calendar,context));
				titleItem.setIndex(offset);
				items.add(offset,titleItem);
				titleIndex = offset;
				offset ++;
			}
			
			int count = dayCounts.get(reportDate,0);
			count ++ ;
			dayCounts.put(reportDate,count);
			lastDayKey = reportDate;
			
			// 数据项
			item = new UserReportListItem();
			item.setWeightInfo(weightInfos.get(i));
			item.setItemType(0);
			// Each data row points back to the title row opened for its week and to that title's
			// position.
			item.setTitleItem(titleItem);
			item.setTitleIndex(titleIndex);
			item.setIndex(offset);
			items.add(offset,item);
			offset ++;
		}
	}
	
	/**
	 * 更新统计报表
	 */
	private void syncChartForDay(final int dateNum) {
		
		// Rebuilds the stored WeightChart for one yyyyMMdd day from the weight records that remain
		// for it.
		new WeightRecordQuery(context, 10, 
				new Object[]{userId, dateNum})
			  .queryAll(WeightInfo.class, new ResultCallback() {
			    @Override
				public void onResult(Object obj) {	
					// If records remain, a chart is built from the first one. An existing chart
					// row for the day lends its id and sync fields and is updated; otherwise the
					// new chart is inserted.
					if(obj != null && ((List<WeightInfo>)obj).size() > 0){
						final List<WeightInfo> infos = (List<WeightInfo>)obj;
						final WeightChart chart = infos.get(0).entityToWeightChart();
						new MeasureRecordDbManager(context,
								2, 
								new Object[]{dateNum, userId}).queryFirst(WeightChart.class, new ResultCallback() {
									@Override
									public void onResult(Object obj) {
										if(obj != null){
											WeightChart weightChart = (WeightChart)obj;
											chart.setId(weightChart.getId());
											chart.setSyncType(weightChart.getSyncType());
											chart.setwChartId(weightChart.getwChartId());
											chart.setWeightId(infos.get(0).getId());
											chart.setSyncTime(weightChart.getSyncTime());
											new MeasureRecordDbManager(context).update(chart);
										}else{
											new MeasureRecordDbManager(context).insert(chart);
										}
										// The in-memory chart repository is updated in both
										// branches.
										WeightChartRepository.getInstance(context, userId).replaceItem(chart);
									}
								});
					}else{
						// With no records left for the day, its chart rows are deleted from the
						// database and from the repository cache.
						new MeasureRecordDbManager(context, 2, 
								new Object[]{dateNum, userId}).deleteAllOf(WeightChart.class);
						WeightChartRepository.getInstance(context, userId)
							.removeByDateNum(dateNum);
					}
				}		
			});
	}
	
	/***
	 * 释放静态实例
	 */
	public void release(){
		// Clearing the static instance makes the next getInstance rebuild from the database. items
		// becomes null, so only code that checks for null, as in deleteItems, can still touch it.
		this.userId = -1;
		this.instance = null;
		items.clear();
		items = null;
	}
	
	public void deleteItems(ArrayList<Long> infoIds, final DeleteCallback callback) {
		Date createTime = null;
		int size = items.size();
		final ArrayList<UserReportListItem> items2Delete = new ArrayList<UserReportListItem>();
		List<WeightInfo> infos = new ArrayList<WeightInfo>();
		
		WeightInfo weightInfo = null;
		StringBuffer strBuffer = new StringBuffer();
		StringBuffer timeListBuffer = new StringBuffer();
		
		// Walks from the end and skips title rows, collecting the data rows whose id is in infoIds
		// together with their times as epoch seconds and as formatted text.
		for (int i = size - 1; i >= 0; i --) {
			if (items.get(i).getItemType() != 0) {
				continue;
			}
			weightInfo = items.get(i);
			if(infoIds.contains(weightInfo.getId())){
				items2Delete.add(items.get(i));
				
				createTime = weightInfo.getCreateTime();
				if (createTime != null) {
					strBuffer.append(createTime.getTime() / 1000 + ",");
					timeListBuffer.append(DateUtils2.formatDateTime(createTime) + ",");
				}
			}	
		}
		
		// If nothing matched, the method returns without calling the callback.
		if (strBuffer.length() <= 0) {
			return ;
		}
		
		if (timeListBuffer.length() <= 0) {
			return ;
		}
		
		// Removes the trailing comma left by the append loop.
		int faultIndex = strBuffer.lastIndexOf(",");
		if (faultIndex != 0 && faultIndex == (strBuffer.length() - 1)) {
			strBuffer.deleteCharAt(faultIndex);
		}
		
		faultIndex = timeListBuffer.lastIndexOf(",");
		if (faultIndex != 0 && faultIndex == (timeListBuffer.length() - 1)) {
			timeListBuffer.deleteCharAt(faultIndex);
		}
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", "" + userId);
		map.put("timestamplist", strBuffer.toString());
		map.put("createTimeList", timeListBuffer.toString());
		
		new WeightHttpApi().deleteWeights(userId, strBuffer.toString(), timeListBuffer.toString())
			               .subscribe(new DisposableErrorObserver<HttpResponse<String>>() {
			@Override
			public void onError(Throwable e) {
				if (callback != null) {
					callback.onError(e);
				}				
			}

			@Override
			public void onNext(final HttpResponse<String> t) {
				final List<Integer> titleIndexes = new ArrayList<Integer>();
				// Local changes happen only when the result code is 0. The callback still fires
				// otherwise, with an empty list of title indexes.
				if (t.getResult().getCode() == 0) {
					int count = items2Delete.size();
					final ArrayList<Long>  deletedIds = new ArrayList<Long>();
					for (int i = 0; i < count; i ++) {
						UserReportListItem item = items2Delete.get(i);
						new WeightRecordQuery(context).deleteById(WeightInfo.class, (int)item.getId());
						final int dayStartTime = ReportDateUtil.getWeekKey(item.getCreateTime());
						int subCount = dayCounts.get(dayStartTime, 0);
						int reportDate = 0;
						// Deleting a week's last record also removes its title row and reports
						// that title's index to the callback; otherwise the week's count drops by
						// one.
						if (subCount <= 1) {
							if (item.getTitleItem() != null) {
								if (items != null) {
									items.remove(item.getTitleItem());
								}
							}
							titleIndexes.add(item.getTitleIndex());
						} else {
							subCount --;
							dayCounts.put(dayStartTime, subCount);
						}
						//删除weightInfo 中的对应项
						if (items != null) {
							items.remove(item);
						}
						// Each deleted record's day chart is recomputed asynchronously from what
						// remains in the database.
						reportDate = ReportDateUtil.toDateKey(item.getCreateTime());
						syncChartForDay(reportDate);
						deletedIds.add(item.getId());
					}
					weightSource.removeByIds(deletedIds);
					ReportDataManager.getInstance(context).release();
				}
				
				// The callback runs 200 ms later through ActivityStack, whether or not the result
				// code was 0.
				ActivityStack.getInstance().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onDeleted(t, titleIndexes);
						}
					}
				}, 200);	
			}
		});
	}
	
	
	public int getTotalCount() {
		// One title row per week plus one row per record, using the week index as the week count.
		return (int)(weekOffset + totalCount);
	}
	
	public UserReportListItem getItem(int position){
		if(position >= items.size()){
			return null;
		}
		if(items.get(position) == null){
			return null;
		}
		// Older records are loaded once position passes loadedCount - PAGE_SIZE. While fewer than
		// 10000 records are loaded, this holds for every position, and loadNextPage returns early
		// once the earliest record has been reached.
		if(position > (loadedCount - PAGE_SIZE)){
			loadNextPage();
		}
		return items.get(position);
	}

}
