package com.fenvatia.scaleen.ui.rope.view;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.ui.rope.view.reportBar.ReportBarBean;

import java.util.List;

/**
 * Bar chart of daily or monthly values. A null or empty list draws the no-data message instead.
 */
public class RopeHomeReportView extends View {
    private float paddingStart = AppDeviceUtils.dpToPxFromApp(12);     //起点的间距
    private float paddingEnd = AppDeviceUtils.dpToPxFromApp(12);       //结束点的间距
    protected int barCount = 7;          //柱子的个数
    protected float barSpacing = AppDeviceUtils.dpToPxFromApp(24);     //柱子间的间距
    protected float barWidth = AppDeviceUtils.dpToPxFromApp(20);       //单个柱子的宽度
    protected float cornerRadius = AppDeviceUtils.dpToPxFromApp(2);    //柱子的圆角半径
    protected float bottomPadding = AppDeviceUtils.dpToPxFromApp(30);  //底边的间距
    protected float labelSpace = AppDeviceUtils.dpToPxFromApp(30);     //文字与柱体的间距

    private List<ReportBarBean> reportBeans;
    private float maxValue;
    private float minValue;

    private Paint barPaint, textPaint, timePaint;   //柱子、数值和时间的画笔

    public RopeHomeReportView(Context context) {
        this(context, null);
    }

    public RopeHomeReportView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RopeHomeReportView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();

    }

    private void initPaints() {

        barPaint = new Paint();
        int color = getResources().getColor(R.color.rope_bar_color);
        barPaint.setColor(color);
        barPaint.setStrokeWidth(AppDeviceUtils.dpToPxFromApp(12));
        barPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.app_text_black_40));
        textPaint.setTextSize(AppDeviceUtils.spToPx(13));
        textPaint.setTypeface(TypefaceLoader.getDefaultTypeface(getContext()));
        textPaint.setAntiAlias(true);

        timePaint = new Paint();
        timePaint.setColor(getResources().getColor(R.color.app_text_black_40));
        timePaint.setTextSize(AppDeviceUtils.spToPx(11));
        timePaint.setAntiAlias(true);
    }


    //柱状图区域的可用高度
    private float getBarCanvasHeight() {
        float barCanvasHeight = getHeight() - bottomPadding;
        // For example, a 300 px height with bottomPadding 90 px (30dp at density 3) gives (300 −
        // 90) × 0.8 − 90 = 78 px for bars.
        return barCanvasHeight * 0.8f - labelSpace;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //尺寸变化后重新计算柱子宽度
        barWidth = (w - paddingEnd - paddingStart - (barCount - 1) * barSpacing) / barCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (reportBeans == null || reportBeans.size() == 0) {
            drawNoData(canvas);
            return;
        }
        for (int i = 0; i < reportBeans.size(); i++) {
            drawBar(canvas, i, reportBeans.get(i));
        }
    }

    private void drawBar(Canvas canvas, int index, ReportBarBean reportBarBean) {
        int value = reportBarBean.getTopValue();
        // Starts from paddingEnd. Both paddings are 12dp, so the offset matches paddingStart.
        float left = paddingEnd + index * (barSpacing + barWidth);
        float bottom = getHeight() - bottomPadding;
        float barCanvasHeight = getBarCanvasHeight();
        // Equal max and min, including a single bar, gives full height and avoids dividing by
        // zero. For example, min 10, max 50 and value 30 give half height.
        float itemHeight =
            maxValue == minValue ? getBarCanvasHeight() : barCanvasHeight * ((value - minValue) / (maxValue - minValue));   //按比例计算的高度

        // Bars extend labelSpace below the scaled height, so the smallest bar is still labelSpace
        // tall.
        float top = bottom - labelSpace - itemHeight;   //  底边-标签的间距-实际的高度（最高点）

        RectF barRect = new RectF(left, top, left + barWidth, bottom); //创建一个圆角矩形

        Path path = new Path();
        path.addRoundRect(barRect, cornerRadius, cornerRadius, Path.Direction.CW);

        canvas.drawPath(path, barPaint); //绘制圆角矩形  也就是柱状体

        String valueString = String.valueOf(value);   // 绘制顶部标签
        Rect textRect = new Rect();
        textPaint.getTextBounds(valueString, 0, valueString.length(), textRect);
        float x = left + barWidth / 2 - textRect.width() / 2;
        // The value sits 5dp above the bar top.
        canvas.drawText(valueString, x, top - AppDeviceUtils.dpToPxFromApp(5), textPaint);  // 绘制标签

        Rect timeTextRect = new Rect();   //标签区域
        String timeText = reportBarBean.getShowTime();
        timePaint.getTextBounds(timeText, 0, timeText.length(), timeTextRect);   //底边的时间坐标区域
        // Centres the time text vertically within the bottomPadding strip.
        canvas.drawText(timeText, left + barWidth / 2 - (timeTextRect.width() / 2), getHeight() - (bottomPadding / 2) + timeTextRect.height() / 2, timePaint);
    }

    public void setReportBarBean(List<ReportBarBean> reportBeans) {
        // Null keeps the previous data. An empty list is stored and draws the no-data message.
        if (reportBeans == null) return;
        this.reportBeans = reportBeans;
        maxValue = 0;
        // Starts at Integer.MAX_VALUE so the first bean always sets the minimum. An empty list
        // leaves it there, but onDraw returns before using it.
        minValue = Integer.MAX_VALUE;
        for (ReportBarBean bean : reportBeans) {
            if (maxValue <= bean.getTopValue()) {
                maxValue = bean.getTopValue();
            }

            if (minValue >= bean.getTopValue()) {
                minValue = bean.getTopValue();
            }
        }

        //天数模式与月份模式
        if (reportBeans.size() > 7) {
            barCount = 30;
            barSpacing = AppDeviceUtils.dpToPxFromApp(6);
            cornerRadius = AppDeviceUtils.dpToPxFromApp(1) / 2;
        } else {
            barCount = 7;
            barSpacing = AppDeviceUtils.dpToPxFromApp(30);
            cornerRadius = AppDeviceUtils.dpToPxFromApp(2);
        }

        //根据柱子个数计算柱子宽度
        barWidth = (getWidth() - paddingEnd - paddingStart - (barCount - 1) * barSpacing) / barCount;
        postInvalidate();
    }

    protected void drawNoData(Canvas canvas) {
        String message = getResources().getString(R.string.rope_report_no_data);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tw_report_nodata);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Rect rect = new Rect();
        textPaint.setColor(getResources().getColor(R.color.app_text_black_40));
        // This leaves textPaint at 15sp, which later bar labels also use.
        textPaint.setTextSize(AppDeviceUtils.spToPx(15));

        textPaint.getTextBounds(message, 0, message.length(), rect);
        float x = getWidth() / 2 - rect.width() / 2;
        float y = getHeight() / 2 + (rect.height() / 2);

        canvas.drawText(message, x, y, textPaint);

        // The icon sits 5dp left of the text, with its top aligned to the text top.
        x = getWidth() / 2 - rect.width() / 2 - bitmap.getWidth() - AppDeviceUtils.dpToPxFromApp(5);
        y = getHeight() / 2 - (rect.height() / 2);

        canvas.drawBitmap(bitmap, x, y, textPaint);
    }
}
