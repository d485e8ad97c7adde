/*
 * Inflates a two-TextView layout and animates the hint TextView between a tall, large-text state
 * and a short, small-text state, giving a floating-label effect. init converts the two heights to
 * pixels before inflating and binding, so both animation methods read ready values. expandHint and
 * collapseHint each run an AnimatorSet that pairs a height animator with a text-size animator.
 * setText starts collapseHint when the text view is still empty. The view keeps no record of
 * whether the hint is expanded, so callers choose which direction to run.
 */
package com.fenvatia.scaleen.ui.activity.guide.reg;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;

import timber.log.Timber;

public class HintAnimTextLayout extends RelativeLayout {

    @BindView(R.id.tv_text)
    TextView mTextTv;
    @BindView(R.id.tv_text_hint)
    TextView mHintTextTv;

    private String text;
    private String hint;
    private int state;
    private boolean enabled = true;
    private boolean dirty = false;
    /**
     * Pixel heights set once by init, which every constructor calls; they are the start and end
     * values of both height animations.
     */
    int hintExpandedHeight = 0;
    int hintCollapsedHeight = 0;


    /**
     * Sizes passed to TextView.setTextSize, which reads them as scaled pixels (sp); being static,
     * they are shared by every instance.
     */
    static int  hintTextSizeLarge = 17;

    static int  hintTextSizeSmall = 12;




    public HintAnimTextLayout(Context context) {
        super(context);
        init(context);
    }

    public HintAnimTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HintAnimTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        hintExpandedHeight = AppDeviceUtils.dpToPxWithContext(getContext(),68.5f);
        hintCollapsedHeight = AppDeviceUtils.dpToPxWithContext(getContext(),18);
        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout, which is why ButterKnife.bind(this) can then find tv_text and
        // tv_text_hint.
        LayoutInflater.from(context).inflate(R.layout.reg_edit_inputtext_layout, this);
        ButterKnife.bind(this);
    }


    public void expandHint() {
        // Height grows from the collapsed to the expanded pixel value.
        ValueAnimator animator1 = ValueAnimator.ofInt(hintCollapsedHeight, hintExpandedHeight);
        animator1.setDuration(300);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // On each frame the animated int is written into the hint view's existing
                // LayoutParams object, followed by a redraw request.
                mHintTextTv.getLayoutParams().height = (Integer) animator.getAnimatedValue();
                Timber.d("tubage:onAnimationUpdate111 animator:"+(Integer) animator.getAnimatedValue());
                HintAnimTextLayout.this.invalidate();
            }
        });

        // Text size runs from 12 to 17 sp alongside the height, so the label grows while it gets
        // taller.
        ValueAnimator animator2 = ValueAnimator.ofFloat(hintTextSizeSmall, hintTextSizeLarge);
        animator2.setDuration(300);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                mHintTextTv.setTextSize((Float) animator.getAnimatedValue());
                // The colour is set again on every frame; expanding uses a different colour string
                // from the one collapseHint sets.
                mHintTextTv.setTextColor(Color.parseColor("#b3302E37"));
                Timber.d("tubage:onAnimationUpdate111 animator1:"+(Float) animator.getAnimatedValue());
                HintAnimTextLayout.this.invalidate();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // setDuration on the set applies 300 ms to both animators, and play().with() starts them
        // together, so height and size change in step.
        animatorSet.setDuration(300).play(animator1).with(animator2);
        animatorSet.start();
    }


    public void collapseHint() {
        // The reverse of expandHint: height goes from the expanded to the collapsed value, and
        // text size goes from 17 to 12 sp.
        ValueAnimator animator1 = ValueAnimator.ofInt(hintExpandedHeight, hintCollapsedHeight);
        animator1.setDuration(300);
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                Timber.d("tubage: onAnimationUpdate:"+(Integer) animator.getAnimatedValue());
                mHintTextTv.getLayoutParams().height = (Integer) animator.getAnimatedValue();
                HintAnimTextLayout.this.invalidate();
            }
        });

        ValueAnimator animator2 = ValueAnimator.ofFloat(hintTextSizeLarge, hintTextSizeSmall);
        animator2.setDuration(300);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                Timber.d("tubage:onAnimationUpdate animator1:"+(Float) animator.getAnimatedValue());
                mHintTextTv.setTextSize((Float) animator.getAnimatedValue());
                mHintTextTv.setTextColor(Color.parseColor("#302E37"));
                HintAnimTextLayout.this.invalidate();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300).play(animator1).with(animator2);
        animatorSet.start();
    }


    public void  setText(String t){
        // The emptiness check runs before any new text is written, so it sees the old content;
        // once the text view holds something, later calls leave the hint alone.
        if (CommonUtils.isNullOrEmpty(mTextTv.getText().toString())) { //当第一次录入内容时
            collapseHint();
        }
        // Text failing CommonUtils.isValid is not written and the old text stays, although the
        // collapse above may already have started.
        if (CommonUtils.isValid(t)) {
            mTextTv.setText(t);
        }
    }

    public void setTextHint(String hint) {
        // The value goes into the hint TextView as its hint property, not its text, so it shows
        // only while that view's text is empty.
        this.hint = hint;
        mHintTextTv.setHint(hint);
    }



}
