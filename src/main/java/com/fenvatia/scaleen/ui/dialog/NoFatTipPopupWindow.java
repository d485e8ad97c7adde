/*
 * Shows a full-screen, transparent popup with a tip panel, a weigh-again button and a save text,
 * and passes their clicks to listeners the caller registers. The constructor inflates the layout,
 * binds the views, hides or shows the save text by the current user's id, and builds the animators
 * once. After that, showAtCenter can show the window and play the entry animation at once.
 * dismissWithAnimation fades the tip panel out and dismisses the window only when that fade ends.
 * A click reaches a callback only if setButtonListener was called with the matching type
 * beforehand.
 */
package com.fenvatia.scaleen.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.UserInfoManager;

public class NoFatTipPopupWindow extends PopupWindow implements View.OnClickListener {


    private View rootView;

    private LayoutInflater inflater;

    private Button weightAgainButton;

    private TextView saveWeightText;

    private LinearLayout tipsLayout;

    /**
     * Both stay null until setButtonListener stores them, and onClick skips a null listener, so an
     * unset button does nothing.
     */
    private OnClickListener saveListener, againListener;

    private AnimatorSet animatorSet;//组合动画

    private ObjectAnimator translateyAnimator;
    private ObjectAnimator alphaAnimator;
    private ObjectAnimator scaleIncreaseAnimator;
    private ObjectAnimator scaleDecreaseAnimator;
    private ObjectAnimator fadeOutAnimator;

    public NoFatTipPopupWindow(Context context) {
        super(context);
        // The inflater must be assigned before initView, because initView inflates the layout
        // through it.
        inflater = LayoutInflater.from(context);
        initView();
    }

    /**
     * The window is not dismissed here; the end listener attached to fadeOutAnimator dismisses it
     * once the fade finishes.
     */
    private void startFadeOut() {
        fadeOutAnimator.start();
    }

    private void initAnimators() {


        // The panel's start offset is 100 dp converted to pixels, so it begins 100 dp below its
        // resting place and slides up to translationY 0.
        float translateYStart = 0.0f 
            + AppDeviceUtils.dpToPxWithContext(MainApplication.mContext, 100.0f);

            float translateYBounce =0  -AppDeviceUtils.dpToPxWithContext(MainApplication.mContext,5.0f);

            PropertyValuesHolder valuesHolder1 = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f);

            PropertyValuesHolder valuesHolder2 = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f);
            // 动画1
            PropertyValuesHolder valuesHolder3 = PropertyValuesHolder.ofFloat("translationY",
                translateYStart, 0.0f);
            //动画2
            PropertyValuesHolder valuesHolder4 = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);

            //动画3 关闭时缩小
            PropertyValuesHolder valuesHolder5 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f);

            PropertyValuesHolder valuesHolder6 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f);

            translateyAnimator =
                    ObjectAnimator.ofFloat(tipsLayout, "translationY", translateYStart, 0.0f);

            translateyAnimator.setDuration(500);
            // OvershootInterpolator carries the slide a little past 0 and then settles it back,
            // which gives the bounce.
            translateyAnimator.setInterpolator(new OvershootInterpolator());

            // This scale-up targets weightAgainButton, not the panel, so the button grows from
            // nothing while the panel fades in.
            scaleIncreaseAnimator = ObjectAnimator.ofPropertyValuesHolder(weightAgainButton, valuesHolder1,
                valuesHolder2);
            scaleIncreaseAnimator.setDuration(500);

            ObjectAnimator logoTranslateyAnimator =
                ObjectAnimator.ofFloat(tipsLayout, "translationY", translateYBounce, 0.0f);
            logoTranslateyAnimator.setDuration(100);

            alphaAnimator = ObjectAnimator.ofFloat(tipsLayout, "alpha", 0.0f, 1.0f);
            alphaAnimator.setDuration(500);

            //关闭动画
            fadeOutAnimator = ObjectAnimator.ofFloat(tipsLayout, "alpha", 1.0f, 0.0f);

            fadeOutAnimator.setDuration(500);
            // Dismissing inside onAnimationEnd lets the panel reach alpha 0 first; calling dismiss
            // straight away would cut the fade off.
            fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    NoFatTipPopupWindow.this.dismiss();
                }
            });

            animatorSet = new AnimatorSet();
            // Alpha and button scale both last 500 ms, so the panel's fade-in and the button's
            // scale-up finish together.
            animatorSet.playTogether(alphaAnimator, scaleIncreaseAnimator);

    }

    private void initView() {
        // The layout is inflated with a null root, so the window size is set explicitly to
        // MATCH_PARENT below.
        rootView = inflater.inflate(R.layout.no_fat_tip_popupwidow_layout, null);
        setContentView(rootView);
        weightAgainButton =
                (Button) rootView.findViewById(R.id.no_fat_popup_weight_again_btn);
        saveWeightText = (TextView) rootView.findViewById(R.id.no_fat_popup_save_weight_btn);
        tipsLayout = (LinearLayout) rootView.findViewById(R.id.no_fat_tips_layout);
        weightAgainButton.setOnClickListener(this);
        saveWeightText.setOnClickListener(this);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent drawable means only the inflated layout's own drawing is visible over the
        // screen.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 指定用户ID时隐藏保存按钮
        if (UserInfoManager.getInstance().getCurrentUserInfo().getUserId() == 199999999) {
            setSaveTextVisible(false);
        } else {
            setSaveTextVisible(true);
        }

        // This must run after the findViewById calls, because each ObjectAnimator takes tipsLayout
        // or weightAgainButton as its target when built.
        initAnimators();
    }

    private void startEnterAnimation() {

        // Both the set and its member alphaAnimator are started, so the fade-in is triggered from
        // two places.
        animatorSet.start();
        alphaAnimator.start();

    }

    public void dismissWithAnimation() {
        startFadeOut();
    }


    /**
     * A type that equals neither TYPE_SAVE nor TYPE_AGAIN leaves both listeners unchanged.
     */
    public void setButtonListener(int type, OnClickListener listener) {
        if (type == TYPE_SAVE) {
            saveListener = listener;
        } else if (type == TYPE_AGAIN) {
            againListener = listener;
        }
    }

    /**
     * 设置保存按钮是否显示
     *
     * @param visible
     */
    public void setSaveTextVisible(boolean visible) {
        // The null checks make this a no-op before the views are bound; otherwise visible maps to
        // VISIBLE and anything else to GONE.
        if (visible && saveWeightText != null) {
            saveWeightText.setVisibility(View.VISIBLE);
        } else {
            if (saveWeightText != null) {
                saveWeightText.setVisibility(View.GONE);
            }
        }
    }

    public void showAtCenter() {
        // showAtLocation needs a view for its window token, so the Activity's decor view is used
        // when the context is an Activity, and the popup's own root otherwise.
        View anchor = inflater.getContext() instanceof Activity ? ((Activity) inflater.getContext()).getWindow().getDecorView() : rootView;
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
        // The entry animation starts only after showAtLocation, so the animated views are already
        // in a shown window.
        startEnterAnimation();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_fat_popup_weight_again_btn:
                if (againListener != null) {
                    againListener.onClick(v);
                }
                break;
            case R.id.no_fat_popup_save_weight_btn:
                if (saveListener != null) {
                    saveListener.onClick(v);
                }
                break;
        }
    }

    /**
     * These are the type values that setButtonListener accepts.
     */
    public static final int TYPE_AGAIN = 0;
    public static final int TYPE_SAVE = 1;
    public static final int TYPE_CANCEL = 1;


}
