/*
 * Shows the user's body-measurement history as a scrollable curve that can be switched between
 * day, week, month and year zoom levels and between weight, fat and muscle data. Setup runs from
 * onCreate through initData, which resets the shared ReportDataManager singleton, wires the views
 * in initView and then calls loadReport. loadReport registers a listener that builds the
 * CurveAdapter2 once the data is ready. From then on, scroll callbacks from the adjustment view,
 * tab changes, radio-button changes and EventBus events all read the current position back into
 * the adapter and ReportDataManager to refresh the indicator tip, the target line and the value
 * texts. onDestroy releases both report singletons and unregisters from EventBus, matching the
 * registration done in onCreate.
 */
package com.fenvatia.scaleen.ui.scale.report;

import com.fenvatia.scaleen.pay.ui.activity.PayPermissionActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.ClickThrottle;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scale.ui.view.CustomTabLayout;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.ActivityTransitions;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.TextMeasureUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.db.FitbitPrefs;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.fitbit.FitbitManager;
import com.fenvatia.scaleen.logic.googlefit.GoogleFitManager;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.scaleen.logic.report.bean.UserReportItem;
import com.fenvatia.scaleen.logic.report.bean.UserReportPoint;
import com.fenvatia.scaleen.logic.report.util.ReportDataManager;
import com.fenvatia.scaleen.logic.report.util.WeightReportList;
import com.fenvatia.scaleen.service.WeightBaseService;
import com.fenvatia.scaleen.ui.adapter.CurveAdapter2;
import com.fenvatia.scaleen.ui.scale.report.detail.WeightHistoryActivity;
import com.fenvatia.scaleen.ui.view.AutoPositionAdjustmentView;
import com.fenvatia.scaleen.ui.view.CustomTextView;
import com.fenvatia.scaleen.ui.view.customcircleview.CircleIconView;
import com.fenvatia.scaleen.ui.view.customcircleview.CustomCircleToggleButton;
import com.fenvatia.scaleen.ui.view.main.BarViewIndicator;
import com.fenvatia.scaleen.ui.view.main.CurveViewBackground;
import com.fenvatia.scaleen.ui.view.report.UserReportAdjustmentView;

import java.util.Date;

