/*
 * Draws a horizontal bar split into count equal colored segments. Each boundary gets a threshold
 * value above it and each segment a category name below it, chosen by mode. setData loads the
 * thresholds from a map and, after the next layout, computes moveWidth, the x offset where the
 * given value falls; getMoveWidth returns it and isReady reports whether it has been computed.
 * setSingleLabel switches to one segment showing a caller-supplied text. The name arrays are
 * static, so they are shared by all instances and rebuilt on every setData call.
 */
package com.fenvatia.scaleen.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.logic.bean.ChartData;
import com.fenvatia.scaleen.logic.bean.ChartItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分段滑块控件
 *
 */
public class SlidingControlNew extends View {

    private float width;// 宽度
    private float height;// 高度
    private List<Float> values;// 数据
    private List<ChartItem> items;
    private int count = 0; // 数据个数
    /**
     * Pixel offset from the left edge for the current value, clamped to at least 0; it stays 0
     * until the layout listener has run.
     */
    private float moveWidth = 0; // 移动距离
    private Context context; // 上下文
    private float scale;
    /**
     * Cleared by setData and set by its layout listener once moveWidth is valid.
     */
    private boolean ready = false; // 滚动条是否准备好
    // 数据显示类型
    private int mode;
    // 按钮颜色数组
    public static final int[] segmentColors = {0xff6ed7a0, 0xff4bc355, 0xfff3ba4d, 0xfff57a6b, 0xfff5523e};
    private String text = null;
    private final String TAG = "SlidingControlNew";

