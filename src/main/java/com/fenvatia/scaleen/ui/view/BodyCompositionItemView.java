/*
 * Draws one body-composition row entirely on the canvas: a type label at the top left, a status
 * line beneath it, a full-width rounded bar in the status colour, and a value aligned to the
 * right. The label and bar colour can come from XML attributes, while status, value and colour can
 * also be changed through setters. Text sizes and spacings are converted from sp and dp once, when
 * each instance is created. onDraw reuses a single text paint, switching its size and colour for
 * each piece it draws.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.EnumLangType;
import com.fenvatia.scaleen.common.TextMeasureUtils;

public class BodyCompositionItemView extends AbstractBaseCustomView {
    private String bodyCompositionType;
    /**
     * Placeholder status and value that are drawn until the setters replace them.
     */
    private String bodyCompositionTypeStatus = "正常";
    private String bodyCompositionTypeValue = "23.6%";


    private Paint textPaint;
    private Paint statusPaint;
    private RectF statusRect;


    // viewSize
    private int rectHeight = AppDeviceUtils.dpToPxWithContext(getContext(), 6);

    private int typeTextSize = AppDeviceUtils.spToPxWithContext(getContext(), 12);

    private int statusTextSize = AppDeviceUtils.spToPxWithContext(getContext(), 12);

    private int valueTextSize = AppDeviceUtils.spToPxWithContext(getContext(), 23);

    private int gapSize = AppDeviceUtils.dpToPxWithContext(getContext(), 6);

    private int unitTextSize = AppDeviceUtils.spToPxWithContext(getContext(), 14);


    //绿色
    public int greenColor;
    //黄色
    public int yellowColor;
    //状态的颜色
    private int statusRectColor;

    public BodyCompositionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    private void measurePadding(Canvas canvas) {
        getPaddingLeft();
    }


    /**
     * Reads attributes by positional index into R.styleable.BodyCompositionItemView. Index 1 is
     * the bar colour, which defaults to the green resource colour, and index 0 is the type label,
     * which stays null if unset. With null attrs, neither field is set here.
     */
    @Override
    public void parseAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BodyCompositionItemView);

            statusRectColor = ta.getColor(1, resolveColor(R.color.message_flow_body_composition_green_color));
            bodyCompositionType = ta.getString(0);
            ta.recycle();
        }
    }

    public String getBodyCompositionType() {
        return bodyCompositionType;
    }

    public String getBodyCompositionTypeStatus() {
        return bodyCompositionTypeStatus;
    }

    public String getBodyCompositionTypeValue() {
        return bodyCompositionTypeValue;
    }

    /**
     * Resolves the green and yellow colours into public fields; onDraw itself only uses
     * statusRectColor.
     */
    @Override
    public void initPaint() {
        statusRect = new RectF();
        greenColor = resolveColor(R.color.message_flow_body_composition_green_color);
        yellowColor = resolveColor(R.color.message_flow_body_composition_yellow_color);

    }

    /**
     * Both paints come from getBasePaint(); the status paint is switched to fill style so the bar
     * is drawn solid.
     */
    @Override
    public void initBounds() {
        textPaint = getBasePaint();
        statusPaint = getBasePaint();
        statusPaint.setStyle(Paint.Style.FILL);


    }


    /**
     * Rows stack downward from paddingTop: the label baseline sits one label font height down, and
     * the status baseline one status font height below that. Then come gapSize and the bar, which
     * spans between the left and right padding. When EnumLangType.isLangType1() is true the status
     * text is skipped, but the bar still leaves room for it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingLeft = getPaddingLeft();
        int paddingRigth = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        // 文字 1 左， 右
        textPaint.setTextSize(typeTextSize);
        textPaint.setColor(resolveColor(R.color.black_dark));

        float iHeight = TextMeasureUtils.getFontHeight(textPaint);
        // A null label is drawn as an empty string.
        canvas.drawText(bodyCompositionType == null ? "" : bodyCompositionType, paddingLeft, paddingTop + iHeight, textPaint);
        // 文字 2 左，右
        textPaint.setTextSize(statusTextSize);
        textPaint.setColor(resolveColor(R.color.gray_text));
        float statusHeight = TextMeasureUtils.getFontHeight(textPaint);
        if (!EnumLangType.isLangType1()) {
            canvas.drawText(bodyCompositionTypeStatus, paddingLeft, paddingTop + iHeight + statusHeight, textPaint);
        }
        // 长方形
        statusRect.left = paddingLeft;
        statusRect.top = paddingTop + iHeight + statusHeight + gapSize;
        statusRect.right = getWidth() - paddingRigth;
        statusRect.bottom = statusRect.top + rectHeight;
        // Using half the bar height as the corner radius rounds both ends fully; for example, a 6
        // dp bar gets 3 dp corners.
        int rectH = rectHeight / 2;
        statusPaint.setColor(statusRectColor);
        canvas.drawRoundRect(statusRect, rectH, rectH, statusPaint);
        // 值+单位
        textPaint.setColor(resolveColor(R.color.black_dark));
        // 计算Y坐标
        int textY = (int) ((paddingTop + (iHeight + statusHeight) / 1.5)
                        + (TextMeasureUtils.getFontHeight(textPaint) / 3.0f)
        );
        // The value baseline computed above measures the paint while it still has statusTextSize.
        // For example, with all three font heights at 16 px and no padding, it is 32/1.5 + 16/3 =
        // 26.67, truncated to 26. With a percent sign, only "%" is drawn, at unitTextSize and
        // flush with the right padding. The text before the first "%" is drawn at valueTextSize
        // directly to its left, and nothing after the first "%" is drawn.
        if (bodyCompositionTypeValue.contains("%")) {//以%为分割点，%之前的为描述文字，在单位的前面，%和%以后的为单位
            String[] typeValuesArrays = bodyCompositionTypeValue.split("%");
            textPaint.setTextSize(unitTextSize);
            float unitWidth = TextMeasureUtils.measureTextWidth("%", textPaint);

            int unitX = (int) (getWidth() - paddingRigth - unitWidth);
            canvas.drawText("%", unitX, textY, textPaint);
            textPaint.setTextSize(valueTextSize);
            int valueStrWidth = (int) TextMeasureUtils
                            .measureTextWidth(typeValuesArrays[0], textPaint);
            int valueStrX = unitX - valueStrWidth;
            canvas.drawText(typeValuesArrays[0], valueStrX, textY, textPaint);
        } else {

            // Without a percent sign, the whole value is drawn at valueTextSize, aligned to the
            // right padding.
            textPaint.setTextSize(valueTextSize);
            textPaint.setColor(resolveColor(R.color.black_dark));
            float valueStrWidth = TextMeasureUtils
                            .measureTextWidth(bodyCompositionTypeValue, textPaint);
            int valueStrX = (int) (getWidth() - paddingRigth - valueStrWidth);
            canvas.drawText(bodyCompositionTypeValue, valueStrX, textY, textPaint);
        }
        textPaint.setTextSize(valueTextSize);

    }

    /**
     * These text setters don't request a redraw, so the caller must invalidate the view for the
     * new text to appear.
     */
    public void setBodyCompositionType(String bodyCompositionType) {
        this.bodyCompositionType = bodyCompositionType;
    }

    public void setBodyCompositionTypeStatus(String bodyCompositionTypeStatus) {
        this.bodyCompositionTypeStatus = bodyCompositionTypeStatus;
    }

    public void setBodyCompositionTypeValue(String bodyCompositionTypeValue) {
        this.bodyCompositionTypeValue = bodyCompositionTypeValue;
    }

    /**
     * Requests a redraw of a strip rectHeight tall along the bottom edge of the view.
     */
    public void setStatusRectColor(int statusRectColor) {
        this.statusRectColor = statusRectColor;
        postInvalidate(0, getHeight() - rectHeight, getWidth(), getHeight());
    }

}
