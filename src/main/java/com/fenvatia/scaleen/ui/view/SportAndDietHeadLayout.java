/*
 * Drives the header of the sport and diet screen from one signed value: a marker image rotates
 * over the bowl gauge, a number counts up, a caller-supplied view's background changes colour, and
 * the texts and the bow highlight change with the sign. The child views are looked up after
 * inflation and reset to a zero state. Each animateProgress call clamps the value to plus or minus
 * 5000, starts from the value kept from the previous call, and makes every animation last in
 * proportion to the size of the change. When a preference is set, the registered listener is told
 * when the marker rotation ends.
 */
package com.fenvatia.scaleen.ui.view;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.preferences.AppPreferences;
import com.fenvatia.scaleen.ui.activity.sportsdiet.listener.OnMarkAnimEndListener;
import com.fenvatia.scaleen.ui.view.main.imagenumview.SportAndDietImageNumView;

public class SportAndDietHeadLayout extends RelativeLayout {

    /**
     * Full scale of the gauge; this value maps to the 107.5-degree half-sweep of
     * SportAndDietBowView.
     */
    private final int maxRange = 5000;

    SportAndDietBowView bowView;
    SportAndDietImageNumView numView;
    ImageView healthMarkImage;
    TextView topDescText;
    TextView bottomDescText;

    ValueAnimator valueAnimator;
    RotateAnimation rotateAnim;
    ObjectAnimator colorAnim;
    private OnMarkAnimEndListener markAnimEndListener;

    private final int animDuration = 3000;

    /**
     * The value from the last animateProgress call, stored unclamped; it sets where the next
     * animations start.
     */
    private int currentValue = 0;
    private final String[] lowColors = new String[]{
            "#02c5b0", "#029ec5", "#0267c5", "#7b26d3", "#8f14b2"
    };
    private final String[] highColors = new String[]{
            "#02c5b0", "#f4b01e", "#f5860f", "#e05b02", "#db472e"
    };

    /**
     * Only the XML constructor exists, so the layout must be inflated and its children are found
     * in onFinishInflate.
     */
    public SportAndDietHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Returns the header to the zero state: number 0, no top text, and the same bottom text that
     * animateProgress shows for a value of 0.
     */
    private void resetViews() {
        currentValue = 0;
        numView.setNum(0);
        numView.setImageNumScale(0.6f);
        numView.invalidate();
        topDescText.setText("");
        bottomDescText.setText(getResources().getString(R.string.sport_down));

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        resetViews();
    }

    public void setOnMarkAnimEndLisenter(OnMarkAnimEndListener l) {
        markAnimEndListener = l;
    }

    private void initViews() {
        numView = (SportAndDietImageNumView) findViewById(R.id.sport_j);
        healthMarkImage = (ImageView) findViewById(R.id.health_mark);
        topDescText = (TextView) findViewById(R.id.top_des);
        bottomDescText = (TextView) findViewById(R.id.bot_des);
        bowView = (SportAndDietBowView) findViewById(R.id.bow_view);
    }

