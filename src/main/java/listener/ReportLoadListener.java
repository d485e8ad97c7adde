package listener;

import android.graphics.PointF;

import java.util.Date;

/**
 * What the report curve hears from ReportDataManager.
 */
public interface ReportLoadListener {

    /** More records were read: the value range (min and max points) may have changed. */
    void onDimensionChanged(PointF graphDimen, PointF valueRange);

    /** A report was loaded from bindDate on, with its value range. */
    void onDataLoaded(Date bindDate, PointF graphDimen, PointF valueRange);
}
