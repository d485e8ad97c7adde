/*
 * Draws a horizontal bar that is split into equal segments, with optional rows of labels above and
 * below it, a coloured fill over one segment and a round thumb placed inside that segment. All
 * data comes from one ValuesHolder given through setValuesHolder, which asks for a redraw. onDraw
 * paints in a fixed order: top labels, bottom labels depending on the language, then the track,
 * then the progress. Because of that order, the fill and thumb cover the track and its white
 * dividers. The number of bottom labels sets the segment count and width used by the labels, the
 * dividers and the fill. When there are no bottom labels, the bar is shown as one plain green
 * fill.
 */
package com.fenvatia.scaleen.ui.scale.view;

import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.scale.lib.util.TintHelper;
import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.EnumLangType;

public class BodyDetailProgress extends View {
    /**
     * Sizes are converted from dp once, when the view is built. The 24dp square thumb is taller
     * than the 8dp bar, so it overhangs the bar above and below.
     */
    private final float thumbWidth = AppDeviceUtils.dpToPxFromApp(24.0F);
    private final float thumbHeight = AppDeviceUtils.dpToPxFromApp(24.0F);
    private final float barHeight = AppDeviceUtils.dpToPxFromApp(8.0F);
    private final float barRadius = AppDeviceUtils.dpToPxFromApp(4.0F);

    private Paint trackPaint;
    private Paint progressPaint;
    private Paint topLabelPaint;
    private Paint bottomLabelPaint;
    private Paint dividerPaint;

    private Drawable thumbDrawable;

    public BodyDetailProgress(Context context) {
        this(context, null);
    }

    public BodyDetailProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BodyDetailProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Only the top labels get the app typeface. progressPaint gets no colour here because
     * drawProgress sets it on every draw from the holder's state.
     */
    private void initPaints() {
        topLabelPaint = new Paint();
        topLabelPaint.setAntiAlias(true);
        topLabelPaint.setColor(getResources().getColor(R.color.app_text_black_50));
        topLabelPaint.setTextSize(AppDeviceUtils.spToPx(13.0F));
        topLabelPaint.setTypeface(TypefaceLoader.getDefaultTypeface(getContext()));

        bottomLabelPaint = new Paint();
        bottomLabelPaint.setAntiAlias(true);
        bottomLabelPaint.setColor(getResources().getColor(R.color.app_text_black_50));
        bottomLabelPaint.setTextSize(AppDeviceUtils.spToPx(13.0F));

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(getResources().getColor(R.color.report_line));

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(getResources().getColor(R.color.white));
        dividerPaint.setStrokeWidth(AppDeviceUtils.dpToPxFromApp(2.0F));

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
    }

    /**
     * Each draw method checks this for null, so before setValuesHolder is called only the base
     * View is drawn.
     */
    private ValuesHolder valuesHolder;

    private void drawBottomLabels(Canvas canvas) {
        if (valuesHolder == null || valuesHolder.getBottomLabels() == null || valuesHolder.getBottomLabels().length == 0) {
            return;
        }
        String[] bottomLabels = valuesHolder.getBottomLabels();
        for (int i = 0; i < bottomLabels.length; i++) {
            String bottomText = bottomLabels[i];
            Rect rect = new Rect();
            bottomLabelPaint.getTextBounds(bottomText, 0, bottomText.length(), rect);
            // Each label is centred in its own equal segment. For example, width 300 with 3 labels
            // gives step 100, so label 1 is centred on x=150. Integer division drops the
            // remainder, so a few pixels at the right edge may belong to no segment.
            int step = getWidth() / bottomLabels.length;
            canvas.drawText(bottomText, step * i + step / 2 - rect.width() / 2, getHeight() - AppDeviceUtils.dpToPxFromApp(4.0F), bottomLabelPaint);
        }
    }

