/*
 * Shows one measurement type on a SlidingControlNew bar and slides an emoji pointer toward the
 * value. bindData chooses, by dataType, either standard ranges and a value for the bar (0 to 5) or
 * a single text label (6 to 8), and sets canShowPointer. refreshPointer reads that flag; when
 * animating, it waits for the bar by posting delayed messages through ActivityStack. handleMessage
 * receives those messages and calls refreshPointer again, up to a retry limit. Child views are
 * found in onFinishInflate, so binding must follow inflation.
 */
package com.fenvatia.scaleen.ui.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.EnumStandardDateType;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.component.SlidingControlNew;
import com.fenvatia.scaleen.data.StandardRangeCalculator;
import com.fenvatia.scaleen.logic.bean.ChartData;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.ui.activity.main.ScrollListenerHelper;
import com.fenvatia.scale.ui.ActivityStack;

import java.util.Map;

public class BodyDetailCardNewView extends RelativeLayout implements ScrollListenerHelper.OverScrollListener,
                                                            ActivityStack.MessageCallback
{

  private final String TAG = "BodyDetailCardNewView";
  private SlidingControlNew slidingControl;

  private StandardRangeCalculator rangeCalculator = null;

  private Map<Integer, Float> standardRanges = null;

  private int dataType;

  private WeightChart weightChart;

  private ImageView emojiView = null;

  private String unitSuffix = "";

  /**
   * Set by bindData and read by refreshPointer; false keeps the emoji hidden.
   */
  private boolean canShowPointer = true;

  /**
   * Counts delayed retries while the bar is not ready; handleMessage stops at 4. Nothing in this
   * class resets it, so the limit of 4 applies over the view's lifetime.
   */
  private int retryCount = 0;

  public BodyDetailCardNewView(Context context)
  {
    super(context);
  }

  public BodyDetailCardNewView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public BodyDetailCardNewView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public void initViews()
  {
    slidingControl = (SlidingControlNew) this.findViewById(R.id.body_num_sc);
    emojiView = (ImageView) findViewById(R.id.imgEmojiView);
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    initViews();
  }

  /**
   * The dataType codes follow the cases below: 0 BMI, 1 fat, 2 muscle, 3 water, 4 protein, 5
   * visceral fat, 6 bone, 7 BMR, 8 body age. Any other value only logs and leaves the bar as it
   * was.
   */
  public void bindData(int dataType, WeightChart weightChart, ChartData chartData, boolean isEnableAnimate)
  {
    this.dataType = dataType;
    this.weightChart = weightChart;
    Context context = getContext();
    canShowPointer = true;
    
    if (isEnableAnimate)
    {
      emojiView.setImageResource(R.drawable.body_detail_emoji);
    }
    else
    {
      emojiView.setImageResource(R.drawable.body_detail_emoji);
    }

    UserBase userBase = UserInfoManager.getInstance().getCurrentUser();

    // With no current user nothing is bound. canShowPointer stays true, and the emoji keeps its
    // previous visibility.
    if (null == userBase)
    {
      return;
    }

    boolean isHaveData = true;
    // Every type except BMI needs nonzero visceral fat and protein and a user aged 18 or over.
    // Otherwise the pointer and emoji are hidden, and types 6 to 8 show dashes.
    if (dataType != 0)
    {
      if (weightChart.getVisceralFat() == 0 || weightChart.getProtein() == 0 || userBase.getAge() < 18)
      {
        isHaveData = false;
        canShowPointer = false;
        emojiView.setVisibility(View.GONE);
      }
    }
    LogManager.getInstance().debug(TAG, "isHaveData = " + isHaveData + " canShowPointer = " + canShowPointer + " mWeightChart = "
        + weightChart.toString());
    WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics outMetrics = new DisplayMetrics();
    manager.getDefaultDisplay().getMetrics(outMetrics);
    rangeCalculator = new StandardRangeCalculator(context);
    switch (dataType)
    {
      case 0:
        standardRanges = rangeCalculator.getStandardRanges(EnumStandardDateType.TYPE_BMI, userBase,
            weightChart.getWeight());
        slidingControl.setData(standardRanges, chartData, weightChart.getBmi(), 0);
        break;
      case 1:
        standardRanges = rangeCalculator.getStandardRanges(EnumStandardDateType.TYPE_FAT, userBase,
            weightChart.getWeight());
        slidingControl.setData(standardRanges, chartData, weightChart.getFat(), 1);
        break;
      case 2:
        standardRanges = rangeCalculator.getStandardRanges(EnumStandardDateType.TYPE_KELETALMUSCLE, userBase,
            weightChart.getWeight());
        slidingControl.setData(standardRanges, chartData, weightChart.getMuscle(), 2);
        // Muscle overrides the check above: any positive muscle value turns the pointer back on,
        // even if protein, visceral fat or age failed.
        if (weightChart.getMuscle() > 0)
          canShowPointer = true;
        break;
      case 3:
        // From water on (types 3 to 5), the ranges are computed from the measured value itself,
        // while types 0 to 2 pass body weight.
        standardRanges = rangeCalculator.getStandardRanges(EnumStandardDateType.TYPE_WATER, userBase,
            weightChart.getWater());
        slidingControl.setData(standardRanges, chartData, weightChart.getWater(), 3);
        break;
      case 4:
        standardRanges = rangeCalculator.getStandardRanges(EnumStandardDateType.TYPE_PROTEIN, userBase,
            weightChart.getProtein());
        slidingControl.setData(standardRanges, chartData, weightChart.getProtein(), 4);
        break;
      case 5:
        standardRanges = rangeCalculator.getStandardRanges(EnumStandardDateType.TYPE_VISCERAL, userBase,
            weightChart.getVisceralFat());
        slidingControl.setData(standardRanges, chartData, weightChart.getVisceralFat(), 5);
        break;
      case 6:
        // The unit name comes from the current user's unit setting, with a leading space so it
        // follows the number in the label.
        unitSuffix = " " + EnumWeightUnit.get(UserInfoManager.getInstance().getCurrentUser().getUnit()).getName();

        if (isHaveData)
        {
          // Bone share of body weight in percent. Example: 2.5 kg of 70 kg gives 0.0357, which
          // times 100 is about 3.57, then formatted with scale 1.
          float percentProtein = weightChart.getBone()/ weightChart.getWeight();
          percentProtein = percentProtein * 100;
          slidingControl.setSingleLabel(context.getResources().getString(R.string.userbone)
              + DataConvertUtils.formatFloatScaled((DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(UserInfoManager.getInstance()
                  .getCurrentUser().getUnit()), weightChart.getBone(), 1)), 1) + unitSuffix
              + context.getResources().getString(R.string.userboneinfo) + DataConvertUtils.formatFloatScaled(percentProtein, 1)
              + " %", 6);
        }
        else
        {
          slidingControl.setSingleLabel(context.getResources().getString(R.string.userbone) + "  - -"
              + unitSuffix + context.getResources().getString(R.string.userboneinfo) + "  - - %",
              6);
        }

        // Types 6 to 8 show a label instead of a scale, so the pointer is switched off for them
        // whatever isHaveData was.
        canShowPointer = false;
        break;
      case 7:

        if (isHaveData)
        {
          slidingControl.setSingleLabel(context.getResources().getString(R.string.userbmr)
              + String.valueOf(DataConvertUtils.roundToInt(weightChart.getBmr())) + " "
              + context.getResources().getString(R.string.userbmrinfo),
              7);
        }
        else
        {
          slidingControl.setSingleLabel(context.getResources().getString(R.string.userbmr) + "  - - "
              + context.getResources().getString(R.string.userbmrinfo),
              7);
        }
        canShowPointer = false;
        break;
      case 8:
        String typeStr = context.getResources().getString(R.string.guideBodyAge);
        // Language index 2 drops the trailing body-age suffix text.
        if (CommonUtils.getLanguageIndex() == 2)
        {
          typeStr = "";
        }
        if (isHaveData)
        {
          slidingControl.setSingleLabel(context.getResources().getString(R.string.userbodyage)
              + String.valueOf(weightChart.getBodyAge()) + " " + typeStr,
              8);
        }
        else
        {
          slidingControl.setSingleLabel(context.getResources().getString(R.string.userbodyage) + "  - - " + typeStr,
              8);
        }
        canShowPointer = false;
        break;
      default:
        break;
    }
    // This only re-shows the emoji. Hiding happens earlier in bindData or later in refreshPointer.
    if (canShowPointer)
    {
      emojiView.setVisibility(View.VISIBLE);
    }
    
  }

  
  
  @Override
  public void handleMessage(Message msg)
  {
    // Retry positioning the pointer until the sliding control is ready
    if (msg.what == 1 && retryCount < 4)
    {
      // Messages with what set to 1 come from refreshPointer. Once retryCount reaches 4, later
      // messages are ignored and the pointer is not placed.
      refreshPointer(true);
    }
  }

  @Override
  public void refreshPointer(boolean isEnableAnimate)
  {
    // Relies on bindData having set canShowPointer. Before any bind, the field's initial true lets
    // the pointer logic run.
    if (!canShowPointer)
    {
      emojiView.setVisibility(View.GONE);
      return;
    }
    
    if (isEnableAnimate)
    {
      if (!slidingControl.isReady())
      {
        // While the bar has no position yet, this retries after 20 ms through ActivityStack,
        // passing this as the MessageCallback whose handleMessage calls back here.
        Message msg = new Message();
        msg.what = 1;
        retryCount++;
        ActivityStack.getInstance().sendDelayed(msg, 20L, this);
        return;
      }

      // Subtracting half the emoji width centers it on the bar's move width (integer division).
      // Negative results are clamped to 0; for example, a move width of 10 with a 40 px emoji
      // gives -10, which becomes 0. The !(x > 0) form also turns NaN into 0.
      float moveWidth = slidingControl.getMoveWidth() - emojiView.getWidth() / 2;

      if (!(moveWidth > 0))
      {
        moveWidth = 0;
      }
      // Resets to 0 before animating, so every refresh slides from the start over one second.
      emojiView.setTranslationX(0);
      emojiView.animate().translationX(moveWidth).setDuration(1000L);
    }
    else
    {
      // Without animation the emoji is simply parked at the start.
      emojiView.setTranslationX(0);
    }

  }

  @Override
  public void preMessage(Message msg)
  {
  }

}
