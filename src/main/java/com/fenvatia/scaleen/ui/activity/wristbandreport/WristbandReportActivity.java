/*
 * Hosts one wristband report screen whose content comes from a presenter picked by the launch
 * type: 201 step, 202 sleep, 203 heart rate, 204 exercise, and step for any other value. The
 * activity implements ReportView, so the presenter drives the title, date text, right-hand
 * buttons, adapter, loading views and pull-to-refresh mode through its setters. In the other
 * direction, the activity passes lifecycle calls, pulls, item clicks and date taps back to the
 * presenter. onCreate binds the views first and only then creates the presenter and calls its
 * onCreate, initView and loadData in that order, and onDestroy passes teardown on. As the first
 * row scrolls under the title, the date bar fades out.
 */
package com.fenvatia.scaleen.ui.activity.wristbandreport;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scale.lib.util.ScreenHelper;
import com.fenvatia.scaleen.ui.activity.wristbandreport.calendar.CalenderDialog;
import com.fenvatia.scaleen.ui.activity.wristbandreport.exercise.ExerciseReportPresenter;
import com.fenvatia.scaleen.ui.activity.wristbandreport.heartrate.HeartRateReportPresenter;
import com.fenvatia.scaleen.ui.activity.wristbandreport.sleep.SleepReportPresenter;
import com.fenvatia.scaleen.ui.activity.wristbandreport.step.StepReportPresenter;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshBase;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshRecyclerView;

import java.util.Date;

public class WristbandReportActivity extends FenvatiaBaseActivity implements ReportView {
    /**
     * Extra holding the report type code; createPresenter and the item decoration both read it,
     * with 201 as the default.
     */
    public static final String KET_TYPE = "type";
    public static final String KET_POSITION = "position";
    private RelativeLayout titleLayout;
    private LinearLayout rightButtonLayout;
    private LinearLayout rightSecondButtonLayout;
    private LinearLayout dateLayout;


    private ImageView rightButton;
    private ImageView rightSecondButton;
    private TextView titleTextView;
    private TextView dateTextView;
    private View titleBgView;

    private RelativeLayout loadingLayout;

    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private RecyclerView recyclerView;

    private CalenderDialog calenderDialog;
    private ReportPresenter presenter;

    /**
     * Pixel height of the title background, including the status bar from KitKat on; it is set at
     * the end of initViews and is the scroll distance over which the date bar fades.
     */
    private int titleHeight;

