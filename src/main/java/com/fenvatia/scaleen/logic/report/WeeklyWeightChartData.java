/*
 * Turns weight records into a chart with one cell per ReportDateUtil.toMonthKey group. Each cell's
 * point array holds its own average at x itemWidth/2 and the neighbouring group's average one
 * itemWidth away. addWeights groups records in items and registers each new key in dayKeyByIndex,
 * so positions map to keys. Closing a group calls computeDifferences, which averages it, updates
 * extremes and links it, through lastIndex and cursorCalendar, to the group closed before it.
 * loadInitial seeds records, loadMore pages records before cursorDate through the same path, and
 * getNextPoint and getPrevPoint walk pointsByDay to neighbouring cells with fat data.
 */
package com.fenvatia.scaleen.logic.report;

import android.content.Context;
import android.util.SparseArray;

import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.report.bean.UserReportItem;
import com.fenvatia.scaleen.logic.report.bean.UserReportPoint;
import com.fenvatia.scaleen.logic.report.util.ReportDateUtil;
import weight.WeightInfoRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeeklyWeightChartData extends AbstractWeightData<WeightInfo> {

	private static final int BATCH_SIZE = 1000;
	/**
	 * Key of the group most recently closed by computeDifferences; 0 means there is none yet, so
	 * the next group is only recorded, not linked.
	 */
	private int lastIndex = 0;
	/**
	 * An earlier group that had fat while its successor had none; its fat and muscle differences
	 * wait for the next processed pair whose earlier group has fat.
	 */
	private UserReportItem pendingItem = null;
	/**
	 * Time of the first record of the group in lastIndex, used as the date of that group's point.
	 */
	private Calendar cursorCalendar = null;
	public WeeklyWeightChartData(Context context, int userId) {
		super(context, userId);
		// Cell width is the display size's x divided by 3, so 1080 gives 360. The repository for
		// this user is cleared on construction.
		itemWidth = AppDeviceUtils.getDisplaySize(context).x/3;
		final WeightInfoRepository db = WeightInfoRepository.getInstance(context, userId);
		db.clear();
	}

	/**
	 * Differences are the earlier group's average minus this group's average, stored on the
	 * earlier group. Fat and muscle differences are set only when the earlier group has fat; if
	 * this group has none, the earlier one waits in pendingItem. For fat averages 20, 0 and 18
	 * processed in that order, the 20 group waits, then gets 20 - 18 = 2 when the group after the
	 * 18 one is processed.
	 */
	private void computeDifferences(final ArrayList<WeightInfo> weights, int dt) {
		UserReportItem item = items.get(dt);
		if(item!= null){
			fillAverages(item, weights);
			items.put(dt, item);
		}
		float avgWeight = item.getAverageWeight();
		float avgFat = item.getAverageFat();
		float avgMuscle = item.getAverageMuscle();
		updateExtremes(avgWeight, avgFat,avgMuscle);
		// The first group only records its key and first-record time, since there is no neighbour
		// to link yet.
		if (lastIndex <= 0) {
			lastIndex = dt;
			cursorCalendar = Calendar.getInstance();
			cursorCalendar.setTime(weights.get(0).getCreateTime());
			return ;
		}
		UserReportItem previousItem = items.get(lastIndex);
		if(previousItem == null){
			return;
		}
		previousItem.setDataDifference(previousItem.getAverageWeight() - avgWeight);
		previousItem.setAverageWeightDiff(previousItem.getAverageWeight() - avgWeight);
		if(previousItem.getAverageFat() > 0){
			if(pendingItem != null){
				pendingItem.setAverageFatDiff(pendingItem.getAverageFat()-previousItem.getAverageFat());
				pendingItem.setMuscleDifference(pendingItem.getAverageMuscle()-previousItem.getAverageMuscle());
				pendingItem =null;
			}
			if(avgFat > 0){
				previousItem.setAverageFatDiff(previousItem.getAverageFat() - avgFat);
				previousItem.setMuscleDifference(previousItem.getAverageMuscle() - item.getAverageMuscle());
			}else{
				pendingItem = previousItem;
			}
		}
		items.put(lastIndex, previousItem);
		Calendar dtm = Calendar.getInstance();
		dtm.setTime(weights.get(0).getCreateTime());
		SparseArray<UserReportPoint> points = new  SparseArray<UserReportPoint>(); 
		// Pass 1 stores into this group's array its own point at itemWidth/2 and the earlier
		// group's point one width to the right. Pass 2 swaps dt and lastIndex, which also moves
		// lastIndex to this group for the next call, then stores into the earlier group's array
		// this point one width to the left and its own point at itemWidth/2. With itemWidth 360,
		// this group gets x 180 and 540, and the earlier one gets -180 and 180.
		for (int i = 1; i <= 2; i++) {
			// 第一段
			if (i == 1) {
				dt = ReportDateUtil.toMonthKey(dtm);
			} else {
				int dtTemp = lastIndex;
				lastIndex = dt;
				dt = dtTemp;
			}
			if(pointsByDay.get(dt) != null){
				points = pointsByDay.get(dt);
			}else{
				points = new  SparseArray<UserReportPoint>(); 
			}
			
			UserReportPoint point = new UserReportPoint();
			point.y = avgWeight;
			point.x = itemWidth / 2 - (i - 1) * itemWidth;
			if (i == 1) {
				point.setHasWeight(true);
			}
			setFatValue(avgFat, point);
			setMuscleValue(item.getAverageMuscle(), point);
			point.setDate(dtm.getTime());
			setFatValue(avgFat, point);
			points.put((int)point.x,point);

			// 第二段
			point = new UserReportPoint();
			point.y = previousItem.getAverageWeight();
			point.x = itemWidth / 2 + (2 - i) * itemWidth;
			if (i == 2) {
				point.setHasWeight(true);
			}
			setFatValue(previousItem.getAverageFat(), point);
			point.setDate(cursorCalendar.getTime());
			setMuscleValue(previousItem.getAverageMuscle(), point);
			points.put((int)point.x,point);
			pointsByDay.put(dt, points.clone());
		}
		
		// Becomes the earlier group's date on the next call.
		cursorCalendar.setTime(weights.get(0).getCreateTime());
	}


	@Override
	public UserReportPoint getNextPoint(int dt) {
		int index = pointsByDay.indexOfKey(dt);
		if(index < 0 || index >= pointsByDay.size() -1){
			 pendingOffset = 0;
			return null;
		}
		int key = pointsByDay.keyAt(++index);
		if(pendingOffset == 0){
			pendingOffset = itemWidth / 2;
		}
		pendingOffset += itemWidth;
		UserReportPoint point = pointsByDay.get(key).get(itemWidth/2);
		if(point == null || point.getFat() <= 0){
			return getNextPoint(key);
		}
		point.setWeight(pendingOffset);
		pendingOffset = 0;
		return point;
	}

	@Override
	public UserReportPoint getPrevPoint(int dt) {
		int index = pointsByDay.indexOfKey(dt);
		if(index <= 0){
			 pendingOffset = 0;
			return null;
		}
		int key = pointsByDay.keyAt(--index);
		if(pendingOffset == 0){
			pendingOffset = itemWidth / 2;
		}
		pendingOffset -= itemWidth;
		UserReportPoint point = pointsByDay.get(key).get(itemWidth/2);
		if(point == null || point.getFat() <= 0){
			return getPrevPoint(key);
		}
		point.setWeight(pendingOffset);
		pendingOffset = 0;
		return point;
	}

	@Override
	public UserReportItem getItem(int dt) {
		if (dt >= 0 && dayKeyByIndex.get(dt) != null) {
			int key = dayKeyByIndex.get(dt);
			if (items.get(key) == null)
				return null;
			return items.get(key);
		}
	
		return null;
	}

	@Override
	public void addWeights(List<WeightInfo> weight) {
		int sieze = weight.size();
		ArrayList<WeightInfo> cache =null;
		for (int i = 0; i < sieze; i++) {
			WeightInfo currentInfo = weight.get(i);
			int key = ReportDateUtil.toMonthKey(currentInfo.getCreateTime());
			if(items.get(key) == null){
				dayKeyByIndex.put(keyCount, key);
				keyCount++;
			}
			UserReportItem item = null;
			if(items.get(key)!= null){
				item = items.get(key);
				cache = (ArrayList<WeightInfo>) item.getDetail();
			}else{
				if(cache != null && cache.size() > 0){
					int dt = ReportDateUtil.toMonthKey(cache.get(0).getCreateTime());
					computeDifferences(cache, dt);
				}
				item = new UserReportItem();
				cache = new ArrayList<WeightInfo>();
			}
			cache.add(currentInfo);
			item.setDetail(cache);
			items.put(key,item);
			
			
		}
		// The last group is closed here too. Its own centre point is then written at itemWidth/2,
		// replacing any point at that x, and the array is stored without cloning.
		if (cache != null && cache.size() > 0) {
			int dt = ReportDateUtil.toMonthKey( cache.get(0).getCreateTime());

			computeDifferences(cache, dt);
			UserReportItem item = items.get(dt);
			if(item != null){
				fillAverages(item, cache);
				items.put(dt,item);
			}
			float avgWeight = item.getAverageWeight();
			float avgFat = item.getAverageFat();
			UserReportPoint avg = new UserReportPoint(itemWidth / 2, avgWeight);
			avg.setDate(cache.get(0).getCreateTime());
			avg.setHasWeight(true);
			setFatValue(avgFat, avg);
			setMuscleValue(item.getAverageMuscle(), avg);
			SparseArray<UserReportPoint> points = null;
			if(pointsByDay.get(dt)!= null){
				points = pointsByDay.get(dt);
			}else{
				points = new SparseArray<UserReportPoint>();
			}
			points.put((int)avg.x,avg);
			updateExtremes(avgWeight, avgFat, item.getAverageMuscle());
			pointsByDay.put(dt, points);
		}
		
	}

	@Override
	public boolean loadMore() {
		// Paging needs minDate and cursorDate, and stops once the cursor reaches minDate or the
		// query comes back empty. The local list named items hides the inherited items map inside
		// this method.
		if (minDate == null || cursorDate == null) {
			return false;
		}
		if (cursorDate.compareTo(minDate) <= 0)
			return false;
		List<WeightInfo> items = getDb(WeightInfo.class).queryBefore(cursorDate, records.size(), BATCH_SIZE);
		if (items == null || items.size() == 0)
			return false;
		addWeights(items);
		
		// addWeights runs before records grows, so lastRecord is the last record of the earlier
		// pages.
		if(records.size() > 0){
			lastRecord = records.get(records.size() - 1);
		}
		cursorDate = items.get(items.size() - 1).getCreateTime();
		records.addAll(items);
		items.clear();
		return true;
	}

	@Override
	public boolean loadInitial() {
		// When records are already held, this only refreshes minDate. Otherwise it loads up to
		// BATCH_SIZE latest records, builds their groups and pulls one more page through loadMore,
		// and this path returns false even when data was loaded.
		if (records.size() > 0) {
			minDate = getDb(WeightInfo.class).getEarliestDate();
			return true;
		}
		List<WeightInfo> items = getDb(WeightInfo.class).queryLatest(BATCH_SIZE);
		minDate = getDb(WeightInfo.class).getEarliestDate();
		if (items.size() < 1)
			return false;
		lastRecord = items.get(items.size() - 1);
		records.addAll(items);
		cursorDate = items.get(items.size()-1).getCreateTime();
		addWeights(records);
		loadMore();
		return false;
	}
	public void setMuscleValue(float muscle, UserReportPoint point){
		// A muscle value of 0 or below is stored as 0 and the point gets setHasMuscle(true); a
		// positive value sets only the muscle.
		if(muscle > 0){
			point.setMuscle(muscle);
		}else{
			point.setMuscle(0);
			point.setHasMuscle(true);
		}
	}
	public void setFatValue(float fat, UserReportPoint point) {
		// Positive fat sets the value and setHasFat(true); otherwise fat is 0 and
		// setHasWater(true) is called instead.
		if (fat > 0) {
			point.setFat(fat);
			point.setHasFat(true);
		} else {
			point.setFat(0);
			point.setHasWater(true);
		}
	}
	@Override
	public void clearAll() {
		// Also clears the repository data. Resetting lastIndex makes the next group start a new
		// chain, while pendingItem and cursorCalendar keep their values.
		records.clear();
		items.clear();
		pointsByDay.clear();
		dayKeyByIndex.clear();
		keyCount = 0;
		lastIndex = 0;
		getDb(WeightInfo.class).clear();
	}

	@Override
	public boolean loadMoreNear(int position) {
		return false;
	}

	@Override
	public SparseArray<UserReportPoint> getPoints(int position) {
		// position maps through dayKeyByIndex to a key. An unknown position gives null, and a
		// known key with no points gives an empty array.
		if (position >= 0 && dayKeyByIndex.get(position) != null) {
			int key = dayKeyByIndex.get(position);
			if(pointsByDay.get(key)== null){
				return new SparseArray<UserReportPoint>();
			}
			return pointsByDay.get(key);
		}
		return null;
	}
	@Override
	public int getCount() {
		// Counts one per distinct key registered by addWeights since the last clearAll.
		return keyCount;
	}

}
