/*
 * Inflates a layout of twelve BodyCompositionItemViewNew rows and fills them from one weight
 * record. updateItems turns the WeightInfo into a WeightChart kept in a field, and computes a
 * ScoreVo through BodyScoreCalculator for each row's status name and normal flag. It then formats
 * every value and hands it to bindItem. bindItem binds the row and installs a click listener that
 * opens BodyDetailActivity at that row's index constant. resetItems binds "0" to every row so each
 * one shows dashes. The itemClickable flag is pushed into each row at bind time and is read again
 * at click time.
 */
package com.fenvatia.scaleen.ui.scale.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.BodyCompositionFormula;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.ScoreVo;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.service.BodyScoreCalculator;
import com.fenvatia.scaleen.ui.scale.BodyDetailActivity;

public class BodyCompositionListLayout extends FrameLayout {
    @BindView(R.id.body_composition_bmi)
    BodyCompositionItemViewNew mItemBmi;
    @BindView(R.id.body_composition_fat)
    BodyCompositionItemViewNew mItemFat;
    @BindView(R.id.body_composition_muscle)
    BodyCompositionItemViewNew mItemMuscle;
    @BindView(R.id.body_composition_water)
    BodyCompositionItemViewNew mItemWater;
    @BindView(R.id.body_composition_protein)
    BodyCompositionItemViewNew mItemProtein;
    @BindView(R.id.body_composition_visceral_fat)
    BodyCompositionItemViewNew mItemVisfat;
    @BindView(R.id.body_composition_bone)
    BodyCompositionItemViewNew mItemBone;
    @BindView(R.id.body_composition_bmr)
    BodyCompositionItemViewNew mItemBmr;
    @BindView(R.id.body_composition_soma_age)
    BodyCompositionItemViewNew mItemBodyAge;
    @BindView(R.id.body_composition_fat_mass)
    BodyCompositionItemViewNew mItemFatMass;
    @BindView(R.id.body_composition_fat_index)
    BodyCompositionItemViewNew mItemFatIndex;
    @BindView(R.id.body_composition_less_fat)
    BodyCompositionItemViewNew mItemLessFat;

    /**
     * Replaced on each updateItems; listeners read it at click time, so a click opens the most
     * recently bound record.
     */
    private WeightChart weightChart;

    public BodyCompositionListLayout(@NonNull Context context) {
        this(context, null);
    }

