/*
 * Hosts the home-screen weight card, which shows the latest weight with BMI and body-fat rings and
 * animates live readings from the scale. Saved charts reach it from the sync manager listener, the
 * account manager callbacks and the DAO. The card keeps the latest stored chart, the chart on
 * screen and the new-user, weighing-done and suspended flags, and chooses between a compact layout
 * and a full layout from two device preference flags. Every path to the screen ends in
 * applyChartToViews, showNewWeight or the reading and completion callbacks, which are chained
 * through fade animations. The constructor registers data listeners before inflation, and
 * onFinishInflate must bind views before initData uses them.
 */
package com.fenvatia.scaleen.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatia.scaleen.R;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.ActivityTransitions;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.WeightViewCallback;
import com.fenvatia.scaleen.common.anim.AnimatorUtil;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.task.TaskExecutor;
import com.fenvatia.scaleen.data.BandSyncManager;
import com.fenvatia.scaleen.data.DeviceUtils;
import com.fenvatia.scaleen.data.sync.SyncDataListener;
import com.fenvatia.scaleen.db.WeightChartDao;
import com.fenvatia.scaleen.db.WeightTipProvider;
import com.fenvatia.scaleen.logic.bean.ScoreReportVo;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.scaleen.logic.login.WeightType;
import com.fenvatia.scaleen.logic.score.ScoreManager;
import com.fenvatia.scaleen.ui.activity.main.BodyDetailNewActivity;
import com.fenvatia.scaleen.ui.activity.main.msgflow.MessageFlowActivity;
import com.fenvatia.scaleen.ui.activity.main.scale.WeightScaleListener;
import com.fenvatia.scaleen.ui.activity.main.visitor.VisitorActivity;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.ui.view.customcircleview.CircleProgressView;
import com.fenvatia.scaleen.ui.view.main.WeightProgressNumView;
import com.fenvatia.scaleen.ui.view.main.imagenumview.BodyProImageNumView;
import com.fenvatia.scaleen.ui.view.main.imagenumview.WeightProcessingView2;
import com.fenvatia.scaleen.ui.view.main.imagenumview.WeightProgressNumAnimationListener;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主要接口和数据回调，都汇总到这里。
 */
public class CustomWeightInfoLayoutNew extends RelativeLayout implements WeightScaleListener, WeightViewCallback, AccountLogicManager.OnDataRefreshListener, AccountLogicManager.OnUserChangeListener, View.OnClickListener, AccountLogicManager.OnWeightDataListener {
    public static final String TAG = "CustomWeightInfoLayoutNew";
    private WeightProgressNumView weightProgressNumView;
    private CircleProgressView bmiCircleView, fatCircleView;
    private BodyProImageNumView bmiNumView, fatNumView;
    private WeightProcessingView2 weightedFinishView;
    private TextView weightingShowText;

    private View viewCircle;
    private RelativeLayout bmiFatLayout, bmiFatContainer;
    /**
     * Newest stored chart for the current user, set only through setLatestChart; null means the
     * user has no saved weight yet.
     */
    private WeightChart latestChart;
    /**
     * Chart whose values were last pushed to the views; onWeightDataChanged compares its create
     * time to decide whether to redraw.
     */
    private WeightChart displayedChart;
    /**
     * True when the user has no stored chart; it picks the compact layout in updateWeightState and
     * makes onSEDeviceChanged return early.
     */
    private boolean isNewUser;
    private WeightChartDao weightDataManager;
    /**
     * Set when a weighing finishes and cleared by each new reading, so a pending
     * showResultRunnable skips the hide sequence.
     */
    private boolean isWeightDone = false;
    private UserBase currentUser;
    /**
     * Unit code saved beside currentUserId so resetUser can tell when the same user changed unit.
     */
    private int currentWeightUnit = 1;
    private int currentUserId;
    private Handler handler = ActivityStack.getInstance().getHandler();
    /**
     * Set by setLoadingFlag; while true, onWeightReading and onWeightComplete ignore scale input.
     */
    private boolean isSuspended = false;
    private WeightProgressNumAnimationListener weightProgressNumListener;
    private RelativeLayout.LayoutParams circleLayoutParams;
    private RelativeLayout.LayoutParams progressLayoutParams;
    private SyncDataListener<WeightChart> weightChartListener;
    /**
     * Last back-animation flag passed to loadWeightChart.
     */
    private boolean needEbBackAnim = true;

    private WeightTipProvider mScoreCalculator;
    private ScoreReportVo mScoreReport;


