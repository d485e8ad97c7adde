/*
 * A chart fills its columns through this interface: loadInitial first, then loadMore or
 * loadMoreNear as the user scrolls back. getItem and getPoints give each column's data by index,
 * getNextPoint and getPrevPoint join lines across column edges, and the min and max getters bound
 * each curve.
 */
package datasource;

import android.graphics.PointF;
import android.util.SparseArray;

import com.fenvatia.scaleen.logic.report.bean.UserReportItem;
import com.fenvatia.scaleen.logic.report.bean.UserReportPoint;

import java.util.Date;
import java.util.List;

/**
 * The data behind one zoom level of the report curve: columns (one per day, week or month) from
 * the newest back, each with its item (the records and their averages) and its points.
 */
public interface ReportDataSource<T> {

    /** The date of the member's oldest record. */
    Date getMinDate();

    /** Number of columns loaded. */
    int getCount();

    /** Width of a column in pixels. */
    int getWidth();

    /** The day key (yyyyMMdd) of the column at index. */
    int getDayKey(int index);

    /**
     * Each max and min pair below bounds one curve: weight, fat or muscle.
     */
    PointF getMaxWeight();

    PointF getMinWeight();

    PointF getMaxFat();

    PointF getMinFat();

    PointF getMaxMuscle();

    PointF getMinMuscle();

    void onItemSelected(int position);

    /**
     * Loads older records when the column at position is close to the oldest loaded; true when
     * that added records.
     */
    boolean loadMoreNear(int position);

    /** Reads the newest records. */
    boolean loadInitial();

    boolean loadMore();

    void clearAll();

    void addWeights(List<T> weights);

    /**
     * Takes the same index as getDayKey and getPoints; the columns run from the newest back, so
     * index 0 is the newest.
     */
    UserReportItem getItem(int index);

    /** The points of the column at index, keyed by their x in pixels. */
    SparseArray<UserReportPoint> getPoints(int index);

    /** The next point with a value after the day key, for the line to the right. */
    UserReportPoint getNextPoint(int key);

    /** The previous point with a value before the day key, for the line to the left. */
    UserReportPoint getPrevPoint(int key);
}
