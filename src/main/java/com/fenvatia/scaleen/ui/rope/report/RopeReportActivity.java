/*
 * Shows rope history by period as a bar chart and a day list, fed from RopeReportPresenter. The
 * radio group maps the checked button to a type, stores it with setType and redraws through
 * change. change reads today's bean for type 0, or a list of days for types 1 and 2, and builds
 * one bar per session or per day; it then hands the days to RopeDailyListAdapter. Tapping a day
 * opens RopeReportDailyActivity, and share draws ShareReportView from the presenter's stored type
 * and lists.
 */
package com.fenvatia.scaleen.ui.rope.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.BitmapUtils;
import com.fenvatia.scale.lib.util.ShareManager;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.databinding.RopeActivityReportBinding;
import com.fenvatia.scaleen.ui.rope.bean.RopeDailyBean;
import com.fenvatia.scaleen.ui.rope.bean.RopeRowDetailBean;
import com.fenvatia.scaleen.ui.rope.view.ShareReportView;
import com.fenvatia.scaleen.ui.rope.view.reportBar.ReportBarBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rope report opened from the home's report card: today's sessions (type 0), the last week
 * (1) or the last month (2) as a bar chart and a list of days; a day opens its daily report.
 * RopeReportPresenter loads the days and calls change with the selected type.
 */
public class RopeReportActivity extends BaseMVPActivity implements RopeReportContract.View {

    private RopeActivityReportBinding binding;
    private RopeReportContract.Presenter reportPresenter;
    private RopeDailyListAdapter adapter;

    public static void to(Context context) {
        context.startActivity(new Intent(context, RopeReportActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.rope_activity_report;
    }

    @Override
    public Presenter createPresenter() {
        reportPresenter = new RopeReportPresenter(this);
        return reportPresenter;
    }

    private RopeReportContract.Presenter getMPresenter() {
        return reportPresenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds to the first child of the content frame, the view already placed there, instead of
        // inflating a second copy of the layout.
        binding = RopeActivityReportBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);
        binding.tvTitle.setText(R.string.rope_report);
        binding.llCloseButton.setOnClickListener(v -> finish());
        binding.closeButton.setOnClickListener(v -> finish());
        binding.ivShare.setOnClickListener(v -> share());
        binding.ivMoreData.setVisibility(View.GONE);

        adapter = new RopeDailyListAdapter(this);
        binding.recycle.setLayoutManager(new LinearLayoutManager(this));
        binding.recycle.setAdapter(adapter);
        adapter.setOnItemClickListener((position, model) -> RopeReportDailyActivity.to(this, model));

        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // rb2 gives 1, rb3 gives 2, and any other id, rb1 included, gives 0.
            int type = checkedId == R.id.rb2 ? 1 : checkedId == R.id.rb3 ? 2 : 0;
            getMPresenter().setType(type);
            change(type);
        });
        // The listener is set before this call, so checking rb1 can reach setType and change the
        // same way a tap would; refresh then asks the presenter for the data.
        binding.rb1.setChecked(true);
        getMPresenter().refresh();
    }

    @Override
    public void change(int type) {
        RopeReportContract.Presenter presenter = getMPresenter();
        List<ReportBarBean> bars = new ArrayList<>();
        List<RopeDailyBean> days = new ArrayList<>();
        // Type 0 charts today's sessions, one bar per row with count on top and duration below; a
        // null today leaves both the chart and the list empty.
        if (type == 0) {
            RopeDailyBean today = presenter.getDailyBean();
            if (today != null) {
                days.add(today);
                if (today.getRowDetailModels() != null) {
                    for (RopeRowDetailBean row : today.getRowDetailModels()) {
                        ReportBarBean bar = new ReportBarBean();
                        bar.setBottomValue(row.getDuration());
                        bar.setTopValue(row.getCount());
                        bar.setStartTime(row.getStartTime());
                        bar.setShowTime(row.getShowEndTime());
                        bar.setType(0);
                        bars.add(bar);
                    }
                }
            }
        } else {
            // Type 1 uses getDailyModels and any other non-zero type uses getPeriodModels; a null
            // list also gives an empty chart and list.
            List<RopeDailyBean> models = type == 1 ? presenter.getDailyModels() : presenter.getPeriodModels();
            if (models != null) {
                days.addAll(models);
                // The windows come newest first; the chart runs from the oldest day.
                for (int i = models.size() - 1; i >= 0; i--) {
                    RopeDailyBean day = models.get(i);
                    ReportBarBean bar = new ReportBarBean();
                    bar.setBottomValue(day.getDuration());
                    bar.setTopValue(day.getCount());
                    bar.setStartTime(day.getDayTimestamp());
                    bar.setShowTime(day.getShowDateToReport());
                    // Bar type 1 marks a whole day here, while type 0 above marks a single
                    // session.
                    bar.setType(1);
                    bars.add(bar);
                }
            }
        }
        // Both lists are built new on every call, so nothing from the previously selected type is
        // carried into them.
        binding.chartView.setReportBarBeans(bars);
        adapter.setModels(days);
    }

    private void share() {
        RopeReportContract.Presenter presenter = getMPresenter();
        int type = presenter.getType();
        // Every type but 1 passes the period list, type 0 included, and today's bean is passed in
        // every case.
        List<RopeDailyBean> list = type == 1 ? presenter.getDailyModels() : presenter.getPeriodModels();
        ShareReportView view = new ShareReportView(this, type, list, presenter.getDailyBean());
        ShareManager.share(this, view, BitmapUtils.buildReportPicPath(this));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is cleared when the screen is destroyed, after the base class's own
        // teardown.
        getMPresenter().clear();
    }
}
