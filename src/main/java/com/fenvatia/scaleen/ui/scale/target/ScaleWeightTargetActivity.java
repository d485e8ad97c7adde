/*
 * Lets the current user view and set a weight target on a ruler wheel. initViews sets up the unit
 * label and fonts, then initData loads the stored target and the latest weight. With no weight
 * record, the ruler is hidden and confirm is disabled. Otherwise the ruler starts at the stored
 * target, or at the current weight when none is stored. Ruler changes update targetWeight,
 * targetType and the tip text. The confirm button switches between a locked mode and an edit mode,
 * and it saves the target through ScalesTargetService when leaving edit mode.
 */
package com.fenvatia.scaleen.ui.scale.target;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.ClickThrottle;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.DeviceUtils;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.component.RulerWheel;
import com.fenvatia.scaleen.logic.bean.ScalesSetTarget;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.db.TargetDbManager;
import com.fenvatia.scaleen.service.ScalesTargetService;
import com.fenvatia.scaleen.service.WeightBaseService;
import com.fenvatia.scaleen.ui.scale.view.ScaleTargetTipsView;

import java.util.ArrayList;
import java.util.List;

public class ScaleWeightTargetActivity extends BaseMVPActivity {

	@BindView(R.id.target_ruler)
	RulerWheel mTargetRuler;
	@BindView(R.id.tv_base_weight)
	TextView mTargetBestWeightTv;
	@BindView(R.id.tv_sure)
	TextView mSureTv;
	@BindView(R.id.tv_target_value)
	TextView mTargetWeightTv;
	@BindView(R.id.tv_target_unit)
	TextView mTargetUnitTv;
	@BindView(R.id.tv_no_weight)
	TextView mNoWeightTv;
	@BindView(R.id.tv_no_target)
	TextView mNoTargetTv;
	@BindView(R.id.tv_change_target_tips)
	TextView mTargetTipsTv;
	@BindView(R.id.ll_change_target_tips)
	ScaleTargetTipsView targetTipsView;

	private UserBase userBase; // 本地用户信息
	private WeightChart weightChart; // 本地最新体重数据
	public ScalesSetTarget mTarget;  // 体重目标

	private String weightUnit;
	
	/**
	 * Ruler labels, where index i holds the text of i. rulerIndexMap maps each ruler position to
	 * the same integer. Both are created in initViews and refilled by buildRulerValues.
	 */
	private List<String> rulerValues = null;
	private SparseIntArray rulerIndexMap = null;
	/**
	 * Set by initData in the user's unit. Each target is classified and tipped against it.
	 */
	private float initialWeight;// 当前体重

	/**
	 * True while the ruler is editable. onSureClick saves only when it is true.
	 */
	private boolean targetSet = false;
	private float targetWeight;
	/**
	 * 1 means decrease, 2 keep and 3 increase, as set by computeTargetType and saved with the
	 * target.
	 */
	private short targetType = 2;


	/**
	 * Rebuilds the labels from 0 to max inclusive, where max is the ceiling of 180 passed through
	 * normalizeWeightByCode for the current unit. For example, a normalized 180.4 gives max 181
	 * and 182 entries.
	 */
	private List<String> buildRulerValues(){
		rulerValues.clear();
		rulerIndexMap.clear();
		int max = (int) Math.ceil(DataConvertUtils.normalizeWeightByCode((short) CommonUtils.getWeightUnit(this).getVal(), 180f));
		// 循环遍历，对齐刻度值和控件的第几列
		StringBuilder builder = new StringBuilder();
		int position = 0;
		for (int i = 0; i <= max; i++) {
			builder.append(i);
			rulerValues.add(builder.toString());
			rulerIndexMap.put(position, i);
			// Resetting the builder each pass keeps every label to a single number.
			builder.setLength(0);
			position++;
		}
		return rulerValues;
	}
	
	/**
	 * Picks a tip by the truncated difference. 0 gives the default message, and 1 or -1 keep
	 * targetMsgOne. 2 and -2 each have their own message, while 3 and 4 in either direction share
	 * targetMsgThree.
	 */
	private void updateTargetTips(int differ) {

		int resId = R.string.targetMsgOne;
		switch (differ) {
		case -4:
		case -3:
		case 3:
		case 4:
			resId = R.string.targetMsgThree;
			break;
		case -2:
			resId = R.string.targetReduceTwoMsg;
			break;
		case -1:
		case 1:
			break;
		case 0:
			resId = R.string.TargetDeflutMsg;
			break;
		case 2:
			resId = R.string.targetAddTwoMsg;
			break;
		}
		// Differences beyond 4 or -4 leave the switch still holding targetMsgOne and are replaced
		// here.
		if (differ > 4) {
			resId = R.string.targetAddFourMsg;
		} else if (differ < -4) {
			resId = R.string.targetReduceFourMsg;
		}
		mTargetTipsTv.setText(resId);
		targetTipsView.refresh();

	}
	