    private void drawProgress(Canvas canvas) {
        if (valuesHolder == null||valuesHolder.isHidden()) {
            return;
        }
        // With no bottom labels there are no segments. The whole bar is filled green and the thumb
        // is centred, and both the good flag and the position are ignored.
        if (valuesHolder.getBottomLabels() == null || valuesHolder.getBottomLabels().length == 0) {

            progressPaint.setColor(Color.parseColor("#62DAA4"));
            thumbDrawable = TintHelper.getAppCompatDrawable(getContext(), R.drawable.component_circle_green);


            RectF rect = new RectF();
            rect.left = 0;
            rect.right = getWidth();
            rect.top = getHeight() / 2 - barHeight / 2;
            rect.bottom = getHeight() / 2 + barHeight / 2;
            canvas.drawRoundRect(rect, barRadius, barRadius, progressPaint);

            thumbDrawable.setBounds((int) (getWidth() / 2 - thumbWidth / 2), (int) (getHeight() / 2 - thumbHeight / 2)
                    , (int) (getWidth() / 2 + thumbWidth / 2), (int) (getHeight() / 2 + thumbHeight / 2));
            thumbDrawable.draw(canvas);
            return;
        }
        // Uses the same step as drawTrack, so the fill lines up between that method's dividers.
        int count = valuesHolder.getBottomLabels().length;
        int step = getWidth() / count;
        // The good flag picks both colours together: green fill with a green thumb, or orange fill
        // with an orange thumb.
        if(valuesHolder.isGood()){
            progressPaint.setColor(Color.parseColor("#62DAA4"));
            thumbDrawable = TintHelper.getAppCompatDrawable(getContext(), R.drawable.component_circle_green);
        }else {
            progressPaint.setColor(Color.parseColor("#FF7F5F"));
            thumbDrawable = TintHelper.getAppCompatDrawable(getContext(), R.drawable.component_circle_orange);
        }
        int startIndex = valuesHolder.getIndex();
        float current = valuesHolder.getPosition();
        float[] values = valuesHolder.getValues();
        // An index outside the segments draws neither fill nor thumb, but the paint colour and
        // thumbDrawable chosen above are already set.
        if (startIndex < 0 || startIndex >= count) {
            return;
        }
        // Segment i runs from values[i] to values[i + 1], so values is read as a list of
        // boundaries with one more entry than there are segments.
        float leftValue = values[startIndex];
        float rightValue = values[startIndex + 1];
        // The first segment has only its outer end rounded. A rounded rect covers the left half,
        // and a plain rect from step/2 - barRadius hides its rounded right corners. The plain rect
        // stops 1dp short of the divider.
        if (startIndex == 0) {
            RectF rectF = new RectF();
            rectF.left = 0;
            rectF.right = step/2;
            rectF.top = getHeight() / 2 - barHeight / 2;
            rectF.bottom = getHeight() / 2 + barHeight / 2;
            canvas.drawRoundRect(rectF, barRadius, barRadius, progressPaint);

            RectF rectF1 = new RectF();
            rectF1.left = rectF.right-barRadius;
            rectF1.right = step-AppDeviceUtils.dpToPxFromApp(1.0F);
            rectF1.top = rectF.top ;
            rectF1.bottom = rectF.bottom;
            canvas.drawRect(rectF1, progressPaint);
        } else if (startIndex == count - 1) {
            RectF rectF = new RectF();
            rectF.right = getWidth();
            rectF.left = getWidth() - step/2;
            rectF.top = getHeight() / 2 - barHeight / 2;
            rectF.bottom = getHeight() / 2 + barHeight / 2;
            canvas.drawRoundRect(rectF, barRadius, barRadius, progressPaint);

            RectF rectF1 = new RectF();
            rectF1.right = rectF.left+barRadius;
            rectF1.left = getWidth() - step+AppDeviceUtils.dpToPxFromApp(1.0F);
            rectF1.top = rectF.top ;
            rectF1.bottom = rectF.bottom;
            canvas.drawRect(rectF1, progressPaint);
        }else {
            RectF rectF = new RectF();
            rectF.left = step * startIndex+AppDeviceUtils.dpToPxFromApp(1.0F);
            rectF.right = (startIndex + 1) * step-AppDeviceUtils.dpToPxFromApp(1.0F);
            rectF.top = getHeight() / 2 - barHeight / 2;
            rectF.bottom = getHeight() / 2 + barHeight / 2;
            canvas.drawRect(rectF, progressPaint);
        }

        Rect thumbRect = new Rect();
        // The thumb's left edge is the segment start plus the fraction of position between the two
        // boundaries, times (step - thumbWidth), so a fraction from 0 to 1 keeps the whole thumb
        // inside the segment. Example: step 100, thumb 24px, boundaries 18.5 and 24, position
        // 21.25 at index 1 gives fraction 0.5 and a left edge of 100 + 0.5 * 76 = 138. The
        // fraction is not clamped.
        thumbRect.left = (int) (step * (startIndex) + (current - leftValue) / (rightValue - leftValue) * (step - thumbWidth));
        thumbRect.right = (int) (thumbRect.left + thumbWidth);
        thumbRect.top = (int) (getHeight() / 2 - thumbHeight / 2);
        thumbRect.bottom = (int) (getHeight() / 2 + thumbHeight / 2);
        thumbDrawable.setBounds(thumbRect);
        thumbDrawable.draw(canvas);

    }

