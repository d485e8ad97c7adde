/*
 * A ButterKnife-bound variant of the weight report detail screen in which
 * WeightReportDetailActivityV2Presenter owns the date range, the title and the premium email
 * check. This activity implements WeightReportDetailContract.View so the presenter can toggle the
 * export button and open the email verification screen. createPresenter builds the presenter from
 * the launch extras, onCreate attaches a WeightReportDetailFragmentV2 and sets the header from the
 * presenter's title, and onResume switches between the export row and a lock icon by premium
 * status. Payment events arrive through EventBus between onCreate and onDestroy.
 */
package com.fenvatia.scaleen.ui.activity.report.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.base.BaseMVPActivity;
import com.fenvatia.scaleen.common.ActivityTransitions;
import com.fenvatia.scaleen.common.FragmentUtil;
import com.fenvatia.scaleen.common.StatisticsUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.report.cache.ReportCacheManager;
import com.fenvatia.scaleen.pay.ui.activity.PayPermissionActivity;
import com.fenvatia.scaleen.pay.ui.activity.PayVerifyEmailActivity;
import com.fenvatia.scaleen.ui.view.CustomTextView;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WeightReportDetailActivityV2 extends BaseMVPActivity<WeightReportDetailActivityV2Presenter>
        implements WeightReportDetailContract.View {
    public static final String SHOW_DETAIL_TYPE = "show_detail_type";
    public static final String DATE = "date";
    public static final String DATE_NUM = "date_num";
    public static final String TAG = "WeightReportDetailActivity";

    @BindView(R.id.weight_report_detail_export_layout)
    LinearLayout mExportLayout;
    @BindView(R.id.weight_report_detail_title)
    CustomTextView mTitleTv;
    @BindView(R.id.weight_report_detail_export)
    TextView mExportData;
    @BindView(R.id.weight_report_detail_locked)
    ImageView mExportLockedImageView;
    private UserBase userBase;

    @Override
    public WeightReportDetailActivityV2Presenter createPresenter() {
        int dateNum = 0;
        int showDetailType = 0;
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            showDetailType = extras.getInt(SHOW_DETAIL_TYPE, 0);
            dateNum = extras.getInt(DATE_NUM, 0);
        }
        return new WeightReportDetailActivityV2Presenter(this, dateNum, showDetailType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_report_detail);
        SystemBarUtils.setTranslucentStatus(this);

        // Reuses a fragment the FragmentManager restored into the container after recreation; only
        // a freshly made one receives the launch extras as arguments.
        if ((WeightReportDetailFragmentV2) FragmentUtil.findFragment(getSupportFragmentManager(),
                R.id.weight_report_detail_content) == null) {
            Fragment fragment = WeightReportDetailFragmentV2.newInstance();
            if (getIntent().getExtras() != null) {
                fragment.setArguments(getIntent().getExtras());
            }
            FragmentUtil.addFragment(getSupportFragmentManager(), fragment, R.id.weight_report_detail_content);
        }
        // mPresenter is read right after super.onCreate, so the base class must already hold the
        // presenter from createPresenter by then. getTitle may block while the presenter computes
        // the date range on its TaskExecutor.
        mTitleTv.setText(mPresenter.getTitle());
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Empties the ReportCacheManager cache whenever this screen is destroyed.
        ReportCacheManager.getInstance(this).clear();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        userBase = UserInfoManager.getInstance().getCurrentUserInfo();
        // Status 1 shows the export row and hides the lock; any other value does the reverse,
        // refreshed on every resume.
        if (userBase.getPremiumStatus() == 1) {
            mExportLayout.setVisibility(View.VISIBLE);
            mExportLockedImageView.setVisibility(View.GONE);
        } else {
            mExportLayout.setVisibility(View.GONE);
            mExportLockedImageView.setVisibility(View.VISIBLE);
        }
    }

    private void toPermissionActivity() {
        LogManager.getInstance().debug(TAG, "WeightReportDetailActivity showPermissionActivity");
        final Intent i = new Intent(this, PayPermissionActivity.class);
        // Passes the extras type 3 and from 2 to the payment permission screen, followed by
        // transition 12.
        i.putExtra("type", 3);
        i.putExtra("from", 2);
        startActivity(i);
        ActivityTransitions.startTransition(this, 12);
    }

    @OnClick(R.id.weight_report_detail_export)
    public void onClickExport(View view) {
        // Premium status is reread at tap time. Non-premium users get the payment permission
        // screen, premium users start the presenter's email check, and the statistics event is
        // sent either way.
        userBase = UserInfoManager.getInstance().getCurrentUserInfo();
        if (userBase.getPremiumStatus() != 1) {
            toPermissionActivity();
        } else {
            mPresenter.checkPremiumEmail();
        }
        StatisticsUtil.onEvent("c_briefreport_export");
    }

    @Override
    public void toPayVerifyEmailActivity() {
        startActivity(new Intent(this, PayVerifyEmailActivity.class));
    }

    @Override
    public void enableTvExportData(boolean enable) {
        // The null check covers a presenter callback that arrives while the bound view is null.
        if (mExportData != null) {
            mExportData.setEnabled(enable);
        }
    }


    public static void toActivity(Context context, int dateNum,
                                  int showDetailType) {
        Intent intent = new Intent(context, WeightReportDetailActivityV2.class);
        Bundle bundle = new Bundle();
        bundle.putInt(DATE_NUM, dateNum);
        bundle.putInt(SHOW_DETAIL_TYPE, showDetailType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Only DATE is set, so createPresenter reads a date number of 0 and the Date reaches the
     * fragment only through its arguments.
     */
    public static void toActivity(Context context, Date date,
                                  int showDetailType) {
        Intent intent = new Intent(context, WeightReportDetailActivityV2.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATE, date);
        bundle.putInt(SHOW_DETAIL_TYPE, showDetailType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Launches with no extras, so the presenter gets date number 0 and type 0.
     */
    public static void toActivity(Context context) {
        Intent intent = new Intent(context, WeightReportDetailActivityV2.class);
        context.startActivity(intent);
    }

    @Subscribe
    public void onEvent(EventBusMessages.PayResultEvent event) {
        if (event.getResultCode() == 102) {
            // 支付成功事件
            LogManager.getInstance().debug(TAG, "WeightReportDetailActivity onEvent pay success");
        }
    }

    @Subscribe
    public void onEvent(EventBusMessages.PayEnjoyEvent event) {
        LogManager.getInstance().debug(TAG, "WeightReportDetailActivity onEvent PayEnjoy");
        // Only the lock icon is hidden; the export row keeps its onResume visibility until the
        // next resume.
        mExportLockedImageView.setVisibility(View.GONE);
    }
}
