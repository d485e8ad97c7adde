/*
 * Bottom card of the scale home screen that switches between a baby-mode tile and a body-report
 * tile, and handles the record-weight and report taps. showReportMode shows only the report tile.
 * updateBabyMode shows only the baby-mode tile, dimmed by the given alpha and clickable only at
 * full opacity. Report and record-weight clicks reach onClickEvent through the ButterKnife
 * binding, while the baby-mode tile's listener is set here in code.
 */
package com.fenvatia.scaleen.ui.scale.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.service.WeightBaseService;
import com.fenvatia.scaleen.ui.scale.BodyScoreActivity;
import com.fenvatia.scaleen.ui.scale.baby.ScaleWithBabyActivity;

import org.greenrobot.eventbus.EventBus;

public class ScaleHomeBottomCard extends AbstractMainCard {

    @BindView(R.id.cl_body_babymode)
    ConstraintLayout cl_babymode;

    @BindView(R.id.cl_body_report)
    ConstraintLayout cl_body_report;

    public ScaleHomeBottomCard(@NonNull Context context) {
        super(context);
    }

    public ScaleHomeBottomCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleHomeBottomCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Opens baby mode from the top activity in ActivityStack, marked as coming from the scale main
     * screen.
     */
    private static void startBabyMode(View view) {
        ScaleWithBabyActivity.Companion.start(ActivityStack.getInstance().getTopActivity(), ScaleWithBabyActivity.SCALE_BABY_FROM_TYPE_SCALE_MAIN);
    }

    /**
     * Set as the baby-mode listener while the tile is dimmed, replacing any earlier startBabyMode
     * listener.
     */
    private static void doNothing(View view) {

    }

    public void showReportMode() {
        cl_babymode.setVisibility(GONE);
        cl_body_report.setVisibility(VISIBLE);
    }

    public void updateBabyMode(float alpha) {
        // Only an alpha of exactly 1 enables the tile; for example, 0.5 gets the no-op listener
        // and draws the tile at half opacity.
        if (alpha == 1) {
            cl_babymode.setOnClickListener(ScaleHomeBottomCard::startBabyMode);
        } else {
            cl_babymode.setOnClickListener(ScaleHomeBottomCard::doNothing);
        }
        cl_babymode.setAlpha(alpha);
        cl_babymode.setVisibility(VISIBLE);
        cl_body_report.setVisibility(GONE);
    }

    @Override
    int getLayoutId() {
        return R.layout.card_scale_home_bottom;
    }

    @OnClick({R.id.cl_body_report, R.id.cl_record_weight})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.cl_record_weight:
                // Recording the weight is left to whatever subscriber handles InputWeightEvent.
                EventBus.getDefault().post(new EventBusMessages.InputWeightEvent());
                break;
            case R.id.cl_body_report:
                // The report needs at least one stored weight for the logged-in user; without one
                // a long toast is shown and nothing opens.
                if (new WeightBaseService(getContext()).getLatestWeightInfo(UserInfoManager.getInstance().getLoginUserId()) == null) {
                    Toast.makeText(getContext(), getContext().getString(R.string.no_weight_toast), Toast.LENGTH_LONG).show();
                    return;
                }
                BodyScoreActivity.to(ActivityStack.getInstance().getTopActivity());
                break;
        }
    }
}
