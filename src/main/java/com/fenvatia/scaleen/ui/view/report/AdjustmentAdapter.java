/*
 * Supplies a RecyclerView with a single item whose AdjustmentChildView draws every day of the
 * report at once, not one item per day. The constructor turns the given date into a numeric date
 * key, derives dayCount from it and reads the column width from ReportDataManager. Binding and
 * refreshChild both rebuild a small window of highlighted points and date labels around one day
 * index and push them into the child view. The adapter keeps that child view so refreshChild can
 * update it after binding.
 */
package com.fenvatia.scaleen.ui.view.report;

import android.content.Context;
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

import java.util.Date;

public class AdjustmentAdapter extends RecyclerView.Adapter<AdjustmentAdapter.AdjustmentViewHolder> {
    private Context context;//句柄
    private LayoutInflater inflater;
    /**
     * Replaced as a whole on each loadPointsAround call with whatever ReportDataManager returns
     * for the window.
     */
    private SparseArray<UserReportPoint> points;
    /**
     * One label per day index in the current window, rebuilt together with points.
     */
    private SparseArray<String> dateStrings;

    private int itemWidth;//每一个item 的宽度
    private int sidePadding;//左右两边的padding(为了item居中)
    private int dateNumber;
    /**
     * Overwritten in the constructor, so the initial 1000 is never read by any method here.
     */
    private int dayCount = 1000;

    /**
     * Sets the window half-width in loadPointsAround: (7 + 1) / 2 = 4 days on each side, up to 9
     * days in all.
     */
    private int visibleCount = 7;

    private Date date;//传递进来的data
    private SparseArray<UserReportPoint> cachedPoints;
    private SparseArray<UserReportPoint> fatPoints;
    private AdjustmentChildView childView;

    public AdjustmentAdapter(Context context, Date date) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.date = date;
        this.dateNumber = DateUtils2.formatToInt(date, EnumDateFormatter.DATE_NUM);
        this.dayCount = ReportDateUtil.daysSinceDateKey(dateNumber);
        points = new SparseArray<>();
        dateStrings = new SparseArray<>();
        fatPoints = new SparseArray<>();
        itemWidth = ReportDataManager.getInstance(context).getColumnWidth();//每一个item 的宽度
        // Centres an item of itemWidth on screen; itemWidth is the manager's column width in px.
        // With a 1080 px display and a 98 px column (1080 / 11): 540 - 49 = 491.
        sidePadding = AppDeviceUtils.getDisplaySize(context).x / 2 - itemWidth / 2;
    }


    @Override
    public AdjustmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.adjustment_view_layout, null);
        AdjustmentViewHolder holder = new AdjustmentViewHolder(view);
        holder.childView = view.findViewById(R.id.adjustment_child_view);
        return holder;

    }

    /**
     * 从数据源中加载
     *
     * @param position
     */
    private void loadPointsAround(int position) {

        points.clear();
        dateStrings.clear();

        int half = (visibleCount + 1) / 2;//获取可视距离
        SparseArray<Float> tempPoints = new SparseArray<>();
        int start = position - half;
        int end = position + half;
        int index = itemWidth / 2;

        //确定边界
        if (start <= 0) {
            start = 0;
        }

        // Clamped to the last day index. Example: dayCount 30 and position 29 give start 25 and
        // end 33, cut to 29, so five days are loaded.
        if (end >= dayCount) {
            end = dayCount - 1;
        }


        points = ReportDataManager.getInstance(context).getHighlightedPoints(start, end);

        for (int i = start; i <= end; i++) {
            // Each label is the constructor's date offset by i day indexes, then formatted.
            dateStrings.put(i, ReportDateUtil.formatDateKey(ReportDateUtil.dateKeyOffset(i, date)));
        }

    }

    @Override
    public int getItemCount() {
        // One item only: the whole timeline lives inside the single child view, so position is
        // always 0 when bound.
        return 1;
    }

    public AdjustmentChildView getChildView() {
        return childView;
    }

    public int getDayCount() {
        return dayCount;
    }

    public int getItemWidth() {
        // Reads the current column width, which can differ from itemWidth as set in the
        // constructor.
        return ReportDataManager.getInstance(context).getColumnWidth();
    }

    @Override
    public void onBindViewHolder(AdjustmentViewHolder holder, int position) {

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.childView.getLayoutParams();

        //左右各自添加margin
        if (position == 0) {
            // Margins of sidePadding on both sides leave room to centre a column at either end of
            // the scroll range.
            params.setMargins(sidePadding, 0, sidePadding, 0);
        }

        //位置为最后一个
        loadPointsAround(dayCount - 1);

        // Binding always loads the window around the last day index, not around the bound
        // position.
        holder.childView.setPoints(points);
        holder.childView.setDateStrings(this.dateStrings);
        holder.childView.setDataSize(getDayCount());
        holder.childView.postInvalidate();

        if (holder.childView != null) {
            // Kept so refreshChild can update the same view later; refreshChild does nothing until
            // a bind has happened.
            childView = holder.childView;
        }
    }

    public static class AdjustmentViewHolder extends RecyclerView.ViewHolder {
        public AdjustmentChildView childView;

        public AdjustmentViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 刷新childView
     *
     * @param position
     */
    public void refreshChild(int position) {

        // Unlike binding, this also passes fatPoints, which is never filled in this class, and
        // marks position as the selected day.
        if (childView != null) {
            loadPointsAround(position);
            childView.setPoints(points);
            childView.setFatPoints(fatPoints);
            childView.setDateStrings(this.dateStrings);
            childView.setSelectedPosition(position);
            childView.postInvalidate();
        }
    }
}