    public BodyCompositionListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BodyCompositionListLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the row views to this layout so the binding can
        // find all twelve ids.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_body_component_list, this));
    }
    
    /**
     * pos is one of the BodyDetailActivity index constants and tells the detail screen which
     * metric to open; a null row is skipped.
     */
    private void bindItem(BodyCompositionItemViewNew view, String itemName, String itemValue, String desc, boolean isGood, final int pos) {
        if (view == null) {
          return;
        }
        // The row reads its flag inside bindValues, so the flag must be set first for the arrow to
        // match.
        view.setItemClick(itemClickable);
        view.bindValues(itemName, itemValue, desc, isGood);
        // Each call replaces the row's previous listener, so repeated updates do not stack
        // handlers.
        view.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {

            // The activity used to launch is whatever is on top of ActivityStack at click time;
            // with no top activity, or before any updateItems, the click does nothing.
            Activity context = ActivityStack.getInstance().getTopActivity();
            if (context != null && weightChart != null) {
                // Checked on every click, so setItemClick(false) disables clicks at once, while
                // the arrows keep their state until the next bind.
                if (itemClickable) {
                    BodyDetailActivity.to(context, weightChart, pos);
                }
            }
          }
        });
        // Schedules a redraw of the row after its contents change.
        view.postInvalidate();
    }

    /**
     * A null first row means the views are not bound, so nothing is done and weightChart is left
     * unchanged.
     */
    public void updateItems(WeightInfo weightInfo, UserBase userbase) {
        if (mItemBmi == null) {
          return;
        }

        // The score is computed from the chart converted back to a WeightInfo, not from weightInfo
        // directly.
        weightChart = weightInfo.entityToWeightChart();
        boolean bodyHasFat = false;
        // Gates the three fat-derived rows; with fat at 0 or below they get "0" and show dashes.
        if (weightInfo.getFat() > 0) {
          bodyHasFat = true;
        }
        String weightUnit = UserInfoManager.getInstance().getWeightUnitName();
        ScoreVo vo = new BodyScoreCalculator(getContext(), weightChart.toWeightInfo(), userbase).getReport();

        // For a baby the BMI value is forced to "0", so the row shows dashes and hides its badge.
        if (userbase.isBaby()) {// 如果是婴儿
            bindItem(mItemBmi, getResources().getString(R.string.mainOneBMI), "0", vo.getIndexBmiName(), vo.isBmiNormal(), BodyDetailActivity.INDEX_BMI);
        } else {
          bindItem(mItemBmi, getResources().getString(R.string.mainOneBMI), DataConvertUtils.formatFloatScaled(weightInfo.getBmi(), 1), vo.getIndexBmiName(), vo.isBmiNormal(), BodyDetailActivity.INDEX_BMI);
        }
        // A zero percentage shows dashes only if the formatter returns "0.0", giving "0.0%"; any
        // other text for zero is shown as a value.
        bindItem(mItemFat, getResources().getString(R.string.mainFat), DataConvertUtils.formatFloatScaled(weightInfo.getFat(), 1) + "%", vo.getIndexFatName(), vo.isFatNormal(), BodyDetailActivity.INDEX_FAT);
        bindItem(mItemMuscle, getResources().getString(R.string.listMuscleFont), DataConvertUtils.formatFloatScaled(weightInfo.getSkeletalMuscle(), 1) + "%", vo.getIndexskeletalMuscleName(), vo.isKeletalMuscleNormal(), BodyDetailActivity.INDEX_MUSCLE);
        bindItem(mItemWater, getResources().getString(R.string.listMoistureFont), DataConvertUtils.formatFloatScaled(weightInfo.getWater(), 1) + "%", vo.getIndexWaterName(), vo.isWaterNormal(), BodyDetailActivity.INDEX_WATER);
        bindItem(mItemProtein, getResources().getString(R.string.listProteinFont), DataConvertUtils.formatFloatScaled(weightInfo.getProtein(), 1) + "%", vo.getIndexProteinName(), vo.isProteinNormal(), BodyDetailActivity.INDEX_PRETEIN);
        // No formatting or suffix is applied, so only a value that renders as exactly "0" shows
        // dashes.
        bindItem(mItemVisfat, getResources().getString(R.string.listVisceralFont), String.valueOf(weightInfo.getVisfat()), vo.getIndexVisceralName(), vo.isViscrealNormal(), BodyDetailActivity.INDEX_VISFAT);
        // Bone is shown as a share of body weight, for example 2.8 / 70 * 100 = 4.0 before
        // formatting; its status is always the "normal" string with the normal colours, not taken
        // from ScoreVo.
        bindItem(mItemBone, getResources().getString(R.string.listBoneFont), DataConvertUtils.formatFloatScaled(weightInfo.getBone() / weightInfo.getWeight() * 100, 1) + "%",
                getResources().getString(R.string.normal), true, BodyDetailActivity.INDEX_BONE);
        // BMR is rounded to a whole number and shown without a unit.
        bindItem(mItemBmr, getResources().getString(R.string.listBmrFont), String.valueOf(DataConvertUtils.roundToInt(weightInfo.getBmr())), vo.getIndexBmrName(), vo.isBmrNormal(), BodyDetailActivity.INDEX_BMR);
        bindItem(mItemBodyAge, getResources().getString(R.string.listBodyAgeFont), weightInfo.getSomaAge() + "", vo.getIndexSomaAgeName(), vo.isSomaAgeNormal(), BodyDetailActivity.INDEX_BODYAGE);
        // Fat mass comes from weight and fat, is converted to the user's weight unit with scale 1,
        // and has the unit name appended; its status name is shared with the fat row.
        bindItem(mItemFatMass, getResources().getString(R.string.listFatweight), bodyHasFat ? AppDeviceUtils.convertWeightUnit(BodyCompositionFormula.calcFatMass(weightInfo.getWeight(), weightInfo.getFat()), 1) + weightUnit : "0",
                vo.getIndexFatName(), vo.fatIsNormal(), BodyDetailActivity.INDEX_FATMASS);
        // The fat index value comes from the score report, not from the weight record.
        bindItem(mItemFatIndex, getResources().getString(R.string.listFatIndex), bodyHasFat ? vo.getIndexBodyFatIndex() + "" : "0", vo.getIndexBodyFatName(), vo.indexBodyFatIndexIsNormal(), BodyDetailActivity.INDEX_FATINDEX);
        // An empty status always hides this row's badge, and true keeps the normal colours.
        bindItem(mItemLessFat, getResources().getString(R.string.listLessFat), bodyHasFat ? AppDeviceUtils.convertWeightUnit(BodyCompositionFormula.calcLeanMass(weightInfo.getWeight(), weightInfo.getFat()), 1) + weightUnit : "0",
                 "", true, BodyDetailActivity.INDEX_LESSFAT);

    }

    /**
     * There is no null check here, so this may only run while the rows are bound. It leaves
     * weightChart and the click listeners in place, so a click after a reset still opens the
     * previously bound record.
     */
    public void resetItems() {
        mItemBmi.bindValues(getResources().getString(R.string.mainOneBMI), "0", "", true);
        mItemFat.bindValues(getResources().getString(R.string.mainFat), "0", "", true);
        mItemMuscle.bindValues(getResources().getString(R.string.listMuscleFont), "0", "", true);
        mItemWater.bindValues(getResources().getString(R.string.listMoistureFont), "0", "", true);
        mItemProtein.bindValues(getResources().getString(R.string.listProteinFont), "0", "", true);
        mItemVisfat.bindValues(getResources().getString(R.string.listVisceralFont), "0", "", true);
        mItemBone.bindValues(getResources().getString(R.string.listBoneFont), "0", "", true);
        mItemBmr.bindValues(getResources().getString(R.string.listBmrFont), "0", "", true);
        mItemBodyAge.bindValues(getResources().getString(R.string.listBodyAgeFont), "0", "", true);
        mItemFatMass.bindValues(getResources().getString(R.string.listFatweight), "0", "", true);
        mItemFatIndex.bindValues(getResources().getString(R.string.listFatIndex), "0", "", true);
        mItemLessFat.bindValues(getResources().getString(R.string.listLessFat), "0", "", true);
    }
    
    /**
     * Defaults to true; it affects arrows only on the next updateItems and affects clicks
     * immediately.
     */
    private boolean itemClickable = true;
    public void setItemClick(boolean clickable) {
        itemClickable = clickable;
    }
}
