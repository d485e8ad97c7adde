/*
 * Base view for line charts that turns pairs of data points into Path segments in view
 * coordinates. buildSegment joins two points with one cubic Bézier, while buildCurve samples a
 * half-cosine between two report points and links the samples with straight lines, first filling
 * zero fat or muscle values from the current report's minimum. Both builders reset and return the
 * one shared path field, so a returned Path holds only until the next build. Subclasses supply
 * mapY and getPointY and read chartHeight.
 */
package com.fenvatia.scaleen.ui.view.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.scaleen.logic.report.bean.UserReportPoint;
import com.fenvatia.scaleen.logic.report.util.ReportDataManager;

/**
 * 折线图的基类，主要提供绘制功能......
 */
public abstract class AbstractCurveView<T extends PointF> extends View {

    /**
     * Select which value of a UserReportPoint buildCurve interpolates: y for weight, getFat for
     * fat, getMuscle for muscle.
     */
    public static final int MODE_WEIGHT = 0;
    public static final int MODE_FAT = 1;
    public static final int MODE_MUSCLE = 2;
    
    public int chartHeight;

    /**
     * Pixels subtracted from the view height to give chartHeight; zero unless a subclass sets it.
     */
    protected int bottomOffset;

    private void initPath() {
        path = new Path();
    }

    /*********************坐标系转换****************************/

    // 将数据坐标系 ==> view 的坐标系
    public Path buildSegment(PointF startPoint, PointF endPoint) {
        PointF start = new PointF(startPoint.x, startPoint.y);
        PointF end = new PointF(endPoint.x, endPoint.y);
        float midX;
        PointF startControlPoint;
        PointF endControlPoint;
        path.reset();
        //控制点
        midX = (start.x + end.x) / 2;
        startControlPoint = new PointF();
        endControlPoint = new PointF();
        startControlPoint.y = mapY(start.y);
        startControlPoint.x = midX;
        endControlPoint.y = mapY(end.y);
        endControlPoint.x = midX;
        path.moveTo(start.x, mapY(start.y));
        path.cubicTo(startControlPoint.x, startControlPoint.y, endControlPoint.x, endControlPoint.y, end.x, mapY(end.y));
        return path;
    }