	/**
	 * An increase label uses targetchangetipOne, any other non-null label uses targetchangetipTwo,
	 * and null uses the keep message with targetWeight. Language index 6 inserts a space between
	 * number and unit.
	 */
	private void updateChangeTips(String targetType, float differ) {
		String tipText = "";
		if (isFinishing()){
			return;
		}
		int language= CommonUtils.getLanguageIndex();
		if (targetType !=null&& targetType.equals(getString(R.string.targettype_increase))) {
			tipText = getString(R.string.targetchangetipOne,  ((int)differ)+ CommonUtils.getWeightUnitName(ScaleWeightTargetActivity.this));
			if (language== 6){
				tipText = getString(R.string.targetchangetipOne, ((int)differ)+ " "+CommonUtils.getWeightUnitName(ScaleWeightTargetActivity.this));

			}
		} else if(targetType!=null) {
			String weightUnit = CommonUtils.getWeightUnitName(this);
			// The lb unit becomes lbs only when the amount exceeds 1.
			if (differ > 1 && weightUnit.equals("lb")) {
				weightUnit = "lbs";
			}
			tipText = getString(R.string.targetchangetipTwo,
					((int)differ) + weightUnit);
			if (language== 6){
				tipText = getString(R.string.targetchangetipTwo, ((int)differ)+ " "+weightUnit);
			}
		}else {
			String weightUnit = CommonUtils.getWeightUnitName(this);
			if (targetWeight > 1 && weightUnit.equals("lb")) {
				weightUnit = "lbs";
			}
			tipText = getString(R.string.targetchangetipskeep,
					targetWeight + weightUnit);
			if (language== 6){
				tipText = getString(R.string.targetchangetipskeep, targetWeight + " "+weightUnit);
			}
		}
		mTargetTipsTv.setText(tipText);
		targetTipsView.refresh();
	}


	/**
	 * Classifies targetWeight against initialWeight and stores the code in targetType. A gap under
	 * 1 unit means keep, with a null label. For example, 59.5 against 60 is keep and 58 is
	 * decrease. The last branch is reached only when every comparison fails, as with NaN.
	 */
	private String computeTargetType(){
		String targetTypeStr = null;
		if (Math.abs(Float.valueOf(targetWeight) - initialWeight) < 1) {
			// 保持
			targetType = 2;
			targetTypeStr = null;
		} else if (Float.valueOf(targetWeight) < initialWeight) {
			// 减重
			targetTypeStr = getString(R.string.targettype_decrease);
			targetType = 1;
		} else if (Float.valueOf(targetWeight) > initialWeight) {
			// 增重
			targetTypeStr = getString(R.string.targettype_increase);
			targetType = 3;
		} else {
			targetTypeStr = "";
		}
		return targetTypeStr;
	}
	
	/**
	 * Passes a value through convertUnitToKg with the current user's unit and the given type.
	 */
	private float convertWeight(float weightKg, int UnitType) {
		UserBase curUser = UserInfoManager.getInstance().getCurrentUserInfo();
		float weightResult = DataConvertUtils.convertUnitToKg(
				EnumWeightUnit.get(curUser.getUnit()), weightKg, UnitType);
		return weightResult;
	}
    @OnClick(R.id.tv_sure)
    public void onSureClick() {
        // Repeated taps on this id are rejected here; the binding class also debounces clicks.
        if (!ClickThrottle.tryAcquire(R.id.tv_sure)){
            return;
        }
        // In edit mode a tap saves the target and locks the screen. In locked mode a tap only
        // unlocks editing.
        if (targetSet){
            submitTarget();
            setTargetEnabled(!targetSet);
        } else {
            setTargetEnabled(!targetSet);
        }
    }


	/**
	 * The ruler collections must exist before initData calls buildRulerValues, which clears them.
	 */
	private void initViews() {
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);
		rulerValues = new ArrayList<>();
		rulerIndexMap = new SparseIntArray();

		userBase = UserInfoManager.getInstance().getCurrentUserInfo();

