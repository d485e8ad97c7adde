/*
 * Shows the count-target start screen, where the user sets how many jumps to aim for and starts
 * once the rope is connected. The target is read from RopeConfigPrefs and edited in an EditText
 * that the edit label unlocks. It is committed through isValidTarget and saveTarget from three
 * paths: the keyboard's Done action, a touch anywhere while editing, and the soft keyboard
 * closing, which is detected from changes in window height. Connection state drives the search row
 * and start button, refreshed by NullMarker events on the default EventBus.
 */
package com.fenvatia.scaleen.ui.rope.exercise.num;

import androidx.annotation.Nullable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.common.SystemBarUtils;
import com.fenvatia.scale.lib.util.ClickThrottle;
import com.fenvatia.scale.lib.util.KeyboardUtil;
import com.fenvatia.scale.lib.util.TypefaceLoader;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scaleen.ui.rope.RopeConnectionManager;
import com.fenvatia.scaleen.ui.rope.RopeDataHolders;
import com.fenvatia.scaleen.ui.rope.ble.RopeBleSearchActivity;
import com.fenvatia.scaleen.ui.rope.data.RopeConfigPrefs;
import com.fenvatia.scaleen.ui.rope.exercise.RopeExerciseCountDown;
import com.fenvatia.scaleen.ui.rope.exercise.setting.RopeExerciseSettingActivity;
import com.fenvatia.scaleen.ui.rope.util.DecimalInputFilter;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RopeExerciseNumActivity extends BaseMVPActivity {

    @BindView(R.id.title_view)
    CustomTitleView customTitleView;
    @BindView(R.id.ed_target_value)
    EditText targetValueEd;
    @BindView(R.id.tv_target)
    TextView tragetTypeTv;
    @BindView(R.id.ll_ble)
    LinearLayout bleLayout;
    @BindView(R.id.btn_go)
    FrameLayout btnGo;
    @BindView(R.id.tv_edit)
    TextView editTv;

    /**
     * Root view whose visible frame is watched to detect the soft keyboard; set in
     * setSoftKeyBoardListener.
     */
    private View decorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        updateBleState();
        initRightButton();
        // Installed last, so the first layout pass records the starting height as the baseline.
        setSoftKeyBoardListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rope_activity_exercise_num;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    private void initView() {
        targetValueEd.setTypeface(TypefaceLoader.getBoldTypeface(this));
        tragetTypeTv.setText(getResources().getString(R.string.rope_target_number));
        // Typed characters pass through DecimalInputFilter, but the 50 to 99999 range is checked
        // only on commit.
        targetValueEd.setFilters(new InputFilter[]{new DecimalInputFilter()});
        // Shows the stored target, e.g. 500 as "500".
        targetValueEd.setText(RopeConfigPrefs.getExerciseTargetNum() + "");
        targetValueEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On Done, an invalid value returns true, which consumes the action and leaves the
                // field open. A valid value is saved, and false lets the default Done handling
                // run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!isValidTarget(v.getText().toString())) {
                        return true;
                    }
                    saveTarget(v.getText().toString());
                }
                return false;
            }
        });
    }

    @OnClick({R.id.btn_go, R.id.ll_ble, R.id.tv_edit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_go:
                // The throttle is keyed on the button id, so repeated taps cannot open several
                // countdowns.
                if (!ClickThrottle.tryAcquire(R.id.btn_go)) {
                    return;
                }
                // Passes 0 to the countdown, then finishes so this screen is not left behind it.
                RopeExerciseCountDown.to(this, 0);

                finish();
                break;
            case R.id.ll_ble:
                RopeBleSearchActivity.to(this, RopeBleSearchActivity.BOTTOM);
                overridePendingTransition(R.anim.search_ble_botton_in, R.anim.no_anim);
                break;
            case R.id.tv_edit:
                // Unlocking the field also clears it. If the user commits it empty, isValidTarget
                // puts the stored target back.
                targetValueEd.setEnabled(true);
                targetValueEd.setFocusable(true);
                targetValueEd.setText("");
                targetValueEd.setCursorVisible(true);
                targetValueEd.setSelection(targetValueEd.getText().length());
                KeyboardUtil.showKeyboard(targetValueEd);
                break;
            default:
                break;
        }
    }

    // An empty input restores the stored target and counts as valid
    private boolean isValidTarget(String targetValue) {
        // Accepted range is 50 to 99999 inclusive: "49" shows the minimum toast and fails, "50"
        // and "99999" pass, and "100000" shows the maximum toast.
        if (TextUtils.isEmpty(targetValue)) {
            targetValueEd.setText(RopeConfigPrefs.getExerciseTargetNum() + "");
            return true;
        } else if (Integer.valueOf(targetValue) < 50) {
            showToast(getString(R.string.rope_input_num_min));
            return false;
        } else if (Integer.valueOf(targetValue) > 99999) {
            showToast(getString(R.string.rope_input_num_max));
            return false;
        } else {
            return true;
        }
    }

    private void saveTarget(String targetValue) {
        // Parses and stores the value, then locks the field. The locked field is what keeps the
        // touch and keyboard paths from committing again.
        RopeConfigPrefs.setExerciseTargetNum(Integer.valueOf(targetValue));
        targetValueEd.setEnabled(false);
        targetValueEd.setFocusable(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch reaches the views first; the commit logic runs afterwards, and only on
        // ACTION_DOWN.
        boolean handleReturn = super.dispatchTouchEvent(ev);
        if (MotionEvent.ACTION_DOWN == ev.getAction()) {
            View view = getCurrentFocus();
            if (view != null && view.getWindowToken() != null) {
                getCurrentFocus();
                // Only while editing: a tap anywhere commits the value, or if it is invalid shows
                // a toast and leaves the field open, so every later tap repeats the check.
                if (targetValueEd.isEnabled()) {
                    // The edit label is made unclickable at the down event and clickable again 500
                    // ms later, so the ACTION_UP of the tap that ends editing cannot reopen the
                    // editor through it.
                    editTv.setClickable(false);

                    if (isValidTarget(targetValueEd.getText().toString())) {
                        saveTarget(targetValueEd.getText().toString());
                    }
                    editTv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            editTv.setClickable(true);
                        }
                    }, 500);
                    // Reported as consumed even though super has already dispatched the event.
                    handleReturn = true;
                }
            }
        }
        return handleReturn;
    }

    private void updateBleState() {
        // Same switch as on the free-jump screen, except the disabled start button is dimmed to
        // 20%.
        if (!RopeConnectionManager.getInstance().isConnected()) {
            bleLayout.setVisibility(View.VISIBLE);
            btnGo.setAlpha(0.2f);
            btnGo.setClickable(false);
        } else {
            bleLayout.setVisibility(View.GONE);
            btnGo.setClickable(true);
            btnGo.setAlpha(1.0f);
        }
    }

    @Subscribe
    public void belConnectEvent(RopeDataHolders.NullMarker event) {
        updateBleState();
    }

    private void initRightButton() {
        // Makes the status bar translucent, then restyles the title's right icon as a 22 dp
        // settings button with a 10 dp right margin.
        SystemBarUtils.setTranslucentStatus(this);
        SystemBarUtils.setSystemUiFlags(this, true);
        customTitleView.setRightShowMode(CustomTitleView.RIGHT_MODE_MORE);
        ImageView imgMore = customTitleView.getRightImgMore();
        imgMore.setBackground(null);
        imgMore.setImageResource(R.drawable.ts_exerceing_set);
        // The cast holds only while the icon's parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgMore.getLayoutParams();
        layoutParams.width = AppDeviceUtils.dpToPxFromApp(22.0f);
        layoutParams.height = AppDeviceUtils.dpToPxFromApp(22.0f);
        layoutParams.rightMargin = AppDeviceUtils.dpToPxFromApp(10.0f);
        imgMore.setLayoutParams(layoutParams);
        imgMore.setOnClickListener(v -> {
            openSettings(v);
        });
    }

    public static void to(Context context) {
        Intent intent = new Intent(context, RopeExerciseNumActivity.class);
        context.startActivity(intent);
    }

    private void openSettings(View v) {
        RopeExerciseSettingActivity.to(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the last visible display height. 0 means no layout has been measured yet.
     */
    int lastDisplayHeight;

    public void setSoftKeyBoardListener(final Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Each global layout pass compares the height of the visible window frame, in
                // pixels, with the last recorded height.
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int displayHeight = rect.height();
                // The first measured height is only stored as the baseline.
                if (lastDisplayHeight == 0) {
                    lastDisplayHeight = displayHeight;
                } else {
                    if (lastDisplayHeight == displayHeight) {
                        return;
                    }
                    // A drop of more than 200 px counts as the keyboard opening; e.g. 2000 to 1200
                    // stores 1200 and returns.
                    if (lastDisplayHeight - displayHeight > 200) {//软键盘弹出
                        lastDisplayHeight = displayHeight;
                        return;
                    }
                    // A rise of more than 200 px counts as closing: 1200 back to 2000 commits the
                    // field the same way a touch does, with the same 500 ms lock on the edit
                    // label. Changes of 200 px or less match neither branch and leave the baseline
                    // unchanged.
                    if (displayHeight - lastDisplayHeight > 200) {//软键盘关闭
                        if (targetValueEd.isEnabled()) {
                            editTv.setClickable(false);

                            if (isValidTarget(targetValueEd.getText().toString())) {
                                saveTarget(targetValueEd.getText().toString());
                            }
                            editTv.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    editTv.setClickable(true);
                                }
                            }, 500);
                        }
                        // The baseline moves on every close, even when the field was not being
                        // edited.
                        lastDisplayHeight = displayHeight;
                    }
                }
            }
        });
    }
}
