/*
 * Serves chart data for the report screens from one of five report sources built for the logged-in
 * user, and every data getter delegates to whichever source is current. switchDataType picks the
 * source, notifyListener makes it load and reports its date and weight range, and computeScale
 * turns that range and chartHeight into the shared stepSize, valueRange, topPadding and weight and
 * fat bounds. The getY methods map values to vertical positions from that state, so they give
 * useful results only after setChartHeight and a load with data.
 */
package com.fenvatia.scaleen.logic.report.util;

import android.content.Context;
import android.util.SparseArray;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.report.DailyWeightChartData;
import com.fenvatia.scaleen.logic.report.MonthReportProvider;
import com.fenvatia.scaleen.logic.report.UserReportWeightDay;
import com.fenvatia.scaleen.logic.report.WeekReportProvider;
import com.fenvatia.scaleen.logic.report.WeeklyWeightChartData;
import com.fenvatia.scaleen.logic.report.bean.UserReportItem;
import com.fenvatia.scaleen.logic.report.bean.UserReportPoint;
import datasource.ReportDataSource;
import listener.ReportLoadListener;

import java.util.Date;

public class ReportDataManager {

    /**
     * DEFAULT_GAP_X is used by getWeightY and getFatY as a value offset of 2, not as a horizontal
     * gap.
     */
    public static final float DEFAULT_GAP_X = 2;
    public static final float DEFAULT_GAP_Y = 2;
    private static ReportDataManager instance;

    private static final float MIN_RATIO = 0.1f;
    private static final float STEP_RATIO_LOW = 0.4f;

    /**
     * weightDayReport is still null here, so currentReport is null until the constructor's
     * initReports assigns it.
     */
    private ReportDataSource<?> currentReport = this.weightDayReport;
    /**
     * May stay null: notifyListener checks it, but getPointsAt calls it whenever the current
     * report loads more, so set it before asking for points.
     */
    private ReportLoadListener listener;

    private float stepSize;
    private float chartHeight;

    private float minValue;
    private float maxValue;
    private float valueRange;
    private float topPadding;
    private static final float STEP_RATIO = 0.4f;
    private static final float PADDING_RATIO_SMALL = 0.25f;
    private static final float PADDING_RATIO = 0.1f;
    private static final float PADDING_RATIO_MIN = 0.2f;

    private int userId;

    /**
     * Any value not above 0 marks a bound as unset, and getWeightY and getFatY then return the
     * bottom position.
     */
    private float weightMax = -1;

    private float weightMin = -1;

    private float fatMax = -1;

    private float fatMin = -1;

    private UserReportWeightDay weightDayReport;

    private DailyWeightChartData monthReport;

    private WeekReportProvider quarterReport;

    private WeeklyWeightChartData halfYearReport;

    private MonthReportProvider yearReport;

    private Context context;

    public ReportDataManager(Context context) {
	this.context = context;
	initReports();
    }

    /**
     * Does nothing until chartHeight and the max y are positive. The weight and fat bounds change only when the
     * new value is positive, so a bound from a previous report can remain. For example, with
     * chartHeight 1000 and diff 8: stepSize = 1000*0.4/3 ≈ 133.3, valueRange = 400, topPadding =
     * 80+250 = 330.
     */
    private void computeScale() {
	final float Y1 = currentReport.getMinWeight().y;
	final float Y2 = currentReport.getMaxWeight().y;
	final float firstWeight = currentReport.getMaxWeight().y;
	if (this.chartHeight <= 0 || Y2 <= 0) {
	    return;
	}

	minValue = Y1;
	maxValue = Y2;

	final float diff = Y2 - Y1;
	// Smaller weight ranges get smaller steps: with chartHeight 1000, a diff of 3 gives 400/4 =
	// 100, a diff of 12 gives 200, and a diff above 15 keeps 400.
	stepSize = chartHeight * STEP_RATIO_LOW;

	if (diff <= 5) {
	    stepSize = stepSize / 4;
	} else if (diff <= 10) {
	    stepSize = stepSize / 3;
	} else if (diff <= 15) {
	    stepSize = stepSize / 2;
	}

	valueRange = chartHeight * STEP_RATIO;
	topPadding = 0.08f * chartHeight + chartHeight * PADDING_RATIO_SMALL;

	if (firstWeight > 0) {
	    weightMax = firstWeight;
	}
	if (currentReport.getMinWeight().y > 0) {
	    weightMin = currentReport.getMinWeight().y;
	}

	if (currentReport.getMaxFat().y > 0) {
	    fatMax = currentReport.getMaxFat().y;
	}

	if (currentReport.getMinFat().y > 0) {
	    fatMin = currentReport.getMinFat().y;
	}
    }