import listener.ReportLoadListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserReportCurveActivity extends BaseMVPActivity {
    private static final String TAG = "UserReportCurveActivity";
    /**
     * Created only inside onDataLoaded, so it stays null until the first load finishes; the
     * radio-group listener, getReportPoint and updateValueTexts all check for that null before
     * using it.
     */
    private CurveAdapter2 adapter;
    private Context context;
    /**
     * Kept in step with the adapter, the indicator and the adjustment view by the radio-group
     * listener, and handed to each newly built adapter in onDataLoaded so a reload keeps the
     * selected data type.
     */
    private int dataMode; //0, 1, 2 weight,fat,muscle
    /**
     * Set true between onScrollStart and onScrollSettled; while it is true, tab selections are
     * ignored so the zoom level cannot change in the middle of a scroll.
     */
    private boolean isAdjusting;
    private FitbitManager fitbitManager;
    /**
     * Overwritten in initData from the current user's info (true when getExitDevice() is above
     * zero); when false the radio group is hidden and the fat and muscle values show "--".
     */
    private boolean hasExitDevice = true;

    @BindView(R.id.tv_report_title)
    TextView titleName;//标题

    @BindView(R.id.ll_no_data)
    LinearLayout mNoDataLayout;   //无数据
    @BindView(R.id.curview_bg)
    CurveViewBackground mCurveViewBackground;    //背景区域

    @BindView(R.id.curve_report_title_weight_average_textview)
    CustomTextView mTitleWeightAverageTextView;       //标题
    @BindView(R.id.curve_report_value_weight_average_textview)
    CustomTextView mValueWeightAverageTextView;       //标题数字
    @BindView(R.id.curve_report_title_weight_change_textview)
    CustomTextView mTitleWeightChangeTextView;        //标题
    @BindView(R.id.curve_report_value_weight_change_textview)
    CustomTextView mValueWeightChangeTextView;        //标题数字
    @BindView(R.id.curve_report_title_fat_average_textview)
    CustomTextView mTitleFatAverageTextView;  //标题
    @BindView(R.id.curve_report_value_fat_average_textview)
    CustomTextView mValueFatAverageTextView;  //标题数字
    @BindView(R.id.curve_report_title_fat_change_textview)
    CustomTextView mTitleFatChangeTextView;        //标题
    @BindView(R.id.curve_report_value_fat_change_textview)
    CustomTextView mValueFatChangeTextView;        //标题数字
    @BindView(R.id.curve_report_title_muscle_textview)
    CustomTextView mTitleMuscleTextView;  //标题
    @BindView(R.id.curve_report_value_muscle_textview)
    CustomTextView mValueMuscleTextView;  //标题数字
    @BindView(R.id.curve_report_title_muacle_change_textview)
    CustomTextView mTitleMuscleChangeTextView;        //体肌率增减
    @BindView(R.id.curve_report_value_muscle_change_textview)
    CustomTextView mValueMuscleChangeTextView;            //体肌率增减

    //se详情页
    @BindView(R.id.se_detail_layout)
    LinearLayout mSeDetailLayout;
    @BindView(R.id.normal_detai_layout)
    LinearLayout mNormalDetaiLayout;

    @BindView(R.id.curve_report_title_se_weight_average_textview)
    CustomTextView mTitleSeWeightAverageTextView;       //se体重标题 (单次体重)
    @BindView(R.id.curve_report_value_se_weight_average_textview)
    CustomTextView mValueSeWeightAverageTextView;       //se体重内容均值 (单次体重)
    @BindView(R.id.curve_report_title_se_weight_change_textview)
    CustomTextView mTitleSeWeightChangeTextView;        //se体重增减标题 (单次体重)
    @BindView(R.id.curve_report_value_se_weight_change_textview)
    CustomTextView mValueSeWeightChangeTextView;        //se体重增减内容 (单次体重)

    /**
     * Decided on each full load in onDataLoaded; when true, only the se layout with its two weight
     * fields is visible and updateValueTexts writes only to those fields.
     */
    private boolean isSeDetail = false;

    @BindView(R.id.bar_view_indicator)
    BarViewIndicator barViewIndicator;

    @BindView(R.id.tab_layout)
    CustomTabLayout customTabLayout;

    private final int grayColor = 0xFF888888;

    private final String modeStateKey = "saved_instance_mode";
    private final boolean debugFlag = false;
    //1 日, 2 周, 3 月, 4 年
    public int mCurrentMode = 1;

    @BindView(R.id.weight_report_rg)
    RadioGroup mDataModeRg;

    @BindView(R.id.weight_report_weight_rb)
    RadioButton mWeightModeRb;
    @BindView(R.id.weight_report_fat_rb)
    RadioButton mFatModeRb;
    @BindView(R.id.weight_report_muscle_rb)
    RadioButton mMuscleRb;

    @BindView(R.id.adjustmentView)
    UserReportAdjustmentView mAutoPositionAdjustmentView;

    /**
     * Starts this screen with a plain intent that carries no extras.
     */
    public static void to(Context context) {
        Intent i = new Intent(context, UserReportCurveActivity.class);
        context.startActivity(i);
    }

    @Override
    public Presenter createPresenter() {
        // No presenter is supplied; this screen talks to the managers directly.
        return null;
    }

    @OnClick(R.id.fl_more)
    public void toHistoryListActivity() {
        // The throttle is keyed on the view id, so rapid repeated taps open the history screen
        // only when tryAcquire allows it.
        if (!ClickThrottle.tryAcquire(R.id.fl_more)) {
            return;
        }
        WeightHistoryActivity.toActivity(context, 0, 5);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_report_curve;

    }

    @Subscribe
    public void onChangeModeEvent(EventBusMessages.ModeChangeEvent event) {
        // A forced update rewrites the titles as well as the values, so the period wording follows
        // the new mode.
        updateValueTexts(mAutoPositionAdjustmentView.getCurrentPosition(), true);
        updateTargetLine(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be paired with the unregister in onDestroy; both @Subscribe handlers below depend
        // on it.
        EventBus.getDefault().register(this);
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);
        // initData has to run after super.onCreate, because the bound views it uses through
        // initView must already be attached.
        initData();
    }

    private void initView() {
        // Only the value views and the two se title views get the bold face; the normal title
        // views keep the typeface from the layout.
        final Typeface boldFont = TypefaceLoader.getBoldTypeface(this);
        mValueWeightAverageTextView.setTypeface(boldFont);
        mValueWeightChangeTextView.setTypeface(boldFont);
        mValueFatAverageTextView.setTypeface(boldFont);
        mValueFatChangeTextView.setTypeface(boldFont);
        mValueMuscleTextView.setTypeface(boldFont);
        mValueMuscleChangeTextView.setTypeface(boldFont);

        mTitleSeWeightAverageTextView.setTypeface(boldFont);
        mTitleSeWeightChangeTextView.setTypeface(boldFont);

        final String[] tabTitles = {getResources().getString(R.string.tab2_sun), getResources().getString(R.string.tab2_week), getResources().getString(R.string.tab2_month),
                getResources().getString(R.string.tab2_year)};

        // Posted to the tab layout's queue so the tabs are filled after the view has been laid out
        // rather than during onCreate.
        customTabLayout.post(new Runnable() {
            @Override
            public void run() {
                customTabLayout.setFillTab(tabTitles);
            }
        });

        customTabLayout.getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!isAdjusting) {
                    // Tab positions 0, 1, 2 and 3 map to modes 1, 2, 3 and 4; any higher position
                    // changes nothing and does not reload.
                    if (tab.getPosition() <= 3) {
                        if (tab.getPosition() == 0) {
                            mCurrentMode = 1;
                        } else if (tab.getPosition() == 1) {
                            mCurrentMode = 2;
                        } else if (tab.getPosition() == 2) {
                            mCurrentMode = 3;
                        } else if (tab.getPosition() == 3) {
                            mCurrentMode = 4;
                        }
                        reloadCurveData();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        if (!hasExitDevice) {
            mDataModeRg.setVisibility(View.GONE);
        }

        setupAdjustmentListener();
        mDataModeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This listener also fires for the setChecked call at the end of initView, before
                // any data has loaded; the null check makes that first call do nothing, and the
                // target line is then switched on directly below it.
                if (adapter == null) {
                    return;
                }
                if (checkedId == R.id.weight_report_weight_rb) {
                    mAutoPositionAdjustmentView.applyDataMode(0);
                    barViewIndicator.setDataMode(0);
                    adapter.setDataMode(0);
                    dataMode = 0;
                    // Only weight mode draws the target line on the background; fat and muscle
                    // turn it off.
                    mCurveViewBackground.setIsShowTargetLine(true);
                    mCurveViewBackground.postInvalidate();
                } else if (checkedId == R.id.weight_report_fat_rb) {
                    mAutoPositionAdjustmentView.applyDataMode(1);
                    barViewIndicator.setDataMode(1);
                    adapter.setDataMode(1);
                    dataMode = 1;
                    mCurveViewBackground.setIsShowTargetLine(false);
                    mCurveViewBackground.postInvalidate();
                } else if (checkedId == R.id.weight_report_muscle_rb) {
                    // Muscle data is opened only for users whose premium status is 1; everyone
                    // else is sent to the permission page, and the return skips the mode change
                    // and the tip refresh below.
                    if (user != null && user.getPremiumStatus() != 1) {
                        showPermissionPage();
                        return;
                    }
                    mAutoPositionAdjustmentView.applyDataMode(2);
                    barViewIndicator.setDataMode(2);
                    adapter.setDataMode(2);
                    dataMode = 2;
                    mCurveViewBackground.setIsShowTargetLine(false);
                    mCurveViewBackground.postInvalidate();
                }
                // The tip is hidden at once and shown again 300 ms later, which gives the new data
                // mode time to reach the views before the point at the current position is read.
                barViewIndicator.showWeightTip(false, null);
                ActivityStack.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        barViewIndicator.showWeightTip(true, getReportPoint(mAutoPositionAdjustmentView.getCurrentPosition()));
                    }
                }, 300);

            }
        });

        // Checking weight here matches the dataMode of 0 that initData already set.
        mWeightModeRb.setChecked(true);

        mCurveViewBackground.setIsShowTargetLine(true);
        mCurveViewBackground.postInvalidate();
    }

    /**
     * Turning a view on changes it only when it is not already touchable, whereas turning it off
     * always applies the 0.4 alpha and blocks touch.
     */
    private void setIconEnabled(CircleIconView view, boolean isEnabled) {
        if (isEnabled) {
            if (!view.isTouchable()) {
                view.setTouchable(true);
                view.setAlpha(1f);
            }
        } else {
            view.setAlpha(0.4f);
            view.setTouchable(false);
        }
    }

    private void reloadCurveData() {
        // Disabled so that no scroll position is reported while the zoom level changes; the first
        // delayed task turns it back on after switching the data type.
        mAutoPositionAdjustmentView.setEnabled(false);


        mAutoPositionAdjustmentView.changeZoomLevel(mCurrentMode);
        mCurveViewBackground.postInvalidate();

        // The target line is hidden first; it is shown again only by a later
        // updateTargetLine(true), for example from onDataLoaded or a ModeChangeEvent.
        updateTargetLine(false);
        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 10 ms later on the ActivityStack handler, so the zoom change and redraw
                // above are queued before the data type is swapped.
                ReportDataManager.getInstance(context).switchDataType(mCurrentMode);
                mAutoPositionAdjustmentView.setEnabled(true);
            }
        }, 10);


        // Shows the tip for the point at the current position 300 ms after the switch; the delay
        // is longer than the 10 ms data switch.
        ActivityStack.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                barViewIndicator.showWeightTip(true, getReportPoint(mAutoPositionAdjustmentView.getCurrentPosition()));
            }
        }, 300);

    }

    /**
     * 更新目标线
     */
    private void updateTargetLine(boolean allowTarget) {
        // Passing false always hides the line. Passing true shows it only when ReportDataManager
        // holds more than one item, so with 0 or 1 items it stays hidden. Nothing happens while
        // the background view is null.
        if (!allowTarget && mCurveViewBackground != null) {
            mCurveViewBackground.setTargetAvailable(false);
            mCurveViewBackground.postInvalidate();
        }
        else if (mCurveViewBackground != null && ReportDataManager.getInstance(context).getItemCount() > 1) {
            mCurveViewBackground.setTargetAvailable(true);
            mCurveViewBackground.postInvalidate();
        } else if (mCurveViewBackground != null) {
            mCurveViewBackground.setTargetAvailable(false);
            mCurveViewBackground.postInvalidate();
        }
    }

    /**
     * Same enable and disable rule as setIconEnabled, applied to toggle buttons.
     */
    private void setToggleEnabled(CustomCircleToggleButton view, boolean isEnabled) {
        if (isEnabled) {
            if (!view.isTouchable()) {
                view.setTouchable(true);
                view.setAlpha(1f);
            }
        } else {
            view.setAlpha(0.4f);
            view.setTouchable(false);
        }
    }

    /**
     * 设置数字加单位样式
     */
    private void setStyledText(CustomTextView view, String text, int edgeCount) {
        // edgeCount is passed on as the suffix length: 0 for titles, the unit length for weights
        // and 2 for the " %" values.
        view.setText(formatSpannedText(text, edgeCount));
    }

    private UserReportPoint getReportPoint(int currentPosition) {
        // This uses the same reversed index as updateValueTexts, then takes the point at half the
        // column width: with a width of 7 it reads key 3. Before any data has loaded there is no adapter
        // and no point to show.
        if (adapter == null) {
            return null;
        }
        SparseArray<UserReportPoint> points = ReportDataManager.getInstance(this.context).getPointsAt(adapter.getItemCount() - currentPosition - 1);
        if (points == null) {
            return null;
        }
        return points.get(ReportDataManager.getInstance(this.context).getColumnWidth() / 2);
    }

    private SpannableString formatValueText(String text) {
        return formatSpannedText(text, 2);
    }

    private SpannableString formatSpannedText(String text, int edgeCount) {
        // Every styled value uses the same 0.6f factor and the app_text_black colour; only the
        // suffix length differs between callers.
        return TextMeasureUtils.buildSuffixSpan(text, edgeCount, 0.6f, getResources().getColor(R.color.app_text_black));
    }

    private UserBase user;

    private void initData() {
        // context has to be set before loadReport and the listeners, because they pass it to
        // ReportDataManager and CurveAdapter2.
        context = this;
        dataMode = 0;//默认显示体重
        hasExitDevice = UserInfoManager.getInstance().getCurrentUserInfo().getExitDevice() > 0;
        user = UserInfoManager.getInstance().getCurrentUser();
        // Clears whatever the singleton still holds from an earlier screen before new data is
        // loaded; onDestroy clears it again.
        ReportDataManager.getInstance(getApplicationContext()).release();
        initView();
        loadReport();
    }

    /**
     * Starts true so the first onDataLoaded does a full build. A full build sets it false, and
     * only a RefreshEvent sets it true again.
     */
    private boolean needsRefresh = true;

    private void loadReport() {
        fitbitManager = new FitbitManager(this);
        // Unuploaded data is pushed to Fitbit or Google Fit only when getPUId() is 0 and the
        // matching preference for this user is exactly 1.
        if (user.getPUId() == 0) {
            if (FitbitPrefs.getOpenFitbit(user.getUserId()) == 1) {
                fitbitManager.syncUnuploadedData();
            }
            if (FitbitPrefs.getOpenGoogleFit(user.getUserId()) == 1) {
                GoogleFitManager.getInstance(this).syncUnuploadData();
            }
        }
        // The listener replaces any earlier one on the singleton, so calling loadReport again from
        // onEvent does not stack up callbacks.
        ReportDataManager.getInstance(this).setListener(new ReportLoadListener() {
            @Override
            public void onDimensionChanged(PointF graphDimen, PointF valueRange) {
                // Called when the graph dimensions or value range change; it only redraws the
                // visible items and the background and does not rebuild the adapter.
                mAutoPositionAdjustmentView.invalidateVisibleItems();
                mCurveViewBackground.postInvalidate();
            }

            @Override
            public void onDataLoaded(final Date bindDate, PointF graphDimen, PointF valueRange) {
                // Runs on every load callback, even when the early return below skips the rebuild,
                // so the target line follows the current item count.
                updateTargetLine(true);
                if (!needsRefresh) {
                    return;
                }
                //判断是否是单次体重
                isSeDetail = new WeightBaseService(context).isWeightRecordMissing(UserInfoManager.getInstance().getLoginUserId(), 0.0f);
                if (isSeDetail) {//显示单次体重
                    mDataModeRg.setVisibility(View.GONE);
                    mNormalDetaiLayout.setVisibility(View.GONE);
                    mSeDetailLayout.setVisibility(View.VISIBLE);
                    titleName.setVisibility(View.VISIBLE);
                } else {
                    mDataModeRg.setVisibility(View.VISIBLE);
                    mNormalDetaiLayout.setVisibility(View.VISIBLE);
                    mSeDetailLayout.setVisibility(View.GONE);
                }

                if (valueRange == null) {
                    // The adapter's third argument is the value range's y, or 100.0f when no range
                    // was reported.
                    adapter = new CurveAdapter2(context, bindDate, 100.0f);
                } else {
                    adapter = new CurveAdapter2(context, bindDate, valueRange.y);
                }

                // The view stays disabled from this point until the delayed task below has shown
                // the tips and set the highlight, so no scroll callback arrives before the new
                // adapter is in place.
                mAutoPositionAdjustmentView.setEnabled(false);
                adapter.setDataMode(dataMode);
                mAutoPositionAdjustmentView.setPositionAdapter(adapter);
                // An empty adapter shows the no-data layout, but the scroll and delayed refresh
                // below still run.
                if (adapter.getItemCount() == 0) {
                    mNoDataLayout.setVisibility(View.VISIBLE);
                } else {
                    mNoDataLayout.setVisibility(View.GONE);
                }
                mAutoPositionAdjustmentView.scrollToLatest();

                //横条
                ActivityStack.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAutoPositionAdjustmentView.showTipsAt(mAutoPositionAdjustmentView.getCurrentPosition(), true);
                        barViewIndicator.showWeightTip(true, getReportPoint(mAutoPositionAdjustmentView.getCurrentPosition()));
                        updateValueTexts(mAutoPositionAdjustmentView.getCurrentPosition(), false);
                        mAutoPositionAdjustmentView.setHighlight(mAutoPositionAdjustmentView.getCurrentPosition());
                        mAutoPositionAdjustmentView.setEnabled(true);
                    }
                }, 100);

                needsRefresh = false;
            }
        });
        // Asks the manager to call the listener set above, which drives onDataLoaded with whatever
        // data it holds.
        ReportDataManager.getInstance(this).notifyListener();
    }

    /**
     * 更新数字文本框
     *
     * @param position
     * @param isForceUpdate 是否强制更新
     */
    private void updateValueTexts(int position, boolean isForceUpdate) {
        // Before the first load the adapter is null, so this does nothing; it also does nothing
        // while the activity is finishing.
        if (!isFinishing() && adapter != null) {
            // The adapter position runs the opposite way from the manager's item index. With 30
            // items, position 0 reads item 29 and position 29 reads item 0.
            final int adjustPosition = (adapter != null) ? adapter.getItemCount() - position - 1 : position;
            final UserReportItem item = ReportDataManager.getInstance(this.context).getItem(adjustPosition);
            //体重
            String valueWeight = "0.0 " + CommonUtils.getWeightUnitName(this.context);
            String titleWeightAverage = "";
            //增减值
            String valueWeightChange = "0.0 " + CommonUtils.getWeightUnitName(this.context);
            String titleWeightChange = "";

            String valueFat = "0.0 " + "%";                  //体脂率
            String titleFatAverage = "";
            String valueFatChange = "" + "0.0 " + "%"           //体脂率增减值
                    ;
            String titleFatChange = "";

            String valueMuscle = "0.0 " + "%";           //体肌率
            String titleMuscle = "";
            String valueMuscleChange = "0.0 " + "%"       //体肌率增减值
                    ;
            String titleMuscleChange = "";

            // The leading space is counted in unitCount, so with a unit name of "kg" the string is
            // " kg" and the last 3 characters are styled as the suffix.
            String unitName = " " + CommonUtils.getWeightUnitName(this.context);
            int unitCount = unitName.length();
            //体脂秤
            if (!hasExitDevice) {
                // Without the device the fat and muscle fields show "--"; further down they are
                // formatted with a suffix length of 0 so no characters are treated as a unit.
                valueFat = "--";           //体脂率
                valueFatChange = "--"       //体脂率增减值
                ;
                valueMuscle = "--";           //体肌率
                valueMuscleChange = "--"       //体肌率增减值
                ;
            }
            if (item != null) {
                // The kg values are converted to the user's current weight unit and kept to 1
                // decimal place.
                float itemWeight = DataConvertUtils
                        .normalizeKgToUnit(EnumWeightUnit.get(UserInfoManager.getInstance().getWeightUnit().getVal()), item.getAverageWeight(), 1);//体重均值
                //体重增减
                float itemDiffWeight = DataConvertUtils
                        .normalizeKgToUnit(EnumWeightUnit.get(UserInfoManager.getInstance().getWeightUnit().getVal()), item.getAverageWeightDiff(), 1);//单位变化增减均值
                //体脂率
                float itemFat = item.getAverageFat() < 0 ? 0 : DataConvertUtils.roundHalfUp(item.getAverageFat(), 1);//体脂率均值
                //体脂率增减

                float itemDiffFat = DataConvertUtils.roundHalfUp(item.getAverageFatDiff(), 1);//体脂率增减均值
                //体肌率
                float itemMuscle = DataConvertUtils.roundHalfUp(item.getAverageMuscle(), 1);//体肌率均值
                //体肌率增减
                float itemDiffMuscle = DataConvertUtils.roundHalfUp(item.getMuscleDifference(), 1);//体肌率增减均值

                //水份
                item.getAverageWater();
                // For lb, a value above 1 gets " lbs" instead of the plain unit name. For example,
                // 150.2 becomes "150.2 lbs", while 0.8 stays "0.8" plus the plain unit.
                valueWeight = itemWeight + (itemWeight > 1F
                        && CommonUtils.getWeightUnitName(this.context).equals("lb") ? " lbs" : unitName);

                // The sign is written separately and the number is taken as an absolute value. So
                // -1.5 becomes "-1.5", 2.0 becomes "+2.0", and exactly 0.0 gets no sign.
                String signFlag = itemDiffWeight != 0.0f ? itemDiffWeight > 0.0f ? "+" : "-" : "";

                String changeUnitName = unitName;
                // This also sets unitCount to 4 for " lbs". unitCount is then used as the suffix
                // length for both the average and the change fields below.
                if (itemDiffWeight > 1F && CommonUtils.getWeightUnitName(this.context).equals("lb")) {
                    changeUnitName = " lbs";
                    unitCount = 4;
                }

                valueWeightChange = signFlag + Math.abs(itemDiffWeight) + changeUnitName;

                valueFat = itemFat + " " + "%";           //体脂率

                signFlag = itemDiffFat != 0.0f ? itemDiffFat > 0.0f ? "+" : "-" : "";
                valueFatChange = signFlag + Math.abs(itemDiffFat) + " %"         //体脂率增减值
                ;

                // A muscle average of zero or less is shown as the fixed text "0.0 %".
                valueMuscle = (itemMuscle > 0.0f
                        ? itemMuscle : "0.0")
                        + " %";           //体肌率

                signFlag = itemDiffMuscle != 0.0f ? itemDiffMuscle > 0.0f ? "+" : "-" : "";
                valueMuscleChange = signFlag + Math.abs(itemDiffMuscle) + " %"       //体肌率增减值
                ;
            }
            // A forced update also fills the period titles for modes 1 to 4; any other mode leaves
            // them empty. A normal update only rewrites the value fields and keeps the titles
            // already shown.
            if (isForceUpdate) {
                if (this.mCurrentMode == 2) {
                    titleWeightAverage = getResources().getString(R.string.title_week_weight_average);
                    titleWeightChange = getResources().getString(R.string.title_week_weight_change);
                    titleFatAverage = getResources().getString(R.string.title_week_fatpercent_average);
                    titleFatChange = getResources().getString(R.string.title_week_fatpercent_change);//体脂率增减值
                    titleMuscle = getResources().getString(R.string.title_week_muscle);
                    titleMuscleChange = CommonUtils.getString(R.string.title_muscle_change);
                } else if (this.mCurrentMode == 3) {
                    titleWeightAverage = getResources().getString(R.string.title_month_weight_average);
                    titleWeightChange = getResources().getString(R.string.title_month_weight_change);
                    titleFatAverage = getResources().getString(R.string.title_month_fatpercent_average);
                    titleFatChange = getResources().getString(R.string.title_month_fatpercent_change);//体脂率增减值
                    titleMuscle = getResources().getString(R.string.title_month_muscle);
                    titleMuscleChange = CommonUtils.getString(R.string.title_muscle_change);
                } else if (this.mCurrentMode == 1) {
                    titleWeightAverage = getResources().getString(R.string.today_weight_average);
                    titleWeightChange = getResources().getString(R.string.today_weight_change_compare_yesterday);
                    titleFatAverage = getResources().getString(R.string.today_fatpercent_average);
                    titleFatChange = getResources().getString(R.string.title_fatpercent_change_compare_yesterday);//体脂率增减值
                    titleMuscle = getResources().getString(R.string.title_today_muscle_percent);
                    titleMuscleChange = CommonUtils.getString(R.string.title_muscle_change);
                } else if (this.mCurrentMode == 4) {
                    titleWeightAverage = getResources().getString(R.string.title_year_weight_average);
                    titleWeightChange = getResources().getString(R.string.title_year_weight_change);
                    titleFatAverage = getResources().getString(R.string.title_year_fatpercent_average);
                    titleFatChange = getResources().getString(R.string.title_year_fatpercent_change);//体脂率增减值
                    titleMuscle = getResources().getString(R.string.title_year_muscle);
                    titleMuscleChange = CommonUtils.getString(R.string.title_muscle_change);
                }
                if (!isSeDetail) {
                    //赋值整个页面的内容
                    setStyledText(mTitleWeightAverageTextView, titleWeightAverage, 0);
                    setStyledText(mTitleWeightChangeTextView, titleWeightChange, 0);
                    setStyledText(mTitleFatAverageTextView, titleFatAverage, 0);
                    setStyledText(mTitleFatChangeTextView, titleFatChange, 0);
                    setStyledText(mTitleMuscleTextView, titleMuscle, 0);
                    setStyledText(mTitleMuscleChangeTextView, titleMuscleChange, 0);

                    setStyledText(mValueWeightAverageTextView, valueWeight, unitCount);
                    setStyledText(mValueWeightChangeTextView, valueWeightChange, unitCount);
                    setStyledText(mValueFatAverageTextView, valueFat, 2);
                    setStyledText(mValueFatChangeTextView, valueFatChange, 2);
                    setStyledText(mValueMuscleTextView, valueMuscle, 2);
                    setStyledText(mValueMuscleChangeTextView, valueMuscleChange, 2);
                } else {//se页面赋值
                    setStyledText(mTitleSeWeightAverageTextView, titleWeightAverage, 0);
                    setStyledText(mTitleSeWeightChangeTextView, titleWeightChange, 0);

                    setStyledText(mValueSeWeightAverageTextView, valueWeight, unitCount);
                    setStyledText(mValueSeWeightChangeTextView, valueWeightChange, unitCount);
                }
            } else {
                if (!isSeDetail) {
                    //设置body的内容 value
                    mValueWeightAverageTextView.setText(formatSpannedText(valueWeight, unitCount));
                    mValueWeightChangeTextView.setText(formatSpannedText(valueWeightChange, unitCount));
                    // With the device present, the " %" suffix (2 characters) is styled; without
                    // it, the "--" placeholders get a suffix length of 0.
                    if (hasExitDevice) {
                        mValueFatAverageTextView.setText(formatValueText(valueFat));
                        mValueFatChangeTextView.setText(formatValueText(valueFatChange));
                        mValueMuscleTextView.setText(formatValueText(valueMuscle));
                        mValueMuscleChangeTextView.setText(formatValueText(valueMuscleChange));
                    } else {
                        mValueFatAverageTextView.setText(formatSpannedText(valueFat, 0));
                        mValueFatChangeTextView.setText(formatSpannedText(valueFatChange, 0));
                        mValueMuscleTextView.setText(formatSpannedText(valueMuscle, 0));
                        mValueMuscleChangeTextView.setText(formatSpannedText(valueMuscleChange, 0));
                    }
                } else {//se页面赋值
                    mValueSeWeightAverageTextView.setText(formatSpannedText(valueWeight, unitCount));
                    mValueSeWeightChangeTextView.setText(formatSpannedText(valueWeightChange, unitCount));
                }
            }
        }
    }

    private void showPermissionPage() {
        Log.d(TAG, "UserReport showPermissionActivity");
        // Opens the payment permission screen with a type extra of 1, then runs the shared
        // transition with argument 12.
        startActivity(new Intent(this, PayPermissionActivity.class).putExtra("type", 1));
        ActivityTransitions.startTransition(this, 12);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user is read again on each resume, so a premium change made elsewhere shows or hides
        // the muscle option when the user comes back.
        user = UserInfoManager.getInstance().getCurrentUser();
        if (user.getPremiumStatus() == 1) {
            mMuscleRb.setVisibility(View.VISIBLE);
        } else {
            mMuscleRb.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The zoom mode is stored under modeStateKey before the superclass saves its own state.
        outState.putInt(modeStateKey, mCurrentMode);
        super.onSaveInstanceState(outState);
    }

    @Subscribe
    public void onEvent(EventBusMessages.RefreshEvent event) {
        // Setting needsRefresh makes the next onDataLoaded do a full rebuild, the same as the
        // first load.
        needsRefresh = true;
        loadReport();
        //模拟首次加载
        mAutoPositionAdjustmentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mAutoPositionAdjustmentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        ActivityStack.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Walks the last 11 adapter positions, from itemCount - 1 down to
                                // itemCount - 11. With 20 items that is positions 19 to 9.
                                // Positions with no bound holder are skipped, only the last
                                // position gets tips and highlight, and every holder found shows
                                // its weight text.
                                int itemCount = adapter.getItemCount() - 1;
                                int start = itemCount - 10;
                                for (int i = itemCount; i >= start; i--) {
                                    final CurveAdapter2.CurveViewHolder foundViewHolder = (CurveAdapter2.CurveViewHolder) mAutoPositionAdjustmentView.findViewHolderForAdapterPosition(i);
                                    if (foundViewHolder != null) {
                                        if (i == itemCount) {
                                            foundViewHolder.curveView.setShowTips(true);
                                            foundViewHolder.curveView.setIsHighLight(true);
                                        }
                                        foundViewHolder.curveView.setShowWeightText(true);
                                    }
                                }
                            }
                        }, 300);
                    }
                });

        // After the reload, the account manager is told about a DELETE_WEIGHT_DATA action for the
        // current user.
        AccountLogicManager.getInstance().notifyUserAction(UserInfoManager.getInstance().getCurrentUserInfo(), AccountLogicManager.USER_ACTION_TYPE.DELETE_WEIGHT_DATA);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both report singletons are released here so the next screen starts empty. This pairs
        // with the release in initData.
        ReportDataManager.getInstance(getApplicationContext()).release();
        WeightReportList.getInstance(getApplicationContext()).release();
        EventBus.getDefault().unregister(this);
    }

    private void setupAdjustmentListener() {
        mAutoPositionAdjustmentView.setOnPositionAdjustmentListener(new AutoPositionAdjustmentView.PositionListener() {
            @Override
            public void onScrollSettled() {

                isAdjusting = false;
                Log.d("dana", "mAutoPositionAdjustmentView.... end");
            }

            @Override
            public void onScrollStart() {
                // Blocks tab changes until the scroll settles, and hides the tips and indicator
                // while the list moves.
                isAdjusting = true;

                mAutoPositionAdjustmentView.showTipsAt(
                        mAutoPositionAdjustmentView.getCurrentPosition(),
                        false
                );
                barViewIndicator.showWeightTip(false, getReportPoint(mAutoPositionAdjustmentView.getCurrentPosition()));

                Log.d("dana", "mAutoPositionAdjustmentView.... start");
            }

            @Override
            public void onPositionSnapped(int position) {
                //还是停止滑动后刷新
                mAutoPositionAdjustmentView.showTipsAt(position, true);
                updateValueTexts(position, false);
                Log.d("dana", "mAutoPositionAdjustmentView.... onPositionChanged");
                barViewIndicator.showWeightTip(true, getReportPoint(position));

            }

            @Override
            public void onPositionChanged(int oldPosition, int newPosition) {
                // Intermediate position changes only move the highlight from the old position to
                // the new one; the texts wait for onPositionSnapped.
                mAutoPositionAdjustmentView.updateHighlight(newPosition, oldPosition);
                Log.d("dana", "mAutoPositionAdjustmentView.... ing");
            }
        });
    }
}