    /**
     * A pull reloads through the presenter.
     */
    private PullToRefreshBase.OnRefreshListener<RecyclerView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
        @Override
        public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            presenter.loadData();
        }
    };


    /**
     * Launches this screen for one report type; a type that createPresenter does not know falls
     * back to the step report.
     */
    public static void toActivity(Context mContext, int type, int position) {
        Intent intent = new Intent(mContext, WristbandReportActivity.class);
        intent.putExtra(KET_TYPE, type);
        intent.putExtra(KET_POSITION, position);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wristband_report);
        // Views are bound before the presenter exists, so any ReportView setter it calls from
        // onCreate, initView or loadData finds its widgets.
        initViews();
        presenter = createPresenter(getIntent().getIntExtra(KET_TYPE, 201));
        presenter.onCreate();
        presenter.initView();
        presenter.loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before createPresenter has run.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void removeLoadingView(View loadingView) {
        // Both loading methods ignore a null view and an unbound layout; loadingLayout holds only
        // the views passed to showLoadingView and removed here.
        if (loadingView != null && loadingLayout != null) {
            loadingLayout.removeView(loadingView);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setDate(String date) {
        dateTextView.setText(date);
    }

    @Override
    public void setRecyclerViewMode(PullToRefreshBase.Mode mode) {
        pullToRefreshRecyclerView.setMode(mode);
    }

    @Override
    public void setRefreshComplete() {
        // Completes only a refresh that is running, and never before the view is bound.
        if (pullToRefreshRecyclerView != null && pullToRefreshRecyclerView.isRefreshing()) {
            pullToRefreshRecyclerView.onRefreshComplete();
        }
    }

    @Override
    public void setRightButton(int resId, View.OnClickListener clickListener) {
        // The listener sits on the wrapping layout, so a tap anywhere in that area counts, not
        // just a tap on the icon; the layout is made visible when a button is set.
        rightButtonLayout.setVisibility(View.VISIBLE);
        rightButtonLayout.setOnClickListener(clickListener);
        rightButton.setImageResource(resId);
    }

    @Override
    public void setRightSecondButton(int resId, View.OnClickListener clickListener) {
        rightSecondButtonLayout.setVisibility(View.VISIBLE);
        rightSecondButtonLayout.setOnClickListener(clickListener);
        rightSecondButton.setImageResource(resId);
    }

    @Override
    public void setStatusBarColor(int color) {
        // This only runs when the status bar is translucent. The title is moved down by the status
        // bar height so it is not drawn underneath it, and the cast assumes the title's parent is
        // a RelativeLayout.
        if(com.fenvatia.scaleen.common.StatusBarHelper.isStatusBarTranslucent(this)) {
            View view = findViewById(R.id.title);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
            layoutParams.topMargin = ScreenHelper.getStatusBarHeight(this);
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    @Override
    public void setTitleBackgroundColor(int color) {
        titleLayout.setBackgroundColor(color);
    }

    @Override
    public void setTitleViewBg(int alpha) {
        titleBgView.setBackgroundColor(alpha);
    }

    @Override
    public void showCalenderDialog(Date date) {
        // A new dialog is built for each call and opened on the given date under the tag
        // CalenderFragment.
        calenderDialog = new CalenderDialog();
        calenderDialog.show(getSupportFragmentManager(), "CalenderFragment", date);
    }

    @Override
    public void showLoadingView(View loadingView) {
        if (loadingView != null && loadingLayout != null) {
            loadingLayout.addView(loadingView);
        }
    }

    /**
     * Maps the type code to its presenter; unknown codes fall back to the step report, which
     * matches the 201 default used in onCreate.
     */
    private ReportPresenter createPresenter(int type) {
        switch (type) {
            case 201:
                return new StepReportPresenter(this);
            case 202:
                return new SleepReportPresenter(this);
            case 203:
                return new HeartRateReportPresenter(this);
            case 204:
                return new ExerciseReportPresenter(this);
            default:
                return new StepReportPresenter(this);
        }
    }

    private void initViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.title);
        titleTextView = (TextView) findViewById(R.id.titleview_tv);
        dateTextView = (TextView) findViewById(R.id.date_tv);
        rightButtonLayout = (LinearLayout) findViewById(R.id.ll_right_button);
        rightSecondButtonLayout = (LinearLayout) findViewById(R.id.ll_right_second_button);
        rightButton = (ImageView) findViewById(R.id.right_button);
        rightSecondButton = (ImageView) findViewById(R.id.right_second_button);
        dateLayout = (LinearLayout) findViewById(R.id.ll_date);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_rl);

        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.band_report_recyclerview);
        // The RecyclerView lives inside the pull-to-refresh wrapper, and every adapter, decoration
        // and listener below goes on this inner view.
        recyclerView = pullToRefreshRecyclerView.getRecyclerView();
        // Pulling stays off until the presenter calls setRecyclerViewMode, so the refresh listener
        // cannot reach a presenter that is still null during onCreate.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefreshRecyclerView.setOnRefreshListener(onRefreshListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The decoration receives the same type code as the presenter, so spacing can differ per
        // report.
        recyclerView.addItemDecoration(new ReportDecorations.ReportItemDecoration(getIntent().getIntExtra(KET_TYPE, 201)));
        // Change animations get zero duration, so items updated through notify calls swap in place
        // without a cross-fade. When no animator is set, a default one is installed with the same
        // setting.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0);
        }else{
            DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
            defaultItemAnimator.setChangeDuration(0);
            recyclerView.setItemAnimator(defaultItemAnimator);
        }

        recyclerView.addOnItemTouchListener(new RecyclerItemListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Item taps pass the row view, its adapter position and its view type to the
                // presenter, which decides what each row does.
                presenter.onItemClick(vh.itemView, vh.getAdapterPosition(), vh.getItemViewType());
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                presenter.onItemLongClick(vh.itemView, vh.getAdapterPosition(), vh.getItemViewType());
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The date bar's alpha is 1 when there are no rows. When the first attached child
                // is row 0, alpha falls linearly as that row scrolls under the title: with
                // titleHeight 200 and top -50, it is (200 - 50) / 200 = 0.75. Once the top reaches
                // -200, or row 0 is no longer the first child, alpha is 0.
                float alpha = 1.0F;
                if (recyclerView.getChildCount() > 0) {
                    View firstChild = recyclerView.getChildAt(0);
                    if (recyclerView.getChildAdapterPosition(firstChild) == 0) {
                        if (Math.abs(firstChild.getTop()) < titleHeight) {
                            alpha = (titleHeight + firstChild.getTop()) / Float.valueOf(titleHeight).floatValue();
                        }else {
                            alpha = 0.0F;
                        }
                    }else {
                        alpha = 0.0F;
                    }
                }
                dateLayout.setAlpha(alpha);
            }
        });

        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar opens on the presenter's current report date rather than on today.
                showCalenderDialog(presenter.getCurrentDate());
            }
        });
        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        titleBgView = findViewById(R.id.titleBgView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)titleBgView.getLayoutParams();
        // From KitKat on the status bar can be translucent, so its height is added to the title
        // height; titleHeight then copies the result for the fade.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.height = ScreenHelper.getStatusBarHeight(getContext()) + getContext().getResources().getDimensionPixelSize(R.dimen.app_title_height);
        }else{
            layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.app_title_height);
        }
        titleHeight = layoutParams.height;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