    /**
     * Only the first call's context counts and later arguments are ignored; a null context falls
     * back to MainApplication.mContext, otherwise the application context is kept. After release a
     * new manager is built here.
     */
    public static ReportDataManager getInstance(Context context) {
	if (instance == null) {
	    instance = new ReportDataManager(context == null ? MainApplication.mContext
		    : context.getApplicationContext());
	}
	return instance;
    }

    private void initReports() {
	// The user id is read only here, so the reports stay tied to the user logged in when the
	// manager was built until release and a new getInstance.
	userId = UserInfoManager.getInstance().getLoginUserId();
	weightDayReport = new UserReportWeightDay(context, userId);
	monthReport = new DailyWeightChartData(context, userId);
	quarterReport = new WeekReportProvider(context, userId);
	halfYearReport = new WeeklyWeightChartData(context, userId);
	yearReport = new MonthReportProvider(context, userId);
	currentReport = weightDayReport;
    }

    public void release() {
	userId = -1;
	// Only the current report is cleared; the other four are just dropped, and clearing instance
	// lets getInstance build a fresh manager.
	currentReport.clearAll();

	weightDayReport = null;
	monthReport = null;
	quarterReport = null;
	halfYearReport = null;
	yearReport = null;

	instance = null;
    }

    public int getDayKeyAt(int page) {
	return currentReport.getDayKey(page);
    }

    public int getItemCount() {
	return currentReport.getCount();
    }

    public int getColumnWidth() {
	return currentReport.getWidth();
    }

    public UserReportPoint getPrevPoint(int dayKey) {
	return currentReport.getPrevPoint(dayKey);
    }

    public Date getStartDate() {
	return currentReport.getMinDate();
    }

    public UserReportItem getItem(int index) {
	return currentReport.getItem(index);
    }

    public SparseArray<UserReportPoint> getPointsAt(int page) {
	// When the report loads more data near this page, the listener gets the new weight range and
	// the scale is recomputed before the points are returned.
	if (currentReport.loadMoreNear(page)) {
	    listener.onDimensionChanged(currentReport.getMinWeight(), currentReport.getMaxWeight());
	    computeScale();
	}
	return currentReport.getPoints(page);
    }

