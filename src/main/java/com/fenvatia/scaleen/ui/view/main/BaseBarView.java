/*
 * Draws one column of a bar chart: two translucent white rectangles rise from a shared baseline,
 * with labels above them while selected and a caption centred below. Each rectangle is as tall in
 * pixels as a report value times a fill scale between 0 and 1. setReportData loads the values and
 * display strings, and playFillAnimation then drives the two fill scales. It does this through
 * ObjectAnimators that reach setMWeightFillScale and setMFatFillScale by property name, while
 * value animators rewrite the label strings on each frame. onDraw recomputes the layout fields
 * from the current height on every pass, and selection only changes paint colours and alpha.
 */
package com.fenvatia.scaleen.ui.view.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.BarStyleConfig;
import com.fenvatia.scaleen.logic.bean.UserReportItemVo;

import com.fenvatia.utils.log.LogManager;

/**
 * 描述: 单个statusBar
 */
public class BaseBarView extends View {

    public static final String WEIGHT_SCALE_PROPERTY = "weightScale";
    /**
     * ObjectAnimator turns this name into setMWeightFillScale and getMWeightFillScale, so the
     * string and those method names must change together or the fill animation finds no setter.
     */
    public static final String WEIGHT_FILL_SCALE_PROPERTY = "mWeightFillScale"; // 体重填满的scale属性动画
    public static final String FAT_FILL_SCALE_PROPERTY = "mFatFillScale"; // 脂肪填满的scale属性动画
    public static final int BAR_CHART_MODE_WEIGHT = 1;
    public static final int BAR_CHART_MODE_FAT = 2;
    public static final int BAR_CHART_MODE_WEIGHT_FAT = 3;
    private int textSizeBase = 0; // 字体大小
    private int sidePadding = 0; // 总边框间距

    private int bottomPadding = 0; // view下方padding
    private int columnSpacing = 0; // 列间距

    private int barSpacing = 0; // bar间距
    private int barCount = 0; // bar个数
    private int barWidth = 0; // bar宽度
    private float bottomMargin = 0; // 体重在bar底部的margin值
    /**
     * Fraction of the view height kept under the bars for the caption; a 400 px tall view gets a
     * 36 px bottomMargin.
     */
    private float bottomMarginRatio = 0.09f; // bottomMargin的比率
    private int totalHeight; // 总高度

    private float barViewHeightScale; // barview高度的比例

    /**
     * 画笔设置
     */
    private Paint fillPaint = null; // 填充色block
    private Paint bgPaint = null; // (暂无使用)底部灰色背景区
    private Paint grayTextPaint = null; // view底部灰色字
    private Paint weightFillPaint = null; // 体重填充色
    private Paint fatFillPaint = null; // 脂肪填充色
    private Paint selectedTextPaint = null; // 柱状图体重字

    private BarStyleConfig scaleSettings = null; // settings
    private UserReportItemVo reportItem = null;
    private Animator weightFillAnimator; // 体重填满的动画
    private Animator fatFillAnimator; // 脂肪填满的动画
    private ValueAnimator weightTextAnimator; // 体重字动画
    private ValueAnimator fatTextAnimator; // 脂肪字动画

    /**
     * Multiplies the raw value to give the drawn height, so 0 hides the rectangle and 1 shows it
     * at full height; the fill animators write it through setMWeightFillScale.
     */
    private float weightFillScale = 0.0f; // 体重填满的scale属性
    private float fatFillScale = 0.0f; // 脂肪填满的scale属性

    private boolean isSelected = false; // 是否为选中状态
    private int barChartMode = BAR_CHART_MODE_WEIGHT; // 柱状图中bar的模式
    private int selectedBottomTextColor;
    private Context context;

    private boolean showWeightText = false; // 是否显示体重、脂肪字符
    private int layoutHeight;
    private float weightValue = 0.0f; // 原始体重值
    private float fatValue = 0.0f; // 原始脂肪值
    private String weightText = ""; // 显示带单位转换后体重值
    private String fatText = ""; // 显示带单位转换后脂肪值
    private String bottomText = ""; // 底部显示文字

    /**
     * Set in setReportData. When false, the weight text contains the step character, both text
     * animators count in integers, and the fat parser strips a two-character suffix instead of
     * one.
     */
    private boolean isStepUnit = true; // 体重文字不含"步"时为true