    /**
     * Scheduled 500 ms after the progress animation ends; it shows the weighing text again and
     * hides the circle and finish view unless onWeightComplete already marked the weighing done.
     */
    private Runnable showResultRunnable = new Runnable() {
        @Override
        public void run() {
            // When the weighing is done, it only drops any further queued copies of itself.
            if (isWeightDone && handler != null) {
                handler.removeCallbacks(this);
            } else {
                if (!isNewUser) {
                    fadeInView(weightingShowText, 500, null);
                }
                // fadeOutView does nothing unless the circle is VISIBLE, so this hide step only
                // happens when the circle is on screen.
                fadeOutView(viewCircle, 500, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });

                weightedFinishView.startHideAnimation();
            }
        }
    };

    /**
     * Listeners are registered here, before inflation, so data callbacks can arrive before
     * bindViews has filled the view fields.
     */
    public CustomWeightInfoLayoutNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerListeners();
    }

    @Override
    public void onPageVisibilityChanged(boolean isVisible) {
    }


    /**
     * Views must be looked up before initData, which reads the layout params and attaches
     * animation listeners to them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        bindViews();

        initData();
    }

    /**
     * Subscribes to chart sync events and to account events about user switches and weight data.
     */
    private void registerListeners() {


        weightChartListener = new SyncDataListener<WeightChart>() {
            @Override
            public void onWeightListSynced(List<WeightChart> dataList, WeightType weightType) {
                super.onWeightListSynced(dataList, weightType);
                // The last element of the list is treated as the newest chart; an empty or null
                // list changes nothing.
                if (dataList != null && dataList.size() >= 1) {
                    WeightChart newWeightChart = dataList.get(dataList.size() - 1);
                    // The first chart for an empty card is drawn once the progress view is about
                    // to draw. A later, newer chart only replaces latestChart and waits for
                    // another path to redraw.
                    if (latestChart == null) {
                        setLatestChart(newWeightChart);
                        runAfterPreDraw();
                    } else if (isNewerThanLatest(newWeightChart)) {
                        setLatestChart(newWeightChart);
                    }
                }
            }

            @Override
            public void onWeightDataAdded(WeightChart t) {
                super.onWeightDataAdded(t);
                setLatestChart(t);
                // While the has-fat flag is still false, the card layout is chosen again for the
                // new chart on the handler.
                if (!DeviceUtils.getWeightinfosHasFat()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateCardLayout(latestChart);
                        }
                    });
                }

                applyChartToViews(t, false);
            }

            @Override
            public void onWeightListLoaded(List<WeightChart> list, WeightType weightType) {
                super.onWeightListLoaded(list, weightType);
                if (list != null && list.size() >= 1) {
                    WeightChart newWeightChart = list.get(list.size() - 1);
                    if (latestChart == null) {
                        setLatestChart(newWeightChart);
                        runAfterPreDraw();
                    } else if (isNewerThanLatest(newWeightChart)) {
                        setLatestChart(newWeightChart);
                    }
                }
            }

            @Override
            public void onWeightDataChanged(WeightChart weightChart, WeightType weightType) {
                super.onWeightDataChanged(weightChart, weightType);
                setLatestChart(weightChart);
                // Example: if the chart on screen was created at 1000 ms and the changed one at
                // 2000 ms, the layout is updated and the views are redrawn; an equal or older time
                // only updates latestChart.
                if (displayedChart != null && displayedChart.getCreateTime() != null && weightChart.getCreateTime().getTime() > displayedChart.getCreateTime().getTime()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateCardLayout(latestChart);
                        }
                    });
                    applyChartToViews(latestChart, false);
                }
            }

            // Compares create times in milliseconds; both charts must have a non-null create time.
            private boolean isNewerThanLatest(WeightChart newWeightChart) {
                return newWeightChart.getCreateTime().getTime() > latestChart.getCreateTime().getTime();
            }
        };
        // The sync manager is fetched with the application context; onDetachedFromWindow removes
        // this same listener object.
        BandSyncManager.getInstance(getContext().getApplicationContext()).addDataListener(weightChartListener);

        AccountLogicManager.getInstance().addUserChangeListener((AccountLogicManager.OnUserChangeListener) this);
        AccountLogicManager.getInstance().addWeightDataListener((AccountLogicManager.OnWeightDataListener) this);
    }

    /**
     * Order matters here: currentUser must be set before setLatestChart reads its id, and the
     * animation listener is attached last, after the first draw has been queued.
     */
    private void initData() {

        // Pairs with the unregister in onDetachedFromWindow; this registration is what delivers
        // WeightCompleteEvent to onEvent.
        EventBus.getDefault().register(this);

        AccountLogicManager.getInstance().addDataRefreshListener((AccountLogicManager.OnDataRefreshListener) this);
        currentUser = UserInfoManager.getInstance().getCurrentUser();
        weightDataManager = new WeightChartDao(getContext());
        // The unit and id are cached so resetUser can detect changes against them.
        currentWeightUnit = currentUser.getUnit();
        currentUserId = currentUser.getUserId();


        // Passing null makes setLatestChart load the newest chart from the DAO and set isNewUser.
        setLatestChart((WeightChart) null);

        // The layout is chosen on the handler, after this method returns, while the chart values
        // are applied through a separate post.
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateWeightState();
            }
        });
        applyChartToViews(latestChart, false);

        showWeightGuideIfNeeded();
        // One listener is shared by the finish view and the progress view, so either view's
        // animation ends drive the same steps.
        weightProgressNumListener = new WeightProgressNumAnimationListener() {
            @Override
            public void onNumAnimationEnd() {
                super.onNumAnimationEnd();
                fadeOutView(weightingShowText, 500, null);
                isNewUser = false;
                openMessageFlow(0, true);
            }


            @Override
            public void onProgressAnimationEnd() {
                super.onProgressAnimationEnd();
                if (handler != null) {
                    handler.removeCallbacks(showResultRunnable);
                    handler.postDelayed(showResultRunnable, 500);
                }
            }
        };
        weightedFinishView.setWeightProgressNumAnimationListener(weightProgressNumListener);
        weightProgressNumView.setWeightProgressImageNumAnimationListener(weightProgressNumListener);
    }

    /**
     * Looks up the views and keeps the circle and progress LayoutParams objects, which the layout
     * methods later change in place.
     */
    private void bindViews() {
        weightProgressNumView = (WeightProgressNumView) findViewById(R.id.weight_processing_view);
        weightedFinishView = (WeightProcessingView2) findViewById(R.id.weighted_finish_view);
        viewCircle = findViewById(R.id.view_circle);
        bmiFatContainer = (RelativeLayout) findViewById(R.id.rl_show_bmi_fat_container);
        // These LayoutParams instances are kept and mutated by setCompactLayout, setFullLayout and
        // onEvent, then assigned back to force a relayout.
        circleLayoutParams = (RelativeLayout.LayoutParams) viewCircle.getLayoutParams();
        progressLayoutParams = (RelativeLayout.LayoutParams) weightProgressNumView.getLayoutParams();


        bmiCircleView = (CircleProgressView) findViewById(R.id.circle_progress_bmi);
        bmiNumView = (BodyProImageNumView) findViewById(R.id.body_numview_bmi);
        fatCircleView = (CircleProgressView) findViewById(R.id.circle_progress_fat);
        fatNumView = (BodyProImageNumView) findViewById(R.id.body_numview_fat);
        // Same id as bmiFatContainer, so both fields refer to one view, which also takes clicks.
        bmiFatLayout = (RelativeLayout) findViewById(R.id.rl_show_bmi_fat_container);
        weightingShowText = (TextView) findViewById(R.id.tv_weighting_show);


        weightProgressNumView.setOnClickListener(this);
        bmiFatLayout.setOnClickListener(this);
    }

    /**
     * Chooses the card layout only while the has-fat flag is false; once the flag is true, calls
     * do nothing until reloadUser clears it.
     */
    private void updateWeightState() {
        LogManager.getInstance().debug(TAG, "!SharedPreferencesHelper.getWeightinfosHasFat() = " + !DeviceUtils.getWeightinfosHasFat());

        if (!DeviceUtils.getWeightinfosHasFat()) {
            LogManager.getInstance().debug(TAG, "isNewUser = " + isNewUser);
            // A user with no stored chart always gets the compact layout without a DAO query.
            if (isNewUser) {
                setCompactLayout();

            } else {
                // Weight infos for the current user decide the layout: none gives compact unless
                // the not-SE flag is already set, and any rows give full.
                List<WeightInfo> weightInfos = weightDataManager.queryWeightInfos(currentUser.getUserId(), 0);
                if (weightInfos == null || weightInfos.size() == 0) {
                    LogManager.getInstance().debug(TAG, "!SharedPreferencesHelper.getIsNotSEDevice() = " + !DeviceUtils.getIsNotSEDevice());
                    if (!DeviceUtils.getIsNotSEDevice()) {
                        setCompactLayout();
                    } else {
                        setFullLayout();
                        if (!DeviceUtils.getIsNotSEDevice()) {
                            DeviceUtils.setIsNotSEDevice(true);
                        }
                    }
                } else {
                    // Finding stored weight infos switches to the full layout and sets both flags,
                    // so later calls skip this whole check.
                    setFullLayout();
                    DeviceUtils.setWeightinfosHasFat(true);

                    if (!DeviceUtils.getIsNotSEDevice()) {
                        DeviceUtils.setIsNotSEDevice(true);
                    }
                }
            }
        }
    }

    /**
     * Waits for a post and then the next pre-draw of the progress view before applying
     * latestChart. The chart is read when the draw happens, not when this method is called.
     */
    private void runAfterPreDraw() {
        ActivityStack.getInstance().post(new Runnable() {
            @Override
            public void run() {
                weightProgressNumView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself so the chart is applied once; returning true
                        // lets the frame draw.
                        weightProgressNumView.getViewTreeObserver().removeOnPreDrawListener(this);
                        applyChartToViews(latestChart, false);
                        return true;
                    }
                });
            }
        });
    }

    /**
     * Returns whether the app is in the foreground; loadWeightChart and resetWeightData return
     * early when it is not.
     */
    private boolean isWeightPageAvailable() {
        return ActivityStack.getInstance().isAppInForeground();

    }

    /**
     * Only runs its check when no chart exists for the current user.
     */
    private void showWeightGuideIfNeeded() {
        if (!hasLatestChart()) {
            NetworkUtils.isNetworkConnected(getContext());
        }
    }


    @Override
    public void onWeightInfoChanged(WeightInfo info, WeightProgressNumAnimationListener numAnimationListener) {

    }

    /**
     * A new weight info clears the done and fail states so the next reading is shown as live.
     */
    @Override
    public void onWeightInfoUpdated(WeightInfo info) {
        isWeightDone = false;
        weightProgressNumView.setIsWeightFail(false);

    }

    @Override
    public void setLoadingFlag(boolean isLoading) {
        isSuspended = isLoading;
        if (isLoading) {
            weightProgressNumView.setIsWeighting(false);
        }
    }

    @Override
    public void onWeightComplete() {
        if (isSuspended) {
            return;
        }
        // Marking the weighing done makes any queued showResultRunnable skip its hide steps.
        isWeightDone = true;
        weightProgressNumView.setIsWeighted(true);
        weightedFinishView.setIsWeighting(false);

        // Called for its side effect of refreshing the score report; the returned text is
        // discarded, and the call can wait up to 500 ms.
        buildBmiDescription(latestChart);

        // With no chart, 0 is shown and the second argument tells the view there is no chart.
        float weight = latestChart == null ? 0 : convertWeight(latestChart.getWeight());
        weightProgressNumView.showFinalWeight(weight, latestChart == null);
        // The finish animation starts with this fade and the BMI and fat rings fade in when it
        // ends. Both happen only if the weighing text is VISIBLE, because fadeOutView does nothing
        // otherwise.
        fadeOutView(weightingShowText, 500, new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                weightedFinishView.startFinishAnimation();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                fadeInView(bmiFatContainer, 500, null);
            }
        });

        // Brings the circle back fully opaque one second after completion, whatever state the
        // fades left it in.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewCircle.setAlpha(1);
                viewCircle.setVisibility(View.VISIBLE);
            }
        }, 1000);

        // This view is registered on the default bus, so its own onEvent also receives this event.
        EventBus.getDefault().post(new EventBusMessages.WeightCompleteEvent());
    }

    /**
     * Null means reload from the DAO for currentUser; a non-null chart is adopted as given. In
     * both cases isNewUser ends up true only when no chart is known.
     */
    private void setLatestChart(WeightChart weightChart) {
        if (weightChart == null) {
            // The DAO is created lazily if a callback arrives before initData has set it;
            // currentUser must already be set.
            if (weightDataManager == null) {
                weightDataManager = new WeightChartDao(getContext());
                latestChart = weightDataManager.getLatestChart(currentUser.getUserId());
            } else {
                latestChart = weightDataManager.getLatestChart(currentUser.getUserId());
            }
            if (latestChart == null) {
                isNewUser = true;
            } else {
                isNewUser = false;
            }
        } else {
            latestChart = weightChart;
            isNewUser = false;
        }
    }

    /**
     * Ends the new-user state and sets the layout from the not-SE flag: full, which also sets the
     * has-fat flag, or compact.
     */
    public void updateCardLayout(WeightChart weightChart) {
        isNewUser = false;
        if (DeviceUtils.getIsNotSEDevice()) {
            setFullLayout();
            DeviceUtils.setWeightinfosHasFat(true);
            if (!DeviceUtils.getIsNotSEDevice()) {
                DeviceUtils.setIsNotSEDevice(true);
            }
        } else {
            setCompactLayout();
            // Reassigns the progress params so the compact margins take effect.
            weightProgressNumView.setLayoutParams(progressLayoutParams);
        }
    }

    @Override
    public void loadWeightChart(WeightChart weightChart, boolean needEbBackAnim) {
        if (!isWeightPageAvailable()) {
            return;
        }
        this.needEbBackAnim = needEbBackAnim;
        applyChartToViews(weightChart, needEbBackAnim);
    }

    @Override
    public void showNewWeight(final WeightChart weightChart) {
        // A null chart keeps the previous displayedChart.
        if (weightChart != null) {
            displayedChart = weightChart;
        }
        weightProgressNumView.setIsNoHistoryWeight(false);
        bmiNumView.setIsNoHistoryWeight(false);
        fatNumView.setIsNoHistoryWeight(false);
        bmiCircleView.setIsNoHistoryWeight(false);
        fatCircleView.setIsNoHistoryWeight(false);

        // Refreshes the score report before the animation; the description string itself is not
        // used.
        buildBmiDescription(weightChart);
        weightProgressNumView.setLastDay(getContext().getResources().getString(R.string.newly));
        // After the weight animation ends, the circle fades out, and only when that fade ends does
        // the card leave the new-user state and open the message flow. If the circle is not
        // VISIBLE, this chain stops and no flow opens.
        weightProgressNumView.animateWeight(convertWeight(weightChart.getWeight()), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                fadeOutView(viewCircle, 500, new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        isNewUser = false;
                        openMessageFlow(0, true);
                    }
                });
            }
        });
        // The BMI and fat values are swapped in only at the end of the fade-out, so they change
        // while hidden; if the container is not VISIBLE, they are not updated here.
        fadeOutView(bmiFatContainer, 500, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bmiCircleView.setWeight(weightChart.getBmi());
                bmiNumView.setNum(weightChart.getBmi());
                fatCircleView.setWeight(weightChart.getFat());
                fatNumView.setNum(weightChart.getFat());

            }
        });

        LogManager.getInstance().debug("ble1", "...................");
        // Tells subscribers that a weighing is in progress.
        EventBus.getDefault().post(new EventBusMessages.WeighingEvent());
    }

    /**
     * Builds the score report for the chart as a background task, stores it in ScoreManager and
     * returns the BMI text. It returns null for a null chart and an empty string when the task
     * fails, is interrupted or takes longer than 500 ms.
     */
    private String buildBmiDescription(final WeightChart weightChart) {
        if (null == weightChart) {
            return null;
        }
        Future<String> future = TaskExecutor.getInstance().submit(255, new Callable<String>() {
            @Override
            public String call() throws Exception {
                mScoreCalculator = new WeightTipProvider(weightChart, currentUser);
                mScoreReport = mScoreCalculator.getScoreReport();
                ScoreManager.getInstance().setScoreReport(mScoreReport);
                // The BMI is rounded half-up to one decimal place, for example 22.45 becomes 22.5.
                float bmi = DataConvertUtils.roundHalfUp(weightChart.getBmi(), 1);
                final String descripName = mScoreReport.getScoreDescription();
                // The longer template is used only when the report has a valid description;
                // otherwise the text holds the BMI alone.
                String bmiValue = CommonUtils.isValid(descripName) ? getResources().getString(R.string.newmain_bmi_score_description, bmi, descripName) :
                        getResources().getString(R.string.newmain_bmi_description, bmi);
                return bmiValue;
            }
        });
        String description = "";
        try {
            // Blocks the caller for at most 500 ms; if it times out, the task may still finish and
            // update the score report later.
            description = future.get(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        } catch (TimeoutException e) {
        }
        return description;
    }


    /**
     * Hides the BMI and fat section and gives the circle and progress views a 9 dp top margin and
     * a 30 dp bottom margin.
     */
    public void setCompactLayout() {
        bmiFatContainer.setVisibility(View.GONE);
        circleLayoutParams.setMargins(0, AppDeviceUtils.dpToPxWithContext(getContext(), 9), 0, AppDeviceUtils.dpToPxWithContext(getContext(), 30));
        progressLayoutParams.setMargins(0, AppDeviceUtils.dpToPxWithContext(getContext(), 9), 0, AppDeviceUtils.dpToPxWithContext(getContext(), 30));
        viewCircle.setLayoutParams(circleLayoutParams);
        weightProgressNumView.setLayoutParams(progressLayoutParams);
    }

    /**
     * Shows the BMI and fat section with a 9 dp top margin and no bottom margin; onEvent applies
     * the same margins.
     */
    public void setFullLayout() {
        bmiFatContainer.setVisibility(View.VISIBLE);
        circleLayoutParams.setMargins(0, AppDeviceUtils.dpToPxWithContext(getContext(), 9), 0, AppDeviceUtils.dpToPxWithContext(getContext(), 0));
        progressLayoutParams.setMargins(0, AppDeviceUtils.dpToPxWithContext(getContext(), 9), 0, AppDeviceUtils.dpToPxWithContext(getContext(), 0));
        viewCircle.setLayoutParams(circleLayoutParams);
        weightProgressNumView.setLayoutParams(progressLayoutParams);
    }

    @Override
    public void onDataRefresh(boolean isSuccess) {
        isNewUser = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateWeightState();
            }
        });
    }

    /**
     * Posts the update, so the chart is applied later and not during this call. A null chart
     * switches every view to its no-history placeholder; otherwise the chart becomes
     * displayedChart and its values are shown.
     */
    private void applyChartToViews(final WeightChart weightChart, final boolean needEbBackAnim) {
        ActivityStack.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Defaults to the "now" label; a non-null chart replaces it below.
                String lastDayText = getContext().getString(R.string.now);
                if (weightChart != null) {
                    displayedChart = weightChart;
                    buildBmiDescription(weightChart);
                    // User id 88888888 always gets the "newly" label instead of a time since the
                    // chart was created.
                    if (currentUser.getUserId() == 88888888) {
                        lastDayText = getContext().getResources().getString(R.string.newly);
                    } else {
                        // The create time is formatted and parsed back to a Date before the
                        // relative-time text is built.
                        String lastDayTextDet = DateUtils2.getSinceDateStr(DateUtils2.parseDateStr(DateUtils2.formatDate((Date) weightChart.getCreateTime(), (String) null)),
                                getContext());
                        lastDayText = lastDayTextDet;
                    }


                    // Without the back animation, the circle and rings are shown and the weight
                    // animates to the chart value.
                    if (!needEbBackAnim) {// 数据变化 -初始化
                        isNewUser = false;
                        viewCircle.setVisibility(View.VISIBLE);
                        bmiCircleView.setVisibility(View.VISIBLE);
                        fatCircleView.setVisibility(View.VISIBLE);

                        weightProgressNumView.setIsNoHistoryWeight(false);
                        bmiNumView.setIsNoHistoryWeight(false);
                        fatNumView.setIsNoHistoryWeight(false);

                        bmiCircleView.setIsNoHistoryWeight(false);
                        fatCircleView.setIsNoHistoryWeight(false);
                        weightProgressNumView.setIsWeighted(false);
                        weightProgressNumView.setIsLoadingData(false);
                        weightProgressNumView.setUnit(CommonUtils.getWeightUnitName(getContext()));
                        weightProgressNumView.setLastDay(lastDayText);
                        // displayedChart was set to weightChart above, so this animates the same
                        // chart's weight.
                        weightProgressNumView.animateWeight(convertWeight(displayedChart.getWeight()), (AnimatorListenerAdapter) null);

                        bmiCircleView.setWeight(weightChart.getBmi());
                        bmiNumView.setNum(weightChart.getBmi());
                        fatCircleView.setWeight(weightChart.getFat());
                        fatNumView.setNum(weightChart.getFat());
                    } else {
                        isNewUser = false;
                        //动画
                        viewCircle.setVisibility(View.GONE);
                        weightProgressNumView.setIsNoHistoryWeight(false);
                        weightProgressNumView.setIsWeighting(false);
                        weightProgressNumView.setIsWeighted(true);
                        weightProgressNumView.setIsNoDrawTopAndBro(false);
                        weightProgressNumView.setLastDay(lastDayText);
                        // The running animation is reset before the final weight is set, so the
                        // final value is not overwritten by an animation in progress.
                        weightProgressNumView.resetAnimation();
                        weightProgressNumView.setOkWeight(convertWeight(weightChart.getWeight()));
                        weightProgressNumView.postInvalidate();


                        weightedFinishView.setIsWeighted(true);
                        weightedFinishView.setIsWeighting(false);


                        weightedFinishView.showWeighedState();

                        bmiCircleView.setWeight(weightChart.getBmi());
                        bmiNumView.setNum(weightChart.getBmi());
                        fatCircleView.setWeight(weightChart.getFat());
                        fatNumView.setNum(weightChart.getFat());

                    }

                } else {
                    // No chart means the user has no history, so the number views and both rings
                    // show default data.
                    isNewUser = true;
                    weightProgressNumView.setIsNoHistoryWeight(true);
                    weightProgressNumView.postInvalidate();
                    //圈圈图也要显示为默认数据。
                    bmiCircleView.setIsNoHistoryWeight(true);
                    bmiNumView.setIsNoHistoryWeight(true);
                    fatCircleView.setIsNoHistoryWeight(true);
                    fatNumView.setIsNoHistoryWeight(true);


                }
            }
        });
    }

    /**
     * Ignored for new users; otherwise it switches to the full layout only when the not-SE flag is
     * set, and never back to compact.
     */
    public void onSEDeviceChanged(boolean isSEDevice) {
        LogManager.getInstance().debug(TAG, " isSEDevice = " + isSEDevice + " isNewUser = " + isNewUser);
        if (isNewUser) {
            return;
        }
        if (DeviceUtils.getIsNotSEDevice()) {
            setFullLayout();
        }


    }

    /**
     * Reads the unit from UserInfoManager's current user on every call, not from the cached
     * currentUser, so the display follows unit changes at once.
     */
    private float convertWeight(float weight) {
        EnumWeightUnit unit = EnumWeightUnit.get(UserInfoManager.getInstance().getCurrentUser().getUnit());
        return DataConvertUtils.normalizeKgToUnit(unit, weight, Integer.valueOf(1));
    }


    @Override
    public void onWeightReading(final float weight) {
        if (isSuspended) {
            return;
        }
        isWeightDone = false;

        weightProgressNumView.setIsWeightFail(false);


        weightedFinishView.setIsWeighting(true);

        // The first reading of a weighing starts the weighing animation; later readings only
        // update the number.
        if (!weightProgressNumView.isWeighing()) {
            float currentWeight = 0.0F;
            float startWeight = 89.00F;
            // The animation starts from 60% of the last converted weight, so a last weight of 70
            // starts at 42. With no chart or a zero weight, it starts from 0 with 89 as the start
            // value.
            if (latestChart != null && latestChart.getWeight() != 0) {
                currentWeight = convertWeight(latestChart.getWeight());
                startWeight = currentWeight * 0.6f;
            }
            weightProgressNumView.startWeighingAnimation(currentWeight, 0, currentWeight == 0 ? startWeight : startWeight);
            // The BMI and fat section is hidden during weighing and fades back in from
            // onWeightComplete.
            fadeOutView(bmiFatContainer, 500, null);
            LogManager.getInstance().debug("ble1", "bleReading  ...................");
            EventBus.getDefault().post(new EventBusMessages.WeighingEvent());
        } else {
            // Live values are skipped while the view is still animating, so a reading never
            // interrupts the animation.
            if (!weightProgressNumView.isAnimating()) {
                float displayWeight = convertWeight(weight);
                weightProgressNumView.setWeight(displayWeight);
                weightProgressNumView.postInvalidate();
            }
        }


    }

    /**
     * Fades alpha from 0 to 1 only for an INVISIBLE or GONE view; a view that is already VISIBLE
     * is left alone and the listener is never called.
     */
    public void fadeInView(final View view, int time, final AnimatorListenerAdapter listener) {
        if (view.getVisibility() == View.INVISIBLE || view.getVisibility() == View.GONE) {
            AnimatorUtil.createAlphaAnimator(view, 0, 1, time, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Visibility is set to VISIBLE when the animation starts, otherwise the alpha
                    // animation would not be seen.
                    view.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onAnimationStart(animation);
                    }
                }
            }).start();
        }
    }

    /**
     * Reloads everything for the current user: clearing the has-fat flag makes updateWeightState
     * choose the layout again, and the chart is read again from the DAO.
     */
    public void reloadUser() {
        DeviceUtils.setWeightinfosHasFat(false);
        setLatestChart((WeightChart) null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateWeightState();
            }
        });
        applyChartToViews(latestChart, false);
    }

    @Override
    public void resetUser(UserBase user, AccountLogicManager.USER_ACTION_TYPE type) {
        if (user != null
                && !ActivityStack.getInstance().isInstanceOf(getContext(), VisitorActivity.class)
                && user.getStatus() != 3) {
            boolean canChange = false;
            // RESET or UPDATE for a different user id allows a reload.
            if (type == AccountLogicManager.USER_ACTION_TYPE.RESET
                    || type == AccountLogicManager.USER_ACTION_TYPE.UPDATE) {
                if (user.getUserId() != currentUserId) {
                    canChange = true;
                }
            }
            // For the same user, RESET or UPDATE reloads only if the unit or height changed. For
            // example, an UPDATE that changes the unit from 1 to 2 reloads the card.
            if ((type == AccountLogicManager.USER_ACTION_TYPE.RESET || type == AccountLogicManager.USER_ACTION_TYPE.UPDATE) && user.getUserId() == currentUserId && (user.getUnit() != currentWeightUnit || user.getHeight() != currentUser.getHeight())) {
                canChange = true;
            } else if (type == AccountLogicManager.USER_ACTION_TYPE.RESETDATA) {
                canChange = true;
            } else if (type == AccountLogicManager.USER_ACTION_TYPE.DELETE_WEIGHT_DATA) {
                canChange = true;
            } else if (type == AccountLogicManager.USER_ACTION_TYPE.ADD && user.getUserId() == 88888888) {
                canChange = true;
            }

            if (canChange) {
                // The new state is read from UserInfoManager, not from the user passed in.
                currentUser = UserInfoManager.getInstance().getCurrentUser();
                currentWeightUnit = currentUser.getUnit();
                currentUserId = currentUser.getUserId();
                reloadUser();
            }
        }


    }

    @Override
    public void resetWeightData(WeightType weightType) {
        if (!isWeightPageAvailable()) {
            return;
        }
    }

    private boolean hasLatestChart() {
        return latestChart != null;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circle_progress_bmi_layout:
                openBodyDetail(0);
                break;
            case R.id.circle_progress_fat_layout:
                openBodyDetail(1);
                break;

            case R.id.rl_show_bmi_fat_container:
                openBodyDetail(0);
                break;
            case R.id.weight_processing_view:
                // With no latest chart, the user sees a toast instead of the message flow.
                if (latestChart == null) {
                    // 没有数据先提示
                    Toast.makeText(getContext(), getContext().getString(R.string.no_weight_toast), Toast.LENGTH_LONG).show();
                    return;
                }
                openMessageFlow(0, false);
                break;

        }
    }

    /**
     * Opens the message flow from the top activity. It does nothing for login user 88888888, shows
     * a toast when the DAO has no chart, and does not open a second copy on top of an existing
     * message flow.
     */
    private void openMessageFlow(int fromType, boolean isSHealth) {
        if (UserInfoManager.getInstance().getLoginUserId() == 88888888) {
            return;
        }

        WeightChartDao dao = new WeightChartDao(getContext());
        // The chart is checked in a new DAO query, not in latestChart.
        if (dao.getLatestChart(UserInfoManager.getInstance().getCurrentUser().getUserId()) == null) {
            Toast.makeText(getContext(), getContext().getString(R.string.no_weight_toast), Toast.LENGTH_SHORT).show();
            return;
        }
        // getTopActivity is used without a null check, so a top activity must exist when this
        // runs.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity.getLocalClassName() != null) {
            if (activity.getLocalClassName().contains("MessageFlowActivity")) {
                return;
            }
        }
        Intent in = new Intent(getContext(), MessageFlowActivity.class);
        in.putExtra("isSHealth", isSHealth);
        // The fromType extra is added only for 1024; both callers here pass 0.
        if (fromType == 1024) {
            in.putExtra("fromType", 1024);
        }
        activity.startActivity(in);
        ActivityTransitions.startTransition(activity, 5);
    }

    /**
     * Sends the newest chart from the DAO, which may be null, to the body detail screen along with
     * the page index.
     */
    private void openBodyDetail(int curPage) {
        WeightChartDao weightChartDao = new WeightChartDao(getContext());
        WeightChart weightChart = weightChartDao.getLatestChart(UserInfoManager.getInstance().getCurrentUser().getUserId());
        Intent intent = new Intent(getContext(), BodyDetailNewActivity.class);
        intent.putExtra("curPage", curPage);

        Bundle bundle = new Bundle();
        bundle.putSerializable("weightChart", weightChart);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        BandSyncManager.getInstance(getContext()).removeDataListener(weightChartListener);
    }

    /**
     * Uses EventBus's default posting thread mode, so when onWeightComplete posts this event, the
     * handler runs during that post.
     */
    @Subscribe
    public void onEvent(EventBusMessages.WeightCompleteEvent event) {

        // Restores opacity at once, in case a fade left the container or circle partly
        // transparent.
        bmiFatContainer.setAlpha(1f);
        viewCircle.setAlpha(1f);
        viewCircle.setVisibility(View.VISIBLE);

        // The full-layout margins and the BMI and fat section are restored only when the not-SE
        // flag is set and the user has history.
        if (DeviceUtils.getIsNotSEDevice() && !isNewUser) {
            circleLayoutParams.setMargins(0, AppDeviceUtils.dpToPxWithContext(getContext(), 9), 0, AppDeviceUtils.dpToPxWithContext(getContext(), 0));
            progressLayoutParams.setMargins(0, AppDeviceUtils.dpToPxWithContext(getContext(), 9), 0, AppDeviceUtils.dpToPxWithContext(getContext(), 0));
            viewCircle.setLayoutParams(circleLayoutParams);
            weightProgressNumView.setLayoutParams(progressLayoutParams);
            bmiFatContainer.setVisibility(View.VISIBLE);
        }

        weightProgressNumView.setIsNoDrawTopAndBro(false);
        weightProgressNumView.setIsWeighted(true);
        weightProgressNumView.setIsWeighting(false);
        weightProgressNumView.setIsWeightFail(false);
        // Shows the final weight from latestChart, or 0 when there is none.
        weightProgressNumView.setOkWeight(latestChart == null ? 0 : convertWeight(latestChart.getWeight()));
        weightProgressNumView.postInvalidate();
        // Resets the finish view's progress and flags so the next weighing starts clean.
        weightedFinishView.setProgress(0);
        weightedFinishView.setIsWeighted(false);
        weightedFinishView.setIsWeighting(false);
    }

    /**
     * Fades alpha from 1 to 0 only for a VISIBLE view; otherwise neither the animation nor the
     * listener runs, which cuts short any chained steps.
     */
    public void fadeOutView(final View view, int time, final AnimatorListenerAdapter listener) {
        if (view.getVisibility() == View.VISIBLE) {
            AnimatorUtil.createAlphaAnimator(view, 1, 0, time, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (listener != null) {
                        listener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The view ends INVISIBLE rather than GONE, so it keeps its space in the
                    // layout.
                    view.setVisibility(View.INVISIBLE);
                    if (listener != null) {
                        listener.onAnimationEnd(animation);
                    }
                }
            }).start();
        }
    }

}