    public SlidingControlNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public SlidingControlNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SlidingControlNew(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 得到移动距离
     * @return 移动距离
     */
    public float getMoveWidth() {
        return this.moveWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setFocusable(true);
        // 获得画布大小
        width = getWidth();
        height = getHeight();
        // 计算按钮宽度
        float buttonWidth = width / this.count;
        // 设置画笔属性
        Paint p = new Paint();
        p.setColor(Color.WHITE);
        p.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);

        // 得到滚动条高度
        float barHeight = AppDeviceUtils.dpToPxWithContext(context, 5.0f);

        // 滚动条上部分
        float barTop = (height - barHeight) / 2; // 按钮上部分
        float buttonTop = barTop; // 按钮上部位置

        float corner = AppDeviceUtils.dpToPxWithContext(context, 2.5f); // 按钮圆角

        float textMargin = AppDeviceUtils.dpToPxWithContext(context, 10f);// 字符距离按钮距离
        // 按照按钮数量循环绘画
        for (int i = 0; i < this.count; i++) {
            // 按钮左部分
            float left = 0 + i * buttonWidth;
            // 按钮右部分
            float right = left + buttonWidth;
            // 按钮下部分
            float buttonBottom = buttonTop + barHeight;
            int textColor = context.getResources().getColor(R.color.gray_text_80);

            // 绘画数据文字
            if (this.values != null) {
                // The last segment gets no value, so count segments show count-1 thresholds, each
                // centered on the right edge it shares with the next segment.
                if (values.get(i) != null && i < this.count - 1) {
                    p.setColor(textColor);
                    p.setTextSize(AppDeviceUtils.spToPx(11f));

                    String label = "" + String.valueOf(this.values.get(i));
                    if (mode == 1 || mode == 2 || mode == 3 || mode == 4 || mode == 6 || mode == 7) {
                        // Modes 1 to 4, 6 and 7 add a percent sign, e.g. 18.5 becomes "18.5%".
                        label = String.valueOf(String.valueOf(values.get(i))) + "%";
                    }
                    float labelWidth = measureTextWidth(label, p);
                    float labelX = right - labelWidth / 2;
                    float labelY = buttonTop - textMargin;
                    canvas.drawText(label, labelX, labelY, p);
                }
            }
            // 绘画名称
            String dateContent = null;
            switch (this.mode) {
                case 0:
                    if (labelsBmiFull != null && i < labelsBmiFull.length) {
                        dateContent = labelsBmiFull[i];
                    }
                    break;
                case 1:
                    // Language index 6 uses labelsAltLocale in place of labelsBmiShort; both
                    // arrays have four entries.
                    if (CommonUtils.getLanguageIndex() != 6) {
                        if (labelsBmiShort != null && i < labelsBmiShort.length) {// 输出内容
                            dateContent = labelsBmiShort[i];
                        }
                    } else {
                        if (labelsAltLocale != null && i < labelsAltLocale.length) {// 输出内容
                            dateContent = labelsAltLocale[i];
                        }
                    }
                    break;
                case 2:
                case 3:
                case 4:
                    if (labelsBmi3 != null && i < labelsBmi3.length) {
                        dateContent = labelsBmi3[i];
                    }
                    break;
                case 5:
                    if (labelsFitness != null && i < labelsFitness.length) {
                        dateContent = labelsFitness[i];
                    }
                    break;
                case 6:
                case 7:
                case 8:
                    dateContent = text;
                    break;
                default:
                    break;
            }

            if (dateContent != null) {
                p.setColor(textColor);
                float contentSize = AppDeviceUtils.spToPx(12f);
                // Language index 10 shrinks the names from 12 sp to 8 sp.
                if (CommonUtils.getLanguageIndex() == 10) {
                    contentSize = AppDeviceUtils.spToPx(8f);
                }
                p.setTextSize(contentSize);
                float dateWidth = measureTextWidth(dateContent, p);
                float dateX = left + buttonWidth / 2 - dateWidth / 2;
                // ascent is negative, so subtracting it moves the baseline down until the top of
                // the text sits textMargin below the bar.
                float dateY = buttonBottom + textMargin - p.ascent();
                // For language indexes 2, 6 and 11, names are drawn only in the custom-text modes
                // 6 to 8.
                if (CommonUtils.getLanguageIndex() != 2
                        && CommonUtils.getLanguageIndex() != 6
                        && CommonUtils.getLanguageIndex() != 11
                        ) {
                    canvas.drawText(dateContent, dateX, dateY, p);
                } else {
                    if (mode == 6 || mode == 7 || mode == 8) {
                        canvas.drawText(dateContent, dateX, dateY, p);
                    }
                }
            }

            // In modes 5 to 8, segment 0 takes color 1, and a segment with no next color (index 4)
            // keeps its own index.
            if (mode == 5 || mode == 6 || mode == 7 || mode == 8) {
                if (i + 1 < segmentColors.length) {
                    p.setColor(segmentColors[i + 1]);
                } else {
                    p.setColor(segmentColors[i]);
                }
            } else {
                p.setColor(segmentColors[i]);
            }

            // 画按钮
            RectF rec = new RectF(left, buttonTop, right, buttonBottom);
            // A single segment is fully rounded. The first and last segments grow by the corner
            // radius into their neighbor, so the overlap with the square middle segment hides
            // their inner rounding and only the outer ends look rounded.
            if (count == 1) {
                canvas.drawRoundRect(rec, corner, corner, p);
            } else if (i == 0) {
                rec.right += corner;
                canvas.drawRoundRect(rec, corner, corner, p);
            } else if (i == this.count - 1) {
                rec.left -= corner;
                canvas.drawRoundRect(rec, corner, corner, p);
            } else {
                canvas.drawRect(rec, p);
            }
        }
        // 滚动条上部分
        int progress = this.count - 2;
        if (progress >= 0) {
            if (mode == 5 || mode == 6 || mode == 7 || mode == 8) {
                if (progress + 1 < segmentColors.length) {
                    p.setColor(segmentColors[progress + 1]);
                } else {
                    p.setColor(segmentColors[progress]);
                }
            } else {
                p.setColor(segmentColors[progress]);
            }

            float left = 0 + progress * buttonWidth;
            float right = left + buttonWidth;
            float bottom = barTop + barHeight;
            canvas.drawRect(new RectF(left, barTop, right, bottom), p);
        }
    }

    /**
     * 测量文字宽度
     *
     * @param text
     * @param fontModel
     * @return
     */
    private float measureTextWidth(String text, Paint fontModel) {
        return (float) fontModel.measureText(text, 0, text.length());
    }

