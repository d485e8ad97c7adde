/*
 * Feeds a horizontal RecyclerView of curve columns, one BaseCurveView per item, each as wide as
 * one chart column. Counts, points and day keys all come from the ReportDataManager singleton,
 * read at the reversed index count - position - 1, so the manager's entries appear in reverse
 * order. timeMode picks how each column is labelled. setMode changes it and reruns refreshLayout,
 * which recomputes the width and edge margin and empties the cache of bound views that
 * getCurveView reads.
 */
package com.fenvatia.scaleen.ui.adapter;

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
import com.fenvatia.scaleen.common.UserReportBuilder;
import com.fenvatia.scaleen.logic.bean.UserReportItemVo;
import com.fenvatia.scaleen.logic.report.bean.UserReportPoint;
import com.fenvatia.scaleen.logic.report.util.ReportDataManager;
import com.fenvatia.scaleen.logic.report.util.ReportDateUtil;
import com.fenvatia.scaleen.ui.view.main.BaseCurveView;

import java.util.Date;

/**
 * 历史趋势图适配器
 */
public class CurveAdapter extends RecyclerView.Adapter<CurveAdapter.CurveViewHolder> {
    /**
     * Pixel sizes for each column and the edge padding; the Context-and-items constructor copies
     * them from UserReportBuilder, the other constructor gets them from refreshLayout.
     */
    private int itemWidth = 0;
    private int spacing = 0;
    private int leftMargin = 0;

    private Date date;
    private Context context;
    private LayoutInflater inflater;
    
    /**
     * Besides the listed values, the code handles 0, which gives 24 columns labelled 1 to 24, and
     * 4, which labels columns with the raw day key.
     */
    private int timeMode = 1;  /* 1 周视图 2 月视图 3 年视图*/
    
    private int dateNum = 0;
    
    /**
     * Passed unchanged to every bound curve view as its vertical maximum; the first constructor
     * leaves it at 0.
     */
    private float maxY; 
    
	public static class CurveViewHolder extends RecyclerView.ViewHolder {
		public BaseCurveView curveView;

		public CurveViewHolder(View itemView) {
			super(itemView);
		}

	}

	/**
	 * Bound curve views keyed by adapter position; entries are overwritten on rebinding and
	 * removed only when refreshLayout clears the map.
	 */
	private SparseArray<BaseCurveView> curveViews;

	private SparseArray<UserReportItemVo> itemData;
	
	private SparseArray<UserReportPoint> points;

	private SparseArray<String> labels;
	
	public CurveAdapter(Context context, SparseArray<UserReportItemVo> itemData) {
        this.curveViews = new SparseArray<BaseCurveView>();
        this.points = new SparseArray<UserReportPoint>();
        this.labels = new SparseArray<String>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        itemWidth = UserReportBuilder.getInstance().getItemWidth();
        leftMargin = UserReportBuilder.getInstance().getStartX();
        spacing = UserReportBuilder.getInstance().getItemOffsetX(); 
        this.itemData = itemData;
        
    }
	
    public CurveAdapter(Context context, Date date, float maxY) {
	    
        this.curveViews = new SparseArray<BaseCurveView>();
        this.points = new SparseArray<UserReportPoint>();
        this.labels = new SparseArray<String>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // refreshLayout reads context and clears curveViews, so it must run after both are
        // assigned above.
        refreshLayout();
        this.date = date;
        dateNum = DateUtils2.formatToInt(date, EnumDateFormatter.DATE_NUM);
        
        this.maxY = maxY;
        // x is spread far to both sides of the column width, with y rising 50, 200, 450. For
        // example, a column width of 80 gives x values of -8000, 40 and 8000.
        for (int i = 0; i < 3; i++) {
            UserReportPoint clickPoint = new UserReportPoint();
            if (i == 0) {
                clickPoint.x = ReportDataManager.getInstance(this.context).getColumnWidth() * -100;
                clickPoint.y = 50;
            } else if (i == 1) {
                clickPoint.x = ReportDataManager.getInstance(this.context).getColumnWidth() / 2;
                clickPoint.y = 200;
            } else {
                clickPoint.x = ReportDataManager.getInstance(this.context).getColumnWidth() * 100;
                clickPoint.y = 450;
            }
            points.put(i, clickPoint);
        }
        
    }
	
