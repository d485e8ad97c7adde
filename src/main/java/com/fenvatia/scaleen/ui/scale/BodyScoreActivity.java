/*
 * Shows the current user's body score screen. onCreate runs initView and then initData, and both
 * need the view fields to be bound when super.onCreate returns. initView sets the fonts, a title
 * background that fades in as the page scrolls, a delayed slide-in of the body section, and the
 * share icon. initData queries the user's weight records and takes the first as current and the
 * second, if present, as previous. From the current record it builds a score report, saves it to
 * ScoreReportStore, and fills the header with either the weight or the rounded score. It also
 * fills the comparison block from the two records. Sharing renders a new ShareScaleScoreView to a
 * freshly built picture path.
 */
package com.fenvatia.scaleen.ui.scale;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import androidx.annotation.Nullable;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.BitmapUtils;
import com.fenvatia.scale.lib.util.ClickThrottle;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.lib.util.ShareManager;
import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.ActivityTransitions;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.ScoreReportVo;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.db.WeightRecordQuery;
import com.fenvatia.scaleen.service.BodyScoreCalculator;
import com.fenvatia.scaleen.ui.scale.view.BodyCompositionListLayout;
import com.fenvatia.scaleen.ui.scale.view.CustomNestedScrollView;
import com.fenvatia.scaleen.ui.scale.view.ShareScaleScoreView;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import store.ScoreReportStore;

import java.util.List;

/**
 * 功能模块：体型评分页
 */
public class BodyScoreActivity extends BaseMVPActivity {
  @BindView(R.id.title_view)
  CustomTitleView titleView;
  @BindView(R.id.tv_curr_weight)
  TextView mCurrWeightTv;
  @BindView(R.id.tv_curr_unit)
  TextView mCurrWeightUnitTv;
  @BindView(R.id.tv_top_value)
  TextView mTopValueTv;
  @BindView(R.id.tv_top_value_unit)
  TextView mTopValueUnitTv;
  @BindView(R.id.tv_curr_weight_title)
  TextView mTopWeightTitleTv;
  @BindView(R.id.tv_last_weight)
  TextView mLastWeightTv;
  @BindView(R.id.tv_last_unit)
  TextView mLastWeightUnitTv;
  @BindView(R.id.tv_diff_desc)
  TextView mDiffWeightTv;
  @BindView(R.id.ll_no_fat)
  LinearLayout mNoFatLayout;
  @BindView(R.id.tv_no_fat)
  TextView mNoFatTv;
  @BindView(R.id.compositionLayout)
  BodyCompositionListLayout compositionListLayout;
  @BindView(R.id.ll_body)
  LinearLayout mBodyLayout;
  @BindView(R.id.ll_weight_contrast)
  ConstraintLayout mWeightContrastLayout;
  @BindView(R.id.scoll_view)
  CustomNestedScrollView nestedScrollView;

  /**
   * Set from the first query result; it stays null when the query returns nothing.
   */
  private WeightInfo currWeightInfo;
  /**
   * Set only when at least two records exist, which is also the only case in which
   * updateWeightDiffText runs and reads it.
   */
  private WeightInfo lastWeightInfo;
  private UserBase userBase;
  /**
   * Display name of the user's unit, used for the unit labels and the diff text; it is compared
   * with "lb" to pick the plural form.
   */
  private String weightUnit;

  /**
   * Passes no extras, because the screen loads everything for the current user itself; a null
   * activity is ignored. Transition code 0 here pairs with code 1 in onDestroy.
   */
  public static void to(Activity activity) {
    if (activity == null) {
      return;
    }
    Intent intent = new Intent(activity, BodyScoreActivity.class);
    activity.startActivity(intent);
    ActivityTransitions.startTransition(activity, 0);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_body_score;
  }

  @Override
  public Presenter createPresenter() {
    return null;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SystemBarUtils.setTranslucentStatus(this);
    SystemBarUtils.setSystemUiFlags(this, true);
    initView();
    initData();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ActivityTransitions.startTransition(this, 1);
  }

  /**
   * Runs from a delayed post, so the view or the activity may already be gone or finishing; in
   * that case it returns. Otherwise it slides the layout from one screen width to 0 over 200 ms.
   */
  private void playEnterAnimation() {
    if (mBodyLayout == null) {
      return;
    }

    if (this.isFinishing()) {
      return;
    }

    int screenWidth = AppDeviceUtils.getScreenWidth();
    ObjectAnimator anim = ObjectAnimator.ofFloat(mBodyLayout, "translationX", screenWidth, 0);
    anim.setDuration(200);
    anim.setInterpolator(new DecelerateInterpolator());
    anim.start();
  }

