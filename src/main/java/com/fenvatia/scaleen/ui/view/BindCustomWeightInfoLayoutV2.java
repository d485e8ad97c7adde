/*
 * Custom RelativeLayout that shows a live weight number, a progress sweep and a success flip
 * animation. After inflation it looks up its two child views, reads the current user and posts an
 * initial chart render. From then on, scale events arrive through the WeighingListener callbacks
 * and chart changes through WeightChartCallback. The paused flag set by onWeighingChanged gates
 * onWeightChanged, onWeightStable and onWeighingStarted, and weightFailed records whether the
 * latest accepted event took the failure path. Weights are converted into the user's unit just
 * before display, and each chart render also builds and stores a score report on an executor.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.utils.common.executors.ExecutorManager;
import com.fenvatia.scaleen.common.animation.ViewAnimationListener;
import com.fenvatia.scaleen.logic.bean.ScoreReportVo;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.service.BodyScoreCalculator;
import com.fenvatia.scaleen.service.WeightBaseService;
import com.fenvatia.scaleen.ui.activity.main.measure.WeightChartCallback;
import com.fenvatia.scaleen.ui.scale.view.weighting.WeighingListener;
import com.fenvatia.scaleen.ui.scale.view.weighting.WeightProgressAnimationListener;
import com.fenvatia.scaleen.ui.view.main.BindWeightProcessingView;
import com.fenvatia.scaleen.ui.view.main.imagenumview.WeightProgressImageNumView;
import com.fenvatia.utils.log.LogManager;
import store.ScoreReportStore;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BindCustomWeightInfoLayoutV2 extends RelativeLayout implements WeightChartCallback, WeighingListener {
    public static int instanceCount;
    private final String logTag = "BindCustomWeightInfoLayoutV2";
    /**
     * Created once and final, so it is never replaced here; onWeightChanged and onWeighingStarted
     * read its weight as the starting or fallback value.
     */
    private final WeightChart emptyWeightChart = new WeightChart();
    private WeightBaseService scaleServiceHelper;
    // 用户Id
    private int userId;
    private UserBase userBase;
    private int weightUnit = 3;
    private BindWeightProcessingView processingView;
    private WeightProgressImageNumView weightImageNumView;
    private WeightProgressAnimationListener weighingListener;
    private ScoreReportVo scoreReportVo;
    /**
     * Set true by onWeighingStarted and false by onWeightChanged and onWeightStable, but only when
     * those calls are not paused.
     */
    private boolean weightFailed = false;

    private BodyScoreCalculator scoreReportBuilder;

    /**
     * Last non-null chart that showWeightChart rendered; a null chart leaves it unchanged.
     */
    private WeightChart lastWeightChart;

    public BindCustomWeightInfoLayoutV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Defers all view work by posting a runnable to ActivityStack, so the caller never touches the
     * views directly. A null chart fades out the processing view and switches the number view to
     * its no-history state. Otherwise the number shows the chart weight in the user's unit, and
     * animaOn chooses between revealing the body-fat indicator and a static layout with the unit
     * and an empty bottom text.
     */
    private void showWeightChart(final WeightChart weightChart, final boolean animaOn) {
        ActivityStack.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (weightChart == null) {
                    processingView.fadeOut();
                    weightImageNumView.setIsNoHistoryWeight(true);
                    weightImageNumView.postInvalidate();
                    return;
                }
                lastWeightChart = weightChart;

                weightImageNumView.setIsNoHistoryWeight(false);
                weightImageNumView.setIsLoadingData(false);
                // Blocks the posted runnable for up to 500 ms while the score report is built and
                // saved.
                buildBmiDescription(weightChart);
                weightImageNumView.setBmiScoreString("");
                weightImageNumView.setNum(toDisplayWeight(weightChart.getWeight()));
                // Body fat is flagged only when the chart has a positive fat value.
                boolean hasBodyFat = weightChart.getFat() > 0;
                if (animaOn) {
                    weightImageNumView.showBodyFat(hasBodyFat);

                } else {
                    weightImageNumView.setShowBottomText(true);
                    weightImageNumView.setShowUnit(true);
                    weightImageNumView.setBottomText("");
                    weightImageNumView.postInvalidate();
                    return;
                }
            }
        });

    }

    /**
     * Builds the BMI label on an executor and waits at most 500 ms for it. A null chart gives
     * null, and a weight of exactly 0 gives an empty string without submitting any work. A
     * timeout, an interruption or an exception inside the task also gives an empty string. The
     * task replaces scoreReportBuilder and scoreReportVo and saves the report to ScoreReportStore,
     * so a task that timed out can still update these after this method has returned.
     */
    private String buildBmiDescription(final WeightChart weightChart) {
        if (weightChart == null) {
            return null;
        }
        if (weightChart.getWeight() == 0) {
            return "";
        }

        Future<String> bmiDesFuture = ExecutorManager.getInstance().submitCallable(255, new Callable<String>() {
            @Override
            public String call() throws Exception {
                scoreReportBuilder = new BodyScoreCalculator(weightChart, userBase);
                scoreReportVo = scoreReportBuilder.getReport();
                ScoreReportStore.getInstance().save(scoreReportVo);
                float bmi = DataConvertUtils.roundHalfUp(weightChart.getBmi(), 1);
                String scoreStr = scoreReportVo.getIndexBmiName();
                // A valid BMI category name selects the format that includes it; otherwise only
                // the BMI number is formatted.
                if (CommonUtils.isValid(scoreStr)) {
                    return getResources().getString(R.string.newmain_bmi_score_description, bmi, scoreStr);
                } else {
                    return getResources().getString(R.string.newmain_bmi_description, bmi);
                }
            }
        });
        try {
            return bmiDesFuture.get(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e1) {
            return "";
        }
    }


    private boolean hasWeightInfo() {
        return emptyWeightChart != null;
    }


    /**
     * Runs from onFinishInflate, when both child views already exist. They must be found first
     * because showWeightChart's runnable and startIdleAnimation dereference them. UserInfoManager
     * must return a current user, since its unit and id are read without a null check. The initial
     * render passes animaOn as false, so it takes the static branch that shows the unit and the
     * bottom text.
     */
    private void initViews() {
        weightImageNumView = (WeightProgressImageNumView) findViewById(R.id.bind_weight_image_num_view);
        processingView = (BindWeightProcessingView) findViewById(R.id.bind_weight_processing_view);


        this.scaleServiceHelper = new WeightBaseService(this.getContext());
        userBase = UserInfoManager.getInstance().getCurrentUserInfo();
        weightUnit = userBase.getUnit();
        userId = userBase.getUserId();
        // 设置文字图片
        showWeightChart(emptyWeightChart, false);

        startIdleAnimation();
        // Only the finish callback acts: once the number animation completes, it hands control to
        // the processing view's sweep.
        weighingListener = new WeightProgressAnimationListener() {
            @Override
            public void onNumAnimationStart() {
                if (!weightFailed) {

                }
            }

            @Override
            public void onNumAnimationEnd() {
                if (!weightFailed) {

                }
            }

            @Override
            public void onNumAnimationFinished() {
                processingView.startProgressSweep();
            }
        };
        weightImageNumView.setWeightProgressImageNumAnimationListener(weighingListener);
        weightImageNumView.setDetectingString("");
        afterInit();
    }


    private void afterInit() {

    }

    private void startIdleAnimation() {
        if (!hasWeightInfo() && NetworkUtils.isNetworkConnected(getContext())) {
            weightImageNumView.startLoadingAnimation();
        }
    }


    /**
     * Looks up the unit from the current user on every call rather than using the weightUnit
     * field, so a unit change is picked up on the next conversion. The value goes through
     * DataConvertUtils.normalizeKgToUnit with 1 as its last argument.
     */
    private float toDisplayWeight(float weight) {
        return DataConvertUtils.normalizeKgToUnit(
                EnumWeightUnit.get(UserInfoManager.getInstance().getCurrentUserInfo().getUnit()), weight, 1);
    }


    public void resetProcessingView() {
        processingView.startProcessing();

    }


    /**
     * Mirrors the weighing flag from onWeighingChanged; while it is true, live readings, stable
     * results and failures are all ignored.
     */
    private boolean paused = false;

    /**
     * Outside weight mode, a reading triggers the entry animation, and its own value is not shown.
     * Inside weight mode, readings that arrive while the number view is still animating are
     * dropped; otherwise the converted value is shown and redrawn.
     */
    @Override
    public void onWeightChanged(final float weight) {
        LogManager.getInstance().debug(logTag, "ttt jdoe bleReading " + weight + " " + (!paused));

        if (!paused) {
            this.weightFailed = false;
            if (!weightImageNumView.isInWeightMode()) {
                float fromNum = 0.0f, firstToNum = 0.0f, secondToNum = 0.0f;
                // With no usable previous weight, the animation runs from 0 to 0 and then to 89.
                // Otherwise it starts at the previous weight in display units and ends at 60% of
                // it; for example, 70.0 gives a start of 70.0, a first target of 0 and a second
                // target of 42.0.
                if (emptyWeightChart == null || emptyWeightChart.getWeight() == 0.0f) {
                    secondToNum = 89;
                    firstToNum = 0;
                    fromNum = 0;
                } else {
                    fromNum = toDisplayWeight(emptyWeightChart.getWeight());
                    secondToNum = fromNum * 0.6f;
                }
                LogManager.getInstance().debug(logTag, "ttt jdoe fadeOutAndExpandIn  " + fromNum + " " + firstToNum + secondToNum);
                weightImageNumView.animateWeightValues(fromNum, firstToNum, secondToNum);
            } else {
                if (weightImageNumView.isAnimating()) {
                    return;
                }
                float displayWeight = toDisplayWeight(weight);
                LogManager.getInstance().debug(logTag, "ttt jdoe setNum  " + displayWeight);
                weightImageNumView.setNum(displayWeight);
                weightImageNumView.postInvalidate();
            }
        }
    }

    @Override
    public void onWeightResult(WeightInfo weightInfo) {

    }

    /**
     * Entering the weighing state also leaves weight mode. Once paused clears, onWeightChanged
     * therefore goes through its entry-animation branch, unless the number view has re-entered
     * weight mode by itself.
     */
    @Override
    public void onWeighingChanged(boolean weighing) {

        paused = weighing;
        if (weighing) {
            weightImageNumView.setIsInWeightMode(false);
        }
    }

    /**
     * Clears any failure state, then hands the caller's listener to the processing view before
     * starting the sweep, so the sweep runs with that listener attached.
     */
    @Override
    public void onWeightStable(final WeightInfo weightInfo, WeightProgressAnimationListener progressAnimationListener) {
        if (paused) {
            return;
        }
        weightFailed = false;
        weightImageNumView.setIsWeightFail(false);
        processingView.setWeightProgressImageNumAnimationListener(progressAnimationListener);
        processingView.startProgressSweep();
    }

    /**
     * Handles this callback as a failed read: it sets the failure flag and the number view's
     * failure state, then crossfades to the converted zero weight with a BMI text. Because
     * emptyWeightChart is final and non-null, the first crossfade argument is false and num comes
     * from toDisplayWeight(0).
     */
    @Override
    public void onWeighingStarted() {
        LogManager.getInstance().debug(logTag, "weightinfoReadFail");
        if (paused) {
            return;
        }
        this.weightFailed = true;
        weightImageNumView.setIsWeightFail(true);

        String desc = "";
        float num = emptyWeightChart != null ? toDisplayWeight(0.0f) : 0.0f;
        desc = buildBmiDescription(emptyWeightChart);
        weightImageNumView.crossfadeToNum(emptyWeightChart == null, num, desc);


    }

    @Override
    public void onChartChanged(WeightChart weightChart, boolean isAnimated) {
        showWeightChart(weightChart, isAnimated);

    }

    @Override
    public void onChartSelected(WeightChart weightChart) {

    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Re-applying the current layout params requests a new layout pass before the flip. The number
     * view flips out, and when that ends it is removed from layout. The success image is then made
     * opaque, pivoted at its centre and turned 90 degrees about its vertical axis so it stands
     * edge-on. Finally it rotates back to 0 over 200 ms, which completes the flip.
     */
    public void playSuccessAnimation() {
        setLayoutParams(getLayoutParams());

        weightImageNumView.flipAnimation(new ViewAnimationListener() {

            @Override
            public void onAnimationStart(View arg0) {
            }

            @Override
            public void onAnimationEnd(View arg0) {
                weightImageNumView.setVisibility(View.GONE);
                final ImageView secImg = (ImageView) findViewById(R.id.bind_weight_succ_img);
                secImg.setAlpha(1.0f);


                secImg.setPivotX(secImg.getWidth() / 2);
                secImg.setPivotY(secImg.getHeight() / 2);
                secImg.setRotationY(90);
                LogManager.getInstance().error("BindCustomWeightInfoLayoutV2", secImg.getWidth() / 2 + " " + secImg.getHeight() / 2);

                secImg.animate().rotationY(0).setDuration(200);

            }
        }, false);
    }

    public void hideProcessing() {
        processingView.fadeOut();
    }

}