		weightUnit = CommonUtils.getWeightUnitName(getBaseContext());
		// A unit of lb is labelled lbs here.
		if (weightUnit != null && weightUnit.equals("lb")) {
			weightUnit = "lbs";
		}
		mTargetUnitTv.setText(weightUnit);
		Typeface typeFace = TypefaceLoader.getAlibabaBold(this);
		mTargetWeightTv.setTypeface(typeFace);
		mTargetRuler.setTextTypeFace(typeFace);
		mTargetRuler.setAddHeight(AppDeviceUtils.dpToPxFromApp(15f));
		initData();
	}

	/**
	 * When enabled, the ruler is fully opaque and the tips are shown and refreshed. When disabled,
	 * the ruler is dimmed to 0.2 alpha, the tips are hidden and the button reads as reset.
	 */
	private void setTargetEnabled(boolean enabled) {
		targetSet = enabled;
		mTargetRuler.setAlpha(enabled ? 1 : 0.2F);
		mTargetRuler.setEnabled(enabled);
		if (enabled) {
			mSureTv.setText(getResources().getString(R.string.sure));
			targetTipsView.setVisibility(View.VISIBLE);
			mNoTargetTv.setVisibility(View.GONE);
			refreshTargetWeight();
		} else {
			mSureTv.setText(getResources().getString(R.string.reset_target));
			targetTipsView.setVisibility(View.GONE);
		}
	}

	private void refreshTargetWeight() {
		mTargetWeightTv.setText("" + DataConvertUtils.roundToInt(targetWeight));
		// Called so that targetType matches the current targetWeight before any save.
		String targettype = computeTargetType();
		// The signed difference is truncated toward zero. For example, 62.7 against 60 gives 2.
		updateTargetTips((int)( targetWeight - initialWeight));
	}
	
	private void submitTarget() {
		ScalesSetTarget target = new ScalesSetTarget();
		// The display-unit target is passed through convertUnitToKg with the user's unit and type
		// 1 before saving.
		target.setTargetWeight(DataConvertUtils.convertUnitToKg(EnumWeightUnit.get(userBase.getUnit()), Float.valueOf(targetWeight), 1));
		target.setUserId(userBase.getUserId());
		// The type is the code from the most recent computeTargetType call.
		target.setTargetType(targetType);

		ScalesTargetService targetService = new ScalesTargetService(this);
		targetService.saveWeightTarget(target);
	}
	
	/**
	 * Both the stored target and the latest weight pass through normalizeWeightByCode with this
	 * unit code, so they share the ruler's unit.
	 */
	private void initData() {
		short unit = UserInfoManager.getInstance().getCurrentUserInfo().getUnit();

		TargetDbManager targetDbManager = new TargetDbManager(this, TargetDbManager.TYPE_BY_OWNER, new Object[]{userBase.getUserId()});
		mTarget = targetDbManager.findSingle(ScalesSetTarget.class);
		
		WeightBaseService service = new WeightBaseService(this);
		weightChart = service.getLatestWeightChart(userBase.getUserId());
		mTargetBestWeightTv.setText(getString(R.string.bestdesc, "" + DeviceUtils.getWeightRangeText(userBase, "-")) + weightUnit);

		// Without a weight record, confirm is disabled and the ruler hidden, while targetWeight
		// and initialWeight stay 0.
		if (weightChart == null) {
			mSureTv.setEnabled(false);
			mNoWeightTv.setVisibility(View.VISIBLE);
			mTargetRuler.setVisibility(View.GONE);
			return;
		} else {
			if (mTarget == null) {
				// 未设置目标体重，默认情况
				targetWeight = DataConvertUtils.normalizeWeightByCode(unit, weightChart.getWeight());
				mNoTargetTv.setVisibility(View.VISIBLE);
			} else {
				targetWeight = DataConvertUtils.normalizeWeightByCode(unit, mTarget.getTargetWeight());
				mNoTargetTv.setVisibility(View.GONE);
			}
			initialWeight = DataConvertUtils.normalizeWeightByCode(unit, weightChart.getWeight());

			mTargetWeightTv.setText("" + DataConvertUtils.roundToInt(targetWeight));
			mTargetRuler.setTextValuesFrom(DataConvertUtils.roundToInt(targetWeight), buildRulerValues(),(int) Math.ceil(DataConvertUtils.normalizeWeightByCode(unit, 3f)));
			mTargetRuler.setScrollingListener(new RulerWheel.ScrollListener<Integer>() {
				@Override
				public void onScrollStarted(RulerWheel wheel) {

				}

				@Override
				public void onScrollFinished(RulerWheel wheel) {

				}

				@Override
				public void onValueChanged(RulerWheel wheel, Integer oldValue, Integer newValue) {
					// Ruler values are whole numbers, so targetWeight becomes integral once the
					// user scrolls.
					targetWeight = newValue;
					refreshTargetWeight();
				}});
			
			// targetSet is still false here, so the screen opens locked with the reset label.
			setTargetEnabled(targetSet);
		}
	}

	/**
	 * Starts this screen; it needs no extras.
	 */
	public static void to(Context context) {
		Intent intent = new Intent(context, ScaleWeightTargetActivity.class);
		context.startActivity(intent);
	}

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scale_weight_target;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }


}
