/*
 * Shows one day's rope exercise report: totals, a bar chart and a list of sessions, all taken from
 * the RopeDailyBean that to() puts in the "model" extra. onCreate builds the views and reads the
 * bean, styles the title bar, then fills the numbers, chart and list from the bean. Tapping a
 * session opens the exercise end screen; a confirmed long press asks the presenter to delete it,
 * and the presenter later calls removeData, which subtracts that session from the bean and
 * redraws. The share icon builds a share picture from the same bean.
 */
package com.fenvatia.scaleen.ui.rope.report;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.BitmapUtils;
import com.fenvatia.scale.lib.util.ShareManager;
import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.ui.rope.bean.RopeDailyBean;
import com.fenvatia.scaleen.ui.rope.bean.RopeRowDetailBean;
import com.fenvatia.scaleen.ui.rope.exercise.RopeExerciseEndActivity;
import com.fenvatia.scaleen.ui.rope.view.ShareReportView;
import com.fenvatia.scaleen.ui.rope.view.reportBar.ReportBarBean;
import com.fenvatia.scaleen.ui.rope.view.reportBar.ReportChartView;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import java.util.ArrayList;
import java.util.List;

public class RopeReportDailyActivity
        extends BaseMVPActivity
        implements RopeReportDailyContract.View {

    @BindView(R.id.title_view)
    CustomTitleView customTitleView;
    @BindView(R.id.tv_all_num)
    TextView allNumTv;
    @BindView(R.id.tv_num)
    TextView numTv;
    @BindView(R.id.tv_energy)
    TextView energyTv;
    @BindView(R.id.tv_time)
    TextView timeTV;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    @BindView(R.id.chartView)
    ReportChartView chartView;
    /**
     * Session list adapter; created in initViews and refilled by each initData call.
     */
    private RopeReportDailyAdapter              adapter;
    /**
     * The day on display; read from the intent in initViews and changed in place by removeData, so
     * later calls to share and initData use the reduced totals.
     */
    private RopeDailyBean                     dailyBean;
    /**
     * Kept from createPresenter so the delete action and onDestroy can reach the presenter.
     */
    private RopeReportDailyContract.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initData, because it creates the adapter and reads dailyBean,
        // both of which initData uses.
        this.initViews();
        this.initTitleBar();
        this.initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rope_activity_report_daily;
    }

    @Override
    public Presenter createPresenter() {
        presenter = new RopeReportDailyPresenter(this);
        return presenter;
    }

    private void initViews() {
        Typeface typeface = TypefaceLoader.getBoldTypeface(this);
        allNumTv.setTypeface(typeface);
        numTv.setTypeface(typeface);
        energyTv.setTypeface(typeface);
        timeTV.setTypeface(typeface);
        text.setText(getString(R.string.rope_number_unit));
        adapter = new RopeReportDailyAdapter(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Both actions receive the row's RopeRowDetailBean from the adapter; neither edits the
        // list here.
        adapter.setOnItemActionListener(new RopeReportDailyAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(int position,
                                    RopeRowDetailBean model) {
                // Challenge rows use mode 3; otherwise the mode follows the target type
                int    isChallenge  = model.getIsChallenge();
                int mode = 0;
                // Target type 2 and any unlisted type give mode 0, type 1 gives 1 and type 3 gives
                // 2; for example a non-challenge row with target type 3 opens with mode 2, and any
                // row with isChallenge 1 opens with mode 3.
                if (isChallenge != 1) {
                    if (model.getTargetType() == 2){
                        mode = 0;
                    }else if (model.getTargetType() == 1) {
                        mode = 1;
                    }
                    else if (model.getTargetType() == 3) {
                        mode = 2;
                    } else{
                        mode = 0;
                    }
                } else {
                    mode = 3;
                }
                RopeExerciseEndActivity.to(RopeReportDailyActivity.this,
                        model.toUploadBean(),
                        mode, RopeExerciseEndActivity.FORMTYPE_REPORT);
            }

            @Override
            public void onDelete(int position,
                                 RopeRowDetailBean model) {
                // The row is not removed from the screen here; it disappears only when the
                // presenter's row-removed event leads to removeData.
                presenter.deleteRow(model);
            }
        });
        // The activity has to be started through to(), which stores the bean under "model"; the
        // title shown is that bean's show date.
        dailyBean = (RopeDailyBean) getIntent().getSerializableExtra("model");
        setTitle(dailyBean.getShowDate());
    }

    private void onShareClick(View view) {
        share();
    }

    private void initTitleBar() {
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);
        customTitleView.setRightShowMode(CustomTitleView.RIGHT_MODE_MORE);
        ImageView rightView = customTitleView.getRightImgMore();
        rightView.setBackground(null);
        rightView.setImageResource(R.drawable.ts_report_share);
        LinearLayout.LayoutParams rLayoutParams = (LinearLayout.LayoutParams) rightView
                .getLayoutParams();
        // Makes the share icon 22 dp square with a 10 dp right margin, each converted to pixels.
        rLayoutParams.width = AppDeviceUtils.dpToPxFromApp(22.0F);
        rLayoutParams.height = AppDeviceUtils.dpToPxFromApp(22.0F);
        rLayoutParams.rightMargin = AppDeviceUtils.dpToPxFromApp(10.0F);

        rightView.setLayoutParams(rLayoutParams);
        rightView.setOnClickListener(view -> RopeReportDailyActivity.this.onShareClick(view));
    }

    private void setTitle(String title) {
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);
        customTitleView.setTitleResource(title);
    }

    private void share() {
        String path = BitmapUtils.buildReportPicPath(getContext());
        // The share picture is built from dailyBean, so after a deletion it reflects the reduced
        // totals.
        ShareReportView shareView = new ShareReportView(getContext(), 0, null, dailyBean);
        ShareManager.share(this, shareView, path);
    }

    /**
     * Builds one chart bar per session in list order: the top value is the count, the bottom value
     * the duration, with the start time and the end time label attached and the type fixed at 0.
     */
    private List<ReportBarBean> convertToBarBeans(RopeDailyBean dailyBean) {
        List<ReportBarBean> beans = new ArrayList<>();
        for (RopeRowDetailBean rowDetailBean : dailyBean.getRowDetailModels()) {
            ReportBarBean reportBarBean = new ReportBarBean();
            reportBarBean.setBottomValue(rowDetailBean.getDuration());
            reportBarBean.setTopValue(rowDetailBean.getCount());
            reportBarBean.setStartTime(rowDetailBean.getStartTime());
            reportBarBean.setShowTime(rowDetailBean.getShowEndTime());
            reportBarBean.setType(0);
            beans.add(reportBarBean);
        }
        return beans;
    }

    private void initData() {
        // Concatenating with an empty string turns each number into text; for example a count of
        // 350 shows as "350".
        allNumTv.setText("" + dailyBean.getCount());
        timeTV.setText("" + dailyBean.getShowDuration());
        numTv.setText("" + dailyBean.getRopeNum());
        energyTv.setText("" + dailyBean.getEnergy());
        // The chart and the list both read the bean's current sessions, so calling initData again
        // after removeData redraws both.
        chartView.setReportBarBeans(convertToBarBeans(dailyBean));
        // RopeReportDailyAdapter.setModels sorts the list it receives in place, so the bean's own
        // session list is reordered as well.
        adapter.setModels(dailyBean.getRowDetailModels());
    }

    public static void to(Context context, RopeDailyBean dailyBean) {
        // The bean travels as a Serializable extra under "model", the key initViews reads back.
        Intent intent = new Intent(context, RopeReportDailyActivity.class);
        intent.putExtra("model", dailyBean);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the presenter from EventBus so it stops forwarding row-removed events once
        // the screen is gone.
        presenter.clear();
    }

    @Override
    public Context getContext() {
        return this;
    }

    // Drops the row with the given start time and subtracts its values from the daily totals
    @Override
    public void removeData(int startTime) {
        List<RopeRowDetailBean> models = dailyBean.getRowDetailModels();
        List<RopeRowDetailBean> newModels = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            RopeRowDetailBean tmpModel = models.get(i);
            // Every row whose start time matches is subtracted, and ropeNum drops by one per
            // match; for example totals of count 500 and 4 ropes minus a row with count 120 leave
            // 380 and 3.
            if (tmpModel.getStartTime() == startTime) {
                dailyBean.setCount(dailyBean.getCount() - tmpModel.getCount());
                dailyBean.setRopeNum(dailyBean.getRopeNum() - 1);
                dailyBean.setDuration(dailyBean.getDuration() - tmpModel.getDuration());
                dailyBean.setEnergy(dailyBean.getEnergy() - tmpModel.getEnergy());
            } else {
                newModels.add(tmpModel);
            }
        }
        // The filtered list replaces the old one, and initData then rewrites the totals, chart and
        // adapter from the updated bean.
        dailyBean.setRowDetailModels(newModels);
        initData();
    }
}
