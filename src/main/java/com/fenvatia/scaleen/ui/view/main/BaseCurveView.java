/*
 * Draws one column of a report chart for weight, fat-rate or muscle-rate data and turns a short
 * tap on its center point into an event. A caller sets the points (a SparseArray keyed by x
 * pixel), the data mode, the position and the highlight flag. onDraw then runs drawBrokenLine,
 * drawHighlight and drawDataPoints when showCurve is set, and drawDateText in every case.
 * Neighbour values and pixel y positions come from the ReportDataManager singleton, reached
 * through getDateNum and getPointY. Each segment is half a cosine wave between two points, stroked
 * solid or dashed and filled down to the date strip. onTouchEvent reuses tipRect, which
 * drawWeightTip filled last, as its tap area.
 */
package com.fenvatia.scaleen.ui.view.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.lib.util.TintHelper;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.TextMeasureUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.logic.bean.UserReportItemVo;
import com.fenvatia.scaleen.logic.report.bean.UserReportPoint;
import com.fenvatia.scaleen.logic.report.util.ReportDataManager;

import org.greenrobot.eventbus.EventBus;

/**
 * One chart column. Its measured width is whatever ReportDataManager.getColumnWidth() returns. It
 * draws the segments around its center point, the data dots, a value tip above the center point
 * and a date label in a strip of height bottomOffset at the bottom.
 */
public class BaseCurveView extends AbstractCurveView<UserReportPoint> {
    /**
     * Scaled touch slop from ViewConfiguration; movement greater than this on either axis cancels
     * a pending tap.
     */
    private final float touchSlop;
    private String dateString;          // x轴的日期值
    private float touchDownX;
    private float touchDownY;
    /**
     * Set by an ACTION_DOWN inside the tip area and cleared by movement past touchSlop, by cancel
     * or after ACTION_UP, so only a short press that stays in place posts a PointClickEvent.
     */
    private boolean pressed;
    /**
     * Set once movement passes touchSlop and reset on ACTION_UP and ACTION_CANCEL.
     */
    private boolean moved;
    /**
     * Event time of the accepted ACTION_DOWN; ACTION_UP compares the elapsed time with the
     * long-press timeout.
     */
    private long downTime;
    private float valueMultiplier = 2.0f;                       // 值放大2倍
    private float valueRange = 300;
    /**
     * Pixel y of the value given to setMaxY, computed with the same formula as valueToY.
     */
    private float maxYPosition = 0;
    private Context context;
    /**
     * When set, the date label uses the darker color and drawDataPoint adds the red center, the
     * dot icon and the vertical guide line.
     */
    private boolean isHighLight = false;
    private Paint dateTextPaint = null;         // 日期画笔
    /**
     * getDateNum counts this value from the end of the manager's item list.
     */
    private int position;                       // 数据在当前周期范围内的位置
    private int strokeWidth;
    private Paint dashedLinePaint;              // 虚线画笔
    private Paint solidLinePaint;                // 实线画笔
    private Path clipPath;
    private Path linePath;
    private Path areaPath;                     // 面积
    private Paint whitePaint;
    private Paint areaPaint;                    // 面积画笔
    private Paint fillPaint;
    private Paint dotPaint;                     // 点画笔
    private Paint weightTextPaint;              // 数值的画笔
    private Drawable dotIcon;                    // 大圆点icon
    /**
     * Filled by drawWeightTip and read again as the touch target in onTouchEvent and as the dirty
     * region in invalidateTipArea.
     */
    private Rect tipRect;
    private Drawable bubbleIcon;                 // 气泡icon

    private boolean showSolidCircle = false;    // 显示实心圆
    /**
     * Outer and inner radii used by drawSolidCircle for its halo and its opaque dot.
     */
    private float innerCircleRadius = AppDeviceUtils.dpToPxWithContext(getContext(), 4.0f);
    private float outerCircleRadius = AppDeviceUtils.dpToPxWithContext(getContext(), 10.0f);
    /**
     * Alpha out of 255; it also seeds fillAlpha, which initPath gives to highlightFillPaint.
     */
    private int gradientAlpha = 76;
    private float tipGap = AppDeviceUtils.dpToPxWithContext(getContext(), 3.0f);//气泡与点的间隔
    private float tipBodyHeight= AppDeviceUtils.dpToPxWithContext(getContext(), 30.0f);//提示框高度
    private float tipPadding = AppDeviceUtils.dpToPxWithContext(getContext(), 3.0f);
    private float tipOffset = AppDeviceUtils.dpToPxWithContext(getContext(), 0.0f);
    /**
     * Unlike the sizes above, this width is converted through the application-level helper rather
     * than through this view's context.
     */
    private float tipWidth = AppDeviceUtils.dpToPxFromApp(110.0f);//提示框宽度
    private int dotRadius;              // 内白色小圆点半径
    private int dotIconSize;            // 图标尺寸
    private int highlightRadius;       // 外红色圆点半径
    /**
     * When true, drawWeightTip still lays out tipRect and builds the text but does not draw it.
     */
    private boolean showTips = false;
    private boolean showWeightText = true;
    private String weightText;              //数值文字

    /**
     * Factor from 0 to 1 applied to a 255 alpha for the line paints and the white dot; at 1f they
     * are opaque.
     */
    private float lineAlpha = 1f;
    /**
     * In the two-point fat or muscle case of drawBrokenLine, true makes the left neighbour the one
     * looked up first, false the right.
     */
    private boolean showGradientLayer = true;
    private boolean showCurve = true;
    private int dotInnerRadius;    //圆点最内层半径
    private Paint verticalLinePaint;
    private int fillAlpha = gradientAlpha;
    private Paint highlightFillPaint;
    private Path dashPath;

