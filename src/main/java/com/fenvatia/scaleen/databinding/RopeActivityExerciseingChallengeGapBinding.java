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
 * Binding for rope_activity_exerciseing_challenge_gap. It requires a tv_energy view, which the
 * GapNo binding does not.
 */
public final class RopeActivityExerciseingChallengeGapBinding implements b_2 {
    @j0_2
    private final ConstraintLayout rootView;

    @j0_2
    public final LinearLayout llTarget;

    @j0_2
    public final CustomTitleView titleView;

    @j0_2
    public final TextView tvEnergy;

    @j0_2
    public final TextView tvTarget;

    @j0_2
    public final TextView tvTime;

    @j0_2
    public final TextView tvType;

    @j0_2
    public final TextView tvValue;

    /**
     * Private, so every instance has all seven views found by bind.
     */
    private RopeActivityExerciseingChallengeGapBinding(@j0_2 ConstraintLayout rootView,
            @j0_2 LinearLayout llTarget, @j0_2 CustomTitleView titleView,
            @j0_2 TextView tvEnergy, @j0_2 TextView tvTarget, @j0_2 TextView tvTime,
            @j0_2 TextView tvType, @j0_2 TextView tvValue) {
        this.rootView = rootView;
        this.llTarget = llTarget;
        this.titleView = titleView;
        this.tvEnergy = tvEnergy;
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
    public static RopeActivityExerciseingChallengeGapBinding inflate(
            @j0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; otherwise addView throws a
     * NullPointerException.
     */
    @j0_2
    public static RopeActivityExerciseingChallengeGapBinding inflate(
            @j0_2 LayoutInflater inflater, @k0_2 ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned root is the inflated view itself. A non-null
        // parent still shapes its layout params.
        View root = inflater.inflate(R.layout.rope_activity_exerciseing_challenge_gap, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @j0_2
    public static RopeActivityExerciseingChallengeGapBinding bind(@j0_2 View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Stops at the first absent id. With tv_energy and tv_value both missing, the error names
        // tv_energy, and tv_value is never looked up.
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
            id = R.id.tv_energy;
            TextView tvEnergy = (TextView) c_2.a(rootView, id);
            if (tvEnergy == null) {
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

            // The root cast runs only after all seven child lookups succeed. The layout's top view
            // must be a ConstraintLayout.
            return new RopeActivityExerciseingChallengeGapBinding((ConstraintLayout) rootView,
                    llTarget, titleView, tvEnergy, tvTarget, tvTime, tvType, tvValue);
        }
        // break leaves id at the failed lookup, so the message names that view rather than the
        // last id in the list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