    public SparseArray<UserReportPoint> getHighlightedPoints(int from, int to) {
	final SparseArray<UserReportPoint> points = new SparseArray<UserReportPoint>();
	// rangeSize counts the days since the start date's day key and bounds the forward search; each
	// page's point is looked up at key center, half the column width.
	final int rangeSize = ReportDateUtil.daysSinceDateKey(ReportDateUtil
		.toDateKey(getStartDate()));
	final int center = getColumnWidth() / 2;
	final int size = getColumnWidth();
	// 判断有没有数据的
	int hasDataFrom = -1;
	// Walks back from from to the nearest page whose center point has a weight, so the result can
	// include the data point just before the range; with none found, start becomes 0.
	for (int index = from; index >= 0; --index) {
	    SparseArray<UserReportPoint> sparseArr = getPointsAt(index);
	    if (sparseArr != null && sparseArr.size() > 0) {
		UserReportPoint pointvalue = sparseArr.get(center);
		if (pointvalue != null && pointvalue.hasWeight()) {
		    hasDataFrom = index;
		    break;
		}
	    }
	}

	int start = hasDataFrom == -1 ? 0 : hasDataFrom;

	int hasDataTo = -1;
	// Walks forward from to in the same way, but no further than page rangeSize-1, which becomes
	// the end when no page with weight is found.
	for (int index = to; index <= rangeSize - 1; ++index) {
	    SparseArray<UserReportPoint> sparseArr = getPointsAt(index);
	    if (sparseArr != null && sparseArr.get(center) != null) {
		UserReportPoint pointvalue = sparseArr.get(center);
		if (pointvalue != null && pointvalue.hasWeight()) {
		    hasDataTo = index;
		    break;
		}
	    }
	}

	to = hasDataTo == -1 ? rangeSize - 1 : hasDataTo;

	for (int index = start; index <= to; ++index) {
	    SparseArray<UserReportPoint> sparseArr = getPointsAt(index);
	    if (sparseArr != null && sparseArr.size() > 0) {
		UserReportPoint pointvalue = sparseArr.get(center);
		// A point without weight is kept only on the last page. With column width 40 and from 5,
		// page 3 gets x = 20 + (3-5)*40 = -60, left of the first visible column.
		if ((pointvalue != null && pointvalue.hasWeight())
			|| (pointvalue != null && index == rangeSize - 1)) {
		    // x is relative to the requested start page
		    pointvalue.x = size / 2 + (index - from)
			    * size;
		    points.put(index, pointvalue);
		}
	    }
	}

	return points;
    }

    public float getChartHeight() {
	return chartHeight;
    }

    public UserReportPoint getNextPoint(int dayKey) {
	return currentReport.getNextPoint(dayKey);
    }

    public float getYForWeight(float weightValue) {
	// Uses minValue and maxValue from computeScale: with chartHeight 1000, topPadding 330,
	// stepSize 100 and a range of 60 to 63, weight 63 gives 1000-(330+100) = 570.
	final float range = maxValue - minValue;
	float y = 0;
	// With a flat range the offset is divided by 10 instead, so a weight equal to maxValue sits at
	// chartHeight - topPadding.
	if (range <= 0) {
	    y = chartHeight - (topPadding + (weightValue - maxValue) / 10
		    * stepSize);
	} else {
	    y = chartHeight
		    - (topPadding + (weightValue - minValue) / range * stepSize);
	}
	// Results are clamped to between 20% and 80% of chartHeight, 200 to 800 for a height of 1000.
	if (y > chartHeight - chartHeight * PADDING_RATIO_MIN) {
	    return chartHeight - chartHeight * PADDING_RATIO_MIN;
	} else if (y < chartHeight * PADDING_RATIO_MIN) {
	    return chartHeight * PADDING_RATIO_MIN;
	} else {
	    return y;
	}
    }

    public ReportDataSource<?> getCurrentReport() {
	return this.currentReport;
    }

    /**
     * Maps weight between weightMin-2 and weightMax into valueRange. If either bound is unset or
     * weightMax ≤ weightMin, it returns the bottom padding. A gap under 2 widens the denominator to
     * avoid dividing by a near-zero value. Example: valueRange 400, weightMax 70, weightMin 20,
     * weight 70 gives (52/50)*320+80 = 412.8, then chartHeight-(412.8+40).
     */
    public float getWeightY(float weightValue, boolean lightValue) {
	final float paddingY = valueRange * PADDING_RATIO_MIN;
	float y = valueRange;
	if (weightMax <= 0 || weightMax - weightMin <= 0 || weightMin <= 0) {
	    return chartHeight - paddingY;
	}

	if (weightMax - weightMin < DEFAULT_GAP_X) {
	    y = (weightValue - weightMin + DEFAULT_GAP_X)
		    / (weightMax - weightMin + DEFAULT_GAP_X) * (y - paddingY) + paddingY;
	    y = chartHeight - (y + valueRange * PADDING_RATIO);
	} else {
	    y = (weightValue - weightMin + DEFAULT_GAP_X)
		    / (weightMax - weightMin) * (y - paddingY) + paddingY;
	    y = chartHeight - (y + valueRange * PADDING_RATIO);
	}

	return y;
    }