    /**
     * 测量文字高度
     */
    private float measureTextHeight(Paint fontModel) {
        Paint.FontMetrics fontMetrics = fontModel.getFontMetrics();
        return (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    // 初始化显示内容
    private void initLabels() {
        // Builds the name arrays with 5, 4, 3, 3 and 4 entries; the last entry of labelsAltLocale
        // is a fixed literal instead of a resource.
        labelsBmiFull = new String[]{getResources().getString(R.string.bmireduceb),
                getResources().getString(R.string.listStatusNormal), getResources().getString(R.string.bmincreasec),
                getResources().getString(R.string.bmifat), getResources().getString(R.string.bmiveryfat)};// BMI全称:偏瘦 标准
        // 超重 肥胖
        // 极重度肥胖

        labelsBmiShort = new String[]{getResources().getString(R.string.bmireducea),
                getResources().getString(R.string.listStatusNormal), getResources().getString(R.string.bmincreasec),
                getResources().getString(R.string.bmifat)};// BMI缩写偏瘦 标准 超重 肥胖

        labelsBmi3 = new String[]{getResources().getString(R.string.bmireducea), getResources()
                .getString(R.string.bmiNormal), getResources().getString(R.string.bmincreasea)};

        labelsFitness = new String[]{getResources().getString(R.string.listStatusNormal),
                getResources().getString(R.string.bmincreasea), getResources().getString(R.string.bmincreaseg)};

        labelsAltLocale = new String[]{getResources().getString(R.string.bmireducea),
                getResources().getString(R.string.listStatusNormal), getResources().getString(R.string.bmincreasec),
                "\u0412\u044b\u0441\u043e\u043a\u0438\u0439"};
    }

    /**
     * 设置显示数据
     *
     * @param datas     显示数据
     * @param chartData 图表显示内容数据
     * @param value     数据
     * @param type      显示类型
     */
    public void setData(Map<Integer, Float> datas, final ChartData chartData, final float value, final int type) {
        // When chartData is non-null, datas must be non-null. Keys are scanned from mSize to
        // size+mSize inclusive and missing keys are skipped, e.g. mode 5 with keys 2, 3, 4 scans 2
        // to 5 and collects three values.
        this.mode = type;
        if (chartData != null) {
            this.values = new ArrayList<Float>();
            int mSize = 0;
            if (type == 5) {
                mSize = 2;
            }
            for (int i = mSize; i <= datas.size() + mSize; i++) {
                if (datas.containsKey(i)) {
                    this.values.add(datas.get(i));
                }
            }
            this.count = this.values.size();
            this.ready = false;
            // The offset needs the real width, so it is computed after layout. The listener is
            // never removed, so it recomputes on every layout pass.
            this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // 界面绘画完成时
                @Override
                public void onGlobalLayout() {
                    // 判断数据非空
                    if (values != null && !(count < 1) && values.get(count - 1) != null) {
                        // 得到大按钮宽度
                        float buttonWidth = getWidth() / count;
                        // 得到偏移量
                        float moveNum;
                        if (type == 5) {
                            // Starts at segmentIndex times the segment width (one segment less in
                            // mode 5) and then steps back by the value's distance from the upper
                            // bound, e.g. index 1, width 100, bounds 18.5 to 24 and value 22 give
                            // 100 - 100/5.5*2, which is about 63.6.
                            moveNum = (float) ((chartData.getSegmentIndex() - 1) * buttonWidth);
                        } else {
                            moveNum = (float) ((chartData.getSegmentIndex()) * buttonWidth);
                        }
                        if (type == 1 && chartData.getSegmentIndex() == 1) {
                            // In mode 1 with segmentIndex 1, the segment is treated as spanning 0
                            // to the upper bound instead of lower to upper.
                            moveNum -= (buttonWidth / chartData.getUpperBound()) * (chartData.getUpperBound() - value);
                        } else {
                            moveNum -= (buttonWidth / (chartData.getUpperBound() - chartData.getLowerBound())) * (chartData.getUpperBound() - value);
                        }
                        // Negative offsets become 0, and ready is set only when the last value is
                        // non-null and count is at least 1.
                        moveWidth = moveNum > 0 ? moveNum : 0;
                        //写入数据成功
                        ready = true;
                    }
                }
            });
        }
        // Runs even when chartData is null, so the static names are available before the next
        // draw.
        this.initLabels();
    }

    /**
     * 设置单段显示文字
     *
     * @param text 显示内容文字
     */
    public void setSingleLabel(String text, int type) {
        // Clearing values hides all threshold labels; only modes 6 to 8 draw the text, and ready
        // is left unchanged.
        this.values = null;
        this.text = text;
        this.count = 1;
        this.moveWidth = 0;
        this.mode = type;
    }

    // 静态数据
    public static String[] labelsBmiShort;
    public static String[] labelsBmiFull;
    public static String[] labelsBmi3;
    public static String[] labelsFitness;
    public static String[] labelsAltLocale;

    public boolean isReady() {
        return ready;
    }

}
