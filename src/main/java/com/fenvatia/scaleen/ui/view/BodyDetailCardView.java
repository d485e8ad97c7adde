/*
 * A card that shows one of nine body measurements by list position. The header's icon, title and
 * description come from three parallel resource arrays. The bottom is either a numeric
 * SlidingControl scale with a value label and pointer image, or a text-only SlidingControlOther
 * line. bindData maps the position to an item and fills the header, then picks one bottom through
 * setTextBottomVisible. It then positions valueView and pointerView from the screen width and the
 * bar's move width via PointerOffsetHelper. Child views are found in onFinishInflate, so binding
 * must follow inflation.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.EnumStandardDateType;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.FontUtil;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.common.PointerOffsetHelper;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.component.SlidingControl;
import com.fenvatia.scaleen.component.SlidingControlOther;
import com.fenvatia.scaleen.data.StandardRangeCalculator;
import com.fenvatia.scaleen.logic.bean.ChartData;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.ui.activity.main.ScrollListenerHelper;

import java.util.Map;

public class BodyDetailCardView extends LinearLayout implements ScrollListenerHelper.OverScrollListener
{

  /**
   * The three arrays are parallel and indexed by the *_INDEX constants 0 to 8. A new item must be
   * added to all three and to the switch in bindData.
   */
  private static int[] iconResIds = { R.drawable.body_bmiicon, R.drawable.body_faticon, R.drawable.body_muscleicon,
                                     R.drawable.body_moistureicon, R.drawable.body_proteinicon,
                                     R.drawable.body_visceralicon, R.drawable.body_boneicon, R.drawable.body_bmricon,
                                     R.drawable.body_bodyageicon };

  private static int[] titleResIds = { R.string.mainlistBmiTitle, R.string.fatRatio, R.string.listMuscleFont,
                                      R.string.listMoistureFont, R.string.listProteinFont, R.string.listVisceralFont,
                                      R.string.listBoneFont, R.string.listBmrFont, R.string.listBodyAgeFont };

  private static int[] descResIds = { R.string.userBmiDesc, R.string.userFatDesc, R.string.userMuscleDesc,
                                     R.string.userWaterDesc, R.string.userProteinDesc, R.string.userVisceralDesc,
                                     R.string.userBoneDesc, R.string.userBmrDesc, R.string.userBodyAgeDesc };

  private ImageView topImage;

  private TextView topName;

  private TextView topDescription;

  private RelativeLayout numBottom;

  private LinearLayout textBottom;

  private SlidingControlOther textBar;

  private SlidingControl numBar;

  private StandardRangeCalculator rangeCalculator = null;
  
  PointerOffsetHelper offsetHelper = new PointerOffsetHelper();

  private Map<Integer, Float> standardRanges = null;

  private ChartData standardRange = null;

  /**
   * Left margin in pixels given to pointerView, derived in bindData from baseX and the bar's move
   * width.
   */
  private float pointerLeft = 0f;

  private float pointerWidth = 0f;

  /**
   * The on-screen centered x of the pointer image plus marginX. It is the origin for pointerLeft
   * and for the offset passed to PointerOffsetHelper.
   */
  private float baseX = 0f;

  private TextView valueView = null;

  private ImageView pointerView = null;

  private String unitName = "";
  
  private String topValueText;
  
  private final int BMI_INDEX = 0;
  
  private final int FAT_INDEX = 1;
  
  private final int MUSCLE_INDEX = 2;
  
  private final int WATER_INDEX = 3;
  
  private final int PROTEIN_INDEX = 4;
  
  private final int VISCERAL_INDEX = 5;
  
  private final int BONE_INDEX = 6;
  
  private final int BMR_INDEX = 7;
  
  private final int BODY_AGE_INDEX = 8;
  
  private boolean enabled = true;

  public BodyDetailCardView(Context context)
  {
    super(context);
  }

  public BodyDetailCardView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public BodyDetailCardView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public void initViews()
  {
    topImage = (ImageView) this.findViewById(R.id.topImg);
    topName = (TextView) this.findViewById(R.id.topName);
    topDescription = (TextView) this.findViewById(R.id.topDes);
    textBar = (SlidingControlOther) this.findViewById(R.id.textBar);
    numBar = (SlidingControl) this.findViewById(R.id.body_num_sc);
    numBottom = (RelativeLayout) this.findViewById(R.id.numBottom);
    textBottom = (LinearLayout) this.findViewById(R.id.textBottom);
    valueView = (TextView) findViewById(R.id.txtViewBmiTopfont);
    pointerView = (ImageView) findViewById(R.id.imgViewBmiPointer);
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    initViews();
  }

  /**
   * dataPostion is a list position, which can differ from the item index when items are skipped.
   */
  public void bindData(int dataPostion, WeightChart weightChart, boolean isEnableAnimate)
  {
    Context context = getContext();

    // Without visceral fat or protein data those two items are skipped
    if ((weightChart.getVisceralFat() == 0 || weightChart.getProtein() == 0) && dataPostion > WATER_INDEX)
    {
      // Positions after water shift by two, skipping the protein and visceral fat indices. For
      // example, position 4 becomes 6 (bone) and 6 becomes 8 (body age). Both items are skipped
      // even when only one of the two values is zero.
      dataPostion = dataPostion + 2;
    }
    
    // The clamp keeps the index inside the nine-element arrays. For example, position 7 shifted to
    // 9 also shows body age.
    if (dataPostion > BODY_AGE_INDEX)
    {
      dataPostion = BODY_AGE_INDEX;
    }

    topImage.setImageResource(iconResIds[dataPostion]);
    topName.setText(context.getResources().getString(titleResIds[dataPostion]));
    topDescription.setText(context.getResources().getString(descResIds[dataPostion]));

    WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics outMetrics = new DisplayMetrics();
    manager.getDefaultDisplay().getMetrics(outMetrics);
    // Screen width in pixels drives the pointer margin and the centering below.
    int sWidth = outMetrics.widthPixels;
    rangeCalculator = new StandardRangeCalculator(context);
    UserBase userBase = UserInfoManager.getInstance().getCurrentUser();
    Typeface localTypeface = FontUtil.getTypeface(context);
    
    valueView.setTypeface(localTypeface);
    valueView.getPaint().setFakeBoldText(true);

    switch (dataPostion)
    {
      case BMI_INDEX:
        standardRanges = rangeCalculator.getStandardRanges(EnumStandardDateType.TYPE_BMI, userBase,
            weightChart.getWeight());
        standardRange = rangeCalculator.getChartData(EnumStandardDateType.TYPE_BMI, userBase, weightChart.getBmi(),
            weightChart.getWeight());
        numBar.setData(context, standardRanges, standardRange, weightChart.getBmi(),
                  EnumStandardDateType.TYPE_BMI);
        setTextBottomVisible(false);
        topValueText = DataConvertUtils.formatFloatScaled(weightChart.getBmi(), 1);
        break;
      case FAT_INDEX:
        standardRanges = rangeCalculator.getStandardRanges(EnumStandardDateType.TYPE_FAT, userBase,
            weightChart.getWeight());
        standardRange = rangeCalculator.getChartData(EnumStandardDateType.TYPE_FAT, userBase, weightChart.getFat(),
            weightChart.getWeight());
        numBar.setData(context, standardRanges, standardRange, weightChart.getFat(),
                  EnumStandardDateType.TYPE_FAT);
        setTextBottomVisible(false);
        topValueText = DataConvertUtils.formatFloatScaled(weightChart.getFat(), 1);
        // Only fat and muscle center the description. The gravity is not reset for other positions
        // on a later bind.
        topDescription.setGravity(Gravity.CENTER);
        break;
      case MUSCLE_INDEX:
        standardRanges = rangeCalculator.getStandardRanges(EnumStandardDateType.TYPE_KELETALMUSCLE, userBase,
            weightChart.getWeight());
        standardRange = rangeCalculator.getChartData(EnumStandardDateType.TYPE_KELETALMUSCLE, userBase,
            weightChart.getMuscle(), weightChart.getWeight());
        numBar.setData(context, standardRanges, standardRange, weightChart.getMuscle(),
                  EnumStandardDateType.TYPE_KELETALMUSCLE);
        setTextBottomVisible(false);
        topValueText = DataConvertUtils.formatFloatScaled(weightChart.getMuscle(), 1);
        topDescription.setGravity(Gravity.CENTER);
        break;
      case WATER_INDEX:
        // Here the standard ranges come from the water value, while getChartData still receives
        // body weight. Protein and visceral fat follow the same pattern.
        standardRanges = rangeCalculator.getStandardRanges(EnumStandardDateType.TYPE_WATER, userBase,
            weightChart.getWater());
        standardRange = rangeCalculator.getChartData(EnumStandardDateType.TYPE_WATER, userBase, weightChart.getWater(),
            weightChart.getWeight());
        numBar.setData(context, standardRanges, standardRange, weightChart.getWater(),
                  EnumStandardDateType.TYPE_WATER);
        setTextBottomVisible(false);
        topValueText = DataConvertUtils.formatFloatScaled(weightChart.getWater(), 1);
        break;
      case PROTEIN_INDEX:
        standardRanges = rangeCalculator.getStandardRanges(EnumStandardDateType.TYPE_PROTEIN, userBase,
            weightChart.getProtein());
        standardRange = rangeCalculator.getChartData(EnumStandardDateType.TYPE_PROTEIN, userBase,
            weightChart.getProtein(), weightChart.getWeight());
        numBar.setData(context, standardRanges, standardRange, weightChart.getProtein(),
                  EnumStandardDateType.TYPE_PROTEIN);
        setTextBottomVisible(false);
        topValueText = DataConvertUtils.formatFloatScaled(weightChart.getProtein(), 1);
        break;
      case VISCERAL_INDEX:
        standardRanges = rangeCalculator.getStandardRanges(EnumStandardDateType.TYPE_VISCERAL, userBase,
            weightChart.getVisceralFat());
        standardRange = rangeCalculator.getChartData(EnumStandardDateType.TYPE_VISCERAL, userBase,
            weightChart.getVisceralFat(), weightChart.getWeight());
        numBar.setData(context, standardRanges, standardRange, weightChart.getVisceralFat(),
                  EnumStandardDateType.TYPE_VISCERAL);
        setTextBottomVisible(false);
        // The trailing ".0" is dropped for visceral fat, so "9.0" is shown as "9".
        topValueText = DataConvertUtils.formatFloatScaled((float) weightChart.getVisceralFat(), 1).replace(".0", "");
        break;
      case BONE_INDEX:

        unitName = EnumWeightUnit.get(UserInfoManager.getInstance().getCurrentUser().getUnit()).getName();
        float boneValue = DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(UserInfoManager.getInstance()
            .getCurrentUser().getUnit()), weightChart.getBone(), 1);
        // The plural "lbs" is used only for pound values above 1 after conversion to the user's
        // unit.
        if (boneValue > 1 && unitName.equals("lb"))
        {
          unitName = "lbs";
        }
        if (weightChart.getBone() != 0 && weightChart.getBone() != 0)
        {
          // Bone as a percentage of weight. Example: 2.8 kg of 70 kg gives 0.04, shown as 4.0 %.
          // When bone is 0 the text bar keeps whatever text it had.
          float percentProtein = weightChart.getBone() / weightChart.getWeight();
          percentProtein = percentProtein * 100;

          textBar.setDrawText(context.getResources().getString(R.string.userbone) + DataConvertUtils.formatFloatScaled(
              boneValue, 1)
              + " " + unitName + context.getResources().getString(R.string.userboneinfo)
              + DataConvertUtils.formatFloatScaled(percentProtein, 1) + " %");
        }
        setTextBottomVisible(true);
        break;
      case BMR_INDEX:
        // BMR is rounded to an integer. There is no no-data branch here, so whatever value is
        // stored is shown.
        textBar.setDrawText(context.getResources().getString(R.string.userbmr)
            + String.valueOf(DataConvertUtils.roundToInt(weightChart.getBmr())) + context.getResources().getString(
                R.string.userbmrinfo));
        setTextBottomVisible(true);
        break;
      case BODY_AGE_INDEX:
        String typeStr = context.getResources().getString(R.string.guideBodyAge);
        // Language index 2 drops the trailing body-age suffix text.
        if (CommonUtils.getLanguageIndex() == 2)
        {
          typeStr = "";
        }
        textBar.setDrawText(context.getResources().getString(R.string.userbodyage)
            + String.valueOf(weightChart.getBodyAge()) + typeStr);
        setTextBottomVisible(true);
        break;
    }

    float marginX = 0.0f;
    // The pointer margin is a fixed fraction of the screen width, and a smaller fraction above
    // 1080 px. A 1080 px screen gives 0.0556 * 1080 = 60; a 1440 px screen gives 0.0454 * 1440 ≈
    // 65.3.
    if (sWidth <= 1080)
    {
      marginX = (float) (0.055555556f * sWidth);
    }
    else
    {
      marginX = (float) (0.04537037f * sWidth);
    }

    pointerWidth = numBar.getImageWidth();

    // baseX centers the pointer image on screen and adds the margin; pointerLeft adds the move
    // width and removes the margin again. Example: a 1080 px screen, 40 px image and move of 300
    // give baseX 520 + 60 = 580 and pointerLeft 580 + 300 - 60 = 820.
    baseX = ((sWidth - pointerWidth) / 2) + marginX;
    pointerLeft = baseX + numBar.getMoveWeidth() - marginX;

    // A move width no larger than the margin pins the pointer at baseX. For example, a move of 50
    // with margin 60 would otherwise land at 570, left of baseX.
    if (numBar.getMoveWeidth() <= marginX)
    {
      pointerLeft = baseX;
    }

    if (valueView != null)
    {
      valueView.setText(topValueText);
    }
    
    LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    
    // The value label starts 10 dp left of the pointer (3 dp for visceral fat) so its text sits
    // above it.
    tvParams.leftMargin = (int) pointerLeft - AppDeviceUtils.dpToPxWithContext(context, 10);
    // pointerView keeps its existing params and only its left margin changes. The cast requires
    // its parent to be a LinearLayout.
    LinearLayout.LayoutParams pointParames = (LayoutParams) pointerView.getLayoutParams();
    pointParames.leftMargin = (int) pointerLeft;
    
    if (dataPostion == VISCERAL_INDEX)
    {
      tvParams.leftMargin = (int) pointerLeft - AppDeviceUtils.dpToPxWithContext(context, 3);
    }
    
    valueView.setLayoutParams(tvParams);
    
    // Both views receive the same offset, baseX minus pointerLeft (for example 580 - 820 = -240),
    // so label and pointer shift together.
    offsetHelper.applyOffset(baseX - pointerLeft, 0, valueView);
    offsetHelper.applyOffset(baseX - pointerLeft, 0, pointerView);
  }

  /**
   * Required by OverScrollListener; this card does all its positioning in bindData.
   */
  @Override
  public void refreshPointer(boolean isEnableAnimate)
  {

  }

  /**
   * Exactly one bottom is visible: true shows the text line, false shows the numeric scale. The
   * parameter is a boxed Boolean, so passing null throws on unboxing.
   */
  private void setTextBottomVisible(Boolean visible)
  {
    if (visible)
    {
      numBottom.setVisibility(View.GONE);
      textBottom.setVisibility(View.VISIBLE);
    }
    else
    {
      numBottom.setVisibility(View.VISIBLE);
      textBottom.setVisibility(View.GONE);
    }

  }

}
