/*
 * Home card that draws the current user's weight curve and opens the report screen when tapped.
 * refreshChart runs when the view is ready: it queries weight records, sorts them, and builds
 * parallel arrays of raw weights, unit-formatted labels and month-day labels. It also records the
 * indexes of the highest and lowest weights. The no-data image is shown when the query returns
 * nothing, but the curve always receives the built bean.
 */
package com.fenvatia.scaleen.ui.scale.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.db.MeasureRecordDbManager;
import com.fenvatia.scaleen.ui.scale.report.UserReportCurveActivity;
import com.fenvatia.scaleen.ui.scale.view.ScaleHomeReportCurve;

import java.util.Collections;
import java.util.List;

public class ScaleHomeReportCard extends AbstractMainCard {

  @BindView(R.id.iv_no_data)
  ImageView mNoDataIv;
  @BindView(R.id.report_curve)
  ScaleHomeReportCurve reportCurve;

  private UserBase user;

  public ScaleHomeReportCard(@NonNull Context context) {
    super(context);
  }

  public ScaleHomeReportCard(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ScaleHomeReportCard(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onViewReady() {
    super.onViewReady();

    refreshChart();
  }

  /**
   * Synchronized on the card, so two refreshes cannot fill the shared bean and view state at once.
   * The user is re-read each time.
   */
  public synchronized void refreshChart() {
    user = UserInfoManager.getInstance().getCurrentUserInfo();
    MeasureRecordDbManager recordDbDao = new MeasureRecordDbManager(getContext(),
        9,
        new Object[]{user.getUserId(), 7});

    List<WeightChart> list = recordDbDao.listAll(WeightChart.class);
    ScaleHomeReportCurve.ValueBean valueBean = new ScaleHomeReportCurve.ValueBean();
    if (list == null) {
      valueBean.setValues(null);
    } else {
      // Sorted by WeightChart's own ordering. The curve's left-to-right order and the max/min
      // indexes follow that ordering.
      Collections.sort(list);

      float[] value = new float[list.size()];
      int[] maxAndMinIndex = new int[2];
      String[] showValues = new String[list.size()];
      String[] showBottomValues = new String[list.size()];

      WeightChart weightChart;
      // Max starts at 0 and uses a strict less-than, so ties keep the first index. Min uses
      // greater-or-equal, so ties keep the last index. Weights 60, 58, 58, 61 give max index 3 and
      // min index 2. An empty list leaves both indexes at 0.
      float weightMax = 0;
      float weightMin = 999999;
      for (int index = 0; index < list.size(); index++) {
        weightChart = list.get(index);
        value[index] = weightChart.getWeight();
        // Each label is the weight normalized to the user's unit code, followed by the unit name.
        showValues[index] =
            DataConvertUtils.normalizeWeightByCode(user.getUnit(),
                weightChart.getWeight())
                + CommonUtils.getWeightUnitName(getContext());
        showBottomValues[index] = DateUtils2.formatDate(weightChart.getCreateTime(), EnumDateFormatter.DATE_MONTH_NUM_1);

        if (weightMax < weightChart.getWeight()) {
          maxAndMinIndex[0] = index;
          weightMax = weightChart.getWeight();
        }
        if (weightMin >= weightChart.getWeight()) {
          maxAndMinIndex[1] = index;
          weightMin = weightChart.getWeight();
        }
      }

      valueBean.setValues(value);
      valueBean.setShowValues(showValues);
      valueBean.setMaxAndMinIndexes(maxAndMinIndex);
      valueBean.setShowBottom(showBottomValues);
    }

    // A null list and an empty list both show the no-data image. The curve is still updated, with
    // null values in the first case and empty arrays in the second.
    if (list == null || list.size() == 0) {
      mNoDataIv.setVisibility(VISIBLE);
    } else {
      mNoDataIv.setVisibility(GONE);
    }
    reportCurve.setValueBeanList(valueBean);
  }


  @Override
  int getLayoutId() {
    return R.layout.card_scale_home_report;
  }

  @OnClick({R.id.ll_report})
  public void onToReportactivity() {
    // Starts the full report screen from the card's context.
    Intent intent = new Intent(getContext(), UserReportCurveActivity.class);
    getContext().startActivity(intent);
  }


}
