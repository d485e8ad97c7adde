/*
 * Runs the rope-skipping home screen as the view side of a presenter contract. onCreate builds the
 * presenter. onCreateView inflates and binds the layout, sets up fonts and the pull listener, asks
 * the data repository to upload pending rows and load week and server data, and then starts the
 * presenter. The presenter calls back through the contract methods to update the connection status
 * view, daily totals and report bars, and to open dialogs. Several one-time dialogs and tips are
 * gated by flags in RopeConfigPrefs. showGuide2 carries the user's choice in the first guide
 * dialog over to onResume, which then opens the second guide.
 */
package com.fenvatia.scaleen.ui.rope.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.lib.util.DateHelper;
import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.base.BaseFragment;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.component.ConfirmDialog;
import com.fenvatia.scaleen.ui.activity.AppWebActivity;
import com.fenvatia.scaleen.ui.rope.bean.RopeDailyBean;
import com.fenvatia.scaleen.ui.rope.ble.PowerLowDialog;
import com.fenvatia.scaleen.ui.rope.ble.RopeBleSearchActivity;
import com.fenvatia.scaleen.ui.rope.data.RopeConfigPrefs;
import com.fenvatia.scaleen.ui.rope.data.RopeDataRepository;
import com.fenvatia.scaleen.ui.rope.exercise.challenge.RopeChallengeActivity;
import com.fenvatia.scaleen.ui.rope.exercise.freedom.RopeExerciseFreedomActivity;
import com.fenvatia.scaleen.ui.rope.exercise.num.RopeExerciseNumActivity;
import com.fenvatia.scaleen.ui.rope.exercise.time.RopeExerciseTimeActivity;
import com.fenvatia.scaleen.ui.rope.report.RopeReportActivity;
import com.fenvatia.scaleen.ui.rope.view.MainScrollView;
import com.fenvatia.scaleen.ui.rope.view.RopeHomeAdCard;
import com.fenvatia.scaleen.ui.rope.view.RopeHomeBleStatusView;
import com.fenvatia.scaleen.ui.rope.view.RopeHomeComingDialog;
import com.fenvatia.scaleen.ui.rope.view.RopeHomeReportView;
import com.fenvatia.scaleen.ui.rope.view.reportBar.ReportBarBean;

import guide.GuideDialog2;
import guide.RopeGuideDialog;
import com.fenvatia.utils.log.LogManager;

import java.util.ArrayList;
import java.util.List;

public class RopeHomeFragment extends BaseFragment implements RopeHomeContract.View {

  @BindView(R.id.tv_all_num)
  TextView allNumTv;

  @BindView(R.id.nestScrollView)
  MainScrollView mMainScrollView;

  @BindView(R.id.ll_exercise_num)
  LinearLayout mExercideNumLayout;

  @BindView(R.id.iv_exercise_num)
  AppCompatImageView mExerciseNumIv;

  @BindView(R.id.ll_exercise_time)
  LinearLayout mExercideTimeLayout;

  @BindView(R.id.iv_exercise_time)
  AppCompatImageView mExerciseTimeIv;

  @BindView(R.id.ll_exercise_freedom)
  LinearLayout mExercideFreedomLayout;

  @BindView(R.id.iv_exercise_freedom)
  AppCompatImageView mExerciseFreedomIv;

  @BindView(R.id.ll_exercise_challenge)
  LinearLayout mExercideChallengeLayout;

  @BindView(R.id.iv_exercise_challenge)
  AppCompatImageView mExerciseChallengeIv;

  @BindView(R.id.tv_num)
  TextView numTv;
  @BindView(R.id.tv_energy)
  TextView energyTv;
  @BindView(R.id.tv_time)
  TextView timeTV;
  @BindView(R.id.ble_status)
  RopeHomeBleStatusView statusView;

  @BindView(R.id.iv_settin_red)
  ImageView redImgview;
  @BindView(R.id.ll_tips)
  ConstraintLayout mTipsLl;
  @BindView(R.id.report_view)
  RopeHomeReportView reportView;
  @BindView(R.id.iv_no_data)
  ImageView mNoDataIv;

  @BindView(R.id.advCard)
  RopeHomeAdCard ropeHomeAdCard;

  private RopeHomeContract.Presenter presenter;
  /**
   * Starts true, so hideLoading cannot open the guide dialog until showDailyData has run with a
   * null report list and set this to false.
   */
  boolean hasReportData = true;
  /**
   * Set by onGuideOptionClick, read in onResume, and cleared by showGuideDialog2 once the second
   * guide has been shown.
   */
  boolean showGuide2;

