/*
 * Lets the current user view and set a target body weight. loadTargetData reads the latest weight
 * record and the first stored TargetRecord and converts both from kg into the user's unit.
 * updateDisplay shows the current weight in the circle view, along with a healthy range worked out
 * from height. Checking the toggle animates into a selection mode with a weight gallery; each
 * selection updates the circle, a message, the direction indicator and a change tip. Unchecking
 * animates back and saves the selected weight, in kg, as a new TargetRecord. initData must run
 * first because it finds every view the other methods use.
 */
package com.fenvatia.scaleen.ui.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.fenvatia.scaleen.R;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.common.EnumWeightUnit;
import com.fenvatia.scaleen.common.FontUtil;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.common.CommonUtils;
import org.apache.commons.lang.math.NumberUtils;
import com.fenvatia.scaleen.component.CustomGallery;
import com.fenvatia.scaleen.data.TargetDao;
import com.fenvatia.scaleen.data.WeightChartDao;
import com.fenvatia.scaleen.logic.bean.TargetRecord;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.query.BeanQuery;
import com.fenvatia.scaleen.ui.view.CustomTextView;
import com.fenvatia.scaleen.ui.view.customcircleview.FlipCircleView;

public class UserTargetFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, CustomGallery.GalleryScrollListener {
    private static final String TAG = "UserTargetFragment";
    // 0-减小1-不变化2-变重
    public static final int CHANGE_DECREASE = 0;
    /**
     * Subtracting one gives the indicator's offset in its own widths (-1, 0, 1); adding one gives
     * the stored target type (1 to 3).
     */
    public static final int CHANGE_NONE = 1;
    public static final int CHANGE_INCREASE = 2;
    private View rootView;

    private WeightAdapter weightAdapter;
    private CustomGallery gallery;
    private ToggleButton setTargetToggle;
    private LinearLayout selectedTargetLayout; // 显示选定的目标布局
    private LinearLayout selectingTargetLayout; // 显示更改目标的布局
    private LinearLayout targetWeightLayout;
    private FlipCircleView circleView;
    private CustomTextView noWeightedTips;
    private UserBase user;
    private WeightChartDao weightChartDao;
    private WeightChart weightChart;
    public TargetDao targetStore;
    public TargetRecord targetRecord;
    private CustomTextView targetWeightText;
    private CustomTextView selectingDesText;
    private CustomTextView bestWeightText;
    private CustomTextView selectedDesText;
    /**
     * Target weight in the user's unit, truncated to whole units; used as the gallery position
     * offset and in the "keep" tip.
     */
    private int targetIntWeight;
    /**
     * Latest measured weight in the user's unit with one decimal; every delta is measured from it.
     */
    private float baseWeight;
    /**
     * Text of the weight being chosen; it is empty when the user has no weight record, so parse it
     * only after checking for that.
     */
    private String selectedWeight = "";
    private boolean isSelecting = false;

    private Animation selectedLayoutOutAnim;
    private Animation selectedLayoutInAnim;
    private Animation selectingLayoutOutAnim;
    private Animation selectingLayoutInAnim;
    private Animation fadeOutAnim;
    private Animation fadeInAnim;
    private TranslateAnimation indicatorAnimation; // 指示器动画
    private int changeType = CHANGE_NONE;
    private View indicatorView;
    /**
     * The change type the indicator currently rests at; the next indicator animation starts from
     * here.
     */
    private int indicatorPosition = CHANGE_NONE;
    /**
     * Stays null until the circle's layout margin is first captured, so the captured value is
     * never overwritten by the 85dp margin.
     */
    private Integer defaultCircleTopMargin;

    @Override
    public void disableToggle() {
        setTargetToggle.setEnabled(false);
        // A dimmed alpha shows the disabled state; enableToggle restores it to 1.0.
        setTargetToggle.setAlpha(0.3f);
    }

