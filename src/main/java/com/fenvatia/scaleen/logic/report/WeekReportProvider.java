/*
 * Builds the chart data for a report that groups weight records by the week key from
 * ReportDateUtil.getWeekKey, with each group taking a fifth of the display width. loadInitial and
 * loadMore read database pages into records and pass each page to addWeights. addWeights collects
 * consecutive records of one key into a UserReportItem and, when the key changes, calls
 * computeGroup. computeGroup averages the finished group and links it with the group handled
 * before it through weight, fat and muscle differences and shared chart points. Callers then read
 * groups by display index through getItem and getPoints, or walk neighbours that have fat with
 * getNextPoint and getPrevPoint.
 */
package com.fenvatia.scaleen.logic.report;

import android.content.Context;
import android.util.SparseArray;

import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.report.bean.UserReportItem;
import com.fenvatia.scaleen.logic.report.bean.UserReportPoint;
import com.fenvatia.scaleen.logic.report.util.ReportDateUtil;
import weight.WeightChartRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekReportProvider extends AbstractWeightData<WeightInfo> {

	/**
	 * Page size for queryLatest and queryBefore.
	 */
	private static final int PAGE_SIZE = 1000;
	/**
	 * Key of the last finished group still waiting to be linked to the next one. 0 means no group
	 * has been computed since construction or clearAll.
	 */
	private int previousGroupKey = 0;
	/**
	 * Group whose fat difference could not be taken because the group after it had no fat. It is
	 * settled against the next previous group that has fat.
	 */
	private UserReportItem pendingItem = null;
	/**
	 * Creation time of the first record of the group most recently passed to computeGroup.
	 */
	private Calendar lastDate = null;

	public WeekReportProvider(Context context, int userId) {
		super(context, userId);
		// Five groups fit across the screen. On a display 1000 wide, itemWidth is 200 and each
		// group's own point sits at x 100.
		this.itemWidth = AppDeviceUtils.getDisplaySize(context).x / 5;
		//清空缓存
		WeightChartRepository.getInstance(context,userId).clear();
	}

	private void addPaddingPoints(float average, float averageFat) {
		WeightInfo info = records.get(0);
		Calendar firstDate = Calendar.getInstance();
		firstDate.setTime(info.getCreateTime());
		int firstWeekKey = ReportDateUtil.getWeekKey(info.getCreateTime());
		int currentWeekKey = ReportDateUtil.getWeekStartKey(Calendar.getInstance());
		SparseArray<SparseArray<UserReportPoint>> sp = new SparseArray<SparseArray<UserReportPoint>>();
		if (firstWeekKey != currentWeekKey) {
			int diff = ReportDateUtil.weekIndexSince(firstDate, Calendar.getInstance());
			for (int i = 1; i <= diff; i++) {
				int index = ReportDateUtil.getWeekStartKey(firstDate);
				SparseArray<UserReportPoint> arr = pointsByDay.get(index) != null ? pointsByDay.get(index)
						: new SparseArray<UserReportPoint>();
				UserReportPoint point = new UserReportPoint();
				point.y = average;
				point.x = (float) (itemWidth / 2 - itemWidth * (i - 1));
				if (i == 2 && averageFat > 0) {
					point.setFat(averageFat);
				}
				point.setDashed(true);
				arr.put((int) point.x, point);
				UserReportPoint next = new UserReportPoint();
				next.y = average;
				next.x = (float) (itemWidth / 2 + itemWidth * (diff - i));
				next.setDashed(true);
				arr.put((int) next.x, next);
				pointsByDay.put(index, arr.clone());
				firstDate.add(Calendar.WEEK_OF_YEAR, 1);
			}

		}
	}

	private void computeGroup(ArrayList<WeightInfo> weeksList, int currentKey) {
		// 计算平均值
		UserReportItem currentItem = this.items.get(currentKey);
		if (currentItem != null) {
			fillAverages(currentItem, weeksList);
			this.items.put(currentKey, currentItem);
		}
		float countCurrentAverage = currentItem.getAverageWeight();
		float currentFatAverage = currentItem.getAverageFat();
		updateExtremes(countCurrentAverage, currentFatAverage, currentItem.getAverageMuscle());
		// With no earlier group there is nothing to link, so this group is only remembered as the
		// previous one.
		if (previousGroupKey <= 0) {
			previousGroupKey = currentKey;
			lastDate = Calendar.getInstance();
			lastDate.setTime(weeksList.get(0).getCreateTime());
			return;
		}
		UserReportItem previousItem = this.items.get(previousGroupKey);
		if (previousItem == null)
			return;
		// Values are the earlier-handled group minus the current one. For averages of 68.2 and
		// 68.6 the difference is -0.4.
		previousItem.setDataDifference(previousItem.getAverageWeight() - countCurrentAverage);
		previousItem.setAverageWeightDiff(previousItem.getAverageWeight() - countCurrentAverage);
		// Fat and muscle differences are only produced for a previous group that has fat, and
		// muscle is paired with fat.
		if (previousItem.getAverageFat() > 0) {
			if (this.pendingItem != null) {
				this.pendingItem.setAverageFatDiff(this.pendingItem.getAverageFat() - previousItem.getAverageFat());
				this.pendingItem.setMuscleDifference(this.pendingItem.getAverageMuscle() - previousItem.getAverageMuscle());
				this.pendingItem = null;
			}
			// Without current fat, the previous group is parked in pendingItem rather than given a
			// difference against zero.
			if (currentFatAverage > 0) {
				previousItem.setAverageFatDiff(previousItem.getAverageFat() - currentFatAverage);
				previousItem.setMuscleDifference(previousItem.getAverageMuscle() - currentItem.getAverageMuscle());
			} else {
				this.pendingItem = previousItem;
			}
		}

		this.items.put(previousGroupKey, previousItem);
		Calendar firstDate = Calendar.getInstance();
		firstDate.setTime(weeksList.get(0).getCreateTime());
		// Pass 1 fills the current group's array and pass 2 the previous group's, so both arrays
		// hold the pair of points joining the two averages.
		for (int i = 1; i <= 2; i++) {
			int index;
			if (i == 1) {
				index = ReportDateUtil.getWeekKey(firstDate.getTime());
			} else {
				index = previousGroupKey;
				// previousGroupKey is only moved after it has been used as the pass 2 key, so the
				// current group becomes the next link target.
				previousGroupKey = currentKey;
			}
			SparseArray<UserReportPoint> points = pointsByDay.get(index) != null ? pointsByDay.get(index)
					: new SparseArray<UserReportPoint>();
			UserReportPoint point = new UserReportPoint();
			point.y = countCurrentAverage;
			// With itemWidth 200: pass 1 puts the current average at x 100 and the previous one at
			// 300. Pass 2 puts the current average at -100 and the previous one at 100. The
			// hasWeight flag always marks the point at 100, which belongs to the array's own
			// group.
			point.x = itemWidth / 2 - (i - 1) * itemWidth;
			if (i == 1)
				point.setHasWeight(true);
			applyFat(currentFatAverage, point);
			// In both passes both points carry the date of the current group's first record, even
			// when written into the previous group's array.
			point.setDate(firstDate.getTime());
			applyMuscle(currentItem.getAverageMuscle(), point);
			applyFat(currentFatAverage, point);
			points.put((int) point.x, point);
			UserReportPoint next = new UserReportPoint();
			next.y = previousItem.getAverageWeight();
			next.x = itemWidth / 2 + (2 - i) * itemWidth;
			if (i == 2)
				next.setHasWeight(true);
			applyFat(previousItem.getAverageFat(), next);
			next.setDate(firstDate.getTime());
			applyMuscle(previousItem.getAverageMuscle(), next);
			points.put((int) next.x, next);
			// The stored value is a clone, not the array read at the start of this pass.
			pointsByDay.put(index, points.clone());
		}
		lastDate.setTime(weeksList.get(0).getCreateTime());
	}

    /**
     * A positive average is stored with the fat flag. Otherwise fat becomes 0 and the water flag
     * is set.
     */
    public void applyFat(float fatAverage, UserReportPoint point) {
        if (fatAverage > 0) {
            point.setFat(fatAverage);
            point.setHasFat(true);
        } else {
            point.setFat(0f);
            point.setHasWater(true);
        }
    }

    /**
     * A positive average is stored as is. Otherwise muscle becomes 0 and the hasMuscle flag is
     * set.
     */
    public void applyMuscle(float muscleAverage, UserReportPoint p) {
        if (muscleAverage > 0){
            p.setMuscle(muscleAverage);
        }else{
            p.setMuscle(0);
            p.setHasMuscle(true);
        }
    }
	/**
	 * Count of distinct week keys registered by addWeights, and the next display index to hand
	 * out.
	 */
	@Override
	public int getCount() {
		return keyCount;
	}

	/**
	 * Returns true only when records were already loaded, in which case just minDate is refreshed.
	 * A fresh load groups the newest page, pulls one more through loadMore, and returns false.
	 */
	@Override
	public boolean loadInitial() {
		if (records.size() > 0) {
			minDate = getDb(WeightInfo.class).getEarliestDate();
			return true;
		}
		List<WeightInfo> temp = getDb(WeightInfo.class).queryLatest(
				PAGE_SIZE);
		minDate = getDb(WeightInfo.class).getEarliestDate();
		if (temp.size() < 1)
			return false;
		lastRecord = temp.get(temp.size() - 1);
		records.addAll(temp);
		// The page's last record becomes the cursor that loadMore continues from.
		cursorDate = temp.get(temp.size() - 1).getCreateTime();
		addWeights(records);
		loadMore();
		return false;
	}

	/**
	 * Every grouping field returns to its start value, so the next computeGroup again treats its
	 * group as the first.
	 */
	@Override
	public void clearAll() {
		this.records.clear();
		this.items.clear();
		this.pointsByDay.clear();
		this.dayKeyByIndex.clear();
		this.keyCount = 0;
		this.previousGroupKey = 0;
		this.pendingItem = null;
		this.lastDate = null;
		getDb(WeightInfo.class).clear();
	}

	/**
	 * Records keep their given order. Meeting a key not yet in items finishes the group collected
	 * so far. Meeting a known key continues that group's detail list, which must be the ArrayList
	 * this method stored.
	 */
	@Override
	public void addWeights(List<WeightInfo> temp) {
		int size = temp.size();
		ArrayList<WeightInfo> weeksList = null;
		for (int i = 0; i < size; i++) {
			WeightInfo w = temp.get(i);
			int currentKey = ReportDateUtil.getWeekKey(w.getCreateTime());
			if (this.items.get(currentKey) == null) {
				this.dayKeyByIndex.put(this.keyCount, currentKey);
				this.keyCount++;
			}
			// get date list
			UserReportItem currentItem = null;
			if (this.items.get(currentKey) != null) {
				currentItem = this.items.get(currentKey);
				weeksList = (ArrayList<WeightInfo>) currentItem.getDetail();
			} else {
				// 分组改变时计算前一组的平均值
				if (weeksList != null && weeksList.size() > 0) {
					int cache = ReportDateUtil.getWeekKey(weeksList.get(0).getCreateTime());
					computeGroup(weeksList, cache);
				}
				currentItem = new UserReportItem();
				weeksList = new ArrayList<WeightInfo>();
			}
			weeksList.add(w);
			currentItem.setDetail(weeksList);
			this.items.put(currentKey, currentItem);
		}
		// 处理最后一组
		if (weeksList != null && weeksList.size() > 0) {
			int cache = ReportDateUtil.getWeekKey(weeksList.get(0).getCreateTime());
			computeGroup(weeksList, cache);
			UserReportItem currentItem = this.items.get(cache);
			if (currentItem != null) {
				fillAverages(currentItem, weeksList);
				this.items.put(cache, currentItem);
			}
			float countCurrentAverage = currentItem.getAverageWeight();
			float currentFatAverage = currentItem.getAverageFat();
			UserReportPoint center = new UserReportPoint(itemWidth / 2,
					countCurrentAverage);
			center.setDate(weeksList.get(0).getCreateTime());
			center.setHasWeight(true);
			applyFat(currentFatAverage, center);
			applyMuscle(currentItem.getAverageMuscle(), center);

			SparseArray<UserReportPoint> c = this.pointsByDay.get(cache) != null ? this.pointsByDay
					.get(cache) : new SparseArray<UserReportPoint>();
			c.put((int) center.x, center);
			updateExtremes(countCurrentAverage, currentFatAverage, currentItem.getAverageMuscle());
			this.pointsByDay.put(cache, c);
		}
	}

	/**
	 * Moves to the next higher key, recursing past groups with no centre point or no fat. With
	 * itemWidth 200, a direct neighbour yields offset 100 + 200 = 300 and each skipped group adds
	 * 200. Past the last key it returns null and resets pendingOffset.
	 */
	@Override
	public UserReportPoint getNextPoint(int key) {

		int indexOfKey = this.pointsByDay.indexOfKey(key);
		if (indexOfKey < 0 || indexOfKey >= this.pointsByDay.size() - 1) {
			pendingOffset = 0;
			return null;
		}
		key = this.pointsByDay.keyAt(indexOfKey + 1);
		if (pendingOffset == 0)
			pendingOffset = itemWidth / 2;
		pendingOffset += itemWidth;
		UserReportPoint object = this.pointsByDay.get(key).get(itemWidth / 2);
		if (object == null || object.getFat() <= 0) {
			return getNextPoint(key);
		}
		object.setWeight(pendingOffset);
		pendingOffset = 0;
		return object;
	}

	/**
	 * Translates a display index to its week key through dayKeyByIndex. Returns null for a
	 * negative index or one never assigned.
	 */
	@Override
	public UserReportItem getItem(int index) {
		if (index < 0 || this.dayKeyByIndex.get(index) == null) {
			return null;
		}
		int key = this.dayKeyByIndex.get(index);
		if (this.items.get(key) == null)
			return null;
		return this.items.get(key);
	}

	/**
	 * Loading ends when the cursor reaches minDate or either date is missing. The page is grouped
	 * before it joins records, and the cursor moves to the page's last record.
	 */
	@Override
	public boolean loadMore() {
		if (minDate == null || cursorDate == null
				|| cursorDate.compareTo(minDate) <= 0)
			return false;
		List<WeightInfo> temp = getDb(WeightInfo.class).queryBefore(cursorDate, records.size(),
                PAGE_SIZE);
		if (temp == null || temp.size() == 0) {
			return false;
		}
		addWeights(temp);
		if (records.size() > 0)
			lastRecord = records.get(records.size() - 1);
		cursorDate = temp.get(temp.size() - 1).getCreateTime();
		records.addAll(temp);
		temp.clear();
		return true;
	}

	/**
	 * Same walk as getNextPoint toward lower keys. Each step subtracts itemWidth, so a direct
	 * neighbour with itemWidth 200 gives -100.
	 */
	@Override
	public UserReportPoint getPrevPoint(int key) {
		int indexOfKey = this.pointsByDay.indexOfKey(key);
		if (indexOfKey <= 0) {
			pendingOffset = 0;
			return null;
		}
		key = this.pointsByDay.keyAt(indexOfKey - 1);
		if (pendingOffset == 0)
			pendingOffset = itemWidth / 2;
		pendingOffset -= itemWidth;
		UserReportPoint object = this.pointsByDay.get(key).get(itemWidth / 2);
		if (object == null || object.getFat() <= 0) {
			return getPrevPoint(key);
		}
		object.setWeight(pendingOffset);
		pendingOffset = 0;
		return object;
	}

	/**
	 * Always returns false; no records are loaded near an index.
	 */
	@Override
	public boolean loadMoreNear(int index) {
		return false;
	}

	/**
	 * Returns null for an unknown index, and an empty array when the week has no points stored.
	 */
	@Override
	public SparseArray<UserReportPoint> getPoints(int index) {
		if (index < 0 || this.dayKeyByIndex.get(index) == null) {
			return null;
		}
		int key = this.dayKeyByIndex.get(index);
		if (this.pointsByDay.get(key) == null) {
			return new SparseArray<UserReportPoint>();
		}
		return this.pointsByDay.get(key);
	}
}
