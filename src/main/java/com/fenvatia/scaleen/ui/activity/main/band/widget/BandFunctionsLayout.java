/*
 * Shows four tiles for today's band data (exercise calories, resting heart rate, sleep and the
 * latest weight) and opens a report screen when a tile is tapped. After inflation it binds the
 * views, starts a band sync, queries goal, heart and sleep data, and registers itself with the
 * band connection, sync, data, settings and unbind sources. Those sources call onDataChanged or
 * refreshAll. EventBus events delivered while the view is attached trigger further re-queries.
 * Each query callback either fills its tile or switches it to a grey placeholder. todayTime,
 * goalData and latestWeightChart are state shared by several of these paths.
 */
package com.fenvatia.scaleen.ui.activity.main.band.widget;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages.DistanceEvent;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages.LoginStateEvent;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages.RefreshWeightEvent;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages.StepEvent;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages.UserUnitChangedEvent;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages.WeightInfoEvent;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.service.callback.BandGoalCallback;
import com.fenvatia.scaleen.db.WeightChartDao;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.bean.band.BandGoalDataBean;
import com.fenvatia.scaleen.logic.bean.band.BandHeartRateDateBean;
import com.fenvatia.scaleen.logic.bean.band.BandSleepDateBean;
import com.fenvatia.scaleen.logic.bean.band.BandSportDateBean;
import com.fenvatia.scaleen.logic.bean.wristbandreport.SleepItemBean;
import com.fenvatia.scaleen.logic.query.band.BandGoalDao;
import com.fenvatia.scaleen.logic.db.band.HeartRateRequest;
import com.fenvatia.scaleen.logic.db.band.SleepRequest;
import com.fenvatia.scaleen.logic.query.band.ServiceRequest;
import com.fenvatia.scaleen.logic.hardware.device.band.BandDataManager;
import com.fenvatia.scaleen.logic.hardware.device.band.BandUnbindTask;
import com.fenvatia.scaleen.logic.hardware.device.band.DataListener;
import com.fenvatia.scaleen.logic.hardware.device.band.BandSyncManager;
import com.fenvatia.scaleen.logic.hardware.device.band.BandConnectionManager;
import com.fenvatia.scaleen.logic.hardware.device.band.SyncSettings;
import com.fenvatia.scaleen.logic.report.util.ReportDateUtil;
import com.fenvatia.scaleen.ui.activity.report.UserReportActivity;
import com.fenvatia.scaleen.ui.activity.wristbandreport.WristbandReportActivity;
import com.fenvatia.scaleen.ui.view.wristband.SleepMainPageView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 手环四连击界面
 */
public class BandFunctionsLayout extends LinearLayout implements DataListener, View.OnClickListener, BandUnbindTask.StateListener {

    /**
     * Tap targets for the four tiles; onClick tells them apart by view id.
     */
    protected LinearLayout sportLayout;
    protected LinearLayout heartLayout;
    protected LinearLayout sleepLayout;
    protected LinearLayout weightLayout;

    /**
     * Context from the constructor, used later to look up the SyncSettings instance.
     */
    private Context context = null;

    // 运动
    private TextView exerciseTv = null;
    private TextView exerciseCalTv = null;  // 运动消耗量
    private TextView exerciseCountTv = null;    // 运动次数
    /**
     * Exercise progress bar, filled from today's summed calories against the goal's sport calories
     * once a goal has been loaded.
     */
    private ProgressAnimView lineProgressView = null;
    private TextView exerciseTimeCountTv = null;

    // 心率
    private TextView heartValTv = null;
    private TextView lowestHeartInfoTv = null;  // 最低心率
    private TextView highestHeartInfoTv = null; // 最高心率
    private TextView lowestTv = null;
    private TextView highestTv = null;
    private TextView onceTimeTv = null;

    // 睡眠
    private TextView sleepHourTv = null; // 小时
    private TextView sleepMinuteTv = null;//分钟
    private TextView deepSleepTv = null;// 深睡
    private TextView apneaSleepTv = null;
    private TextView startSleepTimeTv = null; //开始睡眠
    private TextView endSleepTimeTv = null;// 开始醒来
    private SleepMainPageView sleepItemView = null;
    private View sleepView = null;
    private TextView hourTv = null;
    private TextView minsTv = null;
    private TextView awakeTimeTv = null;

