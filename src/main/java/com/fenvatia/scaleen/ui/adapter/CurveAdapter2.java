/*
 * Feeds a horizontally scrolling row of BaseCurveView columns, one per data point held by the
 * ReportDataManager singleton. The first and last column get extra padding so either one can sit
 * at the screen centre. Binding reads the manager in reverse order, so adapter position 0 shows
 * the manager's last index, and each column is labelled according to reportType. Each bound view
 * is cached by position in curveViews for lookup through getCurveView. Both the constructor and
 * setReportType run computeLayout, which resets the column width, the edge padding and that cache
 * together.
 */
package com.fenvatia.scaleen.ui.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.logic.report.bean.UserReportPoint;
import com.fenvatia.scaleen.logic.report.util.ReportDataManager;
import com.fenvatia.scaleen.logic.report.util.ReportDateUtil;
import com.fenvatia.scaleen.ui.view.AutoPositionAdapter;
import com.fenvatia.scaleen.ui.view.main.BaseCurveView;

import java.util.Date;

public class CurveAdapter2 extends AutoPositionAdapter<BaseCurveView> {

    private LayoutInflater inflater;
    private Date date;

    /**
     * Width of one column in pixels, read again from the data manager on each computeLayout.
     */
    private int itemWidth = 0;
    private int scrollOffset = 0;

    /**
     * Edge margin that centres the first or last column: for a 1080 px display and 120 px columns
     * it is 540 - 60 = 480, so the first column's centre lands at 480 + 60 = 540.
     */
    private int startOffset = 0;

    private int dataMode;

    private float maxY;
    private int reportType = 1;
    private int dateNum = 0;

    /**
     * Views last bound at each adapter position; entries stay until computeLayout clears the whole
     * cache.
     */
    private SparseArray<BaseCurveView> curveViews = new SparseArray<>();

    /**
     * Three fixed helper points built in the constructor, keyed 0 to 2, and handed out as this
     * same array by getReportPoints.
     */
    private SparseArray<UserReportPoint> reportPoints = new SparseArray<>();

    private SparseArray<String> labels = new SparseArray<>();

    public CurveAdapter2(Context context, Date date, float maxY) {
        super(context);
        this.date = date;

        inflater = LayoutInflater.from(context);
        dateNum = DateUtils2.formatToInt(date, EnumDateFormatter.DATE_NUM);
        computeLayout();

        this.maxY = maxY;

        // 加入三个辅助点，首尾两个远在可视范围之外
        for (int index = 0; index < 3; index++) {
            UserReportPoint point = new UserReportPoint();
            // Helper points sit at -100 times, half of, and 100 times the column width. For a
            // width of 7 that is x = -700, 3.5 (or 3) and 700, so the outer two stay far outside
            // the visible range.
            if (index == 0) {
                point.x = -100 * ReportDataManager.getInstance(context).getColumnWidth();
                point.y = 50;
            } else if (index == 1) {
                point.x = ReportDataManager.getInstance(context).getColumnWidth() / 2;
                point.y = 200;
            } else {
                point.x = 100 * ReportDataManager.getInstance(context).getColumnWidth();
                point.y = 450;
            }
            reportPoints.put(index, point);
        }
    }

    private void computeLayout() {
        // Clearing the cache drops views laid out with the previous width; they are added again as
        // rows rebind.
        itemWidth = ReportDataManager.getInstance(context).getColumnWidth();
        startOffset = AppDeviceUtils.getDisplaySize(context).x / 2 - itemWidth / 2;
        curveViews.clear();
    }

    @Override
    public int getItemCount() {
        // Report type 0 always has 24 columns; every other type takes its count from the data
        // manager.
        if (reportType == 1) {
            return ReportDataManager.getInstance(context).getItemCount();
        } else if (reportType == 0) {
            return 24;
        } else if (reportType == 2) {
            return ReportDataManager.getInstance(context).getItemCount();
        } else if (reportType == 3) {
            return ReportDataManager.getInstance(context).getItemCount();
        }
        return ReportDataManager.getInstance(context).getItemCount();
    }

