package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import view.b_2;
import view.c_2;

/**
 * Binding for rope_activity_exerciseing_challenge_gap_no. Its lookups match the challenge-gap
 * binding, except that no tv_energy view is required.
 */
public final class RopeActivityExerciseingChallengeGapNoBinding implements b_2 {
    @j0_2
    private final ConstraintLayout rootView;

    @j0_2
    public final LinearLayout llTarget;

    @j0_2
    public final CustomTitleView titleView;

    @j0_2
    public final TextView tvTarget;

    @j0_2
    public final TextView tvTime;

    @j0_2
    public final TextView tvType;

    @j0_2
    public final TextView tvValue;

    /**
     * Private, so instances come only from bind once all six child views are found.
     */
    private RopeActivityExerciseingChallengeGapNoBinding(@j0_2 ConstraintLayout rootView,
            @j0_2 LinearLayout llTarget, @j0_2 CustomTitleView titleView,
            @j0_2 TextView tvTarget, @j0_2 TextView tvTime, @j0_2 TextView tvType,
            @j0_2 TextView tvValue) {
        this.rootView = rootView;
        this.llTarget = llTarget;
        this.titleView = titleView;
        this.tvTarget = tvTarget;
        this.tvTime = tvTime;
        this.tvType = tvType;
        this.tvValue = tvValue;
    }

    @Override
    @j0_2
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @j0_2
    public static RopeActivityExerciseingChallengeGapNoBinding inflate(
            @j0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With true and a null parent, addView
     * throws a NullPointerException.
     */
    @j0_2
    public static RopeActivityExerciseingChallengeGapNoBinding inflate(
            @j0_2 LayoutInflater inflater, @k0_2 ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind gets the inflated view, not parent. parent, if given,
        // still supplies layout params.
        View root = inflater.inflate(R.layout.rope_activity_exerciseing_challenge_gap_no, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @j0_2
    public static RopeActivityExerciseingChallengeGapNoBinding bind(@j0_2 View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Checks ll_target, title_view, tv_target, tv_time, tv_type, tv_value in that order, and
        // reports only the first one missing.
        missingId: {
            id = R.id.ll_target;
            LinearLayout llTarget = (LinearLayout) c_2.a(rootView, id);
            if (llTarget == null) {
                break missingId;
            }
            id = R.id.title_view;
            CustomTitleView titleView = (CustomTitleView) c_2.a(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.tv_target;
            TextView tvTarget = (TextView) c_2.a(rootView, id);
            if (tvTarget == null) {
                break missingId;
            }
            id = R.id.tv_time;
            TextView tvTime = (TextView) c_2.a(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            id = R.id.tv_type;
            TextView tvType = (TextView) c_2.a(rootView, id);
            if (tvType == null) {
                break missingId;
            }
            id = R.id.tv_value;
            TextView tvValue = (TextView) c_2.a(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            // The root is cast after all lookups succeed. A non-ConstraintLayout top view throws
            // ClassCastException here.
            return new RopeActivityExerciseingChallengeGapNoBinding((ConstraintLayout) rootView,
                    llTarget, titleView, tvTarget, tvTime, tvType, tvValue);
        }
        // id still holds the failed lookup, because break skipped every later assignment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
