/*
 * Drives the weighing screen of scale binding, where BindWeightingPresenter relays scale events to
 * showWeight and showWeightInfo, which move the screen through three states. Each time the page
 * becomes visible to the user it is reset after 200 ms to the instruction state with a fresh,
 * stopped rotation animator. The first nonzero reading switches to the weighing state and starts
 * the rotation, and later readings update the number. A final WeightInfo stops the rotation and
 * shows its value, and one second later the screen switches to the success state, whose button
 * posts a NextPageEvent.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.weight;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.ble.bean.BleDeviceBean;
import com.fenvatia.scale.lib.util.DataConvertUtils;
import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.base.BaseFragment;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.db.ScalePrefs;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.scaleen.ui.scale.ble.ScaleLocalBluetoothInstance;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class BindWeightingFragment extends BaseFragment implements BindWeightingContract.WeightingView {

    @BindView(R.id.bind_titleview)
    CustomTitleView bindTitleview;

    @BindView(R.id.bind_title)
    TextView bindTitle;

    @BindView(R.id.bind_content)
    TextView bindContent;

    @BindView(R.id.bind_image_center)
    ImageView bindImageCenter;

    @BindView(R.id.weighting_layout)
    RelativeLayout weightingLayout;

    @BindView(R.id.weighting_value_tv)
    TextView weightingValueTv;

    @BindView(R.id.weighting_unit_tv)
    TextView weightingUnitTv;              // 单位

    @BindView(R.id.iv_weighing_anim)
    ImageView mWeigingAnimIv;

    @BindView(R.id.goto_bind_btn)
    HotgroupCardColorBlockLayout blockLayout;

    /**
     * Updated on every animation frame with the rotator's current angle, between 0 and 360.
     */
    private float animatedRotation;                         // 当前旋转角度
    private ObjectAnimator rotateAnimator;                  // 转动动画
    private BindWeightingPresenter presenter;

    /**
     * Zero means no reading has switched the screen to the weighing state yet; initWeighingView
     * puts it back to zero on every reset.
     */
    private float firstWeight = 0f;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bind_weighting_layout, container, false);
        bindViews(rootView);
        Timber.d("jdoe:BindPingwifiFragment oncreateView!");
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is built and passed to setPresenter before super.onCreate, so it is
        // already set when BaseFragment.onCreate runs; its constructor registers it on EventBus at
        // once.
        presenter = new BindWeightingPresenter(this);
        setPresenter(presenter);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroy unregisters the presenter from EventBus, so no further weight events reach this
        // fragment; the animator is then cancelled because it repeats forever.
        presenter.destroy();
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The reset is posted through ActivityStack with a 200 ms delay instead of running
            // inline; it runs on every switch to visible, so returning to this page starts the
            // weighing over.
            ActivityStack.getInstance().postDelayed(()-> resetViewDelayed(), 200L);
            Timber.d("jdoe:BindPingwifiFragment onResume!");
        } else {
            Timber.d("jdoe:BindPingwifiFragment onpause!");
        }
    }

    @Override
    public void onWeightingStart() {
    }

    private void resetViewDelayed() {
        initWeighingView();
    }

    private void initWeighingView() {
        // Clearing firstWeight makes the next reading act as the first one again and re-enter the
        // weighing state.
        firstWeight = 0f;
        bindTitleview.setBackIconDrawable(getResources().getDrawable(R.drawable.bind_close));
        bindTitleview.setBackIconWidth(AppDeviceUtils.dpToPxWithContext(getContext(), 18.0f));
        bindTitle.setText(R.string.bind_weight_title);
        bindContent.setText(R.string.bind_weight_desc);
        bindTitle.setVisibility(View.VISIBLE);
        bindContent.setVisibility(View.VISIBLE);
        bindImageCenter.setVisibility(View.VISIBLE);

        // The intro image is a 191 dp square placed 168 dp from the top and centred horizontally;
        // showBindSuccess swaps in 126 dp at 204 dp, so this step restores the intro size.
        int imageAreaWidth = AppDeviceUtils.dpToPxWithContext(getContext(), 191.0f);
        int imageAreaMargin = AppDeviceUtils.dpToPxWithContext(getContext(), 168.0f);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageAreaWidth, imageAreaWidth);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = imageAreaMargin;

        bindImageCenter.setLayoutParams(params);

        weightingLayout.setVisibility(View.INVISIBLE);

        // A rotator still running from an earlier round is cancelled before it is replaced,
        // otherwise it would keep spinning the same ImageView.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
        // The new animator is only built here; startWeighingAnim starts it once the first reading
        // arrives.
        createRotateAnimator();
    }

    private void createRotateAnimator() {
        // One full turn of the weighing icon every 2000 ms, repeated until cancel is called.
        rotateAnimator = ObjectAnimator.ofFloat(mWeigingAnimIv, "rotation", 0f, 360f);
        rotateAnimator.setDuration(2000L);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedRotation = (Float) animation.getAnimatedValue();
            }
        });
    }

    private void startWeighingAnimDelayed() {
        startWeighingAnim();
    }

    private void startWeighingAnim() {
        bindTitle.setVisibility(View.INVISIBLE);
        bindContent.setVisibility(View.INVISIBLE);
        bindImageCenter.setVisibility(View.INVISIBLE);

        weightingLayout.setVisibility(View.VISIBLE);
        if (rotateAnimator != null) {
            rotateAnimator.start();
        }
    }

    @Override
    public void showWeight(float weight) {
        // The first reading only records its rounded value and posts the switch to the weighing
        // state; it is not written to the text view. If it rounds to 0, firstWeight stays 0 and
        // the next reading is handled the same way.
        if (firstWeight == 0f) {
            firstWeight = DataConvertUtils.roundHalfUp(weight, 2);
            ActivityStack.getInstance().post(()-> startWeighingAnimDelayed());
            return;
        }
        // Later readings show the value from roundHalfUp with 2 places, joined to an empty string
        // to make the text.
        weightingValueTv.setText("" + DataConvertUtils.roundHalfUp(weight, 2));
    }


    @Override
    public void showWeightInfo(WeightInfo weightInfo) {
        // The final result stops the rotation and replaces the live value with
        // WeightInfo.getWeight(); the success state follows 1000 ms later, so that value stays on
        // screen for a second.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
        weightingValueTv.setText("" + weightInfo.getWeight());
        ActivityStack.getInstance().postDelayed(()-> showSuccessDelayed(), 1000L);
    }

    private void showSuccessDelayed() {
        showBindSuccess();
    }

    private void showBindSuccess() {
        // This runs after a delay, so the activity may be gone or finishing by then; the check
        // skips the text and layout work in that case.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        bindTitle.setText(R.string.bind_weight_succ_title);

        // The name in the success text comes from the saved matched scale when there is one,
        // otherwise from the BLE device held by ScaleLocalBluetoothInstance; if both are null,
        // bindContent keeps the text it already had.
        ScalesBean scalesBean = ScalePrefs.getMatchBean();
        if (scalesBean != null) {
            bindContent.setText(getString(R.string.bind_weight_succ_desc, scalesBean.getName()));
        } else {
            BleDeviceBean deviceBean = ScaleLocalBluetoothInstance.Companion.getInstance().getBleDevice();
            if (deviceBean != null) {
                bindContent.setText(getString(R.string.bind_weight_succ_desc, deviceBean.getBleName()));
            }
        }

        bindTitle.setVisibility(View.VISIBLE);
        bindContent.setVisibility(View.VISIBLE);

        bindImageCenter.setImageResource(R.drawable.bind_weight_finish);

        int imageAreaWidth = AppDeviceUtils.dpToPxWithContext(getContext(), 126.0f);
        int imageAreaMargin = AppDeviceUtils.dpToPxWithContext(getContext(), 204.0f);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageAreaWidth, imageAreaWidth);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = imageAreaMargin;

        bindImageCenter.setLayoutParams(params);

        // The button shown here is goto_bind_btn, whose click moves the flow to the next page.
        blockLayout.setVisibility(View.VISIBLE);

        weightingLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @OnClick(R.id.goto_bind_btn)
    public void onClick(View v) {
        if (v.getId() == R.id.goto_bind_btn) {
            // For the click wired by the binding class, v is the goto_bind_btn view, so the check
            // passes and a NextPageEvent goes out on the default EventBus.
            EventBus.getDefault().post(new EventBusMessages.NextPageEvent());
        }
    }

}
