/*
 * Builds a day-by-day weight report from WeightInfo records, and treats the last record of each
 * loaded batch as the oldest. loadInitial loads the first batch and sets minDate and cursorDate,
 * which loadMore needs before it can page further back. addWeights groups consecutive records by
 * day key into items with detail lists. When a new day begins, it turns the finished day into
 * chart points and average differences. getItem and getPoints turn a display index into a day key
 * through dayKeyByIndex, and getNextPoint and getPrevPoint walk pointsByDay in key order. The
 * fields that track the open day carry over between addWeights calls, so a later page continues
 * the earlier grouping.
 */
package com.fenvatia.scaleen.logic.report;

import android.content.Context;
import android.util.SparseArray;

import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.report.bean.UserReportItem;
import com.fenvatia.scaleen.logic.report.bean.UserReportPoint;
import com.fenvatia.scaleen.logic.report.util.ReportDateUtil;
import weight.WeightInfoRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UserReportWeightDay extends AbstractWeightData<WeightInfo>
{


    /**
     * Date number of the oldest loaded record. loadMoreNear measures its distance from here.
     */
    private int oldestDayKey;

    /**
     * First record of the day group that is currently open; it is set whenever a new day key
     * starts a group.
     */
    private WeightInfo lastWeightInfo = null;
    /**
     * Day key of the item that the previous updateDifferences call handled; 0 means no call yet.
     */
    private int previousItemKey = 0;
    /**
     * Older item that has fat and is still waiting for a later-handled item with fat to diff
     * against.
     */
    private UserReportItem pendingItem = null;
    /**
     * Day key of the open day group.
     */
    private int lastDayKey = 0;
    private static final int QUERY_LIMIT = 100000;



    /**
     * Fat of the day last passed through addDayPoints; addWeights reads it right after that call
     * for the fat difference.
     */
    private float lastFat;

    private float lastSkeletalMuscle;

    /**
     * Detail list of the open day; the same list object is set on that day's item, so adding to it
     * also updates the item.
     */
    ArrayList<WeightInfo> currentDayList = null;

    public UserReportWeightDay(Context context, int userId)
    {
        super(context, userId);
        // Seven day columns fit the screen width; for example, 1080 px gives columns of 154 px.
        itemWidth = AppDeviceUtils.getDisplaySize(context).x / 7;
        WeightInfoRepository.getInstance(context, userId).clear();
    }


    /**
     * Scans forward from index while records stay on currentDayKey and returns the first positive
     * fat. It returns 0 once the day changes or the list ends. Example: from index 3, with fats 0
     * and 21 on the same day and then a new day, it returns 21.
     */
    private float getFirstFat(int index, List<WeightInfo> weights, int currentDayKey)
    {
        int size = weights.size();
        for (int i = index; i < size; i++)
        {
            WeightInfo weightInfo = weights.get(i);
            int createTimeDayKey = ReportDateUtil.toDateKey(weightInfo.getCreateTime());
            if (createTimeDayKey != currentDayKey)
            {
                return 0;
            }
            if (weightInfo.getFat() > 0)
            {
                return weightInfo.getFat();
            }
        }
        return 0;
    }

    /**
     * Hour ranges as start and end pairs; NIGHT wraps past midnight, so its start is greater than
     * its end. setVal replaces the array on the shared constant, which changes it for every user
     * of the enum.
     */
    public enum DAY_HOURS
    {
        MORNING(5, 12),
        AFTERNOON(12, 18),
        NIGHT(18, 5);


        private DAY_HOURS(int... hour)
        {
            this.hour = hour;
        }

        private int[] hour;

        public int[] getVal()
        {
            return hour;
        }


        public void setVal(int... hour)
        {
            this.hour = hour;
        }

    }


    /**
     * Walks from the last entry to the first. The first entry walked sets the period through
     * getDayHours, and the method returns the next walked entry whose hour is at or before the
     * start or after the end. Otherwise it returns the entry at index 0, or null for an empty
     * list. For NIGHT the test hour <= 18 || hour > 5 holds for every hour, so the second entry
     * walked is returned.
     */
    private WeightInfo findBoundaryWeight(List<WeightInfo> weights)
    {
        int size = weights.size();
        WeightInfo result = null;
        Calendar c = Calendar.getInstance();
        DAY_HOURS dayHours = DAY_HOURS.MORNING;
        int[] val = dayHours.getVal();
        for (int i = size - 1; i >= 0; i--)
        {
            WeightInfo weightInfo = weights.get(i);
            c.setTime(weightInfo.getCreateTime());
            int hour = c.get(Calendar.HOUR_OF_DAY);
            if (result == null)
            {
                dayHours = getDayHours(hour);
                val = dayHours.getVal();
            }
            else if (hour <= val[0] || hour > val[1])
            {
                return weightInfo;
            }
            result = weightInfo;


        }
        return result;

    }


    /**
     * Starts are exclusive and ends inclusive, so hours 13 to 18 give AFTERNOON. The NIGHT test
     * needs an hour above 18 that is also at most 5, which no hour meets, so every other hour, 20
     * included, gives MORNING.
     */
    public DAY_HOURS getDayHours(int hour)
    {
        DAY_HOURS dayTime = DAY_HOURS.MORNING;
        if (hour > DAY_HOURS.AFTERNOON.getVal()[0] && hour <= DAY_HOURS.AFTERNOON.getVal()[1])
        {
            dayTime = DAY_HOURS.AFTERNOON;
        }
        else if (hour > DAY_HOURS.NIGHT.getVal()[0] && hour <= DAY_HOURS.NIGHT.getVal()[1])
        {
            dayTime = DAY_HOURS.NIGHT;
        }
        return dayTime;
    }


    /**
     * Same scan as getFirstFat, but for the first positive skeletal muscle on currentDayKey.
     */
    private float getFirstSkeletalMuscle(int index, List<WeightInfo> weights, int currentDayKey)
    {
        int size = weights.size();
        for (int i = index; i < size; i++)
        {
            WeightInfo weightInfo = weights.get(i);
            int createTimeDayKey = ReportDateUtil.toDateKey(weightInfo.getCreateTime());
            if (createTimeDayKey != currentDayKey)
            {
                return 0;
            }
            if (weightInfo.getSkeletalMuscle() > 0)
            {
                return weightInfo.getSkeletalMuscle();
            }
        }
        return 0;
    }


    /**
     * Needs a non-empty records list and reads entry 0; it returns at once when that record is
     * from today. For each day from the record's day onward, that day's map gets a dashed flat
     * line at the record's weight. Example with itemWidth 100 and days 3: i=1 gives x 50 and 250,
     * i=2 gives -50 and 150, i=3 gives -150 and 50.
     */
    private void fillInitialDays()
    {
        WeightInfo _record = records.get(0);
        Calendar _recordCal = Calendar.getInstance();
        _recordCal.setTime(_record.getCreateTime());

        Calendar nowCal = Calendar.getInstance();
        if (ReportDateUtil.toDateKey(_recordCal) == ReportDateUtil.toDateKey(nowCal))
        {
            return;
        }
        ReportDateUtil.toDateKey(nowCal);
        int days = ReportDateUtil.daysBetween(_recordCal, nowCal);
        for (int i = 1; i <= days; i++)
        {
            SparseArray<UserReportPoint> tempPoints;
            int dateNum = ReportDateUtil.toDateKey(_recordCal.getTime());
            if (pointsByDay.get(dateNum) != null)
            {
                tempPoints = pointsByDay.get(dateNum);
            }
            else
            {
                tempPoints = new SparseArray<UserReportPoint>();
            }
            UserReportPoint startPoint = new UserReportPoint();
            startPoint.y = _record.getWeight();
            startPoint.x = itemWidth / 2 - (i - 1) * itemWidth;
            startPoint.setDate(_record.getCreateTime());
            startPoint.setFat(_record.getFat());
            startPoint.setDashed(true);
            tempPoints.put((int) startPoint.x, startPoint);
            UserReportPoint endPoint = new UserReportPoint();
            endPoint.y = _record.getWeight();
            endPoint.x = itemWidth / 2 + (days - i) * itemWidth;
            endPoint.setDashed(true);
            endPoint.setDate(_record.getCreateTime());
            tempPoints.put((int) endPoint.x, endPoint);
            // The stored map is a shallow clone: later puts into tempPoints do not reach it, but
            // the point objects are shared.
            pointsByDay.put(dateNum, tempPoints.clone());
            _recordCal.add(Calendar.DAY_OF_YEAR, 1);
        }
    }

    @Deprecated
    private void addPlaceholderPoints(int nextItemIdx, int itemIdx, WeightInfo _record, WeightInfo prevRecord, boolean isEnd)
    {
    }


    /**
     * Called when a new day starts. _record is that day's first record, recordsGroup is a copy of
     * the finished day's list, and fat and skeletalMuscle are the new day's first positive
     * readings. Both days' maps get the same segment, each in its own x frame: with itemWidth 100
     * the new day gets x 50 and 150, and the finished day gets -50 and 50.
     */
    private void addDayPoints(WeightInfo _record, ArrayList<WeightInfo> recordsGroup, float fat, float skeletalMuscle)
    {

        // An empty group throws here, while a null first entry returns without adding points.
        WeightInfo firstRecordOfDay = recordsGroup.get(0);
        if (firstRecordOfDay == null)
        {
            return;
        }

        Calendar recordCal = Calendar.getInstance();
        recordCal.setTime(_record.getCreateTime());

        Calendar c = Calendar.getInstance();
        c.setTime(firstRecordOfDay.getCreateTime());
        ReportDateUtil.toDateKey(c);

        float dayFat = 0;
        float dayMuscle = 0;
        // The loop ends on the lowest index with positive fat, so dayFat and dayMuscle come from the first
        // entry in list order that has fat. Both stay 0 when no entry has fat.
        for (int j = recordsGroup.size() - 1; j >= 0; j--)
        {
            if (recordsGroup.get(j).getFat() > 0)
            {
                dayFat = recordsGroup.get(j).getFat();
                dayMuscle = recordsGroup.get(j).getSkeletalMuscle();
            }
        }
        WeightInfo lastRecordsOfDay = recordsGroup.get(0);
        // Extremes take the weight of the group's first entry together with the fat and muscle of
        // its first entry that has fat.
        updateExtremes(lastRecordsOfDay.getWeight(), dayFat, dayMuscle);

        for (int i = 1; i <= 2; i++)
        {
            int dateNum = ReportDateUtil.toDateKey(recordCal.getTime());
            SparseArray<UserReportPoint> tempPoints;
            if (pointsByDay.get(dateNum) != null)
            {
                tempPoints = pointsByDay.get(dateNum);
            }
            else
            {
                tempPoints = new SparseArray<UserReportPoint>();
            }

            UserReportPoint startPoint = new UserReportPoint();
            startPoint.y = _record.getWeight();
            startPoint.x = itemWidth / 2 - (i - 1) * itemWidth;
            startPoint.setDate(lastRecordsOfDay.getCreateTime());
            // Start points carry the new day's fat and muscle from the arguments, while end points
            // carry the finished day's dayFat and dayMuscle.
            setFatPoint(fat, startPoint);
            setMusclePoint(skeletalMuscle, startPoint);
            tempPoints.put((int) startPoint.x, startPoint);

            UserReportPoint endPoint = new UserReportPoint();
            endPoint.y = lastRecordsOfDay.getWeight();
            endPoint.x = itemWidth / 2 + (2 - i) * itemWidth;
            if (i == 2)
            {
                // Only the end point at the finished day's own centre, x = itemWidth / 2 in its
                // map, is flagged as having weight.
                endPoint.setHasWeight(true);
            }
            setFatPoint(dayFat, endPoint);
            setMusclePoint(dayMuscle, endPoint);
            endPoint.setDate(lastRecordsOfDay.getCreateTime());
            tempPoints.put((int) endPoint.x, endPoint);

            pointsByDay.put(dateNum, tempPoints.clone());
            // The second pass writes into the finished day's map, shifted one column left.
            recordCal.setTime(lastRecordsOfDay.getCreateTime());
        }

        lastFat = dayFat;
        lastSkeletalMuscle = skeletalMuscle;
    }


    /**
     * A positive fat is stored and flags hasFat; otherwise fat stays unset and hasWater is flagged
     * instead.
     */
    public void setFatPoint(float fat, UserReportPoint point)
    {
        if (fat > 0)
        {
            point.setFat(fat);
            point.setHasFat(true);
        }
        else
        {
            point.setHasWater(true);
        }
    }

    /**
     * A positive muscle is stored; otherwise muscle stays unset and hasMuscle is flagged.
     */
    public void setMusclePoint(float skeletalMuscle, UserReportPoint point)
    {
        if (skeletalMuscle > 0)
        {
            point.setMuscle(skeletalMuscle);
        }
        else
        {
            point.setHasMuscle(true);
        }
    }


    @Override
    public int getCount()
    {
        getDb(WeightInfo.class).getCount();
        // The count is the number of day keys in pointsByDay, not the number of items.
        return pointsByDay.size();
    }


    /**
     * Returns true only when records were already loaded. A first load returns false whether or
     * not it found records, so callers must check getCount. minDate is set even when the query
     * returns nothing.
     */
    @Override
    public boolean loadInitial()
    {

        if (records.size() > 0)
        {
            return true;
        }
        final List<WeightInfo> recentRecords = getDb(WeightInfo.class).queryLatest(QUERY_LIMIT);
        minDate = getDb(WeightInfo.class).getEarliestDate();
        if (recentRecords.size() < 1)
        {
            return false;
        }
        else
        {
            // The last record is the oldest, and its time becomes the cursor that loadMore pages
            // back from.
            lastRecord = recentRecords.get(recentRecords.size() - 1);
            records.addAll(recentRecords);
            cursorDate = lastRecord.getCreateTime();
            oldestDayKey = DateUtils2.getDateNum(cursorDate);
            addWeights(records);
        }

        return false;
    }

    @Override
    public void clearAll()
    {
        // With records empty, the next loadInitial queries the repository again.
        records.clear();
        items.clear();
        pointsByDay.clear();
        getDb(WeightInfo.class).clear();
    }

    @Override
    public int getWidth()
    {
        return super.getWidth();
    }

    /**
     * Records must come newest first. Each new day key gets the next display index. A record whose
     * day already has an item joins that item's list. A record that opens a new day first closes
     * the open day: it adds points, sets weight and fat differences against this record, and
     * updates average differences. Example: [a, b on day X, c on day Y] gives X = [a, b], then at
     * c the X item's weight difference is a.weight - c.weight.
     */
    @Override
    public void addWeights(List<WeightInfo> weights)
    {
        int size = weights.size();
        Calendar cal = Calendar.getInstance();

        for (int i = 0; i < size; i++)
        {
            WeightInfo weightInfo = weights.get(i);
            cal.setTime(weightInfo.getCreateTime());
            int dayKey = ReportDateUtil.toDateKey(cal);
            // Display indexes follow the order in which day keys first appear, so index 0 is the
            // newest day.
            if (items.get(dayKey) == null)
            {
                dayKeyByIndex.put(keyCount, dayKey);
                keyCount++;
            }
            UserReportItem dayItem = null;
            if (items.get(dayKey) != null)
            {
                dayItem = items.get(dayKey);
                currentDayList = (ArrayList<WeightInfo>) dayItem.getDetail();
            }
            else
            {
                // False for the first record ever seen, when there is no open day to close.
                if (lastWeightInfo != null && currentDayList != null)
                {
                    float fat = getFirstFat(i, weights, dayKey);
                    float skeletalMuscle = getFirstSkeletalMuscle(i, weights, dayKey);
                    // addDayPoints gets a copy, and updateDifferences reads the list before it
                    // is replaced. addDayPoints must run first because it sets lastFat for the fat
                    // difference.
                    addDayPoints(weightInfo, (ArrayList<WeightInfo>) currentDayList.clone(), fat, skeletalMuscle);

                    UserReportItem currentItem = items.get(lastDayKey);
                    if (lastWeightInfo != null && currentItem != null)
                    {
                        // Difference between the finished day's first record and the first record
                        // of the next, older day.
                        currentItem.setDataDifference(lastWeightInfo.getWeight() - weightInfo.getWeight());
                        currentItem.setFatDifference(lastFat - fat);
                        updateDifferences(currentItem, lastDayKey);
                        items.put(lastDayKey, currentItem);
                    }
                    currentDayList = new ArrayList<WeightInfo>();
                }
                lastDayKey = dayKey;

                lastWeightInfo = weightInfo;
                dayItem = new UserReportItem();
                currentDayList = new ArrayList<WeightInfo>();
            }
            currentDayList.add(weightInfo);
            // Setting the detail again each pass is harmless, because item and list share the same
            // object.
            dayItem.setDetail(currentDayList);
            items.put(dayKey, dayItem);


        }

        // The loop never closes the last open day, so here it gets a single centre point flagged
        // as having weight. The reverse loop again picks the first entry in list order that has
        // fat.
        if (currentDayList != null && currentDayList.size() > 0)
        {
            float dayFat = 0;
            float skeletalMuscle = 0;
            for (int j = currentDayList.size() - 1; j >= 0; j--)
            {
                if (currentDayList.get(j).getFat() > 0)
                {
                    dayFat = currentDayList.get(j).getFat();
                    skeletalMuscle = currentDayList.get(j).getSkeletalMuscle();
                }
            }
            WeightInfo dayWeightInfo = currentDayList.get(0);
            int lastItemDayKey = ReportDateUtil.toDateKey(dayWeightInfo.getCreateTime());
            UserReportPoint lastPoint = new UserReportPoint(itemWidth / 2, dayWeightInfo.getWeight());
            lastPoint.setDate(dayWeightInfo.getCreateTime());
            lastPoint.setHasWeight(true);
            setFatPoint(dayFat, lastPoint);
            setMusclePoint(skeletalMuscle, lastPoint);
            SparseArray<UserReportPoint> tmp;
            if (pointsByDay.get(lastItemDayKey) != null)
            {
                tmp = pointsByDay.get(lastItemDayKey);
            }
            else
            {
                tmp = new SparseArray<UserReportPoint>();
            }
            tmp.put((int) lastPoint.x, lastPoint);

            updateExtremes(dayWeightInfo.getWeight(), dayFat, skeletalMuscle);
            // Stores tmp in case it is a new map; an existing map was already changed in place.
            pointsByDay.put(lastItemDayKey, tmp);

            UserReportItem currentItem = items.get(lastDayKey);
            // When the open day began in this call, lastWeightInfo and dayWeightInfo are the same
            // record, so the weight difference is 0. The fat difference uses lastWeightInfo's fat,
            // not lastFat.
            if (lastWeightInfo != null && currentItem != null)
            {
                currentItem.setDataDifference(lastWeightInfo.getWeight() - dayWeightInfo.getWeight());
                currentItem.setFatDifference(lastWeightInfo.getFat() - dayFat);
                updateDifferences(currentItem, lastDayKey);
                items.put(lastDayKey, currentItem);
            }

        }

    }


    /**
     * currentDayKey is a day key. Keys are sorted ascending, so the next key is the next later
     * day with points. Returns null, and resets the offset, at the last or an unknown key.
     */
    @Override
    public UserReportPoint getNextPoint(int currentDayKey)
    {
        int originIndex = this.pointsByDay.indexOfKey(currentDayKey);
        if (originIndex >= 0 && originIndex < this.pointsByDay.size() - 1)
        {
            int nextIndex = originIndex + 1;
            int nextKey = this.pointsByDay.keyAt(nextIndex);
            // pendingOffset starts at half a column and gains one column per step. Example with
            // itemWidth 100: one skipped day gives 50 + 100 + 100 = 250.
            if (pendingOffset == 0)
            {
                pendingOffset = itemWidth / 2;
            }

            pendingOffset += itemWidth;
            // Only the day's centre point counts. A day whose centre has no fat is skipped by
            // recursing, and the offset keeps growing.
            UserReportPoint uarp = this.pointsByDay.get(nextKey).get(itemWidth / 2);
            if (uarp != null && uarp.getFat() > 0)
            {
                // The offset is written into the stored point object itself, and then the walk
                // resets.
                uarp.setWeight(pendingOffset);
                pendingOffset = 0;
                return uarp;
            }
            else
            {
                return getNextPoint(nextKey);
            }
        }
        pendingOffset = 0;
        return null;
    }


    @Override
    public UserReportItem getItem(int dateNum)
    {
        // The argument is a display index. A negative or unmapped index returns null, and a mapped
        // day key with no item also returns null.
        if (dateNum >= 0 && dayKeyByIndex.get(dateNum) != null)
        {
            dateNum = dayKeyByIndex.get(dateNum);
        }
        else
        {
            return null;
        }

        if (items.get(dateNum) == null)
        {
            return null;
        }

        return items.get(dateNum);
    }

    @Override
    public boolean loadMore()
    {
        // Does nothing until loadInitial has set minDate, and stops once the cursor reaches the
        // earliest stored date.
        if (minDate == null || cursorDate == null || cursorDate.compareTo(minDate) <= 0)
        {
            return false;
        }

        final List<WeightInfo> weightInfos = getDb(WeightInfo.class).queryBefore(cursorDate, records.size(), QUERY_LIMIT);

        if (weightInfos == null || weightInfos.size() == 0)
        {
            return false;
        }
        else
        {
            // addWeights runs before records.addAll, so lastRecord below stays the oldest record
            // from earlier pages, not the oldest of this batch.
            addWeights(weightInfos);
            if (records.size() > 0)
            {
                lastRecord = records.get(records.size() - 1);
            }
            WeightInfo info = weightInfos.get(weightInfos.size() - 1);
            // The batch's last record becomes the new cursor and the new oldestDayKey.
            cursorDate = info.getCreateTime();
            oldestDayKey = DateUtils2.getDateNum(cursorDate);
            records.addAll(weightInfos);
            return true;
        }
    }

    @Override
    public UserReportPoint getPrevPoint(int currentDayKey)
    {
        int originIndex = this.pointsByDay.indexOfKey(currentDayKey);
        // At index 0 or an unknown key there is no earlier day, so the walk ends and the offset
        // resets.
        if (originIndex <= 0)
        {
            pendingOffset = 0;
            return null;
        }
        int prevIndex = originIndex - 1;
        int prevKey = this.pointsByDay.keyAt(prevIndex);
        if (pendingOffset == 0)
        {
            pendingOffset = itemWidth / 2;
        }

        // Moves left one column per step from half a column. Example with itemWidth 100: the first
        // step gives 50 - 100 = -50.
        pendingOffset -= itemWidth;
        UserReportPoint uarp = this.pointsByDay.get(prevKey).get(itemWidth / 2);
        if (uarp != null && uarp.getFat() > 0)
        {
            uarp.setWeight(pendingOffset);
            pendingOffset = 0;
            return uarp;
        }
        else
        {
            return getPrevPoint(prevKey);
        }

    }

    /**
     * Loads only when the position's day key is within 3 of oldestDayKey. Returns true only if
     * records were added and the day is not newer than lastRecord.
     */
    @Override
    public boolean loadMoreNear(int position)
    {
        if (dayKeyByIndex.get(position) == null)
        {
            return false;
        }
        // Day keys are compared by plain integer subtraction.
        int distance = dayKeyByIndex.get(position) - oldestDayKey;
        if (distance > 3)
        {
            return false;
        }
        boolean needLoadMore = loadMore();

        return (lastRecord != null && dayKeyByIndex.get(position) != null &&
                dayKeyByIndex.get(position) <= ReportDateUtil.toDateKey(lastRecord.getCreateTime())) && needLoadMore;
    }

    @Override
    public SparseArray<UserReportPoint> getPoints(int key)
    {
        // The argument is a display index. An unmapped index gives null, while a mapped day with
        // no points gives a new empty map that is not stored.
        if (key >= 0 && dayKeyByIndex.get(key) != null)
        {
            key = dayKeyByIndex.get(key);
        }
        else
        {
            return null;
        }

        if (pointsByDay.get(key) == null)
        {
            return new SparseArray<UserReportPoint>();
        }
        return pointsByDay.get(key);
    }

    /**
     * newItemKey is a day key. Each call compares the item handled last time with newItem. Fat
     * and muscle differences skip days without fat: a day with fat followed by one without is
     * parked in pendingItem. It is settled at the next call whose previous day has fat.
     */
    private void updateDifferences(final UserReportItem newItem, final int newItemKey)
    {
        if (newItem == null || newItem.getDetail() == null)
        {
            return;
        }
        List<WeightInfo> weights = (List<WeightInfo>) newItem.getDetail();
        // Averages are filled first so that the differences below read this item's current values.
        fillAverages(newItem, weights);
        // Nothing to compare on the first call. A missing item returns without moving
        // previousItemKey on.
        if (previousItemKey > 0)
        {
            UserReportItem lastItem = items.get(previousItemKey);
            if (lastItem == null)
            {
                return;
            }
            // The difference is stored on the earlier-handled item: its average minus the new one,
            // so 61.2 then 60.8 gives 0.4.
            lastItem.setAverageWeightDiff((lastItem.getAverageWeight() - newItem.getAverageWeight()));

            if (lastItem.getAverageFat() > 0)
            {
                if (pendingItem != null)
                {
                    pendingItem.setAverageFatDiff((pendingItem.getAverageFat() - lastItem.getAverageFat()));
                    pendingItem.setMuscleDifference((pendingItem.getAverageMuscle() - lastItem.getAverageMuscle()));
                    pendingItem = null;
                }
                if (newItem.getAverageFat() > 0)
                {
                    lastItem.setAverageFatDiff((lastItem.getAverageFat() - newItem.getAverageFat()));
                    lastItem.setMuscleDifference((lastItem.getAverageMuscle() - newItem.getAverageMuscle()));
                }
                else
                {
                    pendingItem = lastItem;
                }
            }


        }
        previousItemKey = newItemKey;
    }
}
