/*
 * Binds the head card's views to its fields and sends clicks on six of those views (avatar,
 * message, current weight, setting, BMI, fat) to the card's single onClickEvent handler. Each
 * lookup is a ButterKnife required lookup, so a missing id or wrong view type fails at bind time
 * with an exception naming the quoted field or method. unbind reverses the constructor: it nulls
 * the card's fields, detaches every click listener and drops the held views. A second unbind
 * throws.
 */
package com.fenvatia.scaleen.ui.scale.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scale.ui.view.RoundAvatarImageView;
import com.fenvatia.scaleen.R;

/**
 * @PackageName com.fenvatia.scaleen.ui.scale.home
 * @ClassName ScaleHomeHeadCard_ViewBinding
 * ScaleHomeHeadCard ButterKnife Impl
 */
public class ScaleHomeHeadCard_ViewBinding implements Unbinder {
    /**
     * Card being bound. unbind sets it to null, which also marks the binding as cleared.
     */
    private ScaleHomeHeadCard target;

    /**
     * Views kept only so that unbind can detach their click listeners. The setting, BMI and fat
     * views have no field on the card, so these are the only references to them.
     */
    private View viewAvatar;
    private View viewFat;
    private View viewMessage;
    private View viewSetting;
    private View viewCurrWeight;
    private View viewBmi;

    @UiThread
    public ScaleHomeHeadCard_ViewBinding(ScaleHomeHeadCard target) {
        // The card is used as its own view root, so every id is looked up inside the card's own
        // hierarchy.
        this(target, target);
    }

    @UiThread
    public ScaleHomeHeadCard_ViewBinding(final ScaleHomeHeadCard target, View source) {
        this.target = target;

        View view;
        // The avatar is both a field and a click target, so it is found once as a plain View and
        // then cast. The same View object serves the field and the listener.
        view = Utils.findRequiredView(source, R.id.iv_avator, "field 'mAvatorIv' and method 'onClickEvent'");
        target.mAvatorIv = Utils.castView(view, R.id.iv_avator, "field 'mAvatorIv'", RoundAvatarImageView.class);
        viewAvatar = view;
        // ButterKnife's debouncing listener drops a click that arrives right after another one.
        // All six listeners call the same onClickEvent with the clicked view, so the card must
        // tell them apart from the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // Field-only views are found and cast in one step. They get no listener, so unbind only
        // nulls them.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_ble_status, "field 'frameLayout'", FrameLayout.class);
        target.mCurrWeightTv = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'mCurrWeightTv'", TextView.class);
        target.mWeightUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_weight_unit, "field 'mWeightUnitTv'", TextView.class);
        target.mWeightTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_weight_time, "field 'mWeightTimeTv'", TextView.class);
        target.mBmiTv = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'mBmiTv'", TextView.class);
        target.mBodyFatTv = Utils.findRequiredViewAsType(source, R.id.tv_body_fat, "field 'mBodyFatTv'", TextView.class);
        target.mBodyFatIv = Utils.findRequiredViewAsType(source, R.id.iv_body_fat, "field 'mBodyFatIv'", ImageView.class);
        target.mBodyAndFatLayout = Utils.findRequiredViewAsType(source, R.id.ll_bmi_and_fat, "field 'mBodyAndFatLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_message, "field 'mMessageIv' and method 'onClickEvent'");
        target.mMessageIv = Utils.castView(view, R.id.iv_message, "field 'mMessageIv'", ImageView.class);
        viewMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        target.mMessageRedDotIv = Utils.findRequiredViewAsType(source, R.id.iv_message_reddot, "field 'mMessageRedDotIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_curr_weight, "field 'mWeightLayout' and method 'onClickEvent'");
        target.mWeightLayout = Utils.castView(view, R.id.ll_curr_weight, "field 'mWeightLayout'", LinearLayout.class);
        viewCurrWeight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // Setting, BMI and fat are bound for clicks only. The card has no field for them, so only
        // the local View references below keep them reachable for unbind.
        view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClickEvent'");
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bmi, "method 'onClickEvent'");
        viewBmi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fat, "method 'onClickEvent'");
        viewFat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared, so the rest of unbind can still reach the
        // card's fields.
        ScaleHomeHeadCard target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before any other work, so a repeated unbind hits the exception above instead of
        // calling methods on views that were already nulled.
        this.target = null;

        target.mAvatorIv = null;
        target.frameLayout = null;
        target.mCurrWeightTv = null;
        target.mWeightUnitTv = null;
        target.mWeightTimeTv = null;
        target.mBmiTv = null;
        target.mBodyFatTv = null;
        target.mBodyFatIv = null;
        target.mBodyAndFatLayout = null;
        target.mMessageIv = null;
        target.mMessageRedDotIv = null;
        target.mWeightLayout = null;

        // Removing the listeners stops these views from holding anonymous listeners that reference
        // the card after unbinding.
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewMessage.setOnClickListener(null);
        viewMessage = null;
        viewCurrWeight.setOnClickListener(null);
        viewCurrWeight = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewBmi.setOnClickListener(null);
        viewBmi = null;
        viewFat.setOnClickListener(null);
        viewFat = null;
    }
}
