/*
 * Extends the star-progress layout with a rotating circle and a centre text view for a calorie
 * value. After inflation it finds these among its direct children, tells an optional load
 * listener, and then lets the base class set up its stars. The value is kept as text and is shown
 * either at once or when base animation end events arrive, each identified by target view and
 * index. With fiveStar set, the first star's end event starts an extra sequence that fades the
 * text out, animates a petal and adds a centred star.
 */
package com.fenvatia.scaleen.ui.activity.main.band.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvatia.scaleen.ui.activity.main.band.listener.CaloriesAnimListener;
import com.fenvatia.scaleen.ui.activity.main.band.widget.base.BaseProgressStarLayout;

public class CalorieFrameLayout extends BaseProgressStarLayout implements CaloriesAnimListener {
    private String caloriesText = "";
    private Context context2 = null;

    private RotateCircleAnimView rotateCircleView = null;
    public WordStrView wordStrView = null;
    /**
     * Chooses, in dispatchAnimEnd, between just showing the value and running the extra five-star
     * sequence.
     */
    private boolean fiveStar = false;

    private OnLayoutLoadListener layoutLoadListener = null;

    public CalorieFrameLayout(Context context) {
        this(context, null);
    }

    private void attachContext(Context context) {
        this.context2 = context;
    }

    private void bindChildViews() {
        // Only direct children are scanned; if two match the same type, the later one is kept.
        for (int index = 0; index < getChildCount(); index++) {
            final View view = getChildAt(index);
            if (view instanceof RotateCircleAnimView) {
                this.rotateCircleView = (RotateCircleAnimView) view;
            } else if (view instanceof WordStrView) {
                this.wordStrView = (WordStrView) view;
                wordStrView.setOnCaloriesAnimListener(this);
            }
        }
        // Fires even if no child matched; the listener must be set before inflation ends, because
        // this runs only from onFinishInflate.
        if (layoutLoadListener != null) {
            layoutLoadListener.onLayoutLoaded();
        }
    }


    @Override
    public void clearStarViews(Animator animation, View target, int index) {
        super.clearStarViews(animation, target, index);
        // Makes the centre text visible again when the first star at index 0 is cleared.
        if (target == firstStarView && index == 0) {
            this.wordStrView.setAlpha(1f);

        }
    }

    public void startRotate() {
        // Null-guarded because the layout may have no rotating child.
        if (this.rotateCircleView != null) {
            this.rotateCircleView.setRotate(true);
        }
    }

    public void stopRotate() {
        if (this.rotateCircleView != null) {
            this.rotateCircleView.setRotate(false);
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child references are set before the base stars are set up, so the load listener runs
        // before setupStars.
        bindChildViews();
        super.setupStars();
    }

    public void setFiveStar(boolean fiveStar) {
        this.fiveStar = fiveStar;
    }

    public void setOnLayoutLoadListener(OnLayoutLoadListener layoutLoadListener) {
        this.layoutLoadListener = layoutLoadListener;
    }

    public CalorieFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setCalorieValue(int type, int percent, boolean animate) {
        // Type 0 writes the number straight away, even when animate is true.
        if (type == 0) {
            if (this.wordStrView != null) {
                this.wordStrView.setCenterWordStr("" + percent);
            }
        }

        this.caloriesText = "" + percent;

        // Without animation the text is set now; otherwise, for a nonzero type, it waits for
        // dispatchAnimEnd. For example, (1, 80, true) stores "80" but shows it later.
        if (!animate) {
            if (this.wordStrView != null) {
                this.wordStrView.setCenterWordStr(this.caloriesText);
            }
        }


        super.setCalorieValue(type, percent, animate);
    }

    public CalorieFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachContext(context);
    }

    @Override
    public void onCaloriesAnimEnd() {

    }

    @Override
    public void onAnimRepeat(Animator animation, View target, int index) {

    }


    @Override
    public void onAnimationCancel(Animator animation, View target, int index) {

    }

    @Override
    public void dispatchAnimEnd(Animator animation, View target, int index) {
        // The base handling runs first; the text view null check only guards this class's own
        // steps.
        super.dispatchAnimEnd(animation, target, index);
        if (this.wordStrView == null) {
            return;
        }

        if (target == firstStarView && index == 0) {
            // Without five stars the sequence ends here: the flag is cleared and the stored value
            // is shown.
            if (!this.fiveStar) {
                animating = false;
                this.wordStrView.setCenterWordStr(this.caloriesText);
            } else {
                this.wordStrView.fadeOut();
                animatePetal(0, 1f, 1f);
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout
                        .LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                addStar(params);
            }

        } else if (target == this.wordStrView && index == 2) {
            this.wordStrView.setCenterWordStr(this.caloriesText);
        } else if (target == lastStarView && index == 5) {
            this.wordStrView.fadeInWithSlide();
        } else if (target == this.wordStrView && index == 3) {
            animating = false;
        }
    }

    public interface OnLayoutLoadListener {
        void onLayoutLoaded();
    }
}