    /**
     * The full rounded track is always drawn once a holder is set. Dividers are added only when
     * there are bottom labels.
     */
    private void drawTrack(Canvas canvas) {
        if (valuesHolder == null) {
            return;
        }
        RectF rect = new RectF();
        rect.left = 0;
        rect.right = getWidth();
        rect.top = getHeight() / 2 - barHeight / 2;
        rect.bottom = getHeight() / 2 + barHeight / 2;
        canvas.drawRoundRect(rect, barRadius, barRadius, trackPaint);
        if (valuesHolder.getBottomLabels() == null || valuesHolder.getBottomLabels().length == 0) {
            return;
        }
        int step = getWidth() / valuesHolder.getBottomLabels().length;
        // Draws a line at each inner boundary only: 3 labels give lines at step and 2 * step, and
        // none at the ends.
        for (int i = 0; i < valuesHolder.getBottomLabels().length - 1; i++) {
            canvas.drawLine(step * (i + 1), rect.top, step * (i + 1), rect.bottom, dividerPaint);
        }
    }

    private void drawTopLabels(Canvas canvas) {
        if (valuesHolder == null || valuesHolder.getTopLabels() == null || valuesHolder.getTopLabels().length == 0) {
            return;
        }
        String[] topLabels = valuesHolder.getTopLabels();
        for (int i = 0; i < topLabels.length; i++) {
            String topText = topLabels[i];
            Rect rect = new Rect();
            topLabelPaint.getTextBounds(topText, 0, topText.length(), rect);
            // Top labels sit at the inner points of n + 1 equal parts, so with one fewer top label
            // than bottom labels they line up with the dividers. For example, width 300 with 2
            // labels puts them at 100 and 200, each shifted 3dp left. The baseline at the text
            // height places each label flush with the top of the view.
            int step = getWidth() / (topLabels.length + 1);
            canvas.drawText(topText, step * (i + 1) - rect.width() / 2 - AppDeviceUtils.dpToPxFromApp(3.0F), rect.height(), topLabelPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTopLabels(canvas);
        // bottom labels are skipped for English, Russian, Portuguese, French and Spanish
        if (CommonUtils.getLanguageIndex() != EnumLangType.LANG_ENGLISH.getLangCode()&&
        		CommonUtils.getLanguageIndex() != EnumLangType.LANG_RUSSIN.getLangCode()&&
        		CommonUtils.getLanguageIndex() != EnumLangType.LANG_PORTUGAL.getLangCode()&&
        		CommonUtils.getLanguageIndex() != EnumLangType.LANG_FRANCE.getLangCode()&&
        		CommonUtils.getLanguageIndex() != EnumLangType.LANG_SPANISH.getLangCode()) {
            drawBottomLabels(canvas);
        }
        drawTrack(canvas);
        drawProgress(canvas);
    }

    /**
     * The holder is stored by reference, so later changes to it appear only on the next redraw.
     * postInvalidate may be called from a thread other than the UI thread.
     */
    public void setValuesHolder(ValuesHolder valuesHolder) {
        this.valuesHolder = valuesHolder;
        postInvalidate();
    }

    /**
     * Mutable data carrier whose setter names differ from its fields. setNormal sets good,
     * setEmpty sets hidden, setRangeValues sets values, setLabels sets bottomLabels, setRangeTexts
     * sets topLabels and setValue sets position.
     */
    public static class ValuesHolder {
        private int index;
        private float[] values;
        private String[] bottomLabels;
        private String[] topLabels;
        private float position;
        /**
         * When set, this hides only the fill and thumb; the track, dividers and labels are still
         * drawn.
         */
        private boolean hidden;

        private boolean good;

        public boolean isGood() {
            return good;
        }

        public void setNormal(boolean good) {
            this.good = good;
        }

        public int getIndex() {
            return index;
        }

        public float[] getValues() {
            return values;
        }

        public String[] getBottomLabels() {
            return bottomLabels;
        }

        public String[] getTopLabels() {
            return topLabels;
        }

        public float getPosition() {
            return position;
        }

        public boolean isHidden() {
            return hidden;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setRangeValues(float[] values) {
            this.values = values;
        }

        public void setEmpty(boolean hidden) {
            this.hidden = hidden;
        }

        public void setLabels(String[] bottomLabels) {
            this.bottomLabels = bottomLabels;
        }

        public void setRangeTexts(String[] topLabels) {
            this.topLabels = topLabels;
        }

        public void setValue(float position) {
            this.position = position;
        }
    }
}
