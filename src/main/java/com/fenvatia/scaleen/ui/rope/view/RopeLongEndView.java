package com.fenvatia.scaleen.ui.rope.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvatia.scaleen.R;

import timber.log.Timber;

/**
 * Hold to finish: pressing fills the bar over 2 s and fires the listener when it is full.
 * Releasing early rewinds it over 200 ms.
 */
public class RopeLongEndView extends FrameLayout {

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private LongEndClickListener clickListener;
    int maxProgress = 200;

    private ValueAnimator startAnimator,stopAnimator;

    public RopeLongEndView(@NonNull Context context) {
        this(context, null);
    }

    public RopeLongEndView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RopeLongEndView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_rope_long_end, this);
        ButterKnife.bind(this, this);

        initProgress();
    }


    private void initProgress() {
        progressBar.setMax(maxProgress);
    }

    private void startLongClickAnim() {
        Timber.d("casey startLongClickAnim ");
        if (stopAnimator != null) {
            // Cancel the rewind first so two animators do not fight over the progress.
            stopAnimator.cancel();
        }
        // With a single value, the animator runs from 0 up to maxProgress.
        startAnimator = ValueAnimator.ofInt(maxProgress);
        // 200 × 10 gives 2000 ms to fill.
        startAnimator.setDuration(maxProgress * 10);  // 动画时长为 maxProgress * 10 ms
        startAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                progressBar.setProgress(value);
                // Fires only when the fill reaches maxProgress. A release before that cancels the
                // animator first.
                if(value == maxProgress && clickListener != null){
                    clickListener.onLongEndClick();
                }
            }
        });
        startAnimator.start();
    }

    private void stopLongClickAnim() {
        Timber.d("casey stopLongClickAnim ");
        if (startAnimator != null) {
            startAnimator.cancel();
        }

        // cancel leaves the bar where it stopped, so this is the point to rewind from.
        int curProgress = progressBar.getProgress();
        // Nothing was filled, so there is nothing to rewind.
        if (curProgress == 0) {
            return;
        }

        stopAnimator = ValueAnimator.ofInt(curProgress);
        stopAnimator.setDuration(200);  //从松开时的当前进度回退到0
        stopAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                // Counts up from 0 and subtracts, so the bar falls back. For example, 120 goes
                // down to 0.
                progressBar.setProgress(curProgress - value);
            }
        });
        stopAnimator.start();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Timber.d("casey onTouchEvent "+event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:  //触摸开始  执行动画
                startLongClickAnim();
                break;
            case MotionEvent.ACTION_UP:    //触点松开
            case MotionEvent.ACTION_CANCEL:
                stopLongClickAnim();
                break;
        }
        // Consuming every event, including DOWN, is what lets this view receive the later UP.
        return true;
    }


    public void setOnLongEndClickListener(LongEndClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface LongEndClickListener {
        void onLongEndClick();
    }

}
