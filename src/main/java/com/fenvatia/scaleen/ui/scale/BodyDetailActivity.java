/*
 * Shows one weigh-in as a scrolling list of twelve body-composition cards, each with a headline
 * value and, for most, a segmented range bar. onCreate fills the label arrays, then initView puts
 * the cards into cardList in a fixed order and queues a scroll to the requested card, then
 * initData resolves the measurement, user and score report. initData then calls setCardValues for
 * the headline texts and setProgressValues for the bars. Each bar's boundaries come from a
 * StandardRangeService map keyed by segment number, which is turned into a boundary array and
 * arrow texts. The measurement and the card to show first arrive in the intent extras written by
 * to().
 */
package com.fenvatia.scaleen.ui.scale;

import com.fenvatia.utils.log.LogManager;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.BodyCompositionFormula;
import com.fenvatia.utils.common.DateUtils2;
import com.fenvatia.scaleen.common.EnumStandardDateType;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.ScoreReportVo;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.service.BodyScoreCalculator;
import com.fenvatia.scaleen.service.StandardRangeService;
import com.fenvatia.scaleen.ui.scale.view.BodyDetailCardView;
import com.fenvatia.scaleen.ui.scale.view.BodyDetailProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BodyDetailActivity extends BaseMVPActivity {
    /**
     * These positions match the order cards are added to cardList in initView, so passing one as
     * bodyDataIndex to to() makes that card the one scrolled to.
     */
    public static final int INDEX_BMI = 0;
    public static final int INDEX_FAT = 1;
    public static final int INDEX_MUSCLE = 2;
    public static final int INDEX_WATER = 3;
    public static final int INDEX_PRETEIN = 4;
    public static final int INDEX_VISFAT = 5;
    public static final int INDEX_BONE = 6;
    public static final int INDEX_BMR = 7;
    public static final int INDEX_BODYAGE = 8;
    public static final int INDEX_FATMASS = 9;
    public static final int INDEX_FATINDEX = 10;
    public static final int INDEX_LESSFAT = 11;
    /**
     * Taken from the intent, or replaced by an all-zero chart in initData when the extra is
     * missing, so later code can read it without a null check.
     */
    private WeightChart weightChart;
    private UserBase userBase;
    /**
     * Still null when initData runs, so it is always rebuilt there from weightChart and userBase.
     */
    private ScoreReportVo scoreReport;
    /**
     * Must be created before setProgressValues runs, since every bar with range values asks it for
     * its boundaries.
     */
    private StandardRangeService bodyDataService = null;

    /**
     * Static, so every onCreate overwrites them for all instances and other classes read whatever
     * the latest activity loaded. setProgressValues picks an entry by the score-report index minus
     * one.
     */
    public static String[] bmiLabels;
    public static String[] fatLabels;
    public static String[] visfatLabels;
    public static String[] lowNormalHighLabels;
    public static String[] fatIndexLabels;
    public static String[] fatLabelsRu;
    @BindView(R.id.card_bmi)
    BodyDetailCardView mBmiCard;
    @BindView(R.id.card_fat)
    BodyDetailCardView mFatCard;
    @BindView(R.id.card_muscle)
    BodyDetailCardView mMuscleCard;
    @BindView(R.id.card_water)
    BodyDetailCardView mWaterCard;
    @BindView(R.id.card_protein)
    BodyDetailCardView mProteinCard;
    @BindView(R.id.card_visceral)
    BodyDetailCardView mVisceralCard;
    @BindView(R.id.card_bone)
    BodyDetailCardView mBoneCard;
    @BindView(R.id.card_bmr)
    BodyDetailCardView mBmrCard;
    @BindView(R.id.card_bodyage)
    BodyDetailCardView mBodyAgeCard;
    @BindView(R.id.card_fatmass)
    BodyDetailCardView mBodyFatMassCard;
    @BindView(R.id.card_fatindex)
    BodyDetailCardView mBodyFatIndexCard;
    @BindView(R.id.card_lessfat)
    BodyDetailCardView mBodyLessFatCard;

    @BindView(R.id.nestScrollView)
    NestedScrollView nestedScrollView;

    /**
     * Filled in the same order as the INDEX_ constants; scrollToSelectedCard looks up the target
     * card by position in this list.
     */
    private List<BodyDetailCardView> cardList;
    /**
     * Clamped in initView to a valid cardList position before it is used.
     */
    private int selectedIndex = 0;

    /**
     * Resolves localized labels at runtime because getResources needs a live activity. The entries
     * in each array run in the order of the segments on the bar that uses it.
     */
    private void initStringArrays(){
        bmiLabels = new String[]{
                getResources().getString(R.string.bmireduceb),
                getResources().getString(R.string.listStatusNormal),
                getResources().getString(R.string.bmincreasec),
                getResources().getString(R.string.bmifat),
                getResources().getString(R.string.bmiveryfat),
        };

        fatLabels = new String[]{
                getResources().getString(R.string.bmireducea),
                getResources().getString(R.string.listStatusNormal),
                getResources().getString(R.string.bmincreasec),
                getResources().getString(R.string.bmifat),
        };

        lowNormalHighLabels = new String[]{
                getResources().getString(R.string.bmireducea),
                getResources().getString(R.string.bmiNormal),
                getResources().getString(R.string.bmincreasea),
        };

        visfatLabels = new String[]{
                getResources().getString(R.string.listStatusNormal),
                getResources().getString(R.string.bmincreasea),
                getResources().getString(R.string.bmincreaseg),
        };

        // Same as fatLabels except for the last entry, which is a literal instead of a string
        // resource.
        fatLabelsRu = new String[]{
                getResources().getString(R.string.bmireducea),
                getResources().getString(R.string.listStatusNormal),
                getResources().getString(R.string.bmincreasec),
                "Высокий",
        };


        // Seven labels, for the fat index bar, whose boundaries are built from key numbers instead
        // of map values.
        fatIndexLabels = new String[]{
                getResources().getString(R.string.bmireduceamin),
                getResources().getString(R.string.bmireducea),
                getResources().getString(R.string.listStatusNormal),
                getResources().getString(R.string.bmigood),
                getResources().getString(R.string.bmincreasea),
                getResources().getString(R.string.bmimaxhigh),
                getResources().getString(R.string.bmitophigh),
        };
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView reads the @BindView card fields right after this call, so they must already be
        // bound when super.onCreate returns.
        super.onCreate(savedInstanceState);

        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);

        // Must come before initData, because setProgressValues hands these arrays to the progress
        // holders; if they were not set yet, the bars would get null labels.
        initStringArrays();
        initView();
        initData();
    }

    /**
     * Order matters: userBase must be loaded before the fallback chart reads its id, height and
     * age, and scoreReport and bodyDataService must both exist before the two setter calls at the
     * end.
     */
    private void initData() {
        userBase = UserInfoManager.getInstance().getCurrentUser();

        // The key must match the one written by to().
        weightChart = (WeightChart) getIntent().getSerializableExtra("weightChart");

        // With no chart passed in, every reading is zero, so getFat() > 0 is false and every
        // fat-dependent card shows "--" and an empty bar. The BMI card also shows "--" because the
        // weight is zero.
        if (weightChart == null) {
            weightChart = new WeightChart(userBase.getUserId(), 0L, 0L, 0L,
                    0.0F, 0, 0f, 0f,
                    0f, 0f, 0f,
                    0, 0f,
                    0, 0, DateUtils2.getNow(),
                    "", 0.0F, userBase.getHeight(),userBase.getAge());
        }


        if (scoreReport == null) {
            // The calculator turns the chart and user into the per-metric indices that
            // setProgressValues uses to place each marker and decide whether it counts as normal.
            BodyScoreCalculator bodyScoreCalculator = new BodyScoreCalculator(weightChart, userBase);
            scoreReport = bodyScoreCalculator.getReport();
        }

        bodyDataService = new StandardRangeService(this);

        // setCardValues writes the headline texts and setProgressValues the bars. Neither depends
        // on the other, but both need weightChart, userBase and scoreReport.
        setCardValues();
        setProgressValues();
    }

    /**
     * Builds the position list, then sets icon, description and title on each card, then resolves
     * which card to scroll to.
     */
    private void initView() {
        cardList = new ArrayList<>();
        cardList.add(mBmiCard);
        cardList.add(mFatCard);
        cardList.add(mMuscleCard);
        cardList.add(mWaterCard);
        cardList.add(mProteinCard);
        cardList.add(mVisceralCard);
        cardList.add(mBoneCard);
        cardList.add(mBmrCard);
        cardList.add(mBodyAgeCard);
        cardList.add(mBodyFatMassCard);
        cardList.add(mBodyFatIndexCard);
        cardList.add(mBodyLessFatCard);

        mBmiCard.setIconResId(R.drawable.scale_body_component_item_bmi);
        mFatCard.setIconResId(R.drawable.scale_body_component_item_fat);
        mMuscleCard.setIconResId(R.drawable.scale_body_component_item_muscle);
        mWaterCard.setIconResId(R.drawable.scale_body_component_item_water);
        mProteinCard.setIconResId(R.drawable.scale_body_component_item_protein);
        mVisceralCard.setIconResId(R.drawable.scale_body_component_item_visceral);
        mBoneCard.setIconResId(R.drawable.scale_body_component_item_bone);
        mBmrCard.setIconResId(R.drawable.scale_body_component_item_bmr);
        mBodyAgeCard.setIconResId(R.drawable.scale_body_component_item_body_age);
        mBodyFatMassCard.setIconResId(R.drawable.scale_body_component_item_fat_mass);
        mBodyFatIndexCard.setIconResId(R.drawable.scale_body_component_item_fat_index);
        mBodyLessFatCard.setIconResId(R.drawable.scale_body_component_item_less_fat);

        mBmiCard.setDescText(getResources().getString(R.string.userBmiDesc));
        mFatCard.setDescText(getResources().getString(R.string.userFatDesc));
        mMuscleCard.setDescText(getResources().getString(R.string.userMuscleDesc));
        mWaterCard.setDescText(getResources().getString(R.string.userWaterDesc));
        mProteinCard.setDescText(getResources().getString(R.string.userProteinDesc));
        mVisceralCard.setDescText(getResources().getString(R.string.userVisceralDesc));
        mBoneCard.setDescText(getResources().getString(R.string.userBoneDesc));
        mBmrCard.setDescText(getResources().getString(R.string.userBmrDesc));
        mBodyAgeCard.setDescText(getResources().getString(R.string.userBodyAgeDesc));
        mBodyFatMassCard.setDescText(getResources().getString(R.string.userfatmassDesc));
        mBodyFatIndexCard.setDescText(getResources().getString(R.string.userfatindexDesc));
        mBodyLessFatCard.setDescText(getResources().getString(R.string.userlessfatDesc));

        mBmiCard.setTitleText(getResources().getString(R.string.mainOneBMI));
        mFatCard.setTitleText(getResources().getString(R.string.mainFat));
        mMuscleCard.setTitleText(getResources().getString(R.string.listMuscleFont));
        mWaterCard.setTitleText(getResources().getString(R.string.listMoistureFont));
        mProteinCard.setTitleText(getResources().getString(R.string.listProteinFont));
        mVisceralCard.setTitleText(getResources().getString(R.string.listVisceralFont));
        mBoneCard.setTitleText(getResources().getString(R.string.listBoneFont));
        mBmrCard.setTitleText(getResources().getString(R.string.listBmrFont));
        mBodyAgeCard.setTitleText(getResources().getString(R.string.listBodyAgeFont));
        mBodyFatMassCard.setTitleText(getResources().getString(R.string.listFatweight));
        mBodyFatIndexCard.setTitleText(getResources().getString(R.string.listFatIndex));
        mBodyLessFatCard.setTitleText(getResources().getString(R.string.listLessFat));

        // These four cards get only an empty-or-not holder in setProgressValues and draw no range
        // bar, so they are the ones without the extra bottom padding.
        mBoneCard.setExtraBottomPadding(false);
        mBmrCard.setExtraBottomPadding(false);
        mBodyAgeCard.setExtraBottomPadding(false);
        mBodyLessFatCard.setExtraBottomPadding(false);

        // The key must match the one written by to(); 0, the first card, is used when the extra is
        // absent.
        selectedIndex = getIntent().getIntExtra("bodyIndex", 0);
        if (selectedIndex <= 0) {
            selectedIndex = 0;
        }

        // Clamps past-the-end values to the last card, so 15 becomes 11 with twelve cards, and the
        // earlier check turns -3 into 0. This keeps cardList.get in scrollToSelectedCard in range.
        if (selectedIndex >= cardList.size()) {
            selectedIndex = cardList.size() - 1;
        }

        // Posting defers the scroll until the cards have been laid out; before layout getTop()
        // returns 0 and the scroll would stay at the top.
        mBmiCard.post(BodyDetailActivity.this::scrollToSelectedCard );
    }

    private void scrollToSelectedCard() {
        // Subtracting 16dp stops the card from sitting flush against the top edge. A card whose
        // top is 500px, with 16dp being 48px on a given screen, gives a scroll of 452px.
        int top = cardList.get(selectedIndex).getTop() - AppDeviceUtils.dpToPx(16.0F);
        LogManager.getInstance().debug("jdoe", "  bodyDetailActivity top = " + top);
        nestedScrollView.scrollTo(0, top);
    }

    /**
     * Most bars follow one pattern: a range map with keys 1..n becomes a boundary array of length
     * n+1, with slot 0 as the lower end, and n-1 arrow texts, one per key except the last.
     * Example: a map {1:18.5, 2:24, 3:28} gives values [0, 18.5, 24, 28] and arrows ["18.5",
     * "24.0"]. Keys outside 1..n would go past the array bounds.
     */
    private void setProgressValues() {
        // Fat above zero is the test for a full body-composition reading. Every card except BMI
        // uses it to decide whether its bar is empty.
        boolean hasFat = weightChart.getFat() > 0;
        BodyDetailProgress.ValuesHolder bmiProgressValueHolder = new BodyDetailProgress.ValuesHolder();
        // The score-report indices start at 1, and the holder's index is zero-based into the label
        // array, so score 2 selects the second label, the one marked normal on the next line.
        bmiProgressValueHolder.setIndex(scoreReport.getIndexBmi() - 1);
        bmiProgressValueHolder.setNormal(scoreReport.getIndexBmi() == 2);
        bmiProgressValueHolder.setValue(weightChart.getBmi());
        bmiProgressValueHolder.setLabels(bmiLabels);

        Map<Integer, Float> bmiMap = bodyDataService.getStandardValues(EnumStandardDateType.TYPE_BMI, userBase, weightChart.getWeight());
        float[] bmiValues = new float[bmiMap.size() + 1];
        String[] bmiArrows = new String[bmiMap.size() - 1];
        bmiValues[0] = 0.0f;
        for (Integer key : bmiMap.keySet()) {
            bmiValues[key] = bmiMap.get(key);
            // With keys 1..n this is true for keys 1 to n-1, so the top boundary gets no arrow
            // text.
            if (key - 1 < bmiArrows.length) {
                bmiArrows[key - 1] = "" + bmiMap.get(key);
            }
        }

        // BMI alone is judged empty on its own value or on a zero weight, not on hasFat.
        bmiProgressValueHolder.setEmpty(weightChart.getBmi() == 0f || weightChart.getWeight() == 0.0f);
        bmiProgressValueHolder.setRangeValues(bmiValues);
        bmiProgressValueHolder.setRangeTexts(bmiArrows);
        mBmiCard.setBodyProgressValue(bmiProgressValueHolder);

        // 脂肪
        BodyDetailProgress.ValuesHolder fatProgressValueHolder = new BodyDetailProgress.ValuesHolder();
        fatProgressValueHolder.setEmpty(!hasFat);
        fatProgressValueHolder.setIndex(scoreReport.getIndexFat() - 1);
        fatProgressValueHolder.setNormal(scoreReport.getIndexFat() == 2);
        fatProgressValueHolder.setValue(weightChart.getFat());
        // Language type 6 takes fatLabelsRu, and every other language takes fatLabels. The fat mass card
        // below makes the same choice.
        fatProgressValueHolder.setLabels(CommonUtils.getLanguageIndex() != 6 ? fatLabels : fatLabelsRu);

        // The same call, with the same arguments, is repeated for the fat mass bar below.
        Map<Integer, Float> fatMap = bodyDataService.getStandardValues(EnumStandardDateType.TYPE_FAT, userBase, weightChart.getWeight());
        float[] fatValues = new float[fatMap.size() + 1];
        String[] fatArrows = new String[fatMap.size() - 1];
        fatValues[0] = 0.0f;
        for (Integer key : fatMap.keySet()) {
            LogManager.getInstance().debug("jdoe", " fatMap key = " + key + " value = " + fatMap.get(key));
            fatValues[key] = fatMap.get(key);
            if (key - 1 < fatArrows.length) {
                // Arrow texts for fat, muscle, water and protein add a percent sign. BMI shows the
                // raw number.
                fatArrows[key - 1] = fatMap.get(key) + "%";
            }
        }
        fatProgressValueHolder.setRangeTexts(fatArrows);
        fatProgressValueHolder.setRangeValues(fatValues);
        mFatCard.setBodyProgressValue(fatProgressValueHolder);

        // 肌肉
        BodyDetailProgress.ValuesHolder muscleProgressValueHolder = new BodyDetailProgress.ValuesHolder();
        // Muscle, water, protein, visceral and the rest are judged empty by the fat reading, not
        // by their own values.
        muscleProgressValueHolder.setEmpty(!hasFat);
        muscleProgressValueHolder.setIndex(scoreReport.getIndexskeletalMuscle() - 1);
        muscleProgressValueHolder.setNormal(scoreReport.getIndexskeletalMuscle() == 2);
        muscleProgressValueHolder.setValue(weightChart.getSkeletalMuscle());
        muscleProgressValueHolder.setLabels(lowNormalHighLabels);

        Map<Integer, Float> muscleMap = bodyDataService.getStandardValues(EnumStandardDateType.TYPE_KELETALMUSCLE, userBase, weightChart.getWeight());
        float[] muscleValues = new float[muscleMap.size() + 1];
        String[] muscleArrows = new String[muscleMap.size() - 1];
        muscleValues[0] = 0.0f;
        for (Integer key : muscleMap.keySet()) {
            LogManager.getInstance().debug("jdoe", " muscleMap key = " + key + " value = " + muscleMap.get(key));
            muscleValues[key] = muscleMap.get(key);
            if (key - 1 < muscleArrows.length) {
                muscleArrows[key - 1] = muscleMap.get(key) + "%";
            }
        }

        muscleProgressValueHolder.setRangeValues(muscleValues);
        muscleProgressValueHolder.setRangeTexts(muscleArrows);
        mMuscleCard.setBodyProgressValue(muscleProgressValueHolder);

        // water
        BodyDetailProgress.ValuesHolder waterProgressValueHolder = new BodyDetailProgress.ValuesHolder();
        waterProgressValueHolder.setEmpty(!hasFat);
        waterProgressValueHolder.setIndex(scoreReport.getIndexWater() - 1);
        waterProgressValueHolder.setNormal(scoreReport.getIndexWater() == 2);
        waterProgressValueHolder.setValue(weightChart.getWater());
        waterProgressValueHolder.setLabels(lowNormalHighLabels);

        // The water bar's ranges are requested with the water reading rather than the weight; the
        // protein and visceral bars below do the same with their own readings.
        Map<Integer, Float> waterMap = bodyDataService.getStandardValues(EnumStandardDateType.TYPE_WATER, userBase, weightChart.getWater());
        float[] waterValues = new float[waterMap.size() + 1];
        String[] waterArrows = new String[waterMap.size() - 1];
        waterValues[0] = 0.0f;
        for (Integer key : waterMap.keySet()) {
            LogManager.getInstance().debug("jdoe", " waterMap key = " + key + " value = " + waterMap.get(key));
            waterValues[key] = waterMap.get(key);
            if (key - 1 < waterArrows.length) {
                waterArrows[key - 1] = waterMap.get(key) + "%";
            }
        }

        waterProgressValueHolder.setRangeTexts(waterArrows);
        waterProgressValueHolder.setRangeValues(waterValues);
        mWaterCard.setBodyProgressValue(waterProgressValueHolder);

        // protein
        BodyDetailProgress.ValuesHolder proteinProgressValueHolder = new BodyDetailProgress.ValuesHolder();
        proteinProgressValueHolder.setEmpty(!hasFat);
        proteinProgressValueHolder.setIndex(scoreReport.getIndexProtein() - 1);
        proteinProgressValueHolder.setNormal(scoreReport.getIndexProtein() == 2);
        proteinProgressValueHolder.setValue(weightChart.getProtein());
        proteinProgressValueHolder.setLabels(lowNormalHighLabels);

        Map<Integer, Float> proteinMap = bodyDataService.getStandardValues(EnumStandardDateType.TYPE_PROTEIN, userBase, weightChart.getProtein());
        float[] proteinValues = new float[proteinMap.size() + 1];
        String[] proteinArrows = new String[proteinMap.size() - 1];
        proteinValues[0] = 0.0f;
        for (Integer key : proteinMap.keySet()) {
            LogManager.getInstance().debug("jdoe", " proteinMap key = " + key + " value = " + proteinMap.get(key));
            proteinValues[key] = proteinMap.get(key);
            if (key - 1 < proteinArrows.length) {
                proteinArrows[key - 1] = proteinMap.get(key) + "%";
            }
        }

        proteinProgressValueHolder.setRangeValues(proteinValues);
        proteinProgressValueHolder.setRangeTexts(proteinArrows);
        mProteinCard.setBodyProgressValue(proteinProgressValueHolder);

        // visfat
        BodyDetailProgress.ValuesHolder visfatProgressValueHolder = new BodyDetailProgress.ValuesHolder();
        visfatProgressValueHolder.setEmpty(!hasFat);
        // The visceral bar uses an offset of two instead of one, with the next line still calling
        // index 2 normal. The key offsets below follow the same shift.
        visfatProgressValueHolder.setIndex(scoreReport.getIndexVisceral() - 2);
        visfatProgressValueHolder.setNormal(scoreReport.getIndexVisceral() == 2);
        visfatProgressValueHolder.setValue(weightChart.getVisfat());
        visfatProgressValueHolder.setLabels(visfatLabels);

        Map<Integer, Float> visfatnMap = bodyDataService.getStandardValues(EnumStandardDateType.TYPE_VISCERAL, userBase, weightChart.getVisfat());
        float[] visfatValues = new float[visfatnMap.size() + 1];
        String[] visfatArrows = new String[visfatnMap.size() - 1];
        visfatValues[0] = 0.0f;
        for (Integer key : visfatnMap.keySet()) {
            LogManager.getInstance().debug("jdoe", " visfatnMap key = " + key + " value = " + visfatnMap.get(key));
            // Values go to slot key-1, so keys are expected to start at 2: keys {2, 3} with values
            // 9 and 14 give [0, 9, 14], and slot 0 keeps the 0 set above.
            visfatValues[key - 1] = visfatnMap.get(key);
            // A key of 1 would pass this test and index -1, throwing; with keys starting at 2,
            // every key except the largest gets a rounded arrow text padded with spaces, such as "
            // 9 ".
            if (key - 2 < visfatArrows.length) {
                visfatArrows[key - 2] = " " + DataConvertUtils.roundToInt(visfatnMap.get(key)) + " ";
            }
        }

        visfatProgressValueHolder.setRangeTexts(visfatArrows);
        visfatProgressValueHolder.setRangeValues(visfatValues);
        mVisceralCard.setBodyProgressValue(visfatProgressValueHolder);

        // bone 没有曲线图
        BodyDetailProgress.ValuesHolder boneProgressValueHolder = new BodyDetailProgress.ValuesHolder();
        // Only the empty flag is set, so the card draws no bar and no value; the other three cards
        // without a chart below work the same way.
        boneProgressValueHolder.setEmpty(!hasFat);
        mBoneCard.setBodyProgressValue(boneProgressValueHolder);

        // bmr 没有折线图
        BodyDetailProgress.ValuesHolder bmrProgressValueHolder = new BodyDetailProgress.ValuesHolder();
        bmrProgressValueHolder.setEmpty(!hasFat);
        mBmrCard.setBodyProgressValue(bmrProgressValueHolder);

        // bodyage 没有折线图
        BodyDetailProgress.ValuesHolder bodyageProgressValueHolder = new BodyDetailProgress.ValuesHolder();
        bodyageProgressValueHolder.setEmpty(!hasFat);
        mBodyAgeCard.setBodyProgressValue(bodyageProgressValueHolder);


        // fatmass
        BodyDetailProgress.ValuesHolder fatMassProgressValueHolder = new BodyDetailProgress.ValuesHolder();
        fatMassProgressValueHolder.setEmpty(!hasFat);
        // Fat mass reuses the fat index, label choice and fat ranges. Only the arrow texts differ,
        // so the bar's boundaries stay in percent.
        fatMassProgressValueHolder.setIndex(scoreReport.getIndexFat() - 1);
        fatMassProgressValueHolder.setNormal(scoreReport.getIndexFat() == 2);
        fatMassProgressValueHolder.setValue(weightChart.getFat());
        fatMassProgressValueHolder.setLabels(CommonUtils.getLanguageIndex() != 6 ? fatLabels : fatLabelsRu);

        Map<Integer, Float> fatMassMap = bodyDataService.getStandardValues(EnumStandardDateType.TYPE_FAT, userBase, weightChart.getWeight());
        float[] fatMassValues = new float[fatMassMap.size() + 1];
        String[] fatMassArrows = new String[fatMassMap.size() - 1];
        fatMassValues[0] = 0.0f;
        for (Integer key : fatMassMap.keySet()) {
            LogManager.getInstance().debug("jdoe", " fatMap key = " + key + " value = " + fatMassMap.get(key));
            fatMassValues[key] = fatMassMap.get(key);
            if (key - 1 < fatMassArrows.length) {
                // Each fat percent boundary is turned into a mass for the current weight and
                // rounded half-up to one decimal place, so the arrows show masses while the marker
                // positions stay in percent.
                float fat = fatMassMap.get(key);
                float fatmassMax = DataConvertUtils.roundHalfUp(BodyCompositionFormula.calcFatMass(weightChart.getWeight(), fat), 1);
                fatMassArrows[key - 1] = "" + fatmassMax;
            }
        }

        fatMassProgressValueHolder.setRangeTexts(fatMassArrows);
        fatMassProgressValueHolder.setRangeValues(fatMassValues);
        mBodyFatMassCard.setBodyProgressValue(fatMassProgressValueHolder);

        // fat index
        BodyDetailProgress.ValuesHolder fatIndexProgressValueHolder = new BodyDetailProgress.ValuesHolder();
        fatIndexProgressValueHolder.setEmpty(!hasFat);
        // The value given on the next-but-one line is the report's index itself, not a weightChart
        // reading, so the marker sits on the same 1-based scale as the boundaries built below.
        fatIndexProgressValueHolder.setIndex(scoreReport.getIndexBodyFatIndex() - 1);
        fatIndexProgressValueHolder.setNormal(scoreReport.indexBodyFatIndexIsNormal());
        fatIndexProgressValueHolder.setValue(scoreReport.getIndexBodyFatIndex());
        fatIndexProgressValueHolder.setLabels(fatIndexLabels);

        Map<Integer, Float> fatIndexMap = bodyDataService.getStandardValues(EnumStandardDateType.TYPE_BODY_FAT_INDEX, userBase, weightChart.getWeight());
        float[] fatIndexValues = new float[fatIndexMap.size() + 1];
        String[] fatIndexArrows = new String[fatIndexMap.size() - 1];
        // The boundaries ignore the map's values and use key+1, starting at 1: keys 1..3 give [1,
        // 2, 3, 4] and arrows [" 2 ", " 3 "]. The map only decides how many segments there are.
        fatIndexValues[0] = 1f;
        for (Integer key : fatIndexMap.keySet()) {
            LogManager.getInstance().debug("jdoe", " fatMap key = " + key + " value = " + fatIndexMap.get(key));
            fatIndexValues[key] = key + 1;
            if (key - 1 < fatIndexArrows.length) {
                fatIndexArrows[key - 1] = " " + (key + 1) + " ";
            }
        }

        fatIndexProgressValueHolder.setRangeTexts(fatIndexArrows);
        fatIndexProgressValueHolder.setRangeValues(fatIndexValues);
        mBodyFatIndexCard.setBodyProgressValue(fatIndexProgressValueHolder);


        // less fat 没有折线图
        BodyDetailProgress.ValuesHolder lessFatProgressValueHolder = new BodyDetailProgress.ValuesHolder();
        lessFatProgressValueHolder.setEmpty(!hasFat);
        mBodyLessFatCard.setBodyProgressValue(lessFatProgressValueHolder);
    }

    private void setCardValues() {
        boolean hasFat = weightChart.getFat() > 0;
        // BMI is blanked on a zero weight rather than on hasFat, the same split used for its bar.
        // Otherwise it shows one decimal place.
        mBmiCard.setValueText(weightChart.getWeight() == 0.0f ? "--" : DataConvertUtils.formatFloatScaled(weightChart.getBmi(), 1));
        mFatCard.setValueText(hasFat ? DataConvertUtils.formatFloatScaled(weightChart.getFat(), 1) + "%" : "--");
        mMuscleCard.setValueText(hasFat ? DataConvertUtils.formatFloatScaled(weightChart.getSkeletalMuscle(), 1) + "%" : "--");
        mWaterCard.setValueText(hasFat ? DataConvertUtils.formatFloatScaled(weightChart.getWater(), 1) + "%" : "--");
        mProteinCard.setValueText(hasFat ? DataConvertUtils.formatFloatScaled(weightChart.getProtein(), 1) + "%" : "--");
        // Visceral fat and body age are shown as their raw values without formatting, and BMR is
        // rounded to a whole number.
        mVisceralCard.setValueText(hasFat ? weightChart.getVisfat() + "" : "--");

        // Worked out even when hasFat is false. With a zero weight, float division gives NaN or
        // infinity, but that text is then replaced by "--". Example: bone 3.0 and weight 60 give
        // 5.0%.
        float boneRatio = (weightChart.getBone() / weightChart.getWeight()) * 100.0f;
        mBoneCard.setValueText(hasFat ? DataConvertUtils.formatFloatScaled(boneRatio, 1) + "%" : "--");
        mBmrCard.setValueText(hasFat ? DataConvertUtils.roundToInt(weightChart.getBmr()) + "" : "--");
        mBodyAgeCard.setValueText(hasFat ? weightChart.getSomaAge() + "" : "--");

        // The same unit name is appended to both mass texts below, after convertWeightUnit has
        // converted the masses to one decimal place.
        String weightUnit = UserInfoManager.getInstance().getWeightUnitName();
        String fatMassText = hasFat ? AppDeviceUtils.convertWeightUnit(BodyCompositionFormula.calcFatMass(weightChart.getWeight(), weightChart.getFat()), 1) + weightUnit : "--";
        // Shows the score report's fat index number rather than a value from weightChart.
        String fatIndexText = hasFat ? scoreReport.getIndexBodyFatIndex() + "" : "--";
        String leanMassText = hasFat ? AppDeviceUtils.convertWeightUnit(BodyCompositionFormula.calcLeanMass(weightChart.getWeight(), weightChart.getFat()), 1) + weightUnit : "--";
        mBodyFatMassCard.setValueText(fatMassText);
        mBodyFatIndexCard.setValueText(fatIndexText);
        mBodyLessFatCard.setValueText(leanMassText);
    }

    /**
     * Static launcher. The extra keys must stay in step with the ones read in initData and
     * initView. The chart is read back with getSerializableExtra, and bodyDataIndex is expected to
     * be one of the INDEX_ constants; out-of-range values are clamped.
     */
    public static void to(Context context, WeightChart weightChart, int bodyDataIndex) {
        Intent intent = new Intent(context, BodyDetailActivity.class);
        intent.putExtra("weightChart", weightChart);
        intent.putExtra("bodyIndex", bodyDataIndex);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every card id and the nestScrollView id bound above.
        return R.layout.activity_scale_body_detail;
    }

    @Override
    public Presenter createPresenter() {
        // This screen supplies no presenter; all its data is loaded directly in initData.
        return null;
    }
}