    /**
     * The branches read point.y for 0, getFat for 1 and getMuscle for 2.
     */
    private int dataMode; //体重模式，脂肪率模式，肌肉率模式
    private UserReportItemVo reportData;//当前表头年周月数据
    /**
     * Keyed by x pixel. The entry at getWidth()/2 is this column's own point in drawHighlight,
     * refreshHighlight and onTouchEvent, and drawBrokenLine walks the entries by index in key
     * order.
     */
    private SparseArray<UserReportPoint> brokenLinePoints;//曲线数据集合的点

    /**
     * Reads the touch slop, then initPath builds every paint, path and size that onDraw relies on.
     */
    public BaseCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        initPath();
    }

    /**
     * Maps position to a day key by counting from the end of the manager's list: with 10 items,
     * position 0 reads index 9. The neighbour lookups search by this key.
     */
    private int getDateNum() {
        return ReportDataManager.getInstance(context).getDayKeyAt(ReportDataManager.getInstance(context).getItemCount()-position-1);
    }

    private int getHighlightColor() {
        return getResources().getColor(R.color.app_text_black);
    }

    /**
     * Also sets the inherited bottomOffset to 40dp, the strip kept for the date label, so the
     * chart area ends at getHeight() - bottomOffset.
     */
    private void initPath() {
        strokeWidth =  AppDeviceUtils.dpToPxWithContext(getContext(), 1.5f);
        bottomOffset = AppDeviceUtils.dpToPxWithContext(getContext(), 40);

        highlightFillPaint = new Paint();
        highlightFillPaint.setDither(true);
        highlightFillPaint.setAntiAlias(true);
        highlightFillPaint.setStrokeWidth(strokeWidth);
        highlightFillPaint.setColor(getResources().getColor(R.color.report_curve_report_high_light));
        highlightFillPaint.setStyle(Paint.Style.FILL);
        highlightFillPaint.setStrokeCap(Paint.Cap.ROUND);
        highlightFillPaint.setAlpha(fillAlpha);

        dashedLinePaint = new Paint();
        dashedLinePaint.setDither(true);
        dashedLinePaint.setAntiAlias(true);
        dashedLinePaint.setStrokeWidth(strokeWidth);
        dashedLinePaint.setColor(getResources().getColor(R.color.home_tab_dot_red));
        dashedLinePaint.setStyle(Paint.Style.STROKE);
        dashedLinePaint.setStrokeCap(Paint.Cap.ROUND);
        // Dash pattern of 3dp drawn and 3dp gap, starting at phase 0.
        dashedLinePaint.setPathEffect(new DashPathEffect(new float[]{AppDeviceUtils.dpToPxFromApp(3.0f), AppDeviceUtils.dpToPxFromApp(3.0f)}, 0));
        dashedLinePaint.setAlpha((int) (255*lineAlpha));

        solidLinePaint = new Paint(); // 实线画笔
        solidLinePaint.setDither(true);
        solidLinePaint.setAntiAlias(true);
        solidLinePaint.setStrokeWidth(strokeWidth);
        solidLinePaint.setColor(getResources().getColor(R.color.home_tab_dot_red));
        solidLinePaint.setStyle(Paint.Style.STROKE);
        solidLinePaint.setStrokeCap(Paint.Cap.ROUND);
        // A plain PathEffect applies no dashing, so segments drawn with this paint are solid.
        solidLinePaint.setPathEffect(new PathEffect());
        solidLinePaint.setAlpha((int) (255*lineAlpha));

        areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        areaPaint.setAntiAlias(true);
        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setColor(Color.parseColor("#0AF84417"));
        areaPaint.setMaskFilter(null);

        dateTextPaint = new Paint();
        dateTextPaint.setAntiAlias(true);
        dateTextPaint.setDither(true);
        dateTextPaint.setTextSize(AppDeviceUtils.spToPxWithContext(getContext(), 12.0f));

        //数值画笔
        weightTextPaint = new Paint();
        weightTextPaint.setAntiAlias(true);
        weightTextPaint.setDither(true);
        weightTextPaint.setTextSize(AppDeviceUtils.spToPxWithContext(getContext(), 12.0f));
        weightTextPaint.setColor(getResources().getColor(R.color.app_text_black_40));
        // This call replaces the text size set above; both are 12sp, computed through different
        // helpers.
        weightTextPaint.setTextSize(AppDeviceUtils.spToPx(12));

        dotPaint = new Paint(); // 实心点画笔
        dotPaint.setAntiAlias(true);
        dotPaint.setDither(true);
        dotPaint.setColor(Color.WHITE);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAlpha((int) (255*lineAlpha));

        verticalLinePaint = new Paint();
        verticalLinePaint.setAntiAlias(true);
        verticalLinePaint.setDither(true);
        verticalLinePaint.setColor(Color.parseColor("#0AF84417"));
        verticalLinePaint.setStyle(Paint.Style.STROKE);
        verticalLinePaint.setStrokeWidth(AppDeviceUtils.dpToPxFromApp(1.0f));

        whitePaint = new Paint();
        whitePaint.setDither(true);
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStyle(Paint.Style.FILL);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL); // 实心点画笔

        clipPath = new Path();
        linePath = new Path();
        areaPath = new Path();
        dashPath = new Path();

        dotRadius = AppDeviceUtils.dpToPxWithContext(getContext(), 2.0f);
        // Integer division: if 2dp comes to 5px, the innermost radius is 2px.
        dotInnerRadius = dotRadius / 2;
        dotIconSize = AppDeviceUtils.dpToPxFromApp(21.0f);
        highlightRadius = AppDeviceUtils.dpToPxWithContext(getContext(), 4.0f);

        tipRect = new Rect();

        // dotIcon is drawn over highlighted dots; bubbleIcon is loaded here as well.
        dotIcon = TintHelper.getAppCompatDrawable(getContext(), R.drawable.scale_report_dot);
        bubbleIcon = TintHelper.getAppCompatDrawable(getContext(), R.drawable.scale_report_paopao);
    }

    /**
     * Centers the label on its measured width and puts the baseline in the middle of the bottom
     * strip, lowered by a third of the font height. Example: chartHeight 500, bottomOffset 120 and
     * font height 30 give a baseline at 500 + 60 + 10 = 570.
     */
    private void drawDateText(Canvas canvas, int width) {
        float dateX = width / 2 - TextMeasureUtils.measureTextWidth(dateString, dateTextPaint) / 2.0f;

        // 获取文本的高度
        float dateY = chartHeight + (bottomOffset / 2) + (TextMeasureUtils.getFontHeight(dateTextPaint) / 3.0f);

        if (isHighLight) {
            dateTextPaint.setColor(getResources().getColor(R.color.app_text_black));
        } else {
            dateTextPaint.setColor(getResources().getColor(R.color.app_text_black_40));
        }
        if (dateString != null) {
            canvas.drawText(dateString, dateX, dateY, dateTextPaint);
        }
    }

    //画曲线
    private void drawBrokenLine(Canvas canvas) {
        // Three cases follow: two points in fat or muscle mode, three or more points whose index-1
        // point has no fat value in those modes, and a pairwise loop for the rest. Outside mode 0,
        // a zero fat value marks a missing point. It is replaced by the manager's previous or next
        // point for this day, or by a clone placed half a column beyond the view, and the segment
        // is then dashed.
        if (brokenLinePoints == null || brokenLinePoints.size() <= 0) {
            return;
        }

        // With exactly two points outside mode 0, one side is taken as found and the other is
        // filled in from a lookup or a clone.
        if (brokenLinePoints.size() == 2 && dataMode != 0) {    //从左右两个元素构造点
            boolean isleftOriginReal = true;
            boolean isRightOriginReal = true;
            Paint segmentPaint = solidLinePaint;
            UserReportPoint leftPoint;
            UserReportPoint rightPoint;
            if (showGradientLayer) {
                leftPoint = brokenLinePoints.valueAt(0);
                rightPoint = brokenLinePoints.valueAt(1);
                if ((leftPoint.getFat() == 0)) {
                    isleftOriginReal = false;
                    // getLeftFatPoint can return null; the leftPoint == null step below then
                    // builds the left end from the right point.
                    leftPoint = getLeftFatPoint();
                    segmentPaint = dashedLinePaint;
                }
                if ((rightPoint.getFat() == 0) && leftPoint != null) {
                    try {
                        // The clone keeps the left point's value, so the dashed line is flat. Its
                        // weight field holds the x where the segment ends, the column center.
                        rightPoint = leftPoint.clone();
                        // Outside mode 0, drawCurveSegment reads x from getWeight() for any end
                        // not flagged real, so setWeight here stores a position, not a weight.
                        rightPoint.setWeight(getWidth() / 2.0f);
                        segmentPaint = dashedLinePaint;
                        isRightOriginReal = false;
                    } catch (CloneNotSupportedException e) {
                        //
                    }
                }
                if (leftPoint == null) {
                    try {
                        leftPoint = rightPoint.clone();
                        // Half a column left of this view: with a 100px column the segment starts
                        // at x -50.
                        leftPoint.setWeight(-getWidth() / 2.0f);
                        segmentPaint = dashedLinePaint;
                        isleftOriginReal = false;
                    } catch (CloneNotSupportedException e) {
                        //
                    }
                }
            } else {
                 //判断脂肪率的点是否存在
                leftPoint = brokenLinePoints.valueAt(0);
                rightPoint = brokenLinePoints.valueAt(1);
                if ((rightPoint.getFat() == 0)) {
                    isRightOriginReal = false;
                    rightPoint = getRightFatPoint();
                    segmentPaint = dashedLinePaint;
                }
                if ((leftPoint.getFat() == 0) && rightPoint != null) {
                    try {
                        leftPoint = rightPoint.clone();
                        // Cloned from the right point and placed at the column center, so the flat
                        // dashed segment runs from the center to the right end.
                        leftPoint.setWeight(getWidth() / 2.0f);
                        segmentPaint = dashedLinePaint;
                        isleftOriginReal = false;
                    } catch (CloneNotSupportedException e) {
                        //
                    }
                }
                if (rightPoint == null) {
                    try {
                        rightPoint = leftPoint.clone();
                        // One and a half widths: with a 100px column this is x 150, half a column
                        // past the right edge.
                        rightPoint.setWeight(getWidth() + (getWidth() / 2.0f));
                        segmentPaint = dashedLinePaint;
                        isRightOriginReal = false;
                    } catch (CloneNotSupportedException e) {
                        //
                    }
                }
            }

            if(leftPoint != null && rightPoint != null) {
                // offsetX of half the width sets how many steps drawCurveSegment samples, unless
                // the right end lies at or past the view's edge.
                drawCurveSegment(canvas, leftPoint, rightPoint, isleftOriginReal, isRightOriginReal, getWidth()/2, dataMode, segmentPaint);
            }
        } else if(brokenLinePoints.size() >= 2) {
            //若脂肪率为零，则从左右两边找点构造连线，并且为虚线的画笔
            UserReportPoint curPoint = brokenLinePoints.valueAt(1);
            // With three or more points, or two points in mode 0, a missing fat value at index 1
            // gets one dashed segment between the looked-up neighbours. A missing neighbour is
            // replaced by a clone half a column outside that edge.
            if(dataMode != 0 && curPoint != null && curPoint.getFat() == 0) {
                UserReportPoint itemLeft = getLeftFatPoint();
                UserReportPoint itemRight = getRightFatPoint();

                if(itemLeft == null) {
                    try {
                        if (itemRight != null) {
                            // 取右边的点
                            itemLeft = itemRight.clone();
                            itemLeft.setWeight(-getWidth() / 2.0f);
                        } else {
                            // 都是空
                            itemLeft = curPoint.clone();
                            itemLeft.setWeight(-getWidth() / 2.0f);
                        }
                    } catch (CloneNotSupportedException e) {

                    }
                }

                if(itemRight == null) {
                    try {
                        if (itemLeft != null ) {
                            // 取左边的点
                            itemRight = itemLeft.clone();
                            itemRight.setWeight(getWidth() + (getWidth() / 2.0f));
                        } else {
                            //都为空
                            itemRight = curPoint.clone();
                            itemRight.setWeight(getWidth() + (getWidth() / 2.0f));
                        }
                    } catch (CloneNotSupportedException e) {

                    }
                }
                if (itemLeft != null && itemRight != null) {
                    // Both ends are passed as not real, so drawCurveSegment takes both x positions
                    // from getWeight().
                    drawCurveSegment(canvas, itemLeft, itemRight, false, false, getWidth() / 2, dataMode, dashedLinePaint);
                }

                // Returns so the pairwise loop below does not also draw segments for this column.
                return;
            }

            // One segment for each pair of neighbouring entries in key order; in mode 0 both ends
            // are always the stored points.
            for (int i = 0; i < brokenLinePoints.size(); i++) {
                if(i > 0) {
                    UserReportPoint leftPoint = brokenLinePoints.valueAt(i-1);
                    UserReportPoint rightPoint =brokenLinePoints.valueAt(i);
                    boolean isleftOriginReal = true;
                    boolean isRightOriginReal = true;
                    Paint segmentPaint = solidLinePaint;
                    // A zero fat value on either end is swapped for the day neighbour, and the
                    // segment becomes dashed.
                    if(dataMode != 0) {//脂肪率为零时取左右的点用于连接
                        if (leftPoint.getFat() == 0) {
                            isleftOriginReal = false;
                            leftPoint = getLeftFatPoint();
                            segmentPaint = dashedLinePaint;
                        }
                        if (rightPoint.getFat() == 0) {
                            isRightOriginReal = false;
                            rightPoint = getRightFatPoint();
                            segmentPaint = dashedLinePaint;
                        }

                        if ((leftPoint == null) && rightPoint != null) {
                            try {
                                leftPoint = rightPoint.clone();
                                // (i-1)*w - w/2: for the first pair (i = 1) with a 100px column
                                // this is -50, half a column left of the view.
                                leftPoint.setWeight((i - 1)*getWidth() - (getWidth() / 2.0f));
                            } catch (CloneNotSupportedException e) {
                            }
                        }
                        if ((rightPoint == null) && leftPoint != null) {
                            try {
                                rightPoint = leftPoint.clone();
                                // i*w - w/2: for i = 1 with a 100px column this is 50, the column
                                // center.
                                rightPoint.setWeight(i*getWidth() - (getWidth() / 2.0f));
                            } catch (CloneNotSupportedException e) {
                            }
                        }
                    }
                    if(leftPoint != null && rightPoint != null){
                        drawCurveSegment(canvas, leftPoint, rightPoint, isleftOriginReal, isRightOriginReal, (int)(getWidth() / 2.0f), dataMode, segmentPaint);
                    }
                }
            }
        }
    }

    //获取左边脂肪率
    private UserReportPoint getLeftFatPoint() {
        //根据位置来获取数据
        return ReportDataManager.getInstance(context).getPrevPoint(getDateNum());
    }

    //获取右边脂肪率
    private UserReportPoint getRightFatPoint() {
        // The lookup is by day key, so it can reach data beyond this view's own points; callers
        // treat null as no neighbour.
        return ReportDataManager.getInstance(context).getNextPoint(getDateNum());
    }

    /**
     * A dot is drawn in mode 0 when the point has a weight, and in other modes only when fat is
     * positive and hasMuscle is false. The layers are a red outer circle and a white inner circle,
     * plus, when highlighted, a red center, the dot icon and a vertical guide down to the top of
     * the date strip.
     */
    private void drawDataPoint(UserReportPoint point, Canvas canvas) {
        if((point.hasWeight() && dataMode == 0) || (point.getFat() > 0 && dataMode != 0 && !point.hasMuscle())) {
            float y = getPointY(point, dataMode);
            dotPaint.setColor(getResources().getColor(R.color.home_tab_dot_red));
            // setColor also replaces the alpha, so the red pass sets full alpha and the white pass
            // below applies lineAlpha again.
            dotPaint.setAlpha(255);
            //外径
            canvas.drawCircle(point.x, y, highlightRadius, dotPaint);
            //内径
            dotPaint.setColor(Color.WHITE);
            float radius = dotRadius;
            dotPaint.setAlpha((int) (255*lineAlpha));
            canvas.drawCircle(point.x, y, radius, dotPaint);

            if (isHighLight) {
                //最内层的点
                dotPaint.setColor(getResources().getColor(R.color.home_tab_dot_red));//设置为红色
                canvas.drawCircle(point.x, y, dotInnerRadius, dotPaint);

                //最内层的图标
                dotIcon.setBounds((int) point.x - dotIconSize / 2, (int) y - dotIconSize / 2, (int) point.x + dotIconSize / 2, (int) y + dotIconSize / 2);
                // The bounds set above center a dotIconSize square on the dot: 21dp at density 2
                // is 42px, from x-21 to x+21.
                dotIcon.draw(canvas);


                //画点线
                canvas.drawLine(point.x, y, point.x, getHeight() - bottomOffset, verticalLinePaint);
            }
        }
    }

    /**
     * Runs after the curve and the value text in onDraw, so the dots are drawn on top of the line.
     */
    private void drawDataPoints(Canvas canvas) {
        if(brokenLinePoints == null || brokenLinePoints.size() <= 0) return;

        for(int i = 0; i < brokenLinePoints.size(); i++) {
            drawDataPoint(brokenLinePoints.valueAt(i), canvas);
        }
    }

    /**
     * Only when showSolidCircle is set, draws the last entry at valueToY of its y field rather
     * than through getPointY. It draws a 50-alpha halo of outerCircleRadius under an opaque dot of
     * innerCircleRadius, in whatever color dotPaint holds.
     */
    @Deprecated
    private void drawSolidCircle(Canvas canvas) {
        if(showSolidCircle) {
            if (brokenLinePoints == null || brokenLinePoints.size() <= 0) {
                return;
            }

            UserReportPoint point = brokenLinePoints.valueAt(brokenLinePoints.size() - 1);

            dotPaint.setAlpha(50);
            canvas.drawCircle(point.x, valueToY(point.y), outerCircleRadius, dotPaint);
            dotPaint.setAlpha(255);
            canvas.drawCircle(point.x, valueToY(point.y), innerCircleRadius, dotPaint);
        }
    }

    /**
     * Only the entry at the column center gets a value text, and only if it has a weight. Outside
     * mode 0 it is also skipped when fat is 0 or hasMuscle is set.
     */
    private void drawHighlight(Canvas canvas) {
        if(brokenLinePoints == null || brokenLinePoints.size() <= 0) return;

        UserReportPoint point = brokenLinePoints.get(getWidth() / 2);
        if(point != null && point.hasWeight()) {
            if ((dataMode != 0) &&
                    (point.getFat() == 0)) {    //增加脂肪率点数据判断
                return;
            }else if(dataMode != 0 && point.hasMuscle()) {
                return;
            }

            drawWeightTip(canvas, point);
        }
    }

    /**
     * tipRect is tipWidth wide, centered on the column, with its bottom tipGap + tipOffset above
     * the point. Example: point y 200, gap 6, body 60 and offset 0 give top 134 and bottom 194.
     * The rect is updated even when the text is hidden, because onTouchEvent and invalidateTipArea
     * read it.
     */
    private void drawWeightTip(Canvas canvas, UserReportPoint point) {
        tipRect.left = (int) (getWidth()/2 - tipWidth / 2);
        tipRect.top = (int) (getPointY(point, dataMode) - tipGap - tipBodyHeight - tipOffset);
        tipRect.right = (int) (tipRect.left + tipWidth);
        tipRect.bottom = (int) (getPointY(point, dataMode) - tipGap - tipOffset);

        weightTextPaint.setColor(getResources().getColor(R.color.app_text_black_40));
        weightTextPaint.setTextSize(AppDeviceUtils.spToPx(12.0f));
        weightTextPaint.setTypeface(Typeface.DEFAULT);

        if (showWeightText) {
            if (dataMode == 0) {
                // The stored kilogram value is converted to the user's weight unit with one
                // decimal, and the unit name is appended.
                weightText = String.valueOf(DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(UserInfoManager.getInstance()
                        .getWeightUnit().getVal()), point.y, 1)) + CommonUtils.getWeightUnitName(context);
            } else if (dataMode == 1) {
                // hasMuscle forces the shown fat to 0, and hasWater does the same for muscle in
                // mode 2; both use one decimal and a percent sign.
                weightText = DataConvertUtils.formatFloatScaled(point.hasMuscle() ? 0 : point.getFat(), 1) + "%";
            } else if (dataMode == 2) {
                weightText = DataConvertUtils.formatFloatScaled(point.hasWater() ? 0 : point.getMuscle(), 1) + "%";
            }

            // The text is centered on the column with its baseline 8dp above the rect bottom.
            float weightX = getWidth()/2 - TextMeasureUtils.measureTextWidth(weightText, weightTextPaint) / 2.0f;
            float weightY = tipRect.bottom - AppDeviceUtils.dpToPxFromApp(8.0f);

            if (!showTips) {
                canvas.drawText(weightText, weightX, weightY, weightTextPaint);
            }
        }
    }

    /**
     * Linear map in which value*2 spans 300 units of chart height: 0 is the bottom, 75 the middle
     * (chartHeight * 0.5) and 150 the top.
     */
    private float valueToY(float value) {
        return chartHeight - (value * valueMultiplier) / valueRange * chartHeight;
    }

    /**
     * Subtracts value * percent / 100 pixels from chartHeight; value 200 with percent 50 gives
     * chartHeight - 100.
     */
    private float percentToY(float value, float percent) {
        return chartHeight - (float) (value * 0.01 * percent);
    }

    @Override
    public Path buildCurve(UserReportPoint p1, UserReportPoint p2, int offsetX, int dataMark) {
        path.reset();
        areaPath.reset();

        int startExeedOldSize = 0;
        int outDetalWidth = 1;
        float width = p2.x - p1.x;

        // dx is close to one pixel, the width divided by its floor: 100.5/100 = 1.005. angle
        // spreads half a cosine period across those steps.
        float dx = width / ((int) Math.floor(width / outDetalWidth));
        float angle = (float) (Math.PI / ((int) Math.floor(width / outDetalWidth)));

        float maxy;
        float miny;
        float y0;

        if (dataMark == 0) {
            maxy = p1.y;
            miny = p2.y;
            y0 = (maxy + miny) / 2;
        } else if (dataMark == 1) { // 脂肪率
            if (p1.getFat() == 0) {
                p1.setFat(ReportDataManager.getInstance(
                        getContext()).getCurrentReport().getMinFat().y - 2);
            }
            if (p2.getFat() == 0) {
                p2.setFat(ReportDataManager.getInstance(
                        getContext()).getCurrentReport().getMinFat().y - 2);
            }
            maxy = p1.getFat();
            miny = p2.getFat();
            y0 = (maxy + miny)/2;
        } else if (dataMark == 2) {
            if (p1.getMuscle() == 0) {
                p1.setMuscle(ReportDataManager.getInstance(
                        getContext()).getCurrentReport().getMinMuscle().y - 2);
            }
            if (p2.getMuscle() == 0) {
                p2.setMuscle(ReportDataManager.getInstance(
                        getContext()).getCurrentReport().getMinMuscle().y - 2);
            }
            maxy = p1.getMuscle();
            miny = p2.getMuscle();
            y0 = (maxy + miny)/2;
        } else {
            maxy = 0;
            miny = 0;
            y0 = 0;
        }

        // y0 is the midpoint and a is half the difference, so y0 + a*cos(k*angle) runs from p1's
        // value at k=0 to p2's at the last step: for 60 and 40, y0 is 50 and a is 10.
        float a = (maxy - miny) / 2;

        UserReportPoint startPoi = new UserReportPoint();
        UserReportPoint endPoi = new UserReportPoint();

        // Steps left of x=0 are skipped: p1.x = -50 gives startPos 49, the step just left of the
        // view's edge.
        if (p1.x <= 0) {
            startExeedOldSize = (int) ((-1 - p1.x) / outDetalWidth);
        }
        int startPos = startExeedOldSize;
        // The loop stops offsetX steps after startPos, or runs a whole view width further when p2
        // is at or past the right edge.
        int endPos = startPos + offsetX + 1;
        if (p2.x >= this.getWidth()) {
            endPos = this.getWidth() + startPos + 1;
        }

        startPoi.x = p1.x + (startPos * dx);
        float startValue = (float) (y0 + a
                * Math.cos(startPos * angle));
        if (dataMark == 0) {
            startPoi.y = startValue;
        } else if (dataMark == 1) {
            startPoi.setFat(startValue);
            if (p2.getFat() <= 0.0f) {
                startPoi.setHasWater(true);
                endPoi.setHasWater(true);
            }
        } else if (dataMark == 2) {
            startPoi.setMuscle(startValue);
            if (p2.getMuscle() <= 0.0f) {
                startPoi.setHasWater(true);
                endPoi.setHasWater(true);
            }
        }

        path.moveTo(startPoi.x, getPointY(startPoi, dataMark));
        areaPath.moveTo(startPoi.x, getPointY(startPoi, dataMark));
        // Samples every tenth step, so the path has about a tenth as many segments as there are
        // pixels.
        for (int k = startPos + 1; k <= endPos; k += 10) {
            endPoi.x = p1.x + (k * dx);
            float value = (float) (y0 + a
                    * Math.cos(k * angle));
            if (dataMark == 0) {
                endPoi.y = value;
            } else if (dataMark == 1) {
                endPoi.setFat(value);
            } else if (dataMark == 2) {
                endPoi.setMuscle(value);
            }

            path.lineTo(startPoi.x, getPointY(startPoi, dataMark));
            path.lineTo(endPoi.x, getPointY(endPoi, dataMark));
            areaPath.lineTo(startPoi.x, getPointY(startPoi, dataMark));
            areaPath.lineTo(endPoi.x, getPointY(endPoi, dataMark));

            startPoi = endPoi;
        }

        return path;
    }

    /**
     * Repaints only when highlighted and the center entry has a weight; postInvalidate can also be
     * called from threads other than the UI thread.
     */
    public void refreshHighlight() {
        if(isHighLight && brokenLinePoints != null && brokenLinePoints.size() > 0) {
            UserReportPoint point = brokenLinePoints.get(getWidth() / 2);
            if(point != null && point.hasWeight()) postInvalidate();
        }
    }


    /**
     * 绘制区间折线图
     * @param canvas    画布
     * @param p1        区间左侧的点
     * @param p2        区间右侧的点
     * @param isleftOriginReal 左右点是否真实数据点
     * @param isRightOriginReal
     * @param offsetX   偏移量
     * @param dataMark  折线类型。体重，脂肪，肌肉
     * @param paint     画笔
     */
    public void drawCurveSegment(Canvas canvas, UserReportPoint p1, UserReportPoint p2,
                                 boolean isleftOriginReal, boolean isRightOriginReal, int offsetX, int dataMark, Paint paint) {
        // path and areaPath are shared fields. They are reset here, and both are drawn before the
        // method returns, so each segment starts empty.
        path.reset();
        areaPath.reset();

        int startExeedOldSize = 0;
        int outDetalWidth = 1;

        float fromX;
        float toX;
        if (dataMark == 0) {
            fromX = p1.x;
            toX = p2.x;
        } else {//脂肪率与肌肉率以Weight为显示依据
            fromX = p1.getWeight();
            toX = p2.getWeight();

            if(isleftOriginReal) fromX = p1.x;  //真实显示点进行x值还原
            if(isRightOriginReal) toX = p2.x;
        }

        float width = toX - fromX;

        // fromX and toX must be at least one pixel apart, because the step count is the floor of
        // the width.
        float dx = width / ((int) Math.floor(width / outDetalWidth));
        float angle = (float) (Math.PI / ((int) Math.floor(width / outDetalWidth)));

        float maxy;
        float miny;
        float y0;

        if (dataMark == 0) {
            maxy = p1.y;
            miny = p2.y;
            y0 = (maxy + miny) / 2;
        } else if (dataMark == 1) {
            // A zero end value is overwritten on the passed point with the current report's
            // minimum minus 2, so a missing end dips just below the lowest value. The change stays
            // on the object after the call.
            if (p1.getFat() == 0) {
                p1.setFat(ReportDataManager.getInstance(
                        getContext()).getCurrentReport().getMinFat().y - 2);
            }
            if (p2.getFat() == 0) {
                p2.setFat(ReportDataManager.getInstance(
                        getContext()).getCurrentReport().getMinFat().y - 2);
            }
            maxy = p1.getFat();
            miny = p2.getFat();
            y0 = (maxy + miny)/2;
        } else if (dataMark == 2) {
            if (p1.getMuscle() == 0) {
                p1.setMuscle(ReportDataManager.getInstance(
                        getContext()).getCurrentReport().getMinMuscle().y - 2);
            }
            if (p2.getMuscle() == 0) {
                p2.setMuscle(ReportDataManager.getInstance(
                        getContext()).getCurrentReport().getMinMuscle().y - 2);
            }
            maxy = p1.getMuscle();
            miny = p2.getMuscle();
            y0 = (maxy + miny)/2;
        } else {
            maxy = 0;
            miny = 0;
            y0 = 0;
        }

        float a = (maxy - miny) / 2;

        UserReportPoint startPoi = new UserReportPoint();
        UserReportPoint endPoi = new UserReportPoint();

        int startPos;
        int endPos;
        // An end left of the view skips the steps that fall before x=0: fromX -50 gives startPos
        // 49.
        if (fromX <= 0) {
            startExeedOldSize = (int) ((-1 - fromX) / outDetalWidth);
        }
        startPos = startExeedOldSize;
        // With fromX -50, toX 50 and offsetX 50, endPos is 100, so samples run x 0, 10, ... 50
        // along a curve reaching p2's value at x 50. When toX is at or past the right edge, endPos
        // becomes width + startPos + 1 instead.
        endPos = startPos + offsetX + 1;
        if (toX >= this.getWidth()) {
            endPos = this.getWidth() + startPos + 1;
        }

        // The first sample sits at or just left of x=0, or at fromX when fromX is positive.
        startPoi.x = fromX + (startPos * dx);
        // 循环结束后保存最后一个点的纵坐标
        float lastY = (float) (y0 + a
                * Math.cos(startPos * angle));
        if (dataMark == 0) {
            startPoi.y = lastY;
        } else if (dataMark == 1) {
            startPoi.setFat(lastY);
        } else if (dataMark == 2) {
            startPoi.setMuscle(lastY);
        }

        path.moveTo(startPoi.x, getPointY(startPoi, dataMark));
        areaPath.moveTo(startPoi.x, getPointY(startPoi, dataMark));
        for (int k = startPos + 1; k <= endPos; k += 10) {
            endPoi.x = fromX + (k * dx);
            float value = (float) (y0 + a
                    * Math.cos(k * angle));
            if (dataMark == 0) {
                endPoi.y = value;
            } else if (dataMark == 1) {
                endPoi.setFat(value);
            } else if (dataMark == 2) {
                endPoi.setMuscle(value);
            }

            // lastY keeps the pixel y of the newest sample, used below to close the fill.
            lastY = getPointY(endPoi, dataMark);
            path.lineTo(endPoi.x, lastY);
            areaPath.lineTo(endPoi.x, lastY);
        }

        // The stroke is drawn before the fill is extended, so the line ends at the last sample,
        // not at toX.
        canvas.drawPath(path, paint);

        //画填充
        areaPath.lineTo(toX, lastY);
        // The fill runs to toX at the last sample's height, drops to the top of the date strip,
        // goes back along it to the first sample's x, and closes into the region under the curve.
        areaPath.lineTo(toX, this.getHeight() - bottomOffset);
        areaPath.lineTo(startPoi.x, this.getHeight() - bottomOffset);
        areaPath.close();
        canvas.drawPath(areaPath, areaPaint);
    }

    public int getDataMode() {
        return dataMode;
    }

    public boolean getIsHighLight() {
        return isHighLight;
    }

    public int getPosition() {
        return position;
    }

    public UserReportItemVo getReportData() {
        return reportData;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Publishes this view's chartHeight to the shared manager on every draw, before the y
        // lookups below.
        super.onDraw(canvas);
        int width = this.getWidth();
        ReportDataManager.getInstance(context).setChartHeight(chartHeight);
        // Every shared path is cleared, so no geometry from the previous frame remains.
        linePath.reset();
        areaPath.reset();
        dashPath.reset();
        clipPath.reset();
        path.reset();

        if(showCurve) {
            // save and restore around the curve keep any canvas state changes from drawBrokenLine
            // away from the value text and the dots.
            canvas.save();
            //画曲线
            drawBrokenLine(canvas);
            canvas.restore();
            //画高亮数值
            drawHighlight(canvas);
            //画实心点
            drawDataPoints(canvas);
        }

        // The date label is drawn even when showCurve is false.
        drawDateText(canvas, width);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the manager's column width, not from the spec, and
        // setMeasuredDimension receives heightMeasureSpec unchanged as the height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(ReportDataManager.getInstance(context).getColumnWidth(), heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap counts only if it goes down inside the tip box, moves no more than touchSlop and
        // is lifted within the long-press timeout. The box is stretched to 10dp below the center
        // point when that point is shown. A counted tap posts a PointClickEvent with the point and
        // position.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                float bottomY = tipRect.bottom;
                if(brokenLinePoints != null && brokenLinePoints.size() > 0) {
                    UserReportPoint point = brokenLinePoints.get(getWidth() / 2);
                    if((point != null && point.hasWeight() && dataMode == 0) || (point != null
                            && dataMode != 0 && point.getFat() > 0)) {
                        // Stretches the hit area down to cover the dot: with the point at y 200
                        // and 10dp = 20px, bottomY is 220.
                        bottomY = getPointY(point, dataMode) + AppDeviceUtils.dpToPxFromApp(10.0f);
                    }
                }

                if (touchDownX > tipRect.left && touchDownX < tipRect.right && touchDownY > tipRect.top && touchDownY < bottomY) {
                    pressed = true;
                    moved = false;
                    downTime = event.getEventTime();
                    // Returning true keeps the gesture, so the later MOVE and UP events come to
                    // this view.
                    return true;
                } else {
                    // Touches outside the tip area fall through to the default View handling.
                    return super.onTouchEvent(event);
                }

            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - touchDownX) > touchSlop
                        || Math.abs(event.getY() - touchDownY) > touchSlop) {
                    pressed = false;
                    if (!moved) {
                        moved = true;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                moved = false;
                // The slop is checked again against the lift point itself.
                if (Math.abs(event.getX() - touchDownX) > touchSlop
                        || Math.abs(event.getY() - touchDownY) > touchSlop) {
                    pressed = false;
                }

                if (pressed
                        && event.getEventTime() - downTime <= ViewConfiguration
                        .getLongPressTimeout()) {
                    if (brokenLinePoints != null && brokenLinePoints.size() > 0) {
                        UserReportPoint point = brokenLinePoints.get(getWidth() / 2);
                        if ((point != null && point.hasWeight() && dataMode == 0) || (point != null
                                && dataMode != 0 && point.getFat() > 0)) {
                            // Posted on the default EventBus after the same center-point filter as
                            // ACTION_DOWN; returning here skips the default handling.
                            EventBus.getDefault().post(new EventBusMessages.PointClickEvent(point, position));
                            return true;
                        }
                    }
                }
                pressed = false;

                break;

            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                moved = false;

                break;
            default:
                break;
        }

        // MOVE, CANCEL, unclaimed UP and other actions also go to the default handling.
        return super.onTouchEvent(event);
    }

    @Override
    public float getPointY(UserReportPoint p, int dataMark) {
        if (dataMark == 1) {
            return ReportDataManager.getInstance(getContext()).getWeightY(p.getFat(), p.hasMuscle());
        } else if (dataMark == 2) {
            return ReportDataManager.getInstance(getContext()).getFatY(p.getMuscle());
        } else {
            return ReportDataManager.getInstance(getContext()).getMuscleY(p.y);
        }
    }

    public boolean isShowSolidCircle() {
        return showSolidCircle;
    }

    public boolean isShowTips() {
        return showTips;
    }


    /**
     * Kept by reference, not copied; drawCurveSegment can later overwrite zero fat or muscle
     * values on these points.
     */
    public void setBrokenLinePoints(SparseArray<UserReportPoint> brokenLinePoints) {
        this.brokenLinePoints = brokenLinePoints;
    }

    public void setDataMode(int dataMode) {
        this.dataMode = dataMode;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    /**
     * Repaints at once, while the other setters here leave the repaint to the caller.
     */
    public void setIsHighLight(boolean isHighLight) {
        this.isHighLight = isHighLight;
        postInvalidate();
    }

    /**
     * Uses chartHeight as it stands when called, with the same formula as valueToY.
     */
    public void setMaxY(float maxY) {
        this.maxYPosition = chartHeight - (maxY * valueMultiplier) / valueRange * chartHeight;
    }


    public void setPosition(int position) {
        this.position = position;
    }


    /**
     * Also replaces dateString with the report's value for index 2, so reportData must not be
     * null.
     */
    public void setReportData(UserReportItemVo reportData) {
        this.reportData = reportData;
        this.dateString = reportData.getValueToShow(2);
    }

    /**
     * Controls which neighbour drawBrokenLine looks up first in the two-point fat or muscle case.
     */
    public void setShowGradientlayer(boolean showGradientlayer) {
        this.showGradientLayer = showGradientlayer;
    }

    public void setShowSolidCircle(boolean showSolidCircle) {
        this.showSolidCircle = showSolidCircle;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }

    public void setShowWeightText(boolean showWeightText) {
        this.showWeightText = showWeightText;
    }

    public boolean isShowWeightText() {
        return showWeightText;
    }

    /**
     * Repaints only the last tip box laid out, extended by half of tipOffset at the bottom; until
     * drawWeightTip runs, tipRect is all zeros.
     */
    public void invalidateTipArea() {
        if(brokenLinePoints == null || brokenLinePoints.size() <= 0 || tipRect == null) return;
        postInvalidate(tipRect.left, tipRect.top, tipRect.right, (int) (tipRect.bottom + tipOffset/2));
    }

    /**
     * Takes effect on the next draw; when false, only the date label is drawn.
     */
    public void setShowCurve(boolean showCurve) {
        this.showCurve = showCurve;
    }
}