    /**
     * Half-cosine easing between two points: value(i) = midValue + A*cos(P*i). With start 60 and
     * end 58, midValue is 59 and A is 1, giving 60 at i=0 and 58 at i=n.
     */
    public Path buildCurve(UserReportPoint startPoint, UserReportPoint endPoint, int calcPre, int drawMode) {
        path.reset();
        // n is the x span floored to whole units, one sample per unit; a span of 10.5 gives n 10
        // and deltaX 1.05.
        int n = (int) Math.floor((endPoint.x - startPoint.x) / 1f);
        float deltaX = (endPoint.x - startPoint.x) / n;
        float midValue = 0;
        float A = 0;
        float relFat = 0;
        // With P = π/n, cos(P*i) runs from 1 at i = 0 to -1 at i = n, so the samples move from the
        // start value to the end value.
        float P = (float) (Math.PI / n);

        switch (drawMode) {
            case MODE_WEIGHT: {		
                midValue = (startPoint.y + endPoint.y) / 2;
                A = (startPoint.y - endPoint.y) / 2;
            }
            break;
            case MODE_FAT: {
            	// Zero values are overwritten in the caller's own points with the report's minimum
            	// fat minus 2, so they plot just below the lowest recorded fat.
            	if(startPoint.getFat() == 0){
            		startPoint.setFat(ReportDataManager.getInstance(getContext()).getCurrentReport().getMinFat().y - 2);
            	}
            	
            	if(endPoint.getFat() == 0){
            		endPoint.setFat(ReportDataManager.getInstance(getContext()).getCurrentReport().getMinFat().y - 2);
            	}
            	
                midValue = (startPoint.getFat() + endPoint.getFat()) / 2;
                A = (startPoint.getFat() - endPoint.getFat()) / 2;
            }
            break;
            case MODE_MUSCLE: {

            	if(startPoint.getMuscle() == 0){
            		startPoint.setMuscle(ReportDataManager.getInstance(getContext()).getCurrentReport().getMinMuscle().y - 2);
            	}
            	
            	if(endPoint.getMuscle() == 0){
            		endPoint.setMuscle(ReportDataManager.getInstance(getContext()).getCurrentReport().getMinMuscle().y - 2);
            	}
            	
                midValue = (startPoint.getMuscle() + endPoint.getMuscle()) / 2;
                A = (startPoint.getMuscle() - endPoint.getMuscle()) / 2;
            }
            break;
        }

        PointF relStartPoint = new UserReportPoint();
        PointF relEndPoint = new UserReportPoint();

        //计算开始所需跳过点数量，超过屏幕被跳过
        int skipNum = startPoint.x <= 0 ? (int) ((-1 - startPoint.x) / 1) : 0;
        //计算需要绘制的最后一个点的序号，由 calcPre 提供数量
        int calcNum = skipNum + calcPre + 1;
        //终点超出屏幕
        if (endPoint.x >= getWidth()) {
            // With the end past the right edge, the loop stops getWidth() samples after the
            // skipped ones instead of after calcPre.
            calcNum = skipNum + getWidth() + 1;
        }
        //平滑算法，采用正弦计算

        relStartPoint.x = startPoint.x + (skipNum * deltaX);
        // Weight, fat and muscle modes fill the start value here. In other modes the new point keeps
        // its defaults.
        switch (drawMode) {
            case MODE_WEIGHT:
                relStartPoint.y = (float) (midValue + A * Math.cos(P * skipNum));
                break;
            case MODE_FAT: {
            	 relFat = (float) (midValue + A * Math.cos(P * skipNum));
                 ((UserReportPoint) relStartPoint).setFat(relFat);
                 // Runs after the zero substitution, so it fires only when the end fat is still
                 // not positive, as when the report's minimum fat is 2 or less.
                 if(endPoint.getFat() <= 0){
                	 ((UserReportPoint)relStartPoint).setHasWater(true);
                	 ((UserReportPoint)relEndPoint).setHasWater(true);
                 }
            }
                break;
            case MODE_MUSCLE:
                ((UserReportPoint) relStartPoint).setMuscle((float) (midValue + A * Math.cos(P * skipNum)));
                break;
        }

        path.moveTo(relStartPoint.x, getPointY((T) relStartPoint, drawMode));
        for (int i = skipNum + 1; i <= calcNum; i++) {
            relEndPoint.x = startPoint.x + (i * deltaX);
            switch (drawMode) {
                case MODE_WEIGHT:
                    relEndPoint.y = (float) (midValue + A * Math.cos(P * i));
                    break;
                case MODE_FAT:
                	relFat = (float) (midValue + A * Math.cos(P * i));
                    ((UserReportPoint) relEndPoint).setFat(relFat);
                    break;
                case MODE_MUSCLE:
                    ((UserReportPoint) relEndPoint).setMuscle((float) (midValue + A * Math.cos(P * i)));
                    break;
            }
            path.lineTo(relStartPoint.x,getPointY((T)relStartPoint,drawMode));
            path.lineTo(relEndPoint.x,getPointY((T)relEndPoint,drawMode));
            // Both names now refer to the same object, which the next pass overwrites with the
            // following sample.
            relStartPoint = relEndPoint;
        }
        return path;

    }

    /**
     * Return 0 here; both builders call these for every y, so subclasses override them to map data
     * values into view y.
     */
    protected float mapY(float y) {
        return 0;
    }

    protected float getPointY(T point, int mode) {
        return 0;
    }

    public AbstractCurveView(Context context) {
        super(context);
        initPath();
    }

    public AbstractCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPath();
    }

    public AbstractCurveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPath();
    }

    public Path path;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Refreshed on every draw. Subclasses read chartHeight after calling super.onDraw.
        chartHeight = getHeight() - bottomOffset;
    }

}
