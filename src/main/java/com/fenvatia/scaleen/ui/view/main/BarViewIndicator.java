/*
 * Draws a fixed centre marker over a bar chart and, on request, a value bubble above the selected
 * point. onDraw always paints a small filled triangle above the bottom margin and a stroked
 * baseline with a centre notch; showWeightTip stores the point and visibility flag and posts a
 * redraw, and setDataMode picks whether the bubble shows weight, fat or muscle. The bubble's
 * height follows ReportDataManager's y mapping for that mode.
 */
package com.fenvatia.scaleen.ui.view.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.lib.util.TintHelper;
import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.TextMeasureUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.report.bean.UserReportPoint;
import com.fenvatia.scaleen.logic.report.util.ReportDataManager;

public class BarViewIndicator extends View {
    private Context context = null;
    private Paint fillPaint;
    private Paint strokePaint;
    private Path baseBarPath = new Path();
    private Path tipPath = new Path();
    private float arrowWidth = AppDeviceUtils.dpToPxFromApp(30);
    private float arrowHeight = AppDeviceUtils.dpToPxFromApp(10);

    /**
     * Field initializers run after the View constructor returns, so getContext() here already
     * gives the context passed in.
     */
    private final int bottomMargin = AppDeviceUtils.dpToPxWithContext(getContext(), 40);
    private boolean showWeightTipPao = false;

    private Rect bubbleRect;
    //气泡背景
    private Drawable bubbleDrawable;

    private Paint textPaint;

    //气泡高度
    private float bubbleOffset = AppDeviceUtils.dpToPxWithContext(getContext(), 45);
    //气泡宽度
    private float bubbleWidth = AppDeviceUtils.dpToPxFromApp(110);
    //气泡箭头距离顶点距离
    private float bubbleGap = AppDeviceUtils.dpToPxWithContext(getContext(), 7);
    //气泡额外上移的距离
    private float bubbleTopOffset = AppDeviceUtils.dpToPxWithContext(getContext(), 0);

    /**
     * Takes AbstractCurveView's mode values: 0 weight, 1 fat, 2 muscle; starts at 0.
     */
    private int dataMode;

    public BarViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public BarViewIndicator(Context context) {
        super(context, null);
        this.context = context;
        initPaints();
    }

