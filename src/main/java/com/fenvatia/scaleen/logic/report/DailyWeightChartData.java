/*
 * Builds one day's weight chart as per-hour point arrays in pointsByDay, each holding up to three
 * points keyed 0, 1 and 2 (left edge at x 0, centre at pointWidth/2, right edge at pointWidth).
 * loadData or loadMore feed records into addWeights, which groups them in items by
 * ReportDateUtil.toDateTimeKey. For each pair of neighbouring groups, addWeights calls
 * fillHourlyPoints to draw a straight line between the groups' first weights. The outermost groups
 * also get flat lines that run to the day's end and from midnight. getPoints reads one hour slot
 * back by hour of day.
 */
package com.fenvatia.scaleen.logic.report;

import android.content.Context;
import android.graphics.PointF;
import android.util.SparseArray;

import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.db.WeightRecordQuery;
import com.fenvatia.scaleen.logic.report.bean.UserReportItem;
import com.fenvatia.scaleen.logic.report.bean.UserReportPoint;
import com.fenvatia.scaleen.logic.report.util.ReportDateUtil;
import com.fenvatia.utils.log.LogManager;
import weight.WeightInfoRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DailyWeightChartData extends AbstractWeightData<WeightInfo> {



	private Context context;
	/**
	 * Width of one hour slot: the display size's x divided by 11 with integer division, so 1080
	 * gives 98.
	 */
	private int pointWidth;
	private static final int PAGE_SIZE = 100;
	private static final int SLOT_COUNT = 4;
	
	/**
	 * Paging cursor for loadMore: each page is fetched relative to this time, and the cursor then
	 * moves to the last returned record's time.
	 */
	private Date cursorDate2;
	private Date endDate;

	private WeightInfo lastLoaded;
	private final List<WeightInfo> weights = new ArrayList<WeightInfo>();
	private int userId;
	
	/**
	 * Holds the first record of the newest group that addWeights opened. After the loop it is
	 * passed together with that same group's list, so both ends of that line are the same record.
	 */
	private WeightInfo pendingInfo = null;
	
	public DailyWeightChartData(Context context,int userId) {
		super(context,userId);
		
		this.context = context;
		this.userId = userId;
		this.pointWidth = AppDeviceUtils.getDisplaySize(context).x/11;
	}
	/**
	 * Draws the line from currentInfo to nextInfo, the first record of cache, across hour slots.
	 * hourCount is twice the hour interval minus one; odd steps place a centre point, and even
	 * steps place a right edge, move to the next hour and place its left edge, each at
	 * currentInfo's weight plus (i - 1) * step. If minutesIntervalBetween reports 3 for readings
	 * of 60 and 64 kg, hourCount is 5 and step is 1, giving centres 60, 62 and 64 and edges 61 and
	 * 63. The calendar only moves forward, so currentInfo must be the earlier record.
	 */
	private void fillHourlyPoints(WeightInfo currentInfo,ArrayList<WeightInfo> cache,boolean isLastItem,boolean isFirstItem){
		WeightInfo nextInfo = cache.get(0);
		Calendar currentCalendar = Calendar.getInstance();
		currentCalendar.setTime(currentInfo.getCreateTime());
		Calendar nextCalendar = Calendar.getInstance();
		nextCalendar.setTime(nextInfo.getCreateTime());
		float differWeight = nextInfo.getWeight() - currentInfo.getWeight();
		int hourCount = ReportDateUtil.minutesIntervalBetween(currentCalendar,nextCalendar,60)*2 -1;
		float step = differWeight / (hourCount-1);
		SparseArray<UserReportPoint> points = new SparseArray<UserReportPoint>();
		int firstKey = ReportDateUtil.toDateTimeKey(currentCalendar);
		int nextKey = ReportDateUtil.toDateTimeKey(nextCalendar);
		// Draws a flat line at currentInfo's weight from hour 0 through currentInfo's hour.
		// Earlier hours get both edges; its own hour gets a left edge and a centre flagged as a
		// real reading. Entries merge into any array already stored for that hour, and a clone is
		// stored, so later edits to points do not reach pointsByDay.
		if(isLastItem){
			int currentHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(currentCalendar.getTime());
			for (int i = 0; i <= currentHour; i++) {
				calendar.set(Calendar.HOUR_OF_DAY, i);
				int key = ReportDateUtil.toDateTimeKey(calendar);
				if(pointsByDay.get(key)!= null){
					points = pointsByDay.get(key);
				}
				points.put(0,new UserReportPoint(0,currentInfo.getWeight()));
				UserReportPoint point = new UserReportPoint(pointWidth/2,currentInfo.getWeight());
				if(i!= currentHour){
					points.put(2,new UserReportPoint(pointWidth,currentInfo.getWeight()));
				}else{
					point.setHasWeight(true);
				}
				points.put(1,point);
				pointsByDay.put(key,points.clone());
			}
			points.clear();
		}
		// Draws a flat line at nextInfo's weight from its hour through hour 23. Its own hour gets
		// no left edge here; the interpolation loop below puts one there on its last even step.
		if(isFirstItem){
			int nextHour = nextCalendar.get(Calendar.HOUR_OF_DAY);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(nextCalendar.getTime());
			for (int i = nextHour; i < 24; i++) {
				calendar.set(Calendar.HOUR_OF_DAY, i);
				int key = ReportDateUtil.toDateTimeKey(calendar);
				if(pointsByDay.get(key) != null){
					points = pointsByDay.get(key);
				}
				UserReportPoint point = new UserReportPoint(pointWidth/2,nextInfo.getWeight());
				if(i!= nextHour){
					points.put(0,new UserReportPoint(0,nextInfo.getWeight()));
				}else{
					point.setHasWeight(true);
				}
				points.put(1,point);
				points.put(2,new UserReportPoint(pointWidth,nextInfo.getWeight()));
				pointsByDay.put(key,points.clone());
			}
			points.clear();
		}
		// A gap under two hour units gives hourCount of 1 or less, which leaves only the edge
		// lines drawn above.
		if(hourCount <= 1){
			return;
		}
		float weight;
		for(int i = 1;i<=hourCount;i++){
			int key = ReportDateUtil.toDateTimeKey(currentCalendar);
			if(pointsByDay.get(key) != null){
				points = pointsByDay.get(key);
			}
			if(i % 2 == 0){
				weight =  (i - 1) * step;
				points.put(2,new UserReportPoint(pointWidth,currentInfo.getWeight() + weight));
				pointsByDay.put(key,points.clone());
				// Clearing after the clone is stored lets the next hour start empty, unless
				// pointsByDay already holds an array for it.
				points.clear();
				currentCalendar.add(Calendar.HOUR_OF_DAY, 1);
				key = ReportDateUtil.toDateTimeKey(currentCalendar);
				if(pointsByDay.get(key) != null){
					points = pointsByDay.get(key);
				}
				points.put(0,new UserReportPoint(0,weight + currentInfo.getWeight()));
			}else if(i % 1 == 0){
				weight =  (i - 1) * step;
				UserReportPoint point = new UserReportPoint(pointWidth/2,weight + currentInfo.getWeight());
				// Only the hours holding either real reading are flagged; interpolated centres are
				// not.
				if(key == firstKey|| key == nextKey){
					point.setHasWeight(true);
				}
				points.put(1,point);
				pointsByDay.put(key,points.clone());
			}
		}
	
	}
	
	/**
	 * Takes the first and last entries of weights as minimum and maximum, which holds only after
	 * sortByWeight has ordered weights ascending. An empty list throws on get(0).
	 */
	private void updateEndpoints() {
		final int count = weights.size();
		final WeightInfo first = weights.get(0);
		final WeightInfo last = weights.get(count - 1);
		
		minWeightPoint = new PointF(0,first.getWeight());
		maxWeightPoint = new PointF(0,last.getWeight());
	}

	private void sortByWeight(final List<WeightInfo> weights) {
		Collections.sort(weights, new Comparator<WeightInfo>() {

			@Override
			public int compare(WeightInfo lhs, WeightInfo rhs) {
				
				// Reduces the float difference to its sign, so equal weights compare as 0 and the
				// sort is ascending.
				final float w = lhs.getWeight() - rhs.getWeight();
				return w > 0 ? 1 : (w == 0 ? 0 : -1);
			}
		});
	}
	/**
	 * Finds the end of the last record's 15-minute quarter: for example, minute 37 gives quarter 2
	 * and an end of 44:59. It then walks backward from the last index, assigning each record to
	 * info, and stops once the record just taken lies after that end or the index reaches 0. The
	 * loop never takes index 0, so a one-element list exits at once and returns null.
	 */
	private WeightInfo findLastInQuarter(List<WeightInfo> weight){
		int count = weight.size();
		int index = count -1;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(weight.get(index).getCreateTime());
		Calendar endCalendar = Calendar.getInstance();
		endCalendar.setTime(calendar.getTime());
		int minute = calendar.get(Calendar.MINUTE);
		int quarter = (int) (minute / 15.0f);
		int lastMinute = 15 *(quarter + 1) - 1;
		endCalendar.set(Calendar.MINUTE,lastMinute);
		endCalendar.set(Calendar.SECOND, 59);
		WeightInfo info = null;
		while(endCalendar.getTimeInMillis() >= calendar.getTimeInMillis()){
			if(index >= count || index <= 0){
				break;
			}
			if(weight.size() == 1){
				info = weight.get(0);
				break;
			}
			info = weight.get(index);
			calendar.setTime(weight.get(index).getCreateTime());
			index--;
		}
		return info;
	}
	// 指定时间内载入
	public void loadData(int dt) {
		// Replaces weights with the repository's records for dt. items and pointsByDay are not
		// cleared here, so entries from earlier loads remain and new records join groups with
		// matching keys.
		weights.clear();
		weights.addAll(WeightInfoRepository.getInstance(context, userId).getItemsByDay(dt));
		
		addWeights(weights);
		
	}

	@Override
	public UserReportItem getItem(int index) {
		return null;
	}
	@Override
	public void onItemSelected(int position) {
		
		
	}
	@Override
	public boolean loadMore() {
		// Paging needs both endDate and cursorDate2 set. It stops once the cursor is at or before
		// endDate, or when the query returns nothing; the query is built with code 14 and the
		// arguments user id, PAGE_SIZE and the cursor.
		if (endDate == null)
			return false;
	
		if (cursorDate2.compareTo(endDate) <= 0)
			return false;
		WeightRecordQuery query = new WeightRecordQuery(context,14,
		new Object[]{userId,PAGE_SIZE,cursorDate2});
		List<WeightInfo> infos = query.listAll(WeightInfo.class);
		if (infos == null || infos.size() == 0)
			return false;
		pendingInfo = null;
		addWeights(infos);
		// This is taken before the new records are appended, so it is the last record of the
		// earlier pages; weights must not be empty here.
		lastLoaded = weights.get(weights.size() - 1);
		
		// The next page starts from the last record of this one.
		cursorDate2 = infos.get(infos.size() - 1).getCreateTime();
		weights.addAll(infos);
		infos.clear();
		return true;
	}
	@Override
	public void clearAll() {
		// pendingInfo, lastLoaded and both paging dates keep their values.
		weights.clear();
		pointsByDay.clear();
		items.clear();
	}
	@Override
	public void addWeights(List<WeightInfo> weight) {
		int sieze = weight.size();
		ArrayList<WeightInfo> cache =null;
		boolean isNeedFillLast = true;
		for (int i = 0; i < sieze; i++) {
			WeightInfo currentInfo = weight.get(i);
			int key = ReportDateUtil.toDateTimeKey(currentInfo.getCreateTime());
			UserReportItem item = null;
			if(items.get(key)!= null){
				item = items.get(key);
			
				cache = (ArrayList<WeightInfo>) item.getDetail();
			}else{
				if(pendingInfo != null){
					if(cache != null && cache.size() > 0){
						fillHourlyPoints(currentInfo,(ArrayList<WeightInfo>) cache.clone(),false,isNeedFillLast);
						isNeedFillLast = false;
					}
				}
				pendingInfo = currentInfo;
				item = new UserReportItem();
				cache = new ArrayList<WeightInfo>();
			}
			cache.add(currentInfo);
			item.setDetail(cache);
			items.put(key,item);
			
		}
		// After the loop, cache is the last group's own list, so both ends are pendingInfo and the
		// call draws the flat line from midnight to that record's hour. isNeedFillLast is still
		// true only when a single group was seen.
		if(pendingInfo != null){
			if(cache != null && cache.size() > 0){
				fillHourlyPoints(pendingInfo,(ArrayList<WeightInfo>) cache.clone(),true,isNeedFillLast);
			}
		}
	}
	@Override
	public Date getMinDate() {
		return endDate;
	}
	@Override
	public PointF getMaxWeight() {
		return maxWeightPoint;
	}
	@Override
	public PointF getMinWeight() {
		return minWeightPoint;
	}
	@Override
	public UserReportPoint getNextPoint(int position) {
		return null;
	}
	@Override
	public UserReportPoint getPrevPoint(int position) {
		return null;
	}
	@Override
	public boolean loadMoreNear(int position) {
		return false;
	}
	@Override
	public boolean loadInitial() {
		return true;
	}
	@Override
	public int getWidth() {
		return pointWidth;
	}
	@Override
	public PointF getMaxFat() {
		return null;
	}
	@Override
	public PointF getMinFat() {
		return null;
	}
	@Override
	public SparseArray<UserReportPoint> getPoints(int position) {
		// position is an hour of day on the date of the first loaded record. The stored array
		// itself is returned, or a fresh empty one when nothing is stored or no records are
		// loaded.
		if(weights.size() <= 0){
			return  new SparseArray<UserReportPoint>();
		}
		WeightInfo info = weights.get(0);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(info.getCreateTime());
		calendar.set(Calendar.HOUR_OF_DAY,position);
		int key = ReportDateUtil.toDateTimeKey(calendar);
		LogManager.getInstance().debug("dev", "111  "+key);
		if(pointsByDay.get(key) == null){
			return  new SparseArray<UserReportPoint>();
		}
		return pointsByDay.get(key);
	}
}
