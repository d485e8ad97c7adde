/*
 * Abstract base for a day-based weight report source, holding the state that the chart and list
 * read: report items, per-day chart points, the loaded records and running minimum and maximum
 * points for weight, fat and muscle. Subclasses fill items, pointsByDay, dayKeyByIndex, keyCount
 * and itemWidth while loading, and the getters here only return that state. updateExtremes widens
 * the bounds as day points are built. fillAverages writes an item's averages from its own detail
 * list. getDb picks the repository that matches the record type.
 */
package com.fenvatia.scaleen.logic.report;

import android.content.Context;
import android.graphics.PointF;
import android.util.SparseArray;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.report.bean.UserReportItem;
import com.fenvatia.scaleen.logic.report.bean.UserReportPoint;
import datasource.PagedSource;
import datasource.ReportDataSource;
import weight.WeightChartRepository;
import weight.WeightInfoRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class AbstractWeightData<T> implements ReportDataSource<T>
{
    public static final String TAG = "AbstractWeightData";
    /**
     * Report items, one per day; subclasses key them by day key, and getCount here returns how
     * many there are.
     */
    public final SparseArray<UserReportItem> items = new SparseArray<UserReportItem>();

    /**
     * Chart points per day: the outer key is a day key and the inner key is a point's x position
     * in pixels, so one day's points stay sorted from left to right.
     */
    public final SparseArray<SparseArray<UserReportPoint>> pointsByDay = new SparseArray<SparseArray<UserReportPoint>>();

    /**
     * Records in load order; the subclass appends each page after the earlier ones, so the last
     * entry is the oldest loaded.
     */
    public final List<T> records = new ArrayList<T>();


    public Date minDate;
    /**
     * Date of the oldest loaded record; the next page is queried before this date.
     */
    public Date cursorDate = new Date();
    public T lastRecord;

    /**
     * Minimums start at Integer.MAX_VALUE and maximums at 0 so the first reading replaces them;
     * only y is ever updated and x stays 0. With no data the minimum y stays at Integer.MAX_VALUE.
     */
    public PointF minWeightPoint = new PointF(0F, Integer.MAX_VALUE);
    public PointF maxWeightPoint = new PointF(0F, 0F);

    public PointF minFatPoint = new PointF(0F, Integer.MAX_VALUE);
    public PointF maxFatPoint = new PointF(0F, 0F);

    public PointF minMusclePoint = new PointF(0F, Integer.MAX_VALUE);
    public PointF maxMusclePoint = new PointF(0F, 0F);

    /**
     * Width in pixels of one day column; point x values are this width times a whole number, plus
     * half a column.
     */
    protected int itemWidth;
    /**
     * Next free index in dayKeyByIndex; it grows by one for each new day key.
     */
    protected int keyCount;
    /**
     * Maps a display index to a day key, with index 0 being the first day added.
     */
    protected SparseArray<Integer> dayKeyByIndex = new SparseArray<Integer>();
    /**
     * Running x distance carried between the recursive steps of a neighbour lookup; 0 means no
     * walk is in progress.
     */
    protected float pendingOffset = 0;
    private WeightInfoRepository weightDb;
    private WeightChartRepository chartDb;


    /**
     * Both repositories come from per-user getInstance calls, and getDb hands them to subclasses.
     */
    protected AbstractWeightData(Context context, int userId)
    {
        weightDb = WeightInfoRepository.getInstance(context, userId);
        chartDb = WeightChartRepository.getInstance(context, userId);
    }


    @Override
    public Date getMinDate()
    {
        return minDate;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public int getWidth()
    {
        return itemWidth;
    }


    @Override
    public int getDayKey(int index)
    {
        if (dayKeyByIndex.get(index) == null)
        {
            // An index with no day key falls back to a fixed day key instead of failing.
            return 20140101;
        }
        return dayKeyByIndex.get(index);
    }


    @Override
    public PointF getMaxMuscle()
    {
        return maxMusclePoint;
    }

    @Override
    public PointF getMaxWeight()
    {
        return maxWeightPoint;
    }

    @Override
    public PointF getMinMuscle()
    {
        return minMusclePoint;
    }

    @Override
    public PointF getMaxFat()
    {
        return maxFatPoint;
    }

    @Override
    public void onItemSelected(int position)
    {

    }

    @Override
    public PointF getMinWeight()
    {
        return minWeightPoint;
    }

    /**
     * Default loads nothing; a subclass that pages in data overrides it.
     */
    @Override
    public boolean loadMoreNear(int position)
    {
        return false;
    }

    @Override
    public PointF getMinFat()
    {
        return minFatPoint;
    }


    /*初始化点列表*/
    @Override
    public abstract boolean loadInitial();

    /*清空数据*/
    @Override
    public abstract void clearAll();

    @Override
    public abstract void addWeights(final List<T> weightInfonews);

    @Override
    public abstract UserReportItem getItem(int dateIndex);

    @Override
    public abstract boolean loadMore();

    @Override
    public abstract SparseArray<UserReportPoint> getPoints(int key);

    /**
     * Only the y values change. Fat and muscle values of 0 or less count as missing and never
     * lower the minimum, but they are still compared against the maximum; weight has no such
     * filter. Example: calls with fat 20 and then fat 0 leave minFatPoint.y at 20 and
     * maxFatPoint.y at 20.
     */
    public void updateExtremes(float weight, float fat, float skeletalMuscle)
    {
        if (weight > maxWeightPoint.y)
        {
            maxWeightPoint.y = weight;
        }
        if (weight < minWeightPoint.y)
        {
            minWeightPoint.y = weight;
        }
        if (fat > maxFatPoint.y)
        {
            maxFatPoint.y = fat;
        }
        if (fat < minFatPoint.y && fat > 0)
        {
            minFatPoint.y = fat;
        }
        if (skeletalMuscle > maxMusclePoint.y)
        {
            maxMusclePoint.y = skeletalMuscle;
        }
        if (skeletalMuscle < minMusclePoint.y && skeletalMuscle > 0)
        {
            minMusclePoint.y = skeletalMuscle;
        }
    }


    /**
     * isAssignableFrom is true when clazz is WeightInfo or a supertype of it, and that case
     * returns the weight repository; any other class gets the chart repository. Both casts are
     * unchecked, so the caller must pass the class that matches T.
     */
    public PagedSource<T> getDb(Class<T> clazz)
    {
        if (clazz.isAssignableFrom(WeightInfo.class))
        {
            return (PagedSource<T>) weightDb;
        }
        return (PagedSource<T>) chartDb;

    }

    /**
     * The averages are computed from the item's own detail list. They are written back to it in
     * the order weight, fat, muscle, water, and the same item is returned.
     */
    public UserReportItem fillAverages(UserReportItem newItem, List<T> weights)
    {
        float[] averages = computeAverages((List<T>) newItem.getDetail());
        float avgWeight = averages[0];
        float avgFat = averages[1];
        float avgMuscle = averages[2];
        float avgWater = averages[3];
        newItem.setAverageWeight(avgWeight);
        newItem.setAverageFat(avgFat);
        newItem.setAverageMuscle(avgMuscle);
        newItem.setAverageWater(avgWater);
        return newItem;
    }


    /**
     * Weight is averaged over every entry, but fat, muscle and water are averaged only over
     * entries with fat above 0, so their muscle and water come along with their fat. Example: (60
     * kg, fat 20, muscle 30, water 50) and (62 kg, fat 0) give 61, 20, 30, 50. With no fat
     * readings those three are -1. An entry of neither type adds 0 to the weight total but still
     * counts in size.
     */
    private float[] computeAverages(List<T> weightInfo)
    {
        float totalWeight = 0;
        float totalFat = 0;
        float totalMuscle = 0;
        float totalWater = 0;
        float fatCount = 0;
        int size = weightInfo.size();
        for (int i = 0; i < size; i++)
        {
            float fat = 0;
            float muscle = 0;
            float water = 0;
            float weight = 0;


            if (weightInfo.get(i) instanceof WeightChart)
            {
                WeightChart chart = (WeightChart) weightInfo.get(i);
                weight = chart.getWeight();
                fat = chart.getFat();
                muscle = chart.getSkeletalMuscle();
                water = chart.getWater();
            }
            else if (weightInfo.get(i) instanceof WeightInfo)
            {
                WeightInfo info = (WeightInfo) weightInfo.get(i);
                weight = info.getWeight();
                fat = info.getFat();
                muscle = info.getSkeletalMuscle();
                water = info.getWater();
            }

            totalWeight += weight;
            if (fat > 0)
            {
                fatCount++;
                totalFat += fat;
                totalMuscle += muscle;
                totalWater += water;
            }

        }
        float[] averages = new float[4];
        averages[0] = totalWeight / size;
        if (fatCount > 0)
        {
            averages[1] = totalFat / fatCount;
            averages[2] = totalMuscle / fatCount;
            averages[3] = totalWater / fatCount;
        }
        else
        {
            averages[1] = -1;
            averages[2] = -1;
            averages[3] = -1;
        }

        for (int i = 0; i < averages.length; i++)
        {
            // Every value, including the -1 markers, goes through DataConvertUtils.roundHalfUp
            // with scale 2.
            averages[i] = DataConvertUtils.roundHalfUp(averages[i], 2);
        }
        return averages;
    }


}