    public BaseBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSettings();
    }

    public BaseBarView(Context context) {
        super(context, null);
        this.context = context;
        initSettings();
    }


    /**
     * context is stored before initSettings because initPaints reads colours through it; setting
     * isSelected here only records the state and does not apply the paints that setIsSelected
     * would.
     */
    public BaseBarView(Context context, boolean isSelected) {
        super(context, null);
        this.context = context;
        this.isSelected = isSelected;
        initSettings();
    }

    /**
     * 带柱状图模式参数
     *
     * @param context
     * @param isSelected
     * @param barChartMode
     */
    public BaseBarView(Context context, boolean isSelected, int barChartMode) {
        super(context, null);
        this.context = context;
        this.isSelected = isSelected;
        this.barChartMode = barChartMode;
        initSettings();
    }

    /**
     * Derives spacing and text size from the configured values and the given height. For example,
     * height 400 and columnSpacing 4 give bottomMargin 36, barWidth (400 - 36) / 4 = 91 and
     * barSpacing 364.
     */
    private void updateLayout(int height) {
        totalHeight = sidePadding * 2 + bottomPadding * 2 + columnSpacing * (barCount - 1);
        bottomMargin = height * bottomMarginRatio;
        barWidth = (int) ((height - bottomMargin) / columnSpacing);
        barSpacing = barWidth * columnSpacing;

        // Both text paints get 20% of textSizeBase, and this runs on every draw, so a size set
        // elsewhere does not last.
        grayTextPaint.setTextSize(textSizeBase * 0.2f);
        selectedTextPaint.setTextSize(textSizeBase * 0.2f);

        // 去除100px来放置文字
        barViewHeightScale = (height - 100) / scaleSettings.getScaleDivisor();
    }

    /**
     * ascent is negative, so descent - ascent is the full line height, rounded up; an ascent of
     * -18.5 and a descent of 4.2 give 23.
     */
    private float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (float) Math.ceil(fm.descent - fm.ascent);
    }

    /**
     * Advance width of the whole string, used to centre text horizontally.
     */
    private float getTextWidth(String text, Paint paint) {
        return paint.measureText(text, 0, text.length()); // 得到总体长度
    }

    /**
     * 各种配置初始化
     */
    private void initSettings() {
        initPaints();

        // A fresh config for each view supplies the spacing and base text size that updateLayout
        // uses later; initPaints runs first because it needs only the context.
        scaleSettings = new BarStyleConfig(context);
        gridLineCount = scaleSettings.getGridLineCount();
        sidePadding = scaleSettings.getSidePadding();
        columnSpacing = scaleSettings.getColumnSpacing();
        textSizeBase = scaleSettings.getTextSizeBase();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setDither(true);

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setDither(true);
        bgPaint.setColor(context.getResources().getColor(R.color.setting_title_bg));

        weightFillPaint = new Paint();
        weightFillPaint.setStyle(Paint.Style.FILL);
        weightFillPaint.setAntiAlias(true);
        weightFillPaint.setDither(true);
        weightFillPaint.setColor(Color.WHITE);
        // Alpha 80 of 255 keeps both fills translucent, so the fat rectangle, drawn second, shows
        // over the weight rectangle; setIsSelected raises the weight fill to 150.
        weightFillPaint.setAlpha(80);

        fatFillPaint = new Paint();
        fatFillPaint.setAntiAlias(true);
        fatFillPaint.setDither(true);
        fatFillPaint.setStyle(Paint.Style.FILL);
        fatFillPaint.setColor(Color.WHITE);
        fatFillPaint.setAlpha(80);

        grayTextPaint = new Paint();
        grayTextPaint.setAntiAlias(true);
        grayTextPaint.setDither(true);
        grayTextPaint.setColor(context.getResources().getColor(R.color.gray_text));

        selectedTextPaint = new Paint();
        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setDither(true);
        selectedTextPaint.setColor(context.getResources().getColor(R.color.selected_barview_text_color));

        // Default colour for the selected caption; setSelectedBottomTextColor replaces it and
        // setIsSelected(true) applies it.
        selectedBottomTextColor = context.getResources().getColor(R.color.grid_bottom_selected_text_color);
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public boolean getIsShowWeightText() {
        return showWeightText;
    }

    /**
     * Getter paired with FAT_FILL_SCALE_PROPERTY for ObjectAnimator, as getMWeightFillScale is
     * paired with the weight property.
     */
    public float getMFatFillScale() {
        return fatFillScale;
    }


    public float getMWeightFillScale() {
        return weightFillScale;
    }


    public int getSelectedBottomTextColor() {
        return selectedBottomTextColor;
    }

    public void onReset() {
    }

    /**
     * 开启Bar的填充动画
     *
     * @param isPlay 是否播放动画
     */
    public void playFillAnimation(boolean isPlay) {

        // 体重值、单位为null
        if (!(this.weightValue > 0.0f) || this.weightText.equalsIgnoreCase("")) {
            // Returns before any animator is touched when the weight is not positive (NaN also
            // fails the test) or its text is empty, so the fill scales keep their current values.
            return;
        }

        // 动画先停止
        if (weightFillAnimator != null && fatFillAnimator != null) {

            // end() jumps running animators to their final values, so a previous run finishes
            // before its fields are replaced; this happens only once both fill animators exist,
            // that is, from the second call on.
            weightFillAnimator.end();
            fatFillAnimator.end();
            if (weightTextAnimator != null) {
                weightTextAnimator.end();
            }
            if (fatTextAnimator != null) {
                fatTextAnimator.end();
            }
        }

        AnimatorSet animSet = new AnimatorSet();

        if (isPlay) { // 开启填充动画

            // The fill grows from 0 to 1 after a 200 ms delay; the 300 ms duration is set after
            // the branch.
            weightFillAnimator = ObjectAnimator.ofFloat(this, WEIGHT_FILL_SCALE_PROPERTY, 0.0f, 1.0f);
            weightFillAnimator.setStartDelay(200); // 延时200开启动画

            fatFillAnimator = ObjectAnimator.ofFloat(this, FAT_FILL_SCALE_PROPERTY, 0.0f, 1.0f);

            float weightValue = 0;
            String unit = "";
            // Splits the display string into number and unit by length: "65.3kg" gives 65.3 and
            // "kg", while "8000步" gives 8000 and "步". A prefix that does not parse makes
            // Float.valueOf throw NumberFormatException.
            if (this.weightText.contains("kg") || this.weightText.contains("lb")) {
                weightValue = Float.valueOf(weightText.substring(0, weightText.length() - 2));
                unit = weightText.substring(weightText.length() - 2, weightText.length());
            } else {
                weightValue = Float.valueOf(weightText.substring(0, weightText.length() - 1));
                unit = weightText.substring(weightText.length() - 1, weightText.length());
            }

            // Step counts animate as integers and other units as floats.
            if (!isStepUnit) {
                weightTextAnimator = ValueAnimator.ofInt(0, (int) weightValue);
            } else {
                weightTextAnimator = ValueAnimator.ofFloat(0.0f, weightValue);
            }

            weightTextAnimator.setDuration(500);
            weightTextAnimator.setupEndValues();

            final String suffix = unit;

            weightTextAnimator
                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        // 从0.0f到 体重 的动画
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {

                            // 步数单位 (取整)
                            if (!isStepUnit) {

                                // weightText, which onDraw reads, is overwritten on every frame,
                                // so once the animation ends it holds the last animated string
                                // rather than the original; an int frame of 4000 with suffix "步"
                                // becomes "4000步".
                                weightText = animation.getAnimatedValue() + suffix;

                            } else { // 非步数单位 (保留小数后一位)

                                // The float frame is parsed back from its string form and rounded
                                // half up to one decimal before the unit is appended.
                                weightText = DataConvertUtils.roundHalfUp(Float.valueOf(animation.getAnimatedValue().toString()), 1) + suffix;

                            }
                            postInvalidate();
                        }
                    });

            // 脂肪值动画
            if (fatValue > 0 && !this.fatText.equalsIgnoreCase("")) {

                String fatUnit;
                // Non-step fat text is read as a float followed by a one-character unit, and step
                // fat text as an integer followed by a two-character unit.
                if (isStepUnit) { // 非步数单位(保留小数点后一位)

                    float fatValue = Float.valueOf(fatText.substring(0, fatText.length() - 1));
                    LogManager.getInstance().debug("dev", "show2 - " + fatValue);
                    fatUnit = fatText.substring(fatText.length() - 1, fatText.length());

                    fatTextAnimator = ValueAnimator.ofFloat(0.0f, fatValue);

                } else { // 步数单位(取整)

                    float fatValue = Integer.valueOf(fatText.substring(0, fatText.length() - 2)).intValue();
                    fatUnit = fatText.substring(fatText.length() - 2, fatText.length());

                    fatTextAnimator = ValueAnimator.ofInt(0, (int) fatValue);

                }

                fatTextAnimator.setDuration(500);
                fatTextAnimator.setupEndValues();

                final String suffix2 = fatUnit;

                fatTextAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    // 从0.0f到 脂肪 的动画
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {

                        // 非步数单位 (保留小数后一位)
                        if (isStepUnit) {

                            // The cast holds because this branch built the animator with ofFloat.
                            fatText = DataConvertUtils.roundHalfUp((Float) animation.getAnimatedValue(), 1) + suffix2;

                        } else { // 步数单位 (取整)

                            fatText = animation.getAnimatedValue() + suffix2;

                        }
                        postInvalidate();
                    }
                });

                // 先进行体重填满动画,再脂肪填满动画,同时进行文字动画
                animSet.play(weightFillAnimator).before(fatFillAnimator);
                // Fat fill waits for the weight fill to finish, and the fat text starts together
                // with the fat fill. Without fat data, neither fat animator joins the set and the
                // fat scale stays as it was.
                animSet.play(fatFillAnimator).with(fatTextAnimator);

            }

            // In both cases the weight text counts up alongside the weight fill.
            animSet.play(weightFillAnimator).with(weightTextAnimator);

        } else { // 关闭填充动画

            // Closing runs both scales from 1 to 0 together, with no delay, and leaves the label
            // strings unchanged.
            weightFillAnimator = ObjectAnimator.ofFloat(this, WEIGHT_FILL_SCALE_PROPERTY, 1.0f, 0.0f);
            fatFillAnimator = ObjectAnimator.ofFloat(this, FAT_FILL_SCALE_PROPERTY, 1.0f, 0.0f);

            // 体重填充 和 脂肪填充 动画同时进行
            animSet.playTogether(weightFillAnimator, fatFillAnimator);
        }

        // 填充动画持续时间
        weightFillAnimator.setDuration(300);
        // The durations are set after the branch, so opening and closing both use 300 ms.
        fatFillAnimator.setDuration(300);

        animSet.start();

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout is rebuilt from the current height on every draw, so changes to the height or the
        // config values take effect on the next frame.
        updateLayout(getHeight());

        // 画柱状图及体重、脂肪值
        int width = getWidth();
        int height = getHeight() - barSpacing;

        // barSpacing was subtracted above and is added back here, so the baseline is the view
        // height minus bottomMargin: 400 - 36 = 364.
        float barBottom = height - bottomMargin + barSpacing; // Bar高度是减去底部Text区域的.

        // The raw value is used directly as a pixel height: a weight of 120 at scale 0.5 draws a
        // full-width rectangle 60 px tall above the baseline.
        canvas.drawRect(0, barBottom - (weightValue * weightFillScale), width, barBottom, weightFillPaint);

        canvas.drawRect(0, barBottom - (fatValue * fatFillScale), width, barBottom, fatFillPaint);

        // 画体重、脂肪字符
        if (isSelected && showWeightText) {

            // 当体重值大于0
            if (weightValue > 0 && weightFillScale > 0.1) {

                float weightTextX = (width / 2) - (getTextWidth(weightText, selectedTextPaint) / 2);
                // The baseline goes 0.8 text heights above the bar top, then a third of a height
                // lower: with a 30 px text height that is 24 up and 10 down, ending 14 px above
                // the top.
                float weightTextY = barBottom - (weightValue * weightFillScale) - (getTextHeight(selectedTextPaint) * 0.8f)
                        + (getTextHeight(selectedTextPaint) / 3);

                canvas.drawText(weightText, weightTextX, weightTextY, selectedTextPaint);
            }

            // 当脂肪值大于0
            if (fatValue > 0 && fatFillScale > 0.1) {

                float fatTextX = (width / 2) - (getTextWidth(fatText, selectedTextPaint) / 2);
                float fatTextY = barBottom - (fatValue * fatFillScale) - (getTextHeight(selectedTextPaint) * 0.8f)
                        + (getTextHeight(selectedTextPaint) / 3);
                canvas.drawText(fatText, fatTextX, fatTextY, selectedTextPaint);
            }

        }

        // 底部显示文字
        {

            float otherTextX = (width / 2) - (getTextWidth(bottomText, grayTextPaint) / 2);
            // This reduces to the view height minus half the bottomMargin plus a third of a text
            // height, which centres the caption in the reserved strip: 400 - 18 + 10 = 392 for a
            // 30 px text height.
            float otherTextY = height - bottomMargin + barSpacing + bottomMargin / 2
                    + getTextHeight(grayTextPaint) / 3;
            canvas.drawText(bottomText, otherTextX, otherTextY, grayTextPaint);
        }

    }

    /**
     * 设置BarChart类型
     *
     * @param chartMode
     */
    public void setBarCharMode(int chartMode) {
        this.barChartMode = chartMode;
        postInvalidate();
    }

    /**
     * 设置layOut高度
     *
     * @param height
     */
    public void setBarViewHeightScale(int height) {
        // Uses the same formula as updateLayout, which recomputes the field from the view's own
        // height on the next onDraw and overwrites this value.
        barViewHeightScale = (height - 100) / scaleSettings.getScaleDivisor();
        postInvalidate();
    }

    /**
     * 设置底部文字颜色
     *
     * @param textColor
     */
    public void setBottomTextColor(int textColor) {
        // setIsSelected sets this paint's colour again, replacing the value given here.
        grayTextPaint.setColor(textColor);
    }

    /**
     * 设定为选中状态
     *
     * @param isSelected 是否选中
     */
    public void setIsSelected(boolean isSelected) {

        // Changes paints only and does not invalidate, so callers must redraw. Deselecting resets
        // the caption to the gray resource colour and both fills to alpha 80, while selecting
        // raises only the weight fill.
        this.isSelected = isSelected;

        if (isSelected) {

            grayTextPaint.setColor(selectedBottomTextColor);
            weightFillPaint.setAlpha(150);

        } else {

            grayTextPaint.setColor(context.getResources().getColor(R.color.gray_text));
            weightFillPaint.setAlpha(80);
            fatFillPaint.setAlpha(80);
        }
    }

    /**
     * 是否显示体重、脂肪字符
     *
     * @param isShow
     */
    public void setIsShowWeightText(boolean isShow) {
        // Read only in onDraw and not invalidated here, so the change shows on the next draw.
        this.showWeightText = isShow;
    }

    /**
     * 设置脂肪填满动画属性
     *
     * @param scale
     */
    public void setMFatFillScale(float scale) {
        this.fatFillScale = scale;
        postInvalidate();
    }

    /**
     * 设置体重填满动画点属性
     *
     * @param scale
     */
    public void setMWeightFillScale(float scale) {
        this.weightFillScale = scale;
        postInvalidate();
    }

    /**
     * 设置报告信息
     *
     * @param item
     */
    public void setReportData(UserReportItemVo item) {
        this.reportItem = item;
        // Index 0 is the weight, 1 the fat and 2 the caption; draw values become pixel heights and
        // show values become label text. item must be non-null, and no redraw is scheduled.
        this.weightValue = item.getValueToDraw(0);
        this.fatValue = item.getValueToDraw(1);
        this.weightText = item.getValueToShow(0);
        this.fatText = item.getValueToShow(1);
        this.bottomText = item.getValueToShow(2);
        isStepUnit = !this.weightText.contains("步");
    }

    /**
     * 设置底部选中文字颜色
     *
     * @param selectedColor
     */
    public void setSelectedBottomTextColor(int selectedColor) {
        // The caption paint picks this colour up only on the next setIsSelected(true).
        this.selectedBottomTextColor = selectedColor;
    }


    /**
     * scale画线数(网格)
     */
    private int gridLineCount;

}