	/**
	 * Centers a column on screen: with a 1080 px display and an 80 px column, leftMargin = 540 -
	 * 40 = 500, so the first and last columns can scroll to the middle. Cached views are dropped
	 * since their layout used the previous width.
	 */
	private void refreshLayout() {
	    itemWidth = ReportDataManager.getInstance(context).getColumnWidth();  
	     leftMargin = AppDeviceUtils.getDisplaySize(context).x / 2 - itemWidth/2;
	     curveViews.clear();
	}
	
	
	/**
	 * Only mode 0 has a fixed count of 24; modes 1 to 3 and any other value use the manager's
	 * count.
	 */
	@Override
    public int getItemCount() {
        if(timeMode == 1){
            return ReportDataManager.getInstance(context).getItemCount();
        } else if(timeMode == 0) {
            return 24;
        } else if(timeMode == 2) {
            return ReportDataManager.getInstance(context).getItemCount();
        }else if(timeMode == 3) {
            return ReportDataManager.getInstance(context).getItemCount();
        }
        return ReportDataManager.getInstance(context).getItemCount();
    }
	

	/**
	 * The RecyclerView is not notified here, so rows already on screen keep their old labels and
	 * sizes until the adapter is refreshed.
	 */
	public void setMode(int timeMode){
	    getItemCount();
	     this.timeMode = timeMode;
	     refreshLayout();
	}
	
	/**
	 * Returns null for a position that has not been bound since the last refreshLayout.
	 */
	public BaseCurveView getCurveView(int index) {
		return this.curveViews.get(index);
	}

	public int getLeftMargin() {
		return leftMargin;
	}

	public int getItemWidth() {
		return itemWidth;
	}
	
	/**
	 * Gives 7, 5, 3 and 3 for modes 1 to 4; mode 0 and any other value give -1.
	 */
	public int getLabelCount(){
	    int count = -1;
	    if(timeMode == 1){
	        count = 7;
        } else if(timeMode == 2) {
            count = 5;
        }else if(timeMode == 3) {
            count = 3;
        }else if(timeMode == 4) {
            count = 3;
        }

	    return count;
	}

	@Override
	public void onBindViewHolder(CurveViewHolder holder, int position) {
		// Fresh params on every bind also reset a recycled view that earlier carried an edge
		// margin; middle columns get no margin.
		ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(itemWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);

		// With a single item the first branch wins, so that item gets only the left margin.
		if (position == 0) {  
			params.setMargins(leftMargin, 0, 0, 0);
		} else if (position == getItemCount() - 1) {
			params.setMargins(0, 0, leftMargin, 0);
		}
		
		// Reversed lookup: with 10 items, position 0 reads index 9 and position 9 reads index 0.
		SparseArray<UserReportPoint> pointss = ReportDataManager.getInstance(context).getPointsAt(getItemCount() - position - 1);

		holder.curveView.setBrokenLinePoints(pointss);
		
		if(timeMode == 1){
		    int dayKey = ReportDataManager.getInstance(context).getDayKeyAt(getItemCount() - position - 1);
		    holder.curveView.setDateString(ReportDateUtil.formatDateKey(dayKey));
        } else if(timeMode == 2) {
            int dayKey = ReportDataManager.getInstance(context).getDayKeyAt(getItemCount() - position - 1);
            holder.curveView.setDateString(ReportDateUtil.formatWeekRange(dayKey));
        }  else if(timeMode == 0) {
            holder.curveView.setDateString(String.valueOf(position + 1));
        }  else if(timeMode == 3) {
            int dayKey = ReportDataManager.getInstance(context).getDayKeyAt(getItemCount() - position - 1);
            holder.curveView.setDateString(ReportDateUtil.formatMonthLabel(context, dayKey));
        } else if(timeMode == 4) {
            int dayKey = ReportDataManager.getInstance(context).getDayKeyAt(getItemCount() - position - 1);
            holder.curveView.setDateString("" + dayKey);
        }
		
		// Only the last position draws the solid circle and the gradient layer; all others switch
		// both off, so recycled views lose them.
		if(position == getItemCount() - 1){
		    holder.curveView.setShowSolidCircle(true);
			holder.curveView.setShowGradientlayer(true);
		}else{
		    holder.curveView.setShowSolidCircle(false);
            holder.curveView.setShowGradientlayer(false);
		}
		
	    holder.curveView.setMaxY(maxY);

		holder.curveView.setIsHighLight(false);
		holder.curveView.setShowTips(false);
		holder.curveView.setShowWeightText(false);
		holder.curveView.setShowCurve(true);
		holder.curveView.setLayoutParams(params);
		this.curveViews.put(position, holder.curveView);
	}


	/**
	 * The item layout must contain a BaseCurveView with id baseCurveView; the holder keeps that
	 * reference for binding.
	 */
	@Override
	public CurveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View con = inflater.inflate(R.layout.curveviewitem, parent, false);
		CurveViewHolder holder = new CurveViewHolder(con);
		holder.curveView = (BaseCurveView) con
				.findViewById(R.id.baseCurveView);
		return holder;
	}



}
