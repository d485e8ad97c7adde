/*
 * Home card that shows the current user's target weight in their unit. refreshTarget loads the
 * stored target and the latest weight, sets the unit label, and switches between the value layout
 * and the no-data layout. It runs when the view is ready and, while the card is registered on
 * EventBus, whenever a target-changed event arrives. Tapping the no-data area opens the target
 * screen only if the user has at least one weight record; otherwise it shows a toast.
 */
package com.fenvatia.scaleen.ui.scale.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.logic.bean.ScalesSetTarget;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.db.TargetDbManager;
import com.fenvatia.scaleen.service.WeightBaseService;
import com.fenvatia.scaleen.ui.scale.target.ScaleWeightTargetActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScaleHomeTargetCard extends AbstractMainCard{

  @BindView(R.id.ll_target)
  ConstraintLayout mTargetLayout;
  @BindView(R.id.ll_content)
  ConstraintLayout mRootLayout;
  @BindView(R.id.ll_no_data)
  ConstraintLayout mNodataLayout;
  @BindView(R.id.tv_targte_unit)
  TextView mTargteUnitTv;
  @BindView(R.id.tv_targte_value)
  TextView mTargetWeightTv;
  @BindView(R.id.ll_value)
  LinearLayout mTargteValueLayout;

  /**
   * Null when the current user has no stored target, which selects the no-data layout.
   */
  public ScalesSetTarget target;
  private UserBase user;
  /**
   * Refreshed only by refreshTarget and read by the click handler, so a new weight is seen after
   * the next refresh.
   */
  private WeightChart lastWeight;

  public ScaleHomeTargetCard(@NonNull Context context) {
    super(context);
  }

  public ScaleHomeTargetCard(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ScaleHomeTargetCard(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onViewReady() {
    super.onViewReady();

    mTargetWeightTv.setTypeface(TypefaceLoader.getAlibabaBold(getContext()));
    refreshTarget();
  }

  public void registerEventBus(){
    // Guarded because EventBus throws on double registration of the same subscriber.
    if(!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  public void unregisterEventBus(){
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void onTargetChanged(EventBusMessages.WeightTargetChangedEvent event) {
    refreshTarget();
  }

  public void refreshTarget() {
    // The user is re-read on each refresh, so the unit and target follow the current user.
    user = UserInfoManager.getInstance().getCurrentUserInfo();

    TargetDbManager targetDbManager = new TargetDbManager(getContext(),
        0,
        new Object[]{user.getUserId()});
    target = targetDbManager.findOne(ScalesSetTarget.class);

    // The unit label is set whether or not a target exists.
    mTargteUnitTv.setText(EnumWeightUnit.get(user.getUnit()).getName());

    WeightBaseService dataService = new WeightBaseService(getContext());
    // Fetched on every refresh, even when a target exists, because the click handler needs it.
    lastWeight = dataService.getLatestWeightChart(user.getUserId());

    //没有设置过目标体重
    if (target == null){
      // With no target, the value text is reset and only the no-data layout is visible.
      mTargetWeightTv.setText("--");
      mNodataLayout.setVisibility(VISIBLE);
      mTargetLayout.setVisibility(GONE);
    }else{

      // Formatted for the user's unit via normalizeKgToUnit with precision argument 1.
      mTargetWeightTv.setText(DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(user.getUnit())
          , target.getTargetWeight(), 1) +"");
      // With a target, the layouts are swapped so only the target value shows.
      mNodataLayout.setVisibility(GONE);
      mTargetLayout.setVisibility(VISIBLE);

    }
  }

  @Override
  int getLayoutId() {
    return R.layout.card_scale_home_target;
  }

  @OnClick({R.id.ll_no_data})
  public void toTargetActivity(){
    // With no weight record, the target screen is not opened and a long toast is shown instead.
    if (lastWeight == null){
      Toast.makeText(getContext(), getContext().getString(R.string.no_weight_toast),
          Toast.LENGTH_LONG).show();
    }else{
      Intent intent = new Intent(getContext(), ScaleWeightTargetActivity.class);
      getContext().startActivity(intent);
    }
  }


}
