/*
 * Shows the weight from a weight-only measurement and lets the user either confirm binding or go
 * back to weigh again. The fragment registers with the default EventBus in onCreate and
 * unregisters in onDestroy. OnlyWeightEvent posts therefore reach showWeight on the main thread.
 * The finish button posts a BindDeviceEvent, which BindWeightPresenter handles. The reweigh area
 * goes through the hosting activity's back handling.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.weight;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scaleen.common.AppDeviceUtils;
import com.fenvatia.scale.ui.base.BaseFragment;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class BindOnlyWeightFragment extends BaseFragment {

    @BindView(R.id.bind_titleview)
    CustomTitleView bindTitleview;

    @BindView(R.id.weighted_value_tv)
    TextView weightValue;

    /**
     * Replaces the title view's back icon with the close drawable and sets its width to 18dp
     * converted to pixels for the device's density.
     */
    private void initTitleView() {
        Drawable clDrawable = getResources().getDrawable(R.drawable.bind_close);
        bindTitleview.setBackIconDrawable(clDrawable);
        bindTitleview.setBackIconWidth(AppDeviceUtils.dpToPxWithContext(getContext(), 18.0f));
    }

    /**
     * Runs on the main thread, so the TextView can be written directly. Events arrive only while
     * the fragment is registered, from onCreate until onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeightEvent(EventBusMessages.OnlyWeightEvent event) {
        showWeight(event.getWeight());
    }

    public void showWeight(float weight) {
        // String concatenation uses Float.toString, so 65.5f shows as "65.5" and 70f as "70.0",
        // with no rounding and no unit.
        weightValue.setText( "" + weight);
    }

    @OnClick({R.id.finish_btn, R.id.reweighting_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_btn:
                // 绑定设备
                EventBus.getDefault().post(new EventBusMessages.BindDeviceEvent());
                break;
            case R.id.reweighting_layout:
                // Goes through BindWeightActivity.onBackPressed, which moves the pager back one
                // page when it is past the first page, instead of closing.
                getActivity().onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The isRegistered check avoids registering the same instance twice. Registering in
        // onCreate rather than a visibility callback keeps events arriving while the page sits off
        // screen in the pager.
        if (!EventBus.getDefault().isRegistered(BindOnlyWeightFragment.this)) EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bind_onlyweight_layout, container, false);
        // Views are bound first because initTitleView reads bindTitleview.
        bindViews(rootView);
        initTitleView();
        Timber.d("tubage:BindPingwifiFragment oncreateView!");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
