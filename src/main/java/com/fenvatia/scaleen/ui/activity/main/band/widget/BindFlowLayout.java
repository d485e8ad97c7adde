/*
 * Runs a step-by-step binding screen for a band, with a weight-entry step, a searching step, a
 * found step, a finished step and a final step. Two copies of the same item layout swap in turn:
 * switchBandView picks the hidden copy, fades the old top and bottom sections out, rebinds every
 * child-view field to the new copy, then fills it through showState or resetToStart and fades it
 * in. viewType records the step shown, and the click handlers branch on it to open the weight
 * popup, forward the click to the outer listener, or start another activity. Weight picked in
 * WeightPopupWindow returns through onWeightSelected and is read back by getInputWeight.
 */
package com.fenvatia.scaleen.ui.activity.main.band.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.component.WheelViewTool.adapters.NumericWheelAdapter;
import com.fenvatia.scaleen.ui.activity.main.NewMainActivity;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.scaleen.ui.activity.setting.BandInstructionsActivity;
import com.fenvatia.scale.ui.ActivityStack;

public class BindFlowLayout extends FrameLayout implements WeightPopupWindow.WeightSelectListener {
    private final String tag = "TrueLies" + BindFlowLayout.class.getName();
    public static final int STATE_SEARCH = 0;
    public static final int STATE_FOUND = 1;
    public static final int STATE_FINISH = 2;
    public static final int STATE_ON_PLANE = 3;
    /**
     * Holds the two inflated copies of the item layout in slots 0 and 1; flipCount's parity
     * chooses which one is shown.
     */
    private View[] boxViews = new View[3];

    private LayoutInflater inflater = null;

    private FrameLayout settingBandLayout = null;//添加手环 FrameLayout
    private TextView leadTitle = null;//出示设备类型名
    private TextView introduceText = null;//产品简介
    private ImageView introduceImage = null;//产品展示图片
    private ImageView addWeightImage = null;

    private LinearLayout searchLayout = null;//正在搜索
    private LinearLayout bindFinishLayout = null;//绑定完成
    private HotgroupCardColorBlockLayout learnMoreLayout = null;// 了解更多
    private TextView skipText = null;
    private TextView learnMoreText = null;// 了解更多Text


    private LinearLayout unusedLayoutR = null;
    private LinearLayout unusedLayoutS = null;

    private LinearLayout topLayout = null;
    private LinearLayout downLayout = null;
    private Context context = null;


    private ImageView idImage = null;

    private ProgressAnimView progressView = null;


    private FrameLayout handSettingLayout = null;
    private LinearLayout screenLayout = null;
    private ImageView loadingImage = null;

    private WeightPopupWindow weightPopup = null;

    private LinearLayout weightLayout = null;
    private TextView weightText = null;
    /**
     * Whole-number part of the weight, kept between popup openings; the first popup starts at 50.
     */
    private int weightInteger = 50;

    private TextView weightFloatText = null;
    private int weightFraction = 0;

    private String weightUnit = "kg";
    private TextView unitText = null;


    public static final String TAG_WEIGHT = "weight";
    public static final String TAG_BAND = "band";
    public static final String TAG_HAND = "hand";
    /**
     * Field initializers run after the FrameLayout constructor, so getContext() is already set
     * here. The arrays are indexed by state minus one, so state 1 reads entry 0 and state 3 reads
     * entry 2.
     */
    private String[] stepTitles = {getContext().getString(R.string.smart_band), getContext().getString(R.string.found_equipment),
            getContext().getString(R.string.finish), getContext().getString(R.string.on_the_plane)};
    private String[] stepDescriptions = {getContext().getString(R.string.activate_the_band), getContext().getString(R.string.your_band),
            getContext().getString(R.string.your_ready), getContext().getString(R.string.your_band)};
    private int[] stepImages = {R.drawable.band_search, R.drawable.hint_click_band, R.drawable.band_bind_success};


    private ObjectAnimator rotateAnimator = null;

    private FrameLayout weightBgLayout = null;

    /**
     * Becomes true after the first weight pick; from then on, a learn-more click in the search
     * step goes to the outer listener instead of reopening the popup.
     */
    private boolean weightSet = false;

    private int viewType = -1;

    private int flipCount = 0;