    @Override
    public int getItemWidth() {
        return itemWidth;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Each bind builds fresh params, so a recycled holder never keeps the margin of an earlier
        // edge position.
        ViewGroup.MarginLayoutParams itemParam = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        if (position == 0) {
            itemParam.setMargins(startOffset, 0, 0, 0);
        } else if (position == getItemCount() - 1) {
            itemParam.setMargins(0, 0, startOffset, 0);
        }
        // Indices run backwards: with 10 items, position 0 reads index 9 and position 9 reads
        // index 0.
        SparseArray<UserReportPoint> points = ReportDataManager.getInstance(context).getPointsAt(getItemCount() - position - 1);
        // Holders of any other class are left unbound.
        if (!(viewHolder instanceof CurveViewHolder)) {
            return;
        }
        ((CurveViewHolder) viewHolder).curveView.setBrokenLinePoints(points);
        // Types 1, 2 and 3 format the day key with different ReportDateUtil helpers, type 0 shows
        // the 1-based position and type 4 shows the raw key. Any other type leaves the holder's
        // previous label in place.
        if (reportType == 1) {
            int dayKey = ReportDataManager.getInstance(context).getDayKeyAt(getItemCount() - position - 1);
            ((CurveViewHolder) viewHolder).curveView.setDateString(ReportDateUtil.formatDateKey(dayKey));
        } else if (reportType == 2) {
            int dayKey = ReportDataManager.getInstance(context).getDayKeyAt(getItemCount() - position - 1);
            ((CurveViewHolder) viewHolder).curveView.setDateString(ReportDateUtil.formatWeekRange(dayKey));
        } else if (reportType == 0) {
            ((CurveViewHolder) viewHolder).curveView.setDateString(String.valueOf(position + 1));
        } else if (reportType == 3) {
            int dayKey = ReportDataManager.getInstance(context).getDayKeyAt(getItemCount() - position - 1);
            ((CurveViewHolder) viewHolder).curveView.setDateString(ReportDateUtil.formatMonthLabel(context, dayKey));
        } else if (reportType == 4) {
            int dayKey = ReportDataManager.getInstance(context).getDayKeyAt(getItemCount() - position - 1);
            ((CurveViewHolder) viewHolder).curveView.setDateString(dayKey + "");
        }
        // Only the last column shows the solid circle and the gradient layer; the flags are
        // cleared on every other position because holders are recycled.
        if (position == getItemCount() - 1) {
            ((CurveViewHolder) viewHolder).curveView.setShowSolidCircle(true);
            ((CurveViewHolder) viewHolder).curveView.setShowGradientlayer(true);
        } else {
            ((CurveViewHolder) viewHolder).curveView.setShowSolidCircle(false);
            ((CurveViewHolder) viewHolder).curveView.setShowGradientlayer(false);
        }
        ((CurveViewHolder) viewHolder).curveView.setPosition(position);
        ((CurveViewHolder) viewHolder).curveView.setMaxY(maxY);
        ((CurveViewHolder) viewHolder).curveView.setIsHighLight(false);
        ((CurveViewHolder) viewHolder).curveView.setShowTips(false);
        ((CurveViewHolder) viewHolder).curveView.setShowWeightText(false);
        ((CurveViewHolder) viewHolder).curveView.setShowCurve(true);
        ((CurveViewHolder) viewHolder).curveView.setDataMode(dataMode);
        ((CurveViewHolder) viewHolder).curveView.setLayoutParams(itemParam);
        curveViews.put(position, ((CurveViewHolder) viewHolder).curveView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.curveviewitem, parent, false);
        CurveViewHolder viewHoder = new CurveViewHolder(view);
        // The holder's curveView is assigned here, right after construction, since the holder's
        // constructor does not look it up.
        viewHoder.curveView = (BaseCurveView) view.findViewById(R.id.baseCurveView);
        return viewHoder;
    }

    public void setDataMode(int dataMode) {
        this.dataMode = dataMode;
    }

    /**
     * Changing the type re-runs computeLayout but sends no notify call to the RecyclerView.
     */
    public void setReportType(int reportType) {
        getItemCount();
        this.reportType = reportType;
        computeLayout();
    }

    public SparseArray<BaseCurveView> getCurveViews() {
        return curveViews;
    }

    /**
     * Returns the same day key that binding uses for this position's label, found through the same
     * reversed index.
     */
    public int getTimestampAt(int position) {
        return ReportDataManager.getInstance(context).getDayKeyAt(getItemCount() - position - 1);
    }

    @Override
    public BaseCurveView getCurveView(int position) {
        // Returns null for -1 and for a position equal to the number of cached views; any other
        // position with no cached view also gets null from SparseArray.get.
        if (position == curveViews.size() || position == -1) {
            return null;
        }

        return curveViews.get(position);
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getColumnCount() {
        // Types 1 to 4 map to 7, 5, 3 and 3 columns; any other type, 0 included, yields -1.
        if (reportType == 1) {
            return 7;
        } else if (reportType == 2) {
            return 5;
        } else if (reportType == 3) {
            return 3;
        } else if (reportType == 4) {
            return 3;
        }
        return -1;
    }

    public static class CurveViewHolder extends RecyclerView.ViewHolder {

        public BaseCurveView curveView;

        public CurveViewHolder(View itemView) {
            super(itemView);
        }
    }

    public SparseArray<UserReportPoint> getReportPoints() {
        return reportPoints;
    }
}