  private void initView() {
    // 设置数字字体
    Typeface alibabaBold = TypefaceLoader.getAlibabaBold(this);
    mTopValueTv.setTypeface(alibabaBold);
    mLastWeightTv.setTypeface(alibabaBold);
    mCurrWeightTv.setTypeface(alibabaBold);

    ArgbEvaluator evaluator = new ArgbEvaluator();
    nestedScrollView.setOnScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> updateTitleBackground(evaluator, scrollX, scrollY, oldScrollX,
        oldScrollY));
    // Starts off-screen to the right, so the section stays hidden during the 500 ms wait before
    // playEnterAnimation slides it in.
    mBodyLayout.setTranslationX(AppDeviceUtils.getScreenWidth());
    mBodyLayout.postDelayed(new Runnable() {
      @Override
      public void run() {
        playEnterAnimation();
      }
    }, 500);

    initShareButton();
  }

  /**
   * Fraction is scrollY clamped to the range 0 to 50dp, divided by 50dp. For example, if 50dp is
   * 150 px, a scrollY of 75 gives 0.5 and a colour halfway between transparent (0) and white. At
   * 150 px or more the title is fully white.
   */
  private void updateTitleBackground(ArgbEvaluator evaluator, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    float fraction;
    if (scrollY <= 0) {
      fraction = 0.0f;
    } else if (scrollY >= AppDeviceUtils.dpToPxFromApp(50)) {
      fraction = 1.0f;
    } else {
      fraction = scrollY / (float) AppDeviceUtils.dpToPxFromApp(50);
    }

    int color = (int) evaluator.evaluate(fraction, 0, getResources().getColor(R.color.white));
    titleView.setBackgroundColor(color);
  }

  private void initShareButton() {
    titleView.setRightShowMode(4);
    ImageView rightImgMore = titleView.getRightImgMore();
    rightImgMore.setBackground(null);
    rightImgMore.setImageResource(R.drawable.ts_report_share);
    // The cast assumes the icon's parent is a LinearLayout; params of any other type would throw
    // ClassCastException.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rightImgMore.getLayoutParams();
    layoutParams.width = AppDeviceUtils.dpToPxFromApp(22);
    layoutParams.height = AppDeviceUtils.dpToPxFromApp(22);
    layoutParams.rightMargin = AppDeviceUtils.dpToPxFromApp(10);
    rightImgMore.setLayoutParams(layoutParams);
    rightImgMore.setOnClickListener(this::onShareClick);
  }

  private void onShareClick(View view) {
    // Throttling is keyed by view id, so repeated taps on the icon within the throttle window are
    // dropped.
    if (ClickThrottle.isRecentlyTriggered(view.getId())) {
      return;
    }

    String picPath = BitmapUtils.buildBodyScalePicPath(this);
    ShareManager.share(this, new ShareScaleScoreView(this), picPath);
  }

  /**
   * Checks run in priority order: data source 3 first, then data source 2 or an age under 18, then
   * a fat value of exactly 0. If none match, the text is left unchanged. The only caller passes a
   * record whose fat is 0, so one branch always sets the text.
   */
  private void updateNoFatTip(WeightInfo weight) {
    short uuid = weight.getDataSource();
    if (uuid == 3) {
      mNoFatTv.setText(getString(R.string.message_flow_composition_bottom_manually_content));
    } else if (uuid == 2 || UserInfoManager.getInstance().getCurrentUserInfo().getAge() < 18) {
      mNoFatTv.setText(getString(R.string.message_flow_composition_bottom_young_content));
    } else if (weight.getFat() == 0.0f) {
      mNoFatTv.setText(getString(R.string.message_flow_composition_bottom_no_fat_content));
    }
  }

  /**
   * With no records, the method returns before any view is filled, the composition list is not
   * updated, and no report is saved.
   */
  private void initData() {
    userBase = UserInfoManager.getInstance().getCurrentUserInfo();
    short unit = userBase.getUnit();
    weightUnit = CommonUtils.getWeightUnitName(this);
    mLastWeightUnitTv.setText(weightUnit);
    mCurrWeightUnitTv.setText(weightUnit);
    WeightRecordQuery weightRecordQuery = new WeightRecordQuery(this, WeightRecordQuery.USER_LIMIT,
        new Object[]{userBase.getUserId(), 2});
    List<WeightInfo> weightInfos = weightRecordQuery.listAll(WeightInfo.class);
    if (weightInfos == null || weightInfos.size() == 0) {
      return;
    }

    // 获取最新体重数据
    currWeightInfo = weightInfos.get(0);
    compositionListLayout.updateItems(currWeightInfo, userBase);

    // The report is built and saved before the header branch, so it is stored even when the header
    // shows weight instead of the score.
    BodyScoreCalculator calculator = new BodyScoreCalculator(currWeightInfo.entityToWeightChart(), userBase);
    ScoreReportVo scoreReportVo = calculator.buildReport();
    ScoreReportStore.getInstance().save(scoreReportVo);

    // A fat value of exactly 0 switches the header to the current weight in the user's unit and
    // shows the no-fat tip; any other value shows the rounded total score.
    if (currWeightInfo.getFat() == 0.0f) {
      mTopValueTv.setText("" + DataConvertUtils.normalizeWeightByCode(unit, currWeightInfo.getWeight()));
      mTopValueUnitTv.setText(weightUnit);
      mTopWeightTitleTv.setVisibility(View.VISIBLE);
      mTopWeightTitleTv.setText(R.string.scale_curr_weight);
      mNoFatLayout.setVisibility(View.VISIBLE);
      updateNoFatTip(currWeightInfo);
    } else {
      mNoFatLayout.setVisibility(View.GONE);
      mTopValueTv.setText(String.valueOf(DataConvertUtils.roundToInt(scoreReportVo.getScoreTotal())));
      mTopValueUnitTv.setText(getResources().getString(R.string.reportunit));
      mTopWeightTitleTv.setText(R.string.scale_curr_score_title);
      mTopWeightTitleTv.setVisibility(View.VISIBLE);
    }

    // The comparison block needs a previous record; with only one record it is hidden and
    // lastWeightInfo stays null.
    if (weightInfos.size() >= 2) {
      mWeightContrastLayout.setVisibility(View.VISIBLE);
      lastWeightInfo = weightInfos.get(1);
      mLastWeightTv.setText("" + DataConvertUtils.normalizeWeightByCode(unit, lastWeightInfo.getWeight()));
      mCurrWeightTv.setText("" + DataConvertUtils.normalizeWeightByCode(unit, currWeightInfo.getWeight()));
      updateWeightDiffText();
    } else {
      mWeightContrastLayout.setVisibility(View.GONE);
    }
  }

  /**
   * diff is taken on the raw stored weights before unit conversion. Only its sign and the ±0.05
   * thresholds choose the wording, because the converted number has its minus sign stripped.
   * Example: current 70.3 and previous 70.0 give a diff near 0.3, which is at least 0.05, so the
   * increase wording is used. A diff between -0.05 and 0.05 gives the no-change wording.
   */
  private void updateWeightDiffText() {
    float diff = currWeightInfo.getWeight() - lastWeightInfo.getWeight();

    //差值
    String weight = String.valueOf(DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(userBase.getUnit()), diff, 1))
        .trim().replace("-", "");
    StringBuilder builderFirst = new StringBuilder();
    String before = null;

    // Language indexes 2 and 5 get no comparison prefix; every other index uses the compare_before
    // string.
    if (CommonUtils.getLanguageIndex() != 2 &&
        CommonUtils.getLanguageIndex() != 5) {
      //上次
      before = getResources().getString(R.string.compare_before);
    } else {
      before = "";
    }
    String diffUnit = weightUnit;

    // The plural check uses the unconverted diff, not the number displayed.
    if (Math.abs(diff) > 1 && weightUnit.equals("lb"))
      diffUnit = "lbs";

    if (diff >= 0.05f) {

      // Index 2 uses only the add or reduce wording, with no separator and no trailing space.
      // Index 5 skips the prefix and separator but keeps the trailing space. Other indexes use
      // prefix, "，", wording and a space.
      if (CommonUtils.getLanguageIndex() == 2) {
        builderFirst.append(getResources().getString(R.string.weightadd));
      } else {
        if (CommonUtils.getLanguageIndex() != 5) {
          builderFirst.append(before);
          builderFirst.append("，");
        }
        builderFirst.append(getResources().getString(R.string.weightadd));
        builderFirst.append(" ");
      }
    } else if (diff <= -0.05f) {

      if (CommonUtils.getLanguageIndex() == 2) {
        builderFirst.append(getResources().getString(R.string.weightre));
      } else {
        if (CommonUtils.getLanguageIndex() != 5) {
          builderFirst.append(before);
          builderFirst.append("，");
        }
        builderFirst.append(getResources().getString(R.string.weightre));
        builderFirst.append(" ");
      }
    } else {
      builderFirst.append(getResources().getString(R.string.weightnochange));
      builderFirst.append(" ");
    }

    String diffText = weight + diffUnit;
    // The ".0" removal applies only to the wording prefix; the number keeps its one decimal place.
    diffText = builderFirst.toString().replace(".0", "") + diffText;
    mDiffWeightTv.setText(diffText);
  }
}