    /**
     * Weight as "integer.fraction" text, built in onWeightSelected; stays "0" until a weight is
     * picked.
     */
    private String inputWeight = "0";

    /**
     * Set when the final step is requested; while true, switchBandView ignores every call until
     * the skip handler clears it.
     */
    private boolean busy = false;

    /**
     * Copy of the listener given to setOnClickListener, so clicks on inner views can be forwarded
     * to it.
     */
    private View.OnClickListener clickListener = null;

    public BindFlowLayout(Context context) {
        this(context, null);
    }

    private void getWeightPopupWindow() {
        // Shows a dim layer behind the popup; onWeightPopupDismissed hides it again.
        weightBgLayout.setVisibility(VISIBLE);
        // Passes the current weight and unit, so the popup opens at the last value picked.
        this.weightPopup = new WeightPopupWindow(this.context, this.weightInteger, this.weightFraction, this.weightUnit);
        this.weightPopup.getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.weightPopup.setWeightSelectListener(this);

        this.weightPopup.getPopupWindow().show();
        // The wheel's integer range depends on the unit: 0 to 180 for "kg", and 0 to 396 for any
        // other unit.
        if (this.weightUnit.equals("kg")) {
            this.weightPopup.setWheelAdapter(new NumericWheelAdapter(this.context, 0, 180));
        } else {
            this.weightPopup.setWheelAdapter(new NumericWheelAdapter(this.context, 0, 396));
        }
    }

    /**
     * 获得用户输入的体重，以及单位。
     */
    public String[] getInputWeight() {
        String[] strings = new String[2];
        strings[0] = inputWeight;
        // The unit is coded from the label text, "1" for "kg" and "2" for anything else, so a 72.5
        // kg pick returns {"72.5", "1"}.
        strings[1] = String.valueOf(unitText.getText().toString().equals("kg") ? 1 : 2);
        return strings;
    }