    // 体重
    private ProgressAnimView halfProgressView = null;
    private TextView currentWeightTv = null;
    private TextView goalWeightTv = null;
    private TextView weightTv = null;
    private TextView fatTv = null;

    /**
     * Last goal returned by getGoalData; a null result keeps the previous value, and while it is
     * still null the exercise progress bar is left untouched.
     */
    private BandGoalDataBean goalData = null;
    private WeightChartDao weightHelper;
    /**
     * Latest stored weight record, cached by updateWeight(null) so a unit change can re-convert it
     * without another database query.
     */
    private WeightChart latestWeightChart = null;
    private TextView weightUnitTv = null;
    /**
     * Start of the current day in seconds; it is the date key of the sport, heart and sleep
     * queries and the filter for sleep records, recomputed in initData and on each onDataChanged.
     */
    private long todayTime = 0L;

    public BandFunctionsLayout(Context context) {
        this(context, null);
    }

    public BandFunctionsLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only keeps the context; the child views do not exist yet, so binding waits for
     * onFinishInflate.
     */
    public BandFunctionsLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews(this);
        initData();
        registerListeners();
    }

    /**
     * Also re-run after login, so it recreates the weight DAO and recomputes todayTime instead of
     * reusing earlier values. Sport data is not queried here directly; it is loaded from the goal
     * callback so the progress bar can use the fresh goal.
     */
    private void initData() {
        weightHelper = new WeightChartDao(getContext());
        todayTime = DateUtils2.getTodayStartSeconds();
        BandSyncManager.getInstance().sync(0);
        getGoalData();
        getHeartData();
        getSleepData();
    }

    /**
     * Called only from onFinishInflate; the login path reruns initData but not this, so the
     * listeners are not added twice. EventBus subscription is handled separately by the attach and
     * detach callbacks.
     */
    private void registerListeners() {
        BandConnectionManager.getInstance().addListener(this);
        BandSyncManager.getInstance().addListener(this);
        BandDataManager.getInstance().addListener(this);
        SyncSettings.getInstance(context).addListener(this);
        BandUnbindTask.addStateListener(this);
    }

    /**
     * Sub-views are looked up by id on this layout, so the inflated XML must contain every id used
     * here; both progress views get their type set before any data arrives.
     */
    private void bindViews(View v) {
        // 运动
        sportLayout = (LinearLayout) v.findViewById(R.id.id_sport_layout);
        heartLayout = (LinearLayout) v.findViewById(R.id.id_heart_layout);
        sleepLayout = (LinearLayout) v.findViewById(R.id.id_sleep_layout);
        weightLayout = (LinearLayout) v.findViewById(R.id.id_weight_layout);

        sportLayout.setOnClickListener(this);
        heartLayout.setOnClickListener(this);
        sleepLayout.setOnClickListener(this);
        weightLayout.setOnClickListener(this);


        exerciseTv = (TextView) findViewById(R.id.id_exercise_tv);
        exerciseCalTv = (TextView) findViewById(R.id.id_exercise_cal_tv);
        lineProgressView = (ProgressAnimView) findViewById(R.id.id_line_progress_view) ;
        lineProgressView.setProgressType(1);
        exerciseTimeCountTv = (TextView) findViewById(R.id.id_exercise_time_count_tv);
        exerciseCountTv = (TextView) findViewById(R.id.id_exercise_count_tv);

        // 心率
        heartValTv = (TextView) findViewById(R.id.id_heart_val_tv);
        lowestHeartInfoTv = (TextView) findViewById(R.id.id_lowest_heart_info_tv);
        highestHeartInfoTv = (TextView) findViewById(R.id.id_highest_heart_info_tv);
        lowestTv = (TextView) findViewById(R.id.id_lowest_tv);
        highestTv = (TextView) findViewById(R.id.id_highest_tv);
        onceTimeTv = (TextView) findViewById(R.id.id_once_time_tv);

        // 睡眠
        sleepHourTv = (TextView) findViewById(R.id.id_sleep_hour_tv);
        sleepMinuteTv = (TextView) findViewById(R.id.id_sleep_minute_tv);
        deepSleepTv = (TextView) findViewById(R.id.id_deep_sleep_tv);
        apneaSleepTv = (TextView) findViewById(R.id.id_aypnia_sleep_tv);
        startSleepTimeTv = (TextView) findViewById(R.id.id_start_sleep_time);
        endSleepTimeTv = (TextView) findViewById(R.id.id_end_sleep_time);
        sleepItemView = (SleepMainPageView) findViewById(R.id.id_sleep_item_view);
        sleepView = findViewById(R.id.id_sleep_view);
        hourTv = (TextView) findViewById(R.id.id_hour_tv);
        minsTv = (TextView) findViewById(R.id.id_mins_tv);
        awakeTimeTv = (TextView) findViewById(R.id.id_awake_time_tv);

        // 体重
        halfProgressView = (ProgressAnimView) findViewById(R.id.id_half_progress_view) ;
        halfProgressView.setProgressType(2 );
        currentWeightTv = (TextView) findViewById(R.id.id_current_weight_tv);
        goalWeightTv = (TextView) findViewById(R.id.id_goal_weight_tv);
        weightTv = (TextView) findViewById(R.id.id_weight_tv);
        fatTv = (TextView) findViewById(R.id.id_fat_tv);
        weightUnitTv = (TextView) findViewById(R.id.id_weight_unit_tv);
    }


    /**
     * Recomputes todayTime first so a notification after midnight queries the new day. It then
     * dispatches by payload type: a goal reloads goal, sport and weight; sport, heart and sleep
     * beans re-run their own query; a SleepItemBean draws the sleep curve. Any other type, and
     * null, changes nothing.
     */
    @Override
    public void onDataChanged(Object data) {
        todayTime = DateUtils2.getTodayStartSeconds();
        if (data instanceof BandGoalDataBean) {
            getGoalData();
        } else if (data instanceof BandSportDateBean) {
            getSportData();
        } else if (data instanceof BandHeartRateDateBean) { // 心率
            getHeartData();
        } else if (data instanceof BandSleepDateBean) {  // 睡眠
            getSleepData();
        } else if (data instanceof SleepItemBean) { // 睡眠曲线
            showSleepItem(data);
        }
    }

    /**
     * Swaps between the sleep curve and the plain sleep view: null shows the plain view and hides
     * the curve, otherwise the payload must be a SleepItemBean for the curve to draw. From
     * onDataChanged it is reached only with a non-null SleepItemBean.
     */
    private void showSleepItem(Object data) {
        if (data == null) {
            sleepView.setVisibility(View.VISIBLE);
            sleepItemView.setVisibility(View.GONE);
        } else {
            sleepItemView.setVisibility(View.VISIBLE);
            sleepView.setVisibility(View.GONE);
            SleepItemBean sleepItemBean = (SleepItemBean) data;
            sleepItemView.setSleepItemBean(sleepItemBean);
        }
    }


    /**
     * Each band tile opens WristbandReportActivity with its own code and 0 as the last argument,
     * while the weight tile starts UserReportActivity. Clicks on any other view are ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.id_sport_layout:    // 运动
                WristbandReportActivity.toActivity(getContext(), 204, 0);
                break;
            case R.id.id_heart_layout:   // 心率
                WristbandReportActivity.toActivity(getContext(), 203, 0);
                break;
            case R.id.id_sleep_layout:    // 睡眠
                WristbandReportActivity.toActivity(getContext(), 202, 0);
                break;
            case R.id.id_weight_layout: // 体重
                getContext().startActivity(new Intent(getContext(), UserReportActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    //======================运动============================================

    /**
     * 获取目标
     */
    private void getGoalData() {
        // Queries the goal for the logged-in user. The callback continues with getSportData and
        // updateWeight(null) whether or not a goal came back, so the exercise and weight tiles
        // refresh after every goal load.
        ServiceRequest request = new ServiceRequest(0, new Object[]{UserInfoManager.getInstance().getLoginUserId()});
        request.query(BandGoalDataBean.class, new BandGoalCallback() {
            @Override
            public void onData(Object data) {
                if (data != null) {
                    goalData = (BandGoalDataBean) data;
                }

                getSportData();
                updateWeight(null);
            }
        });
    }

    /**
     * 获取数据
     */
    private void getSportData() {
        // Loads today's sport records for the logged-in user and sums calories and counts over the
        // whole list; the calorie total starts at 0, so a null result still reaches the progress
        // update with 0. The tile counts as empty only when the calorie sum is 0, even if counts
        // are non-zero; records with 120 and 80 calories and counts 3 and 2 show 200 and 5.
        BandGoalDao bandGoalDao = new BandGoalDao(11, new Object[]{UserInfoManager.getInstance().getLoginUserId(), todayTime});
        bandGoalDao.queryList(BandSportDateBean.class, new BandGoalCallback() {
            @Override
            public void onData(Object data) {
                //  总运动数据
                int totleCal = 0;
                if (data != null) {
                    List<BandSportDateBean> sportList = (List<BandSportDateBean>) data;
                    for (int i = 0; i < sportList.size(); i++) {
                        totleCal += sportList.get(i).getTotalCal();
                    }
                    int totleNum = 0;
                    for (int i = 0; i < sportList.size(); i++) {
                        totleNum += sportList.get(i).getNum();
                    }

                    if (totleCal == 0) {
                        setSportViews(true);
                    } else {
                        setSportViews(false);
                        exerciseTv.setText(String.valueOf(totleCal));
                        exerciseTimeCountTv.setText(String.valueOf(totleNum));
                    }

                } else {
                    setSportViews(true);
                }

                // Target is the goal's sport calories and the value is the summed calories; with
                // no goal ever loaded the bar keeps whatever it showed before.
                if (goalData != null) {
                    lineProgressView.updateProgress(goalData.getSportCalories(), totleCal);
                }
            }

            // Placeholder mode shows the record_exercise text at 14sp and hides the calorie label,
            // the count label and the count; value mode switches to black 16sp text and shows them
            // again, leaving the numbers to the caller.
            private void setSportViews(boolean isNoData) {
                if (isNoData) {
                    exerciseTv.setTextColor(getResources().getColor(R.color.tab_bottom_text_uncheck));
                    exerciseTv.getPaint().setFakeBoldText(false);
                    exerciseTv.getPaint().setTextSize(getResources().getDimensionPixelSize(R.dimen.textSP14));
                    exerciseTv.setText(getResources().getString(R.string.record_exercise));
                    exerciseCalTv.setVisibility(GONE);
                    exerciseCountTv.setVisibility(GONE);
                    exerciseTimeCountTv.setVisibility(GONE);
                } else {
                    exerciseTv.setTextColor(getResources().getColor(R.color.tab_bottom_text_uncheck));
                    exerciseTv.getPaint().setTextSize(getResources().getDimensionPixelSize(R.dimen.textSP16));
                    exerciseTv.getPaint().setFakeBoldText(false);
                    exerciseTv.setTextColor(getResources().getColor(R.color.black));
                    exerciseCalTv.setVisibility(VISIBLE);
                    exerciseCountTv.setVisibility(VISIBLE);
                    exerciseTimeCountTv.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * Step and distance events both re-run the sport query, which rereads the day's records rather
     * than using anything from the event.
     */
    @Subscribe
    public void onEvent(StepEvent event) {
        getSportData();
    }

    @Subscribe
    public void onEvent(DistanceEvent event) {
        getSportData();
    }

    //====================================心率===================================
    private void getHeartData() {
        // Reads today's heart rate summary for the logged-in user. A resting rate of 0 is treated
        // as no data, so the minimum and maximum appear only when the resting value is non-zero.
        HeartRateRequest request = new HeartRateRequest(9, new Object[]{UserInfoManager.getInstance().getLoginUserId(), todayTime});
        request.query(BandHeartRateDateBean.class, new BandGoalCallback() {
            @Override
            public void onData(Object data) {
                if (data != null) {
                    BandHeartRateDateBean heartRateDateBean = (BandHeartRateDateBean) data;
                    if (heartRateDateBean.getSilentHeartRate() == 0) {
                        setHeartViews(true);
                    } else {
                        setHeartViews(false);
                        heartValTv.setText(String.valueOf(heartRateDateBean.getSilentHeartRate() + " "));
                        lowestHeartInfoTv.setText(String.valueOf(heartRateDateBean.getMinHeartRate()));
                        highestHeartInfoTv.setText(String.valueOf(heartRateDateBean.getMaxHeartRate()));
                    }
                } else {
                    setHeartViews(true);
                }

            }

            // Placeholder mode shows the heart_tv prompt at 14sp and hides both min/max values,
            // their labels and onceTimeTv; value mode restores black 16sp text and shows them all.
            private void setHeartViews(boolean isNoData) {
                if (isNoData) {
                    heartValTv.setTextColor(getResources().getColor(R.color.tab_bottom_text_uncheck));
                    heartValTv.setText(getResources().getString(R.string.heart_tv));
                    heartValTv.getPaint().setFakeBoldText(false);
                    heartValTv.getPaint().setTextSize(getResources().getDimensionPixelSize(R.dimen.textSP14));
                    lowestHeartInfoTv.setVisibility(GONE);
                    highestHeartInfoTv.setVisibility(GONE);
                    lowestTv.setVisibility(GONE);
                    highestTv.setVisibility(GONE);
                    onceTimeTv.setVisibility(GONE);
                } else {
                    heartValTv.setTextColor(getResources().getColor(R.color.black));
                    heartValTv.getPaint().setFakeBoldText(false);
                    heartValTv.getPaint().setTextSize(getResources().getDimensionPixelSize(R.dimen.textSP16));
                    lowestHeartInfoTv.setVisibility(VISIBLE);
                    highestHeartInfoTv.setVisibility(VISIBLE);
                    lowestTv.setVisibility(VISIBLE);
                    highestTv.setVisibility(VISIBLE);
                    onceTimeTv.setVisibility(VISIBLE);
                }
            }
        });
    }

    //=======================睡眠============================================
    private void getSleepData() {
        // Reads the sleep summary for today. A record dated other than todayTime returns early and
        // leaves the tile as it was, while a null result switches the tile to its placeholder.
        SleepRequest request = new SleepRequest(9, new Object[]{UserInfoManager.getInstance().getLoginUserId(), todayTime});
        request.query(BandSleepDateBean.class, new BandGoalCallback() {
            @Override
            public void onData(Object data) {
                if (data != null) {
                    BandSleepDateBean sleepDateBean = (BandSleepDateBean) data;
                    if (sleepDateBean == null) {
                        return;
                    }
                    if (sleepDateBean.getDate() != todayTime) {
                        return;
                    }
                    // Writes total minus awake minutes back into the bean, so each later
                    // getTotalMinute in this callback reads the asleep time. For example, 500
                    // total and 20 awake give 480, shown as 8 and 0. Only 0 asleep minutes counts
                    // as no data.
                    sleepDateBean.setTotalMinute(sleepDateBean.getTotalMinute() - sleepDateBean.getWakeMinute());
                    int h = sleepDateBean.getTotalMinute() / 60; // 小时
                    String m = String.valueOf((int) (sleepDateBean.getTotalMinute() % 60f));  // 分钟
                    if (h == 0 && (m.equals("0"))) {
                        setSleepViews(true);
                    } else {
                        setSleepViews(false);
                        sleepHourTv.setText(String.valueOf(h));
                        sleepMinuteTv.setText(String.valueOf(m));

                        // Hours are shown only for at least one full hour of deep sleep: 95
                        // minutes gives 1 h 35 mins, while 45 minutes gives just 45 mins, using
                        // the h and mins strings.
                        int deepHour = sleepDateBean.getDeepSleepMinute() / 60;
                        int deepMinute = sleepDateBean.getDeepSleepMinute() % 60;
                        if (deepHour > 0) {
                            deepSleepTv.setText(deepHour + getResources().getString(R.string.h) + deepMinute + getResources().getString(R.string.mins));
                        } else {
                            deepSleepTv.setText(deepMinute + getResources().getString(R.string.mins));
                        }

                        // 睡眠时间
                        int sleepTime =  sleepDateBean.getTotalMinute();
                        // The start is endTime minus asleep and awake minutes, in seconds, which
                        // equals endTime minus the original total; with 480 asleep and 20 awake it
                        // lies 30000 s before the end. endTime is in seconds and is scaled to
                        // milliseconds with 1000L.
                        Calendar startCalendar = Calendar.getInstance();
                        startCalendar.setTimeInMillis((sleepDateBean.getEndTime() - sleepTime * 60 - sleepDateBean.getWakeMinute() * 60) * 1000L);
                        String startSleepTime = ReportDateUtil.formatDate(getContext(), startCalendar.getTime());
                        Calendar endCalendar = Calendar.getInstance();
                        endCalendar.setTimeInMillis(sleepDateBean.getEndTime() * 1000L);
                        String endSleepTime = ReportDateUtil.formatDate(getContext(), endCalendar.getTime());
                        startSleepTimeTv.setText(startSleepTime);
                        endSleepTimeTv.setText(endSleepTime);
                    }
                } else {
                    setSleepViews(true);
                }
            }

            // Placeholder mode puts the sleep_well text in the hour view at 14sp and hides the
            // minute value, unit labels, awake time and deep sleep; value mode restores black 16sp
            // text and shows them. The start and end time views are not toggled here.
            private void setSleepViews(boolean isNoData) {
                if (isNoData) {
                    sleepHourTv.setTextColor(getResources().getColor(R.color.tab_bottom_text_uncheck));
                    sleepHourTv.getPaint().setFakeBoldText(false);
                    sleepHourTv.getPaint().setTextSize(getResources().getDimensionPixelSize(R.dimen.textSP14));
                    sleepHourTv.setText(getResources().getString(R.string.sleep_well));
                    hourTv.setVisibility(GONE);
                    minsTv.setVisibility(GONE);
                    awakeTimeTv.setVisibility(GONE);
                    sleepMinuteTv.setVisibility(GONE);
                    deepSleepTv.setVisibility(GONE);
                } else {
                    sleepHourTv.setTextColor(getResources().getColor(R.color.black));
                    sleepHourTv.getPaint().setFakeBoldText(false);
                    sleepHourTv.getPaint().setTextSize(getResources().getDimensionPixelSize(R.dimen.textSP16));
                    sleepMinuteTv.setVisibility(VISIBLE);
                    hourTv.setVisibility(VISIBLE);
                    minsTv.setVisibility(VISIBLE);
                    awakeTimeTv.setVisibility(VISIBLE);
                    deepSleepTv.setVisibility(VISIBLE);
                }
            }
        });
    }

    /**
     * A new measurement is shown straight from the event without a database read; updateWeight
     * drops it when it belongs to another user.
     */
    @Subscribe
    public void onEvent(WeightInfoEvent event) {
        WeightInfo weightInfo = event.getWeightInfo();
        updateWeight(weightInfo);
    }

    /**
     * Falls back to the newest stored record for the logged-in user.
     */
    @Subscribe
    public void onEvent(RefreshWeightEvent event) {
        updateWeight(null);
    }

    /*
     * 更新体重相关信息
     */
    private void updateWeight(WeightInfo weightInfo) {
        // The unit label is refreshed from the current user's unit on every call. With null, the
        // latest stored record is read, cached in latestWeightChart and shown, or the placeholder
        // appears. With a WeightInfo, that value is shown without touching the cache. Weights go
        // from kg to the user's unit, and a fat value of 0 is shown as "--".
        EnumWeightUnit enumWeightUinit = EnumWeightUnit.get(UserInfoManager.getInstance().getCurrentUser().getUnit());
        weightUnitTv.setText(enumWeightUinit.getName());
        if (weightInfo == null) {
            latestWeightChart = weightHelper.queryLatest(UserInfoManager.getInstance().getLoginUserId());
            if (latestWeightChart != null) {
                // 有数据
                showWeightState(false);
                float currentWeight = convertWeight(latestWeightChart.getWeight());
                weightTv.setText(String.valueOf(currentWeight));
                if (latestWeightChart.getFat() == 0f) {
                    fatTv.setText(getResources().getString(R.string.fat) + " --");
                } else {
                    fatTv.setText(getResources().getString(R.string.fat) + latestWeightChart.getFat() + " %");
                }
            } else {   // 没有数据
                showWeightState(true);
            }
        } else  {
            // A measurement for another user returns before any value view changes, so the tile
            // keeps its previous numbers.
            if (weightInfo.getUserId() != UserInfoManager.getInstance().getLoginUserId()) {
                return;
            } else {
                showWeightState(false);
                weightTv.setText(String.valueOf(convertWeight(weightInfo.getWeight())));
                if (weightInfo.getFat() == 0f) {
                    fatTv.setText(getResources().getString(R.string.fat) + " --");
                } else {
                    fatTv.setText(getResources().getString(R.string.fat) + weightInfo.getFat() + " %");
                }
            }
        }

    }


    /**
     * Only a login reruns initData; a logout event changes nothing here, so the tiles keep their
     * previous content.
     */
    @Subscribe
    public void onEvent(LoginStateEvent event) {
        if (event.isLoggedIn()) {
            initData();
        }
    }

    /**
     * Placeholder mode shows the set_weight prompt at 14sp and hides the unit and fat views; value
     * mode restores black 16sp text and shows them, leaving the numbers to the caller.
     */
    private void showWeightState(boolean isNoData) {
        if (isNoData) {
            weightTv.setTextColor(getResources().getColor(R.color.tab_bottom_text_uncheck));
            weightTv.getPaint().setFakeBoldText(false);
            weightTv.getPaint().setTextSize(getResources().getDimensionPixelSize(R.dimen.textSP14));
            weightTv.setText(getResources().getString(R.string.set_weight));
            weightUnitTv.setVisibility(GONE);
            fatTv.setVisibility(GONE);
        } else {
            weightTv.setTextColor(getResources().getColor(R.color.black));
            weightTv.getPaint().setFakeBoldText(false);
            weightTv.getPaint().setTextSize(getResources().getDimensionPixelSize(R.dimen.textSP16));
            weightUnitTv.setVisibility(VISIBLE);
            fatTv.setVisibility(VISIBLE);
        }
    }


    @Subscribe
    public void onEvent(UnitChangeEvent event) {
        // Acts only when the event reports no success. It re-reads the current user's unit for the
        // label and re-converts the cached latest record into both weight views; without a cached
        // record only the label changes.
        if (!event.isSuccess()) {
            EnumWeightUnit enumWeightUinit = EnumWeightUnit.get(UserInfoManager.getInstance().getCurrentUser().getUnit());
            weightUnitTv.setText(enumWeightUinit.getName());
            if (latestWeightChart != null) {
                float currentWeight = convertWeight(latestWeightChart.getWeight());
                weightTv.setText(String.valueOf(convertWeight(latestWeightChart.getWeight())));
                currentWeightTv.setText(String.valueOf(currentWeight));
            }
        }
    }

    /**
     * 根据当前单位换算体重
     */
    private float convertWeight(float weight) {
        // The unit is read from the current user on each call, so the same kg input follows unit
        // changes; 1 is passed as the last argument to the converter.
        return DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(UserInfoManager.getInstance().getCurrentUser().getUnit()), weight, 1);
    }

    /**
     * 格式化时间 (HH:mm)
     */
    private String formatTime(long day) {
        // Takes seconds since the epoch, scales to milliseconds in long arithmetic and zero-pads
        // hour and minute in the default time zone; a time of 9:05 local gives "09:05".
        Long millionSeconds = new Long(day * 1000);
        Date date = new Date(millionSeconds);
        int hor = date.getHours();
        int min = date.getMinutes();

        String houString = "";
        String minString = "";
        if (hor < 10) {
            houString = "0" + hor;
        } else {
            houString = "" + hor;
        }

        if (min < 10) {
            minString = "0" + min;
        } else {
            minString = "" + min;
        }
        return houString + ":" + minString;
    }

    /**
     * 刷新全部数据
     */
    @Override
    public void refreshAll() {
        // Re-runs the sport, heart and sleep queries, a band sync and the weight lookup with the
        // current todayTime, which is not recomputed here as it is in onDataChanged. The goal is
        // not reloaded, so the progress bar uses the cached goalData.
        getSportData();   // 运动
        getHeartData();   // 心率
        getSleepData();   // 睡眠
        BandSyncManager.getInstance().sync(0);
        updateWeight(null);   // 体重
    }
}