  /**
   * Maps each daily bean, in order, to a bar: duration goes to the bottom value, count to the top
   * value, and the type is always 1. For example, three daily beans give three bars. A null input
   * gives an empty list, so the report view always receives a list.
   */
  private List<ReportBarBean> buildReportBars(List<RopeDailyBean> dailyBeans) {
    List<ReportBarBean> report = new ArrayList<>();
    if (dailyBeans == null) {
      return report;
    }
    for (RopeDailyBean bean : dailyBeans) {
      ReportBarBean barBean = new ReportBarBean();
      barBean.setBottomValue(bean.getDuration());
      barBean.setTopValue(bean.getCount());
      barBean.setStartTime(bean.getDayTimestamp());
      barBean.setShowTime(bean.getShowDateToReport());
      barBean.setType(1);
      report.add(barBean);
    }
    return report;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // The presenter is created and registered before super.onCreate, so it is in place before the
    // base class's onCreate runs and long before init() calls presenter.start().
    presenter = new RopeHomePresenter(this);
    setPresenter(presenter);
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.rope_fragment_home, container, false);
    // Binding must come before init(), because setupViews dereferences the bound fields straight
    // away.
    bindViews(rootView);
    init();
    return rootView;
  }

  private void init() {
    setupViews();
    // The repository calls are issued before presenter.start().
    refreshData();
    presenter.start();
  }

  private void refreshData() {
    // Pending rows are uploaded whether or not a user is logged in. With no current user, the
    // activity stack is cleared and the week and server queries are skipped.
    RopeDataRepository.getInstance(getActivity()).uploadPendingRows();
    if (UserInfoManager.getInstance().getCurrentUserInfo() == null) {
      ActivityStack.getInstance().clearAndFinish(getActivity(), false);
    } else {
      RopeDataRepository.getInstance(getActivity()).queryWeekData();
      RopeDataRepository.getInstance(getActivity()).fetchServerData();
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Guarded because the bound field can be null.
    if (ropeHomeAdCard != null) {
      ropeHomeAdCard.refreshAd();
    }
  }

  private void setupViews() {
    // Passing true hides redImgview, because setUpgradeVisible maps true to GONE.
    setUpgradeVisible(true);
    Typeface typeface = TypefaceLoader.getAlibabaBold(getActivity());
    allNumTv.setTypeface(typeface);
    numTv.setTypeface(typeface);
    energyTv.setTypeface(typeface);
    timeTV.setTypeface(typeface);
    statusView.showDisconnected();

    // Pulling the scroll view asks the presenter to check the connection, unless child mode blocks
    // it.
    mMainScrollView.setScrollListener(new MainScrollView.ScrollListener() {
      @Override
      public void onPullTrigger() {
        if (AppDeviceUtils.blockIfChildMode(RopeHomeFragment.this.getContext())){
          return;
        }
        presenter.checkConnection();
      }
    });
    ropeHomeAdCard.initView(getContext());
  }

  @Override
  public void showNotConnected() {
    // overridePendingTransition runs right after the activity is started so that the top-in
    // animation applies to that launch.
    RopeBleSearchActivity.to(getActivity(), RopeBleSearchActivity.TOP);
    getActivity().overridePendingTransition(R.anim.search_ble_top_in, R.anim.no_anim);
  }
  
  @Override
  public void showConnectSuccess() {
    showToast(getResources().getString(R.string.rope_device_connect_succ));
  }

  @Override
  public void showDisconnected() {
    statusView.showDisconnected();
  }

  @Override
  public void showBluetoothOff() {
    // The positive button dismisses the dialog and reports the failure to the presenter; the
    // negative button only dismisses. Both handlers dismiss the captured ConfirmDialog rather than
    // the DialogInterface they are passed.
    final ConfirmDialog dialog = new ConfirmDialog(getContext(),
        getContext().getString(R.string.rope_ble_off),
        getContext().getResources().getString(R.string.rope_ble_off_des));
    dialog.setPositiveButton(getContext().getString(R.string.rope_ble_open),
        (dialog2, which) -> onBleOpenClicked(dialog, dialog2, which)).setNegativeButton(
        getContext().getString(R.string.cancel),
        (dialog12, which) -> onBleCancelClicked(dialog, dialog12, which)).show();
  }

  private void onBleOpenClicked(ConfirmDialog dialog, DialogInterface dialog2, int which) {
    dialog.dismiss();
    presenter.onConnectFailed();
  }

  private static void onBleCancelClicked(ConfirmDialog dialog, DialogInterface dialog2, int which) {
    dialog.dismiss();
  }

  @Override
  public void showOfflineStart() {
    statusView.showSyncing();
  }

  @Override
  public void showDailyData(RopeDailyBean bean, List<RopeDailyBean> reportDatas) {
    LogManager.getInstance().debug("kira", " ropeHome refreshUi ");
    // A null bean or a rope count of 0 shows "0" and placeholders. The empty bar list set in this
    // branch is replaced by the buildReportBars call at the end of the method.
    if (bean == null || bean.getRopeNum() == 0) {
      allNumTv.setText("0");
      AppDeviceUtils.showPlaceholder(timeTV);
      AppDeviceUtils.showPlaceholder(numTv);
      AppDeviceUtils.showPlaceholder(energyTv);
      reportView.setReportBarBean(new ArrayList<ReportBarBean>());
    } else {
      // The count goes to allNumTv, the rope count to numTv, and the duration is formatted as
      // hours and minutes.
      allNumTv.setText(bean.getCount() + "");
      timeTV.setText(DateHelper.formatDurationHm(bean.getDuration()));
      numTv.setText(bean.getRopeNum() + "");
      energyTv.setText(bean.getEnergy() + "");
    }
    if (!RopeConfigPrefs.isGuideTipShown() && reportDatas == null) {
      mTipsLl.setVisibility(View.GONE);
    } else {
      mTipsLl.setVisibility(View.GONE);
    }

    // The no-data image is shown for a null list and for an empty one.
    if (reportDatas == null || reportDatas.size() == 0) {
      mNoDataIv.setVisibility(View.VISIBLE);
    } else {
      mNoDataIv.setVisibility(View.GONE);
    }

    reportView.setReportBarBean(buildReportBars(reportDatas));
    // Only a null list counts as no data. An empty list sets this to true, so hideLoading will not
    // open the guide dialog in that case.
    hasReportData = reportDatas != null;
  }

  /**
   * Every listed view routes here. Child mode blocks all of them before the switch runs.
   */
  @OnClick({R.id.ll_exercise_num, R.id.ll_exercise_time,
      R.id.ll_exercise_freedom, R.id.ll_exercise_challenge, R.id.iv_setting,
      R.id.ll_tips, R.id.ll_report, R.id.iv_guide_close, R.id.ll_rank})
  public void Click(View view) {
    if (AppDeviceUtils.blockIfChildMode(getContext())){
      return;
    }
    switch (view.getId()) {
      case R.id.iv_setting:
        RopeSettingActivity.to(getActivity());
        break;
      case R.id.ll_exercise_num:
        RopeExerciseNumActivity.to(getActivity());
        break;
      case R.id.ll_exercise_time:
        RopeExerciseTimeActivity.to(getActivity());
        break;
      case R.id.ll_exercise_freedom:
        RopeExerciseFreedomActivity.to(getActivity());
        break;
      case R.id.ll_exercise_challenge:
        RopeChallengeActivity.to(getActivity());
        break;
      case R.id.ll_tips:
        AppWebActivity.toActivity(getActivity(),
            "https://www.rope-app.example/others/skip-international/help/?language="
                + CommonUtils.getLanguageIndex(), 1);
        // The tip is hidden 300 ms later rather than at once. The null check covers unbind having
        // cleared mTipsLl before the delayed task runs.
        mTipsLl.postDelayed(new Runnable() {
          @Override
          public void run() {
            if (mTipsLl != null) {
              mTipsLl.setVisibility(View.GONE);
            }
          }
        }, 300);
        // Recording the tip as shown is done for both the tip click and the close button.
        RopeConfigPrefs.setGuideTipShown(true);
        break;
      case R.id.ll_report:
        RopeReportActivity.to(getContext());
        break;
      case R.id.iv_guide_close:
        mTipsLl.setVisibility(View.GONE);
        RopeConfigPrefs.setGuideTipShown(true);
        break;
      case R.id.ll_rank:
        String url = "https://www.rope-app.example/others/skip-international/rank/?language="
            + CommonUtils.getLanguageIndex();
        AppWebActivity.toActivity(getActivity(), url, 1);
        break;
      default:
        break;
    }
  }

  @Override
  public void showLoading() {
    // Guarded because unbind can leave this field null.
    if (redImgview != null) {
      redImgview.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void hideLoading() {
    // The guide dialog opens only when no report data has arrived and it has never been shown
    // before.
    statusView.showConnected();
    if (!hasReportData && !RopeConfigPrefs.isGuideDialogShown()) {
      showGuideDialog();
    }
  }

  private void onGuideOptionClick(View v) {
    // The exercise-count option arms the second guide for the next onResume, and "later" disarms
    // it. Other ids leave the flag unchanged.
    if (v.getId() == R.id.ll_exercise_num) {
      showGuide2 = true;
    } else if (v.getId() == R.id.ll_later) {
      showGuide2 = false;
    }
  }

  private void showGuideDialog() {
    if (AppDeviceUtils.blockIfChildMode(getContext())){
      return;
    }
    RopeGuideDialog ropeGuideDialog = new RopeGuideDialog();
    int[] location = new int[2];
    // The on-screen Y position of the count entry is passed as "showY". It is read at call time,
    // so it reflects the current scroll position.
    mExercideNumLayout.getLocationOnScreen(location);
    Bundle bundle = new Bundle();
    bundle.putInt("showY", location[1]);
    ropeGuideDialog.setArguments(bundle);
    // The dialog is only shown, and only marked as shown, while the activity is alive. The click
    // listener is attached after show.
    if (getActivity() != null && !getActivity().isFinishing()) {
      ropeGuideDialog.show(getChildFragmentManager(), "guideDialog");
      RopeConfigPrefs.setGuideDialogShown(true);
    }
    ropeGuideDialog.setMClickListener(v -> onGuideOptionClick(v));
  }

  private void showGuideDialog2() {
    if (AppDeviceUtils.blockIfChildMode(getContext())){
      return;
    }
    GuideDialog2 guideDialog2 = new GuideDialog2();

    // If child mode blocks this method, it returns before showGuide2 is cleared, so the next
    // onResume tries again.
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    int[] location = new int[2];
    mExercideNumLayout.getLocationOnScreen(location);
    Bundle bundle = new Bundle();
    bundle.putInt("showY", location[1]);
    guideDialog2.setArguments(bundle);
    guideDialog2.show(getChildFragmentManager(), "GuideDialog2");
    // Cleared so that later resumes do not reopen the second guide.
    showGuide2 = false;
  }

  @Override
  public void showSyncDone() {
    statusView.showConnected();
  }

  @Override
  public void showOfflineCount(int size) {

  }

  @Override
  public void setUpgradeVisible(boolean show) {
    // Inverted mapping: show == true hides the red marker, and false makes it visible.
    redImgview.setVisibility(show ? View.GONE : View.VISIBLE);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Runs every time the fragment becomes visible. The preference checks in showComingDialog keep
    // the dialog to a single appearance.
    if (isVisibleToUser) {
      showComingDialog();
    }
  }

  private void showComingDialog() {
    // The dialog needs the feature switch on, must not have been shown before, and needs a live
    // activity.
    if (RopeConfigPrefs.isComingDialogOpen()
        && !RopeConfigPrefs.isRopeComingDialogShown()
        && getActivity() != null && !getActivity().isFinishing()) {
      RopeHomeComingDialog dialog = new RopeHomeComingDialog();
      dialog.show(getChildFragmentManager(), "commingDialog");
      RopeConfigPrefs.setRopeComingDialogShown(true);
    }
  }

  /**
   * @param power 电量值
   */
  @Override
  public void showPowerLowDialog(int power) {
    Log.d("milo", "showPowerLowDialog");
    PowerLowDialog powerLowDialog = new PowerLowDialog();
    Bundle bundle = new Bundle();
    bundle.putInt("power", power);
    powerLowDialog.setArguments(bundle);
    if (powerLowDialog.isShown() || getActivity().isFinishing()) {
      return;
    }
    // Only exact values of 20 or 10 open the dialog, and each threshold has its own once-only
    // flag, which is set before showing. For example, power 15 shows nothing, and a second report
    // of 20 is ignored.
    if (power == 20) {
      if (!RopeConfigPrefs.isLowPowerDialog20Shown()) {
        RopeConfigPrefs.setLowPowerDialog20Shown(true);
        powerLowDialog.show(getChildFragmentManager(), "RopePowerLowDialog");
      }
    } else if (power == 10) {
      if (!RopeConfigPrefs.isLowPowerDialog10Shown()) {
        RopeConfigPrefs.setLowPowerDialog10Shown(true);
        powerLowDialog.show(getChildFragmentManager(), "RopePowerLowDialog");
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The presenter is cleared after the base class's onDestroy.
    presenter.clear();
  }

  @Override
  public void onResume() {
    super.onResume();
    // This picks up the choice made in the first guide dialog when the fragment returns to the
    // foreground.
    if (showGuide2) {
      showGuideDialog2();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The slide show is stopped when the view goes away. It is null-guarded like the refresh call
    // in onViewCreated.
    if (ropeHomeAdCard != null) {
      ropeHomeAdCard.stopSlideShow();
    }
  }
}