    public void enableTargetMode() {
        // Rebuilds the DAOs, animations and views first, then checks the toggle. CompoundButton
        // only calls onCheckedChanged when the state actually changes, so an already checked
        // toggle will not enter selection again.
        initData();
        setTargetToggle.setChecked(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, so layout params from a container are not applied
        // to the root.
        rootView = inflater.inflate(R.layout.fragment_user_target, null);
        initData();


        return rootView;
    }

    @Override
    public void refreshUserData() {
        // Data must be reloaded before updateDisplay, which reads weightChart, baseWeight and
        // targetIntWeight.
        loadTargetData();
        updateDisplay();
    }

    private void clearAnimations() {
        // Stops any running transition so a quick toggle does not leave an earlier animation
        // playing over the new one.
        selectedTargetLayout.clearAnimation();
        selectingTargetLayout.clearAnimation();
        gallery.clearAnimation();
    }

    // 开始指示器动画
    private void startIndicatorAnimation() {
        // 动画
        indicatorAnimation = getIndicatorAnimation();
        indicatorView.startAnimation(indicatorAnimation);
        // Records the new resting place so the next animation starts where this one ends.
        indicatorPosition = changeType;
    }

    private void initData() {
        // Called from onCreateView and enableTargetMode, so each call replaces the DAOs,
        // animations and view references.
        weightChartDao = new WeightChartDao(getActivity().getBaseContext());
        targetStore = new TargetDao(getActivity().getBaseContext());
        loadTargetData();
        loadAnimations();
        initViews();
    }

    private void loadAnimations() {
        selectedLayoutOutAnim = AnimationUtils.loadAnimation(
                getActivity().getBaseContext(), R.anim.newtarget_selectedlayout_out);
        selectedLayoutInAnim = AnimationUtils.loadAnimation(
                getActivity().getBaseContext(), R.anim.newtarget_selectedlayout_in);

        selectingLayoutOutAnim = AnimationUtils.loadAnimation(
                getActivity().getBaseContext(), R.anim.newtarget_selectinglayout_out);
        selectingLayoutInAnim = AnimationUtils.loadAnimation(
                getActivity().getBaseContext(), R.anim.newtarget_selectinglayout_in);

        fadeOutAnim = AnimationUtils.loadAnimation(getActivity().getBaseContext(),
                R.anim.newtarget_fade_out);
        fadeInAnim = AnimationUtils.loadAnimation(getActivity().getBaseContext(),
                R.anim.newtarget_fade_in);
        // Only the selected-layout animations carry the listener; its onAnimationEnd sets the
        // final visibility of all three views.
        selectedLayoutInAnim.setAnimationListener(animationListener);
        selectedLayoutOutAnim.setAnimationListener(animationListener);
    }

    private void initViews() {
        indicatorView = rootView.findViewById(R.id.targettype_indicator);
        weightAdapter = new WeightAdapter(getActivity().getBaseContext());
        gallery = (CustomGallery) rootView
                .findViewById(R.id.targetweight_gallery);
        gallery.setAdapter(weightAdapter);

        setTargetToggle = (ToggleButton) rootView.findViewById(R.id.tb_setTarget_weight);
        setTargetToggle.setOnCheckedChangeListener(this);
        selectedTargetLayout = (LinearLayout) rootView.findViewById(R.id.selected_target_layout);
        selectingTargetLayout = (LinearLayout) rootView.findViewById(R.id.selecting_target_layout);
        targetWeightLayout = (LinearLayout) rootView.findViewById(R.id.targetweight_layout);
        circleView = (FlipCircleView) rootView.findViewById(R.id.targetweight_circleview);
        circleView
                .setMInnerCircleStrokeColor(getResources().getColor(R.color.colorPrimary));
        circleView.setMOutterCircleStrokeColor(getResources().getColor(R.color.colorPrimaryLight));
        circleView.setMTextColor(getResources().getColor(R.color.black_dark));
        circleView.setMBottomTextColor(getResources().getColor(R.color.black_dark));

        noWeightedTips = (CustomTextView) rootView.findViewById(R.id.noweighted_tips);
        targetWeightText = (CustomTextView) rootView.findViewById(R.id.targetweight_textview);
        targetWeightText.setTypeface(FontUtil.getTypeface(getActivity()));
        selectingDesText = (CustomTextView) rootView.findViewById(R.id.selecting_targetdes_textview);
        selectedDesText = (CustomTextView) rootView.findViewById(R.id.selected_targetdes_textview);
        bestWeightText = (CustomTextView) rootView.findViewById(R.id.targetbestweight);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The tag of the selected item view holds the weight it shows; a null view means
                // there is nothing to read.
                if (view == null) {
                    return;
                }
                selectedWeight = String.valueOf(view.getTag());
                updateTargetDisplay();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        gallery.setGalleryScrollListener(this);

        // The gallery is sized from half to one and a half times the current weight; for example,
        // a baseWeight of 60 passes 90 and 30.
        weightAdapter.setItemSize(
                (int) (baseWeight + baseWeight / 2),
                (int) (baseWeight - baseWeight / 2
                ));
        updateDisplay();
    }

    private void updateDisplay() {
        circleView.setTopText(getString(R.string.nowTargerDesc));
        if (weightChart == null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) circleView.getLayoutParams();
            // The original top margin is saved once before it is replaced by 85dp, so the else
            // branch can restore it.
            if (defaultCircleTopMargin == null) defaultCircleTopMargin = params.topMargin;
            params.topMargin = AppDeviceUtils.dpToPx(85.0F);
            circleView.setLayoutParams(params);
            noWeightedTips.setVisibility(View.VISIBLE);
            targetWeightLayout.setVisibility(View.GONE);
        } else {
            noWeightedTips.setVisibility(View.GONE);
            targetWeightLayout.setVisibility(View.VISIBLE);
            if (defaultCircleTopMargin != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) circleView.getLayoutParams();
                params.topMargin = defaultCircleTopMargin;
                circleView.setLayoutParams(params);
            }
            weightAdapter.setItemSize(
                    (int) (baseWeight + baseWeight / 2),
                    (int) (baseWeight - baseWeight / 2
                    ));
            // The conversion keeps one decimal, so the circle shows, for example, 60.4 rather than
            // a whole number.
            float nowWeightFloat = DataConvertUtils.normalizeKgToUnit(
                    EnumWeightUnit.get(user.getWeightUnit()),
                    weightChart.getWeight(), 1);

            String nowWeightString = String.valueOf(nowWeightFloat);

            circleView.setMidText(nowWeightString);
            circleView.setBottomText(CommonUtils.getWeightUnitName(getActivity().getBaseContext()));
            circleView.postInvalidate();

            String unit = CommonUtils.getWeightUnitName(getActivity().getBaseContext());
            if (unit != null) {
                // The plural form is used for the unit suffix in the healthy-range line.
                if (unit.equals("lb")) unit = "lbs";
            }
            bestWeightText.setText(getString(R.string.bestdesc, getBestWeight() + "") + unit);
            targetWeightText.setText(String.valueOf(targetIntWeight).replace(".0", ""));

            if (targetRecord != null) {
                float curTargetWeightFloat = DataConvertUtils.normalizeKgToUnit(
                        EnumWeightUnit.get(user.getWeightUnit()),
                        targetRecord.getTargetWeight(), 1);
                // At this point selectedWeight still holds the truncated target from
                // loadTargetData, so getChageTypeString compares it with baseWeight. The tip shows
                // the gap between the unrounded stored target and the current weight, rounded to
                // one decimal.
                showChangeTip(getChageTypeString(), DataConvertUtils.roundHalfUp(Math.abs(curTargetWeightFloat - nowWeightFloat), 1));
            }
        }
    }

    private void loadTargetData() {
        user = UserInfoManager.getInstance().getCurrentUserInfo();
        // 1.获取用户的体重数据
        weightChart = weightChartDao.findLatest(user.getUserId());
        // With no weight record, targetRecord, targetIntWeight, baseWeight and selectedWeight are
        // cleared.
        if (weightChart == null) {
            // Clearing these fields stops a previous user's target from being shown or saved.
            targetRecord = null;
            targetIntWeight = 0;
            baseWeight = 0;
            selectedWeight = "";
            return;
        }
        // 2.获取用户的目标体重
        targetRecord = new BeanQuery(getActivity().getBaseContext(), 0, user.getUserId()).queryFirst(TargetRecord.class);
        //当前目标体重
        if (targetRecord != null) {
            // The cast truncates: a target of 65.7 in the user's unit becomes 65.
            targetIntWeight = (int) DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(user.getWeightUnit()),
                    targetRecord.getTargetWeight(), 1);
        } else {
            // With no saved target, the current weight becomes the default target, so the initial
            // change type is "none".
            targetIntWeight = (int) DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(user.getWeightUnit()),
                    weightChart.getWeight(), 1);

        }
        baseWeight = DataConvertUtils.normalizeKgToUnit(EnumWeightUnit.get(user.getWeightUnit()),
                weightChart.getWeight(), 1);
        // This seeds the selection with the target, so a toggle round trip with no scrolling saves
        // the same value.
        selectedWeight = String.valueOf(targetIntWeight);
    }

    /**
     * 刷新身體數據
     */
    private void updateNowDisplay() {
        // Only the top and middle texts change; the unit text at the bottom stays from
        // updateDisplay.
        circleView.setTopText(getString(R.string.nowTargerDesc));
        if (weightChart != null) {
            float mineWeightFloat = DataConvertUtils.normalizeKgToUnit(
                    EnumWeightUnit.get(user.getWeightUnit()),
                    weightChart.getWeight(), 1);

            String mineWeightString = String.valueOf(mineWeightFloat);

            circleView.setMidText(mineWeightString);
            circleView.postInvalidate();
        }
    }

    private void updateTargetDisplay() {
        // This must run first, because it updates changeType and the messages before the circle
        // switches to show the selection.
        updateTargetChange();
        circleView.setTopText(getString(R.string.targetWeightDesc));
        circleView.setMidText(selectedWeight);
        circleView.postInvalidate();
    }

    private void updateTargetChange() {
        // An empty selection means no weight record, and Float.valueOf would fail on it.
        if (selectedWeight.equals("")) {
            return;
        }
        // getString needs the fragment to be attached to an activity.
        if (!isAdded()) {
            return;
        }
        // For example, selecting "65" with a baseWeight of 60.4 gives a delta of 4.6, and
        // showTargetMessage receives 4.
        float deltaTarget = Float.valueOf(selectedWeight)
                - baseWeight;
        showTargetMessage((int) deltaTarget);
        String changeTypeText = getChageTypeString();
        // getChageTypeString must set changeType before this call, because the indicator animation
        // reads it.
        startIndicatorAnimation();
        showChangeTip(changeTypeText, Math.abs(deltaTarget));
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // isSelecting is set by switchLayouts before the animations start, so it tells which
            // end state to apply.
            if (isSelecting) {
                selectedTargetLayout.setVisibility(View.GONE);
                selectingTargetLayout.setVisibility(View.VISIBLE);
                gallery.setVisibility(View.VISIBLE);
            } else {
                selectedTargetLayout.setVisibility(View.VISIBLE);
                selectingTargetLayout.setVisibility(View.GONE);
                gallery.setVisibility(View.GONE);
            }
        }
    };

    private void showTargetMessage(int deltaWeight) {
        int msgId = 0;
        // The delta has been truncated toward zero, so anything between -1 and 1 exclusive arrives
        // as 0. For example, -5.2 arrives as -5 and falls through to the range checks below.
        switch (deltaWeight) {
            case -1:
            case 1:
                msgId = R.string.targetMsgOne;
                break;
            case -2:
                msgId = R.string.targetReduceTwoMsg;
                break;
            case 2:
                msgId = R.string.targetAddTwoMsg;
                break;
            case -3:
            case 3:
                msgId = R.string.targetMsgThree;
                break;
            case -4:
            case 4:
                msgId = R.string.targetMsgThree;
                break;
            case 0:
                msgId = R.string.TargetDeflutMsg;
            default:
                break;
        }
        // Values beyond ±4 are not switch cases; these checks choose the larger increase or
        // decrease message.
        if (deltaWeight < -4) {
            msgId = R.string.targetReduceFourMsg;
        }
        if (deltaWeight > 4) {
            msgId = R.string.targetAddFourMsg;
        }
        // The text is left unchanged when no message id was chosen.
        if (isAdded() && msgId > 0)
            selectingDesText.setText(getString(msgId));
    }

    /**
     * 获取最佳体重
     */
    private String getBestWeight() {
        // Height is stored in centimetres; 170 becomes 1.7 m.
        double heightM = user.getHeight() * 0.01F;

        // The range is BMI 18.5 to 24 times height squared; 1.7 m gives 53.465 kg and 69.36 kg
        // before unit conversion.
        float minWeight = (float) (Math.pow(heightM, 2) * 18.5);
        float maxWeight = (float) (Math.pow(heightM, 2) * 24);
        // Adding 0.5 and then casting to int rounds the converted positive values to the nearest
        // whole number.
        return (int) (DataConvertUtils.normalizeKgToUnit(
                EnumWeightUnit.get(user.getWeightUnit()), minWeight, 0) + 0.5f)
                + "~"
                + (int) (DataConvertUtils.normalizeKgToUnit(
                EnumWeightUnit.get(user.getWeightUnit()), maxWeight, 0) + 0.5f);
    }

    private String getChageTypeString() {
        String changeTypeText = null;
        // Gaps smaller than one unit count as no change and return null text. With a baseWeight of
        // 60.4, "60" counts as none and "59" as a decrease.
        if (Math.abs(Float.valueOf(selectedWeight) - baseWeight) < 1) {
            changeType = CHANGE_NONE;
        } else if (Float.valueOf(selectedWeight) < baseWeight) {
            changeType = CHANGE_DECREASE;
            changeTypeText = getString(R.string.targettype_decrease);
        } else if (Float.valueOf(selectedWeight) > baseWeight) {
            changeType = CHANGE_INCREASE;
            changeTypeText = getString(R.string.targettype_increase);
        } else {
            changeTypeText = "";
        }
        return changeTypeText;
    }

    private TranslateAnimation getIndicatorAnimation() {
        // Converts change types to self-relative offsets. Going from NONE to DECREASE, for
        // example, moves the indicator from 0 to -1 of its own width.
        int fromX = indicatorPosition - 1;
        int toX = changeType - 1;
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        ta.setDuration(500);
        // Keeps the indicator at its end offset after the animation, because the view itself is
        // not moved.
        ta.setFillAfter(true);
        return ta;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The layouts switch first so the animations run while the data below updates.
        switchLayouts(isChecked);
        if (!isChecked) {
            targetWeightText.setText(selectedWeight.replace(".0", ""));
            updateNowDisplay();
            // Skips the save when there is no numeric selection, such as after a user with no
            // weight record.
            if (NumberUtils.isNumber(selectedWeight)) {
                TargetRecord newTarget = new TargetRecord();
                //新的目标体重
                newTarget.setTargetWeight(DataConvertUtils.convertUnitToKg(
                        EnumWeightUnit.get(user.getWeightUnit()),
                        Float.valueOf(selectedWeight), 1));
                newTarget.setUserId(user.getUserId());
                // changeType: 0减重，1保持，2增重；保存时加1
                newTarget.setTargetType((short) (changeType + 1));
                // A new record is saved on every uncheck that has a numeric selection, even when
                // the value did not change.
                targetStore.save(newTarget);
            }
        } else {
            LogManager.getInstance().debug(TAG, "target - " + targetIntWeight);
            // Gallery positions start at the adapter's start weight; for example, a target of 65
            // with a start of 30 selects position 35.
            gallery.setSelection(targetIntWeight - weightAdapter.getStartWeight());
            weightAdapter.notifyDataSetChanged();
            updateTargetDisplay();
        }

    }

    @Override
    public void enableToggle() {
        setTargetToggle.setEnabled(true);
        setTargetToggle.setAlpha(1.0f);

        // Float.valueOf needs selectedWeight to hold a number here; the cast keeps only the whole
        // part.
        targetIntWeight = (int) Float.valueOf(selectedWeight).floatValue();
        updateTargetChange();
    }

    private void switchLayouts(boolean selecting) {
        clearAnimations();
        if (selecting) {
            // All three views are made visible so the outgoing and incoming animations both show;
            // the listener hides one afterwards.
            selectedTargetLayout.setVisibility(View.VISIBLE);
            selectingTargetLayout.setVisibility(View.VISIBLE);
            gallery.setVisibility(View.VISIBLE);

            isSelecting = true;
            selectedTargetLayout.startAnimation(selectedLayoutOutAnim);
            selectingTargetLayout.startAnimation(selectingLayoutInAnim);
            gallery.startAnimation(fadeInAnim);
        } else {
            // The views keep their visibility until the selected-layout animation ends and the
            // listener hides the selection views.
            isSelecting = false;
            selectedTargetLayout.startAnimation(selectedLayoutInAnim);
            selectingTargetLayout.startAnimation(selectingLayoutOutAnim);
            gallery.startAnimation(fadeOutAnim);
        }
    }

    private void showChangeTip(String changeTypeText, float delta) {
        if (!isAdded()) {
            return;
        }
        String targetWeightInfo = null;
        // The increase case is found by comparing the text with the resource string that
        // getChageTypeString returns for it.
        if (changeTypeText != null && changeTypeText.equals(getString(R.string.targettype_increase))) {
            targetWeightInfo = getString(R.string.targetchangetipOne,
                    ((int) delta) + CommonUtils.getWeightUnitName(getActivity().getBaseContext()));
            // Only when the language index is 6 is a space put between the number and the unit.
            if (CommonUtils.getLanguageIndex() == 6) {
                targetWeightInfo = getString(R.string.targetchangetipOne,
                        ((int) delta) + " " + CommonUtils.getWeightUnitName(getActivity().getBaseContext()));
            }
        } else if (changeTypeText != null) {
            String unit = CommonUtils.getWeightUnitName(getActivity().getBaseContext());
            // The cast below truncates, so a delta of 4.6 shows as 4. A delta just above 1 also
            // shows as 1 but already uses the plural unit.
            if (delta > 1) {
                if (unit.equals("lb")) {
                    unit = "lbs";
                }
            }
            targetWeightInfo = getString(R.string.targetchangetipTwo, ((int) delta) + unit);
            if (CommonUtils.getLanguageIndex() == 6) {
                targetWeightInfo = getString(R.string.targetchangetipTwo, ((int) delta) + " " + unit);
            }
        } else {
            String unit = CommonUtils.getWeightUnitName(getActivity().getBaseContext());
            // A null change text means no change, so the tip quotes the whole-unit target instead
            // of a delta.
            if (targetIntWeight > 1) {
                if (unit.equals("lb")) {
                    unit = "lbs";
                }
            }
            targetWeightInfo = getString(R.string.targetchangetipskeep, targetIntWeight + unit);
            if (CommonUtils.getLanguageIndex() == 6) {
                targetWeightInfo = getString(R.string.targetchangetipskeep, targetIntWeight + " " + unit);
            }
        }
        // Unlike selectingDesText, which shows the selection message, this text describes the
        // target while the selected layout is showing.
        selectedDesText.setText(targetWeightInfo);
    }

}
