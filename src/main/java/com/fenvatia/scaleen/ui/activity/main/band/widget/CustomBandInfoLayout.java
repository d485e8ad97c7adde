/*
 * Shows today's band activity as three goal indicators: a calorie arc, a step count and a distance
 * in km or miles. On inflation it reads the start of today in seconds, styles the text views and
 * loads the goal asynchronously. The goal callback chains into an async load of today's step
 * totals, and that callback redraws everything with animation. Later redraws come from EventBus
 * events (subscribed only while attached), from the DeviceDataManager and SyncSettings data
 * callbacks, and from the unbind state listener. The goal fields, the totals and stepData are
 * shared by all three update methods, and each update method resets its total to zero before
 * reading stepData.
 */
package com.fenvatia.scaleen.ui.activity.main.band.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.data.WeightChartDao;
import com.fenvatia.scaleen.framework.callback.BandGoalCallback;
import com.fenvatia.scaleen.logic.bean.UnitBean;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.bean.band.BandGoalDataBean;
import com.fenvatia.scaleen.logic.bean.band.BandStepDateBean;
import com.fenvatia.scaleen.logic.query.UnitDataRequest;
import com.fenvatia.scaleen.logic.query.band.BandDataRequest;
import com.fenvatia.scaleen.logic.query.band.BandGoalDao;
import com.fenvatia.scaleen.logic.device.band.sync.BandUnbindTask;
import com.fenvatia.scaleen.logic.device.band.sync.DataListener;
import com.fenvatia.scaleen.logic.device.band.sync.DeviceDataManager;
import com.fenvatia.scaleen.logic.device.band.sync.SyncSettings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomBandInfoLayout extends LinearLayout implements DataListener, BandUnbindTask.StateListener {
    private final String TAG = "TrueLies" + CustomBandInfoLayout.class.getName();
    private CalorieFrameLayout calorieView = null;
    private Typeface typeface = null;
    private TextView walkCountView = null;
    private FinishProgressLayout walkLayout = null;
    private TextView distanceCountView = null;
    private TextView distanceUnitView = null;
    private FinishProgressLayout kilometreLayout = null;
    private WeightChartDao helper = null;
    /**
     * Start of today in seconds. A stepData whose getDate() differs from it counts as zero for
     * every metric; it is set on inflation and refreshed on each onDataChanged.
     */
    private long dayStart = 0;
    /**
     * Latest weight from a WeightInfoEvent. Once set, its BMR is used in the calorie total instead
     * of the last stored weight chart's BMR.
     */
    private WeightInfo weightInfo = null;

    private int stepCalorieGoal = 0;
    private int totalCalories = 0;

    private int stepGoal = 0;
    private int totalStep = 0;

    private int distanceGoal = 0;
    private int totalDistance = 0;

    private int activeTimeGoal = 0;
    private int totalActiveTime = 0;


    private int goalState = 0; //0 初始 -1 没有计划

    /**
     * Today's totals as last loaded or pushed. The update methods treat null as zero totals.
     */
    private BandStepDateBean stepData = null;

    /**
     * Amounts that applyDelta adds onto every incoming step bean; it starts at all zeros.
     */
    private EventBusMessages.BandDelta pendingDelta = new EventBusMessages.BandDelta(0,0,0,0);


    public CustomBandInfoLayout(Context context) {
        this(context, null);
    }

    public CustomBandInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBandInfoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.TRANSPARENT);
        setOrientation(LinearLayout.VERTICAL);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribing only while attached keeps the @Subscribe handlers from running for a
        // detached view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Order matters here: dayStart and the typeface must exist before initViews applies the
        // font, and before the goal and step queries read dayStart.
        dayStart = DateUtils2.getTodayStartSeconds();
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Spoon-Bold.ttf");
        initViews();
        // Starts the goal-then-step chain: loadGoalData's callback calls loadStepData, and
        // loadStepData's callback redraws.
        loadGoalData();
        registerListeners();
    }

    /**
     * Creates the weight-chart DAO that updateCalorieView reads, then asynchronously fetches the
     * logged-in user's totals for dayStart. A null result becomes an empty bean, so the views
     * still redraw with zero totals; this redraw is animated.
     */
    private void loadStepData() {
        helper = new WeightChartDao(getContext());
        BandDataRequest requestTask = new BandDataRequest(9,
                new Object[]{UserInfoManager.getInstance().getLoginUserId(), dayStart});
        requestTask.queryAsync(BandStepDateBean.class, new BandGoalCallback() {
            @Override
            public void onResult(Object value) {
                if (value != null) {
                    stepData = (BandStepDateBean) value;
                } else {
                    stepData = new BandStepDateBean();
                }
                refreshViews(true);
            }
        });
    }

    /**
     * Subscribes to band data pushes from two sources, which arrive in onDataChanged, and to
     * unbind state changes, which arrive in onStateChanged.
     */
    private void registerListeners() {
        DeviceDataManager.getInstance().registerListener(this);
        SyncSettings.getInstance(getContext()).registerListener(this);
        BandUnbindTask.setStateListener(this);
    }

    /**
     * Needs the layout to be inflated already. Gives the three number labels white text, a shadow
     * offset 6 px downward and the bundled bold font.
     */
    private void initViews() {
        calorieView = (CalorieFrameLayout) findViewById(R.id.id_arc_progress_view);
        walkCountView = (TextView) findViewById(R.id.id_walk_count_tv);
        walkLayout = (FinishProgressLayout) findViewById(R.id.id_walk_layout);
        distanceCountView = (TextView) findViewById(R.id.id_distance_count_tv);
        distanceUnitView = (TextView) findViewById(R.id.id_distance_unit_tv);
        kilometreLayout = (FinishProgressLayout) findViewById(R.id.id_kilometre_layout);
        distanceCountView.setTextColor(Color.WHITE);
        distanceCountView.getPaint()
                .setShadowLayer(6, 0, 6, getResources().getColor(R.color.tv_shadow));
        distanceCountView.getPaint().setTypeface(typeface);
        distanceUnitView.setTextColor(Color.WHITE);
        distanceUnitView.getPaint().setShadowLayer(6, 0, 6, getResources().getColor(R.color.tv_shadow));
        distanceUnitView.getPaint().setTypeface(typeface);
        walkCountView.setTextColor(Color.WHITE);
        walkCountView.getPaint().setShadowLayer(6, 0, 6, getResources().getColor(R.color.tv_shadow));
        walkCountView.getPaint().setTypeface(typeface);
    }

    /**
     * A non-null result sets goalState to 0 and copies all four goals. A null result sets
     * goalState to -1 and keeps the previous goal values; the update methods then fill in defaults
     * only where a goal is still 0. Either way the method continues to loadStepData, so goals are
     * in place before totals are drawn.
     */
    public void loadGoalData() {
        new BandGoalDao(0, new Object[]{UserInfoManager.getInstance().getLoginUserId()}).queryAsync(BandGoalDataBean.class, new BandGoalCallback() {
            @Override
            public void onResult(Object value) {
                if (value != null) {
                    goalState = 0;
                    BandGoalDataBean goalData = (BandGoalDataBean) value;
                    stepCalorieGoal = goalData.getStepCalories();
                    stepGoal = goalData.getStepCount();
                    distanceGoal = goalData.getStepDistances();
                    activeTimeGoal = goalData.getStepActiveTime();
                } else {
                    goalState = -1;
                }
                loadStepData();
            }
        });
    }

    //更新卡路里显示
    private void updateCalorieView(BandStepDateBean stepDateBean, boolean isShowAnim) {
        // The totals are reset first, so a bean from another day, or no bean, shows zero rather
        // than stale values.
        int mBmr = 0;
        totalCalories = 0;
        totalActiveTime = 0;
        // Defaults apply only when no goal record exists (goalState -1) and the field is still 0:
        // 3000 for calories and 30 for active time.
        if (stepCalorieGoal == 0 && goalState == -1) {
            stepCalorieGoal = 3000;
        }
        if (activeTimeGoal == 0 && goalState == -1) {
            activeTimeGoal = 30;
        }
        if (stepDateBean != null) {
            if (stepDateBean.getDate() == dayStart) {
                totalCalories = stepDateBean.getTotalCal();
                totalActiveTime = stepDateBean.getTotalActiveTime();
            }
        }
        // The BMR comes from the last stored weight chart until a WeightInfoEvent arrives, and
        // from the pushed weight after that. A BMR of 0 is recomputed from that weight plus the
        // current user's height, age and sex. If there is no chart at all, the BMR stays 0.
        if (null == weightInfo) {
            WeightChart chart = helper.getLastWeightChart(UserInfoManager.getInstance().getLoginUserId());
            if (null != chart) {
                mBmr = (int) chart.getBmr();
            }
            if (null != chart && mBmr == 0) {
                mBmr = DataConvertUtils.calculateBmr(chart.getWeight(), UserInfoManager.getInstance().getCurrentUser().getHeight(),
                        UserInfoManager.getInstance().getCurrentUser().getAge(), UserInfoManager.getInstance().getCurrentUser().getSex());
            }
        } else {
            mBmr = (int) weightInfo.getBmr();
            if (null != weightInfo && mBmr == 0) {
                mBmr = DataConvertUtils.calculateBmr(weightInfo.getWeight(), UserInfoManager.getInstance().getCurrentUser().getHeight(),
                        UserInfoManager.getInstance().getCurrentUser().getAge(), UserInfoManager.getInstance().getCurrentUser().getSex());
            }
        }

        // The shown calories are today's band calories plus the BMR passed through toFloatScaled
        // with 0 places, truncated to int.
        int total = (int) (totalCalories + 0 + DataConvertUtils.toFloatScaled(mBmr, 0));
        // A zero goal never counts as reached. For example, a total of 1920 against the default
        // goal of 3000 clears the five-star flag.
        if (total >= stepCalorieGoal && 0 != stepCalorieGoal) {
            calorieView.setFiveStar(true);
        } else {
            calorieView.setFiveStar(false);
        }
        // The arc is redrawn only for a positive total; at 0 it keeps whatever it showed before.
        if (total > 0) {
            calorieView.showProgress(stepCalorieGoal, total, isShowAnim);
        }
    }

    //更新步数
    private void updateStepView(BandStepDateBean stepDateBean, boolean isShowAnim) {
        // The step goal defaults to 5000 under the same no-goal rule as calories.
        totalStep = 0;
        if (stepGoal == 0 && goalState == -1) {
            stepGoal = 5000;
        }
        if (stepDateBean != null) {
            if (stepDateBean.getDate() == dayStart) {
                totalStep = stepDateBean.getTotalStep();
            }
        }
        // When the goal is reached, both images are blanked with resource 0. Only an animated
        // redraw with a positive goal then sets the step icon and enables the celebration; in
        // every other case, including below the goal, the star/step image pair is restored without
        // it. setShowImgRes must come after showProgressImages, because showProgressImages
        // overwrites the stored icon.
        if (totalStep >= stepGoal) {
            walkLayout.showProgressImages(0, 0, false);
            if (stepGoal > 0 && isShowAnim) {
                walkLayout.setShowImgRes(R.drawable.step);
                walkLayout.setFiveStarAnim(true);
            } else {
                walkLayout.setProgress(R.drawable.band_star, R.drawable.step, false);
                walkLayout.setFiveStarAnim(false);
            }
        } else {
            walkLayout.setProgress(R.drawable.band_star, R.drawable.step, false);
            walkLayout.setFiveStarAnim(false);
        }
        walkCountView.setText(String.valueOf(totalStep));
        if (totalStep > 0) {
            walkLayout.showProgress(stepGoal, totalStep, isShowAnim);
        }
    }

    //更新距离
    private void updateDistanceView(BandStepDateBean stepDateBean, boolean isShowAnim) {
        totalDistance = 0;
        // The distance goal defaults to 8000 under the same no-goal rule. Totals are divided by
        // 1000 for km and passed to metersToMiles, so they are handled as metres.
        if (distanceGoal == 0 && goalState == -1) {
            distanceGoal = 8000;
        }
        if (stepDateBean != null) {
            if (stepDateBean.getDate() == dayStart) {
                totalDistance = stepDateBean.getTotalDistances();
            }
        }
        if (totalDistance >= distanceGoal) {
            kilometreLayout.showProgressImages(0, 0, false);
            if (distanceGoal > 0 && isShowAnim) {
                kilometreLayout.setShowImgRes(R.drawable.distence);
                kilometreLayout.setFiveStarAnim(true);
            } else {
                kilometreLayout.setProgress(R.drawable.band_star, R.drawable.distence, false);
                kilometreLayout.setFiveStarAnim(false);
            }
        } else {
            kilometreLayout.setProgress(R.drawable.band_star, R.drawable.distence, false);
            kilometreLayout.setFiveStarAnim(false);
        }

        //设置单位
        UnitBean unit = new UnitDataRequest(0, new Object[]{UserInfoManager.getInstance().getLoginUserId()})
                .querySync(UnitBean.class);
        // The unit is queried synchronously on every redraw. A missing record falls back to a new
        // UnitBean, and its type then decides between km and miles.
        if (null == unit) {
            unit = new UnitBean();
        }
        // Type 1 shows km. For example, 1500 / 1000 gives 1.5, which is rounded with roundHalfUp
        // to 2 places and shown as "1.5". A zero result is printed as "0" instead of "0.0". Any
        // other type shows miles the same way.
        if (unit.getUnitType() == 1) {
            float km = totalDistance / 1000.0F;
            km = DataConvertUtils.roundHalfUp(km, 2);
            String distString = 0 == km ? String.valueOf(0) : String.valueOf(km);
            distanceCountView.setText(distString);
            distanceUnitView.setText(getContext().getString(R.string.km));
        } else {
            float dis = DataConvertUtils.metersToMiles(totalDistance);
            dis = DataConvertUtils.roundHalfUp(dis, 2);
            String distString = 0 == dis ? String.valueOf(0) : String.valueOf(dis);
            distanceCountView.setText(distString);
            distanceUnitView.setText(getContext().getString(R.string.mile));
        }
        if (totalDistance > 0) {
            kilometreLayout.showProgress(distanceGoal, totalDistance, isShowAnim);
        }
    }

    @Subscribe
    public void onEvent(EventBusMessages.UserUnitChangedEvent unitEvent) {
        // Re-renders only the distance text, from the cached totalDistance, using the unit carried
        // by the event rather than a database query.
        if (unitEvent.isSuccess()) {
            UnitBean unit = (UnitBean) unitEvent.getData();
            if (unit.getUnitType() == 1) {
                float km = totalDistance / 1000.0F;
                km = DataConvertUtils.roundHalfUp(km, 2);
                String distString = 0 == km ? String.valueOf(0) : String.valueOf(km);
                distanceCountView.setText(distString);
                distanceUnitView.setText(getContext().getString(R.string.km));
            } else {
                float dis = DataConvertUtils.metersToMiles(totalDistance);
                dis = DataConvertUtils.roundHalfUp(dis, 2);
                distanceCountView.setText(String.valueOf(dis));
                distanceUnitView.setText(getContext().getString(R.string.mile));
            }
        }
    }

    @Subscribe
    public void onEvent(EventBusMessages.StepEvent stepEvent) {
        refreshViews(false);
    }

    @Subscribe
    public void onEvent(EventBusMessages.BandDelta evt) {
        refreshViews(false);
    }


    @Subscribe
    public void onEvent(EventBusMessages.DistanceEvent distanceEvent) {
        refreshViews(false);
    }

    /**
     * Redraws all three indicators from the same stepData. Initial loads and pushed step data pass
     * true; the events pass false.
     */
    private void refreshViews(boolean isAnim) {
        updateCalorieView(stepData, isAnim);
        updateDistanceView(stepData, isAnim);
        updateStepView(stepData, isAnim);
    }

    @Subscribe
    public void onEvent(EventBusMessages.WeightInfoEvent event) {
        // Caches the weight so later redraws use its BMR instead of the stored chart's.
        weightInfo = event.getWeightInfo();
        refreshViews(false);
    }

    @Override
    public void onStateChanged() {
        // After an unbind state change, today's totals are reloaded and the goals are kept.
        loadStepData();
    }

    @Override
    public void onDataChanged(Object object) {
        // dayStart is refreshed first, so the day check in the update methods compares against the
        // current day.
        dayStart = DateUtils2.getTodayStartSeconds();
        // A step bean gets pendingDelta added and is drawn with animation. A goal bean triggers a
        // goal reload, which chains into a step reload. Any other object is ignored.
        if (object instanceof BandStepDateBean) {
            stepData = applyDelta((BandStepDateBean) object);
            refreshViews(true);
        } else if (object instanceof BandGoalDataBean) {
            loadGoalData();
        }
    }

    /**
     * Adds each pendingDelta component in place to the matching total of the given bean and
     * returns that bean. A null input yields a new bean holding just the delta.
     */
    private BandStepDateBean applyDelta(BandStepDateBean stepDateBean) {
        if (stepDateBean == null) {
            stepDateBean = new BandStepDateBean();
        }
        stepDateBean.setTotalDistances(stepDateBean.getTotalDistances() + pendingDelta.getDistance());
        stepDateBean.setTotalActiveTime(stepDateBean.getTotalActiveTime() + pendingDelta.getActiveTime());
        stepDateBean.setTotalCal(stepDateBean.getTotalCal() + pendingDelta.getCalories());
        stepDateBean.setTotalStep(stepDateBean.getTotalStep() + pendingDelta.getStep());
        return stepDateBean;
    }
}