    public int getViewType() {
        return viewType;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Builds the two page copies only after XML inflation, since onFinishInflate is not called
        // when the view is created in code.
        setupBandViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting shake task, which would otherwise keep running on the shared
        // handler after the view is gone.
        ActivityStack.getInstance().getHandler().removeCallbacks(shakeRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        // The base listener is still set as well, so clicks on this layout itself keep working.
        this.clickListener = l;
    }

    public BindFlowLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Fills one of steps 1 to 3 on the freshly bound copy; step 0 goes to resetToStart instead,
     * via showPage. The click listeners are set again on every call because the fields now point
     * at the other copy's views.
     */
    private void showState(final View view, int stateType) {

        view.setVisibility(VISIBLE);

        this.settingBandLayout.setVisibility(VISIBLE);
        this.progressView.setVisibility(GONE);
        this.addWeightImage.setVisibility(GONE);
        this.weightLayout.setVisibility(GONE);
        // Set before the switch, so the click handlers below read the new step.
        this.viewType = stateType;
        switch (stateType) {
            case STATE_SEARCH:
                break;
            case STATE_FOUND:
                this.searchLayout.setVisibility(VISIBLE);
                this.bindFinishLayout.setVisibility(GONE);
                this.handSettingLayout.setVisibility(GONE);
                break;
            case STATE_FINISH:
                this.searchLayout.setVisibility(GONE);
                this.bindFinishLayout.setVisibility(VISIBLE);
                this.learnMoreText.setText(context.getString(R.string.building));
                this.skipText.setText(context.getString(R.string.search_again));
                this.handSettingLayout.setVisibility(VISIBLE);
                // Starts shaking the band image 1.5 s after the finished step appears; the task
                // then repeats itself every 2 s.
                ActivityStack.getInstance().getHandler().postDelayed(shakeRunnable, 1500);
                break;
            case STATE_ON_PLANE:
                this.searchLayout.setVisibility(GONE);
                this.bindFinishLayout.setVisibility(VISIBLE);
                this.handSettingLayout.setVisibility(GONE);
                this.skipText.setVisibility(VISIBLE);
                this.skipText.setText(getResources().getString(R.string.skip));
                this.learnMoreText.setText(getResources().getString(R.string.learn_more));
                break;
            default:
                break;
        }
        this.leadTitle.setText(stepTitles[stateType - 1]);
        this.introduceText.setText(stepDescriptions[stateType - 1]);
        this.introduceImage.setImageResource(stepImages[stateType - 1]);


        if (learnMoreLayout != null) {
            learnMoreLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On the found and final steps, a learn-more click opens the instructions
                    // screen only when the button is tagged as band, and then closes the current
                    // top activity.
                    if (viewType == STATE_FOUND || viewType == STATE_ON_PLANE) {
                        if (TAG_BAND.equals(v.getTag())) {
                            LogManager.getInstance().debug("mira", "to instructions:");
                            Activity ac = ActivityStack.getInstance().getTopActivity();
                            Intent intent = new Intent(ac, BandInstructionsActivity.class);
                            ac.startActivity(intent);
                            ac.finish();
                        }
                    } else if (viewType == STATE_FINISH) {
                        // Leaving the finished step stops the repeating shake before the click is
                        // forwarded.
                        ActivityStack.getInstance().getHandler().removeCallbacks(shakeRunnable);
                        if (clickListener != null) {
                            clickListener.onClick(v);
                        }
                    } else if (viewType == STATE_SEARCH) {
                        if (weightSet) {
                            if (clickListener != null) {
                                clickListener.onClick(v);
                            }
                        } else {
                            // Tags the button as band before opening the popup, so the weight flow
                            // leads on to band instructions.
                            learnMoreLayout.setTag(TAG_BAND);
                            getWeightPopupWindow();
                        }
                    }
                }
            });
        }
        if (skipText != null) {
            skipText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (viewType == STATE_SEARCH) {
                        // In the weight step this button reads as a reset after the first pick,
                        // and it reopens the popup.
                        getWeightPopupWindow();
                    } else if (viewType == STATE_FINISH) {
                        ActivityStack.getInstance().getHandler().removeCallbacks(shakeRunnable);

                        if (clickListener != null) {
                            clickListener.onClick(v);
                        }

                    } else {
                        // The found and final steps land here; clearing busy lets switchBandView
                        // work again before returning to the main activity with CLEAR_TOP.
                        busy = false;
                        Activity ac = ActivityStack.getInstance().getTopActivity();
                        Intent intent = new Intent(ac, NewMainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ac.startActivity(intent);
                        ac.finish();
                    }
                }
            });
        }


    }


    /**
     * Adds both copies hidden, then shows the first step. On this first call topLayout is still
     * null, so the page is shown at once without the out-animation.
     */
    private void setupBandViews() {
        this.inflater = LayoutInflater.from(this.context);

        final View firstBoxView = this.inflater.inflate(R.layout.item_bind_band_layout, null);
        this.boxViews[0] = firstBoxView;

        firstBoxView.setVisibility(GONE);

        final View secondBoxView = this.inflater.inflate(R.layout.item_bind_band_layout, null);
        this.boxViews[1] = secondBoxView;

        secondBoxView.setVisibility(GONE);

        addView(firstBoxView);
        addView(secondBoxView);

        switchBandView(STATE_FOUND, TAG_BAND);
    }

    /**
     * Starts an endless linear spin of the loading image, one turn per second; it runs again on
     * every rebind.
     */
    public void startRotateAnimation() {
        rotateAnimator = ObjectAnimator.ofFloat(this.loadingImage, "rotation", 0f, 360f);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();

    }


    public BindFlowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The first call shows copy 1 because flipCount becomes 1, and the next shows copy 0. When the
     * old page's sections exist, they fade out for 350 ms, and only then is the other copy hidden
     * and the new page bound and shown.
     */
    public void switchBandView(final int type, final String tag) {
        if (busy) {
            return;
        }
        // Locks out further switches once the final step begins; the skip click releases the lock.
        if (type == STATE_ON_PLANE) {
            busy = true;
        }

        flipCount++;

        View sView;
        if (flipCount % 2 == 0) {
            sView = BindFlowLayout.this.boxViews[0];
        } else {
            sView = BindFlowLayout.this.boxViews[1];
        }
        final View showView = sView;
        if (topLayout != null && downLayout != null) {
            animateOut(topLayout, 0);
            animateOut(downLayout, 1);

            // The delay equals the 350 ms out-animation, so the old page is hidden only after it
            // has faded.
            ActivityStack.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    (showView == boxViews[0] ? boxViews[1] : boxViews[0]).setVisibility(GONE);
                    showPage(showView, tag, type);
                }
            }, 350);

        } else {
            showPage(sView, tag, type);
        }
    }

    /**
     * Fades a section from opaque to clear while sliding it to its resting spot; direction 0 (top)
     * starts 100 px lower, and direction 1 (bottom) starts 100 px higher.
     */
    private void animateOut(View target, int direction) {
        final AnimatorSet set = new AnimatorSet();
        final ObjectAnimator flipAnimator = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);
        ObjectAnimator flipTransAnimator;
        if (direction == 0) {
            flipTransAnimator = ObjectAnimator.ofFloat(target, "translationY", 100f, 0f);
        } else {
            flipTransAnimator = ObjectAnimator.ofFloat(target, "translationY", -100f, 0f);
        }
        set.play(flipAnimator).with(flipTransAnimator);
        set.setDuration(350);
        set.setInterpolator(new LinearInterpolator());
        set.addListener(animatorListener);
        set.start();
    }

    /**
     * bindChildViews must run first, because showState and resetToStart write through the fields
     * it sets. The fade-in then targets the new copy's sections.
     */
    private void showPage(View showView, String tag, int stateNum) {
        bindChildViews(showView, tag);
        if (stateNum != 0) {
            showState(showView, stateNum);
        } else {
            resetToStart(showView);
        }
        animateIn(topLayout, 0);
        animateIn(downLayout, 1);
    }

    /**
     * Lays out the weight-entry step: the progress view and add-weight image show, the skip button
     * hides, and weightSet is cleared so the next learn-more click opens the popup.
     */
    private void resetToStart(View showView) {
        this.viewType = STATE_SEARCH;
        showView.setVisibility(VISIBLE);
        this.progressView.setVisibility(VISIBLE);
        this.addWeightImage.setVisibility(VISIBLE);
        this.searchLayout.setVisibility(GONE);
        this.bindFinishLayout.setVisibility(VISIBLE);
        this.introduceImage.setVisibility(GONE);
        this.weightLayout.setVisibility(GONE);
        this.skipText.setVisibility(GONE);
        this.settingBandLayout.setVisibility(VISIBLE);
        this.leadTitle.setText(getContext().getString(R.string.add_weight));
        this.introduceText.setText(getContext().getString(R.string.we_need_your_weight));
        this.addWeightImage.setImageResource(R.drawable.build_scale);
        this.learnMoreText.setText(getContext().getString(R.string.set_weight));
        this.weightSet = false;
    }

    /**
     * Changes the current copy's button before switching; the switch then binds the other copy and
     * shows step 3, which also sets busy.
     */
    public void showBindSuccess() {
        this.learnMoreLayout.setTag(TAG_BAND);
        this.learnMoreText.setText(getResources().getString(R.string.learn_more));
        this.skipText.setVisibility(VISIBLE);
        this.introduceImage.setVisibility(VISIBLE);
        this.weightLayout.setVisibility(GONE);
        switchBandView(3, TAG_BAND);
    }

    /**
     * Points every child-view field at the given copy. From here on, all later reads and writes
     * act on the visible page, not the one being hidden.
     */
    private void bindChildViews(View showView, String tag) {

        this.idImage = (ImageView) showView.findViewById(R.id.id_iv);
        this.handSettingLayout = (FrameLayout) showView.findViewById(R.id.id_setting_hand_layout);
        this.settingBandLayout = (FrameLayout) showView.findViewById(R.id.id_setting_band_layout);
        this.leadTitle = (TextView) showView.findViewById(R.id.id_lead_title);
        this.introduceText = (TextView) showView.findViewById(R.id.id_introduce_tv);
        this.introduceImage = (ImageView) showView.findViewById(R.id.id_introduce_iv);

        this.searchLayout = (LinearLayout) showView.findViewById(R.id.id_search_layout);
        this.bindFinishLayout = (LinearLayout) showView.findViewById(R.id.id_bind_finish_layout);

        this.learnMoreLayout = (HotgroupCardColorBlockLayout) showView.findViewById(R.id.id_learn_more_layout);
        this.skipText = (TextView) showView.findViewById(R.id.id_skip_tv);

        this.topLayout = (LinearLayout) showView.findViewById(R.id.id_top_layout);
        this.downLayout = (LinearLayout) showView.findViewById(R.id.id_down_layout);
        this.learnMoreText = (TextView) showView.findViewById(R.id.id_learn_more_tv);

        // The tag passed in decides whether learn-more clicks on the found and final steps open
        // the instructions screen.
        this.learnMoreLayout.setTag(tag);


        this.progressView = (ProgressAnimView) showView.findViewById(R.id.id_progress_view);
        this.addWeightImage = (ImageView) showView.findViewById(R.id.id_add_weight_iv);
        this.weightBgLayout = (FrameLayout) showView.findViewById(R.id.id_weight_bg);
        this.loadingImage = (ImageView) showView.findViewById(R.id.id_loading_iv);

        // The progress view opens the weight popup only while the weight step is shown.
        this.progressView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewType == STATE_SEARCH) {
                    getWeightPopupWindow();
                }
            }
        });

        this.weightLayout = (LinearLayout) showView.findViewById(R.id.id_linear_weight_layout);

        this.weightText = (TextView) showView.findViewById(R.id.id_weight_tv);
        this.weightFloatText = (TextView) showView.findViewById(R.id.id_weight_float_tv);
        unitText = (TextView) showView.findViewById(R.id.id_unit_tv);
        this.weightBgLayout.setVisibility(GONE);
        // Looked up on this layout rather than on the copy, so it finds the first matching view
        // among all children.
        this.screenLayout = (LinearLayout) findViewById(R.id.id_screen_view);
        startRotateAnimation();
    }

    /**
     * Mirror of animateOut: it fades from clear to opaque, the top section dropping from 100 px
     * above and the bottom one rising from 100 px below.
     */
    private void animateIn(View target, int direction) {
        final AnimatorSet set = new AnimatorSet();
        final ObjectAnimator flipAnimator = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
        final ObjectAnimator flipTransAnimator;
        if (direction == 0) {
            flipTransAnimator = ObjectAnimator.ofFloat(target, "translationY", -100f, 0f);
        } else {
            flipTransAnimator = ObjectAnimator.ofFloat(target, "translationY", 100f, 0f);
        }
        set.play(flipAnimator).with(flipTransAnimator);
        set.setDuration(350);
        set.setInterpolator(new LinearInterpolator());
        set.addListener(animatorListener);
        set.start();
    }


    // Shakes the band image and repeats every two seconds until removed from the handler
    private Runnable shakeRunnable = new Runnable() {
        @Override
        public void run() {
            // Moves the image from 20 px right to 20 px left in 100 ms, and REVERSE with 3 repeats
            // makes four passes, 400 ms in all.
            TranslateAnimation rotateAnimation = new TranslateAnimation(20f, -20f, 0f, 0f);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(100);
            rotateAnimation.setRepeatCount(3);
            rotateAnimation.setRepeatMode(TranslateAnimation.REVERSE);

            idImage.startAnimation(rotateAnimation);

            // Posts itself again, so only removeCallbacks on the same handler stops the cycle.
            ActivityStack.getInstance().getHandler().postDelayed(this, 2000);
        }
    };

    /**
     * Every callback is empty, so attaching this listener changes nothing in the animations.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    @Override
    public void onWeightSelected(int integer, int decimal, String unit) {
        this.weightInteger = integer;
        this.learnMoreText.setTextColor(getResources().getColor(R.color.white));

        // Alpha 0 hides the add-weight image but keeps its space in the layout, unlike GONE.
        this.addWeightImage.setAlpha(0);
        this.weightLayout.setVisibility(VISIBLE);
        this.weightText.setText(String.valueOf(integer));
        this.weightFloatText.setText("." + String.valueOf(decimal));
        this.weightFraction = decimal;
        this.unitText.setText(String.valueOf(unit));
        this.weightUnit = unit;
        this.inputWeight = String.valueOf(integer) + "." + String.valueOf(decimal);
        // Forces the weight step, so later clicks keep the weight-entry behaviour.
        this.viewType = STATE_SEARCH;
        // Button texts change only on the first pick; later picks update just the values shown.
        if (!weightSet) {
            this.weightSet = true;
            this.learnMoreText.setText(getContext().getString(R.string.next));
            skipText.setText(getResources().getString(R.string.reset_target));
            skipText.setVisibility(VISIBLE);

        }
    }

    @Override
    public void onWeightPopupDismissed() {
        // Hides the dim layer that getWeightPopupWindow showed.
        weightBgLayout.setVisibility(GONE);
    }
}