    /**
     * 动画总时长和起始值、结束值成正比
     * @param newValue
     * @param targetView
     */
    public void animateProgress(int newValue, View targetView) {
        // 防止溢出
        int newV = newValue < -maxRange ? -maxRange : newValue;
        // Together with the line above, this clamps the new value to the range -5000 to 5000, e.g.
        // 7200 becomes 5000.
        newV = newV > maxRange ? maxRange : newV;

        // The previous value is clamped the same way because currentValue stores the raw input.
        int oldV;
        if (currentValue < -maxRange) {
            oldV = -maxRange;
        } else {
            oldV = currentValue;
        }
        oldV = oldV > maxRange ? maxRange : oldV;

        // The percentages become angles in the rotation below, e.g. 2500 gives 0.5 and a rotation
        // of 53.75 degrees.
        float newPercent = (float) newV / (float) maxRange;
        float oldPercent = (float) oldV / (float) maxRange;
        // The share of the full scale that the value moves through sets every duration, e.g. 0 to
        // 2500 gives 0.5 and 1500 ms; the same value again gives 0 ms.
        float changePercent = Math.abs((newV - oldV) / (float) maxRange);

        // A running colour animation is cancelled so that two animators do not write the
        // background at the same time.
        if (colorAnim != null && colorAnim.isRunning()) {
            colorAnim.cancel();
        }
        // Rotates from the previous angle to the new one around a fixed pivot at 5.5 dp by 128.5
        // dp in the marker's own coordinates; a negative value turns it counter-clockwise.
        rotateAnim = new RotateAnimation(oldPercent * 107.5f,
                newPercent * 107.5f, Animation.ABSOLUTE,
                AppDeviceUtils.dpToPxWithContext(getContext(), 5.5f), Animation.ABSOLUTE,
                AppDeviceUtils.dpToPxWithContext(getContext(), 128.5f));
        // 染色动画的起始和结束颜色，根据正负值来设定
        // 索引防止溢出
        colorAnim = ObjectAnimator.ofInt(targetView, "BackgroundColor",
                currentValue > 0 ? Color.parseColor(highColors[Math.abs(oldV) / 1000 >=
                        highColors.length ? highColors.length - 1 : Math.abs(oldV) / 1000]) :
                        Color.parseColor(lowColors[Math.abs(oldV) / 1000 >=
                        lowColors.length ? lowColors.length - 1 : Math.abs(oldV) / 1000]),
                newValue > 0 ? Color.parseColor(highColors[Math.abs(newV) / 1000 >=
                        highColors.length ? highColors.length - 1 : Math.abs(newV) / 1000]) :
                        Color.parseColor(lowColors[Math.abs(newV) / 1000 >=
                        lowColors.length ? lowColors.length - 1 : Math.abs(newV) / 1000]));

        // A positive value highlights the decrease title on the bow, a negative one highlights the
        // increase title, and zero dims both.
        if (newV > 0){
            topDescText.setText(getResources().getString(R.string.sport_need_in));
            bottomDescText.setText(getResources().getString(R.string.sport_keep));
            bowView.setTextLight(SportAndDietBowView.TARGET_DECREASE);
        } else if(newV == 0){
            topDescText.setText("");
            bottomDescText.setText(getResources().getString(R.string.sport_down));
            bowView.setTextLight(SportAndDietBowView.TARGET_NONE);
        } else {
            topDescText.setText(getResources().getString(R.string.sport_need_lose));
            bottomDescText.setText(getResources().getString(R.string.sport_up));
            bowView.setTextLight(SportAndDietBowView.TARGET_INCREASE);
        }

        rotateAnim.setDuration((int) (changePercent * animDuration));
        // Fill-after keeps the marker at its final angle, so the next call's start angle matches
        // where it rests.
        rotateAnim.setFillAfter(true);
        rotateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        // When the preference is on, the end callback calls the listener without a null check, so
        // setOnMarkAnimEndLisenter must have been called first.
        if (AppPreferences.shouldNotifyMarkAnimEnd()) {
            rotateAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    markAnimEndListener.onMarkAnimEnd();
                }
            });
        } else {
            rotateAnim.setAnimationListener(null);
        }
        // Saved before the number and colour animations start, so the next call animates from this
        // value.
        currentValue = newValue;

        int toValue;
        // The displayed number uses the raw magnitude capped at 99999, so 7200 shows 7200 while
        // the marker stops at 5000.
        toValue = Math.abs(newValue) > 99999 ? 99999 : Math.abs(newValue);

        // The count always starts from 0, not from the previous value.
        numView.animateNum(0, toValue, (int) (changePercent * animDuration));
        healthMarkImage.startAnimation(rotateAnim);
        // The palette index is the magnitude divided by 1000 and capped at 4, e.g. 2500 picks
        // entry 2. The start colour follows the sign of the old value and the end colour the sign
        // of the new one, and both palettes share entry 0. ArgbEvaluator blends each colour
        // channel separately, so the values in between are valid colours.
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.setDuration((int)(changePercent * animDuration));
        colorAnim.start();
    }
}
