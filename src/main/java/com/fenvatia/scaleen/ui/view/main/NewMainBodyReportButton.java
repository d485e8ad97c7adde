/*
 * Gives the button press feedback: touches go to a GestureDetector2 whose down and up callbacks
 * come back to this view, which shrinks the button on down and restores it on up. The normal
 * Button touch handling still runs afterwards, so clicks work as usual.
 */
package com.fenvatia.scaleen.ui.view.main;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.fenvatia.scaleen.common.GestureDetector2;
import com.fenvatia.scaleen.common.animation.AnimatorUtils;

public class NewMainBodyReportButton extends Button implements GestureDetector2.GestureListener {

    private ObjectAnimator shrinkAnimator;
    private ObjectAnimator restoreAnimator;
    private GestureDetector2 touchHelper;

    public NewMainBodyReportButton(Context context) {
        this(context, null);
    }

    public NewMainBodyReportButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewMainBodyReportButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchHelper();
    }

    private void initTouchHelper() {
        touchHelper = GestureDetector2.create(getContext());
        touchHelper.setListener(this);
        initAnimators();
    }

    /**
     * Both animators target this view with a duration argument of 200 and move the scale between 1
     * and 0.9 in opposite directions.
     */
    private void initAnimators() {
        shrinkAnimator = AnimatorUtils.createScaleAnimator(this, 1f, 0.9f, 200, null, null);
        restoreAnimator = AnimatorUtils.createScaleAnimator(this, 0.9f, 1.0f, 200, null, null);
    }

    @Override
    public boolean onDown() {
        // Cancelling the opposite animator first keeps the two from driving the scale at once when
        // a press quickly follows a release.
        AnimatorUtils.cancelAnimator(restoreAnimator);
        shrinkAnimator.start();
        return true;
    }

    @Override
    public boolean onUp() {
        AnimatorUtils.cancelAnimator(shrinkAnimator);
        restoreAnimator.start();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Disabled or non-clickable buttons skip the helper and do not animate; the super call
        // alone decides the returned value.
        if (isEnabled() && isClickable()) {
            if (touchHelper != null) {
                touchHelper.onTouchEvent(motionEvent);
            }
        }
        return super.onTouchEvent(motionEvent);
    }
}