    private void drawBubble(Canvas canvas, UserReportPoint point) {

        // In fat or muscle mode, a point with fat 0 or with hasMuscle set gets no bubble; weight
        // mode always draws one.
        if ((dataMode != 0 && point.getFat() == 0) || (dataMode != 0 && point.hasMuscle())) return;

        // Centred horizontally; the bottom sits bubbleGap plus bubbleTopOffset above the point's y
        // and the box is bubbleOffset tall, so at density 1 a point at y 300 gives bottom 293 and
        // top 248.
        bubbleRect.left = (int) (this.getWidth() / 2 - (bubbleWidth / 2));

        bubbleRect.top = (int) (getPointY(point, dataMode) - bubbleGap - bubbleOffset-bubbleTopOffset);

        bubbleRect.right = (int) (bubbleRect.left + bubbleWidth);
        bubbleRect.bottom = (int) (getPointY(point, dataMode) - bubbleGap-bubbleTopOffset);

        bubbleDrawable.setBounds(bubbleRect);
        bubbleDrawable.draw(canvas);
        String drawText = "";
        switch (dataMode) {
            case 0:
                drawText = DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(UserInfoManager.getInstance().getWeightUnit().getVal()), point.y, 1) + CommonUtils.getWeightUnitName(getContext());
                break;
            case 1:
                float fat = point.getFat();
                if(point.hasMuscle()){
                	fat = 0;
                }
                drawText = DataConvertUtils.formatFloatScaled(fat, 1) + "%";
                break;
            case 2:
                float muscle = point.getMuscle();
                // A point flagged hasWater shows 0% muscle.
                if(point.hasWater()){
                	muscle = 0;
                }
                drawText = DataConvertUtils.formatFloatScaled(muscle, 1) + "%";
                break;
        }
        // x subtracts half the measured text width from the centre; the baseline is the bubble top
        // plus one font height less 2 dp, placing the text in the bubble's upper part.
        canvas.drawText(drawText,
                this.getWidth() / 2 - TextMeasureUtils.measureTextWidth(drawText, textPaint) / 2.0F,
                bubbleRect.top + TextMeasureUtils.getFontHeight(textPaint) - AppDeviceUtils.dpToPxFromApp(2),
                textPaint);
    }

    /**
     * Fat maps through getWeightY with the hasMuscle flag, muscle through getFatY, and any other
     * mode, weight included, through getMuscleY on point.y.
     */
    private float getPointY(UserReportPoint pointF, int mode) {
        float y = 0F;
        if (mode == AbstractCurveView.MODE_FAT) {
            y = ReportDataManager.getInstance(getContext()).getWeightY(pointF.getFat(), pointF.hasMuscle());
        }else if (mode == AbstractCurveView.MODE_MUSCLE){
        	y = ReportDataManager.getInstance(getContext()).getFatY(pointF.getMuscle());
        }else {
            y = ReportDataManager.getInstance(getContext()).getMuscleY(pointF.y);
        }
        return y;
    }

    /**
     * Set by showWeightTip; while null, onDraw draws no bubble.
     */
    UserReportPoint selectedPoint;

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setDither(true);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getContext().getResources().getColor(R.color.white));
        fillPaint.setStrokeWidth(3);

        strokePaint = new Paint();
        strokePaint.setDither(true);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(getResources().getColor(R.color.bg_color));
        strokePaint.setStrokeWidth(AppDeviceUtils.dpToPxWithContext(getContext(), 0.05f));

        bubbleRect = new Rect();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(getResources().getColor(R.color.app_text_black));
        textPaint.setTextSize(AppDeviceUtils.spToPx(18));
        textPaint.setTypeface(TypefaceLoader.getBoldTypeface(getContext()));

        // Loaded once; drawBubble sets its bounds on every draw.
        bubbleDrawable = TintHelper.getAppCompatDrawable(getContext(), R.drawable.scale_report_paopao);
    }

    public void showWeightTip(boolean showTip, UserReportPoint point) {
        selectedPoint = point;
        showWeightTipPao = showTip;
        Log.d("marlo", "showWeightTipPao " + showTip + (point == null ? "null" : point.toString()));
        // postInvalidate lets callers on any thread request the redraw.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        tipPath.reset();
        // Triangle base sits bottomMargin above the bottom edge with its apex arrowHeight higher:
        // on a 1080 px view with a 30 px arrow the base runs from 525 to 555.
        tipPath.moveTo(this.getWidth() / 2.0F - (arrowWidth / 2), this.getHeight() - bottomMargin);
        tipPath.lineTo(this.getWidth() / 2.0F, this.getHeight() - bottomMargin - arrowHeight);
        tipPath.lineTo(this.getWidth() / 2.0F + (arrowWidth / 2), this.getHeight() - bottomMargin);
        tipPath.close();

        canvas.drawPath(tipPath, fillPaint);

        baseBarPath.reset();
        // Stroked line along the bottom edge across the full width, rising to a notch of the
        // arrow's size at the centre.
        baseBarPath.moveTo(0, getHeight());
        baseBarPath.lineTo(this.getWidth() / 2.0F - (arrowWidth / 2), this.getHeight());
        baseBarPath.lineTo(this.getWidth() / 2, this.getHeight() - arrowHeight);
        baseBarPath.lineTo(this.getWidth() / 2.0F + (arrowWidth / 2), this.getHeight());
        baseBarPath.lineTo(this.getWidth(), this.getHeight());

        canvas.drawPath(baseBarPath, strokePaint);
        // Drawn last so the bubble overlays the marker.
        if (showWeightTipPao && selectedPoint != null) {
            drawBubble(canvas, selectedPoint);
        }

    }

    public void setDataMode(int mode) {
        dataMode = mode;
    }
}