    /**
     * Same mapping as getWeightY, with fatMax and fatMin as the bounds.
     */
    public float getFatY(float fatValue) {
	final float paddingY = valueRange * PADDING_RATIO_MIN;
	float y = valueRange;
	if (fatMax <= 0 || fatMax - fatMin <= 0 || fatMin <= 0) {
	    return chartHeight - paddingY;
	}

	if (fatMax - fatMin < DEFAULT_GAP_X) {
	    y = (fatValue - fatMin + DEFAULT_GAP_X)
		    / (fatMax - fatMin + DEFAULT_GAP_X) * (y - paddingY) + paddingY;
	    y = chartHeight - (y + valueRange * PADDING_RATIO);
	} else {
	    y = (fatValue - fatMin + DEFAULT_GAP_X)
		    / (fatMax - fatMin) * (y - paddingY) + paddingY;
	    y = chartHeight - (y + valueRange * PADDING_RATIO);
	}

	return y;
    }

    public float getMuscleY(float mucleValue) {
	// Uses the weight scale from computeScale, not a muscle range; a flat range puts every value
	// half a step above topPadding, e.g. 1000-(330+50) = 620, and results are clamped to
	// 0..chartHeight.
	final float range = maxValue - minValue;
	float y = 0;
	if (range <= 0) {
	    y = chartHeight - (topPadding + stepSize * 0.5f);
	} else {
	    y = chartHeight
		    - (topPadding + (mucleValue - minValue) / range * stepSize);
	}

	if (y > chartHeight) {
	    return chartHeight;
	} else if (y < 0) {
	    return 0;
	} else {
	    return y;
	}
    }

    public void notifyListener() {
	if (listener == null) {
	    return;
	}
	// The report reads its newest records the first time it is asked for.
	currentReport.loadInitial();
	// Only a report with items reaches the listener and rescales; an empty one leaves the previous
	// scale in place.
	if (currentReport.getCount() > 0) {
	    listener.onDataLoaded(currentReport.getMinDate(),
		    currentReport.getMinWeight(), currentReport.getMaxWeight());
	    computeScale();
	}
    }

    @Deprecated
    public void setPageIndex(int page) {
	monthReport.loadData(page);
    }

    public void setListener(ReportLoadListener listener) {
	this.listener = listener;
    }

    public void switchDataType(int type) {
	// Type 0 selects the month report without onItemSelected, type 1 switches without notifying
	// the listener, and an unknown type keeps the current report; every case still ends with
	// computeScale, which runs again after notifyListener already did.
	if (type == 0) {
	    currentReport = monthReport;
	    notifyListener();
	} else if (type == 1) {
	    weightDayReport.onItemSelected(type);
	    currentReport = weightDayReport;
	} else if (type == 2) {
	    quarterReport.onItemSelected(type);
	    currentReport = quarterReport;
	    notifyListener();
	} else if (type == 3) {
	    halfYearReport.onItemSelected(type);
	    currentReport = halfYearReport;
	    notifyListener();
	} else if (type == 4) {
	    yearReport.onItemSelected(type);
	    currentReport = yearReport;
	    notifyListener();
	}
	computeScale();
    }

    public void setChartHeight(float height) {
	// An unchanged height skips rescaling; a positive height lets computeScale run once the
	// current report's max weight is positive.
	if (chartHeight == height) {
	    return;
	}
	chartHeight = height;
	computeScale();
    }
}
