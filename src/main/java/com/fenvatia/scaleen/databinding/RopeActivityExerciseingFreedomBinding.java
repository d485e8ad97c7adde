package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import view.b_2;
import view.c_2;

/**
 * llBottom is a nested binding for the ll_bottom subtree, not a plain view. That binding's own
 * bind checks its children.
 */
public final class RopeActivityExerciseingFreedomBinding implements b_2 {
    @j0_2
    private final ConstraintLayout rootView;

    @j0_2
    public final LayoutExerciseingProgressBinding llBottom;

    @j0_2
    public final CustomTitleView titleView;

    @j0_2
    public final TextView tvEnergy;

    @j0_2
    public final TextView tvEnergyUnit;

    @j0_2
    public final TextView tvNum;

    @j0_2
    public final TextView tvNumUnit;

    @j0_2
    public final TextView tvTime;

    @j0_2
    public final TextView tvTimeUnit;

    /**
     * Private, so instances exist only after bind has found every view, including the nested
     * ll_bottom binding.
     */
    private RopeActivityExerciseingFreedomBinding(@j0_2 ConstraintLayout rootView,
            @j0_2 LayoutExerciseingProgressBinding llBottom,
            @j0_2 CustomTitleView titleView, @j0_2 TextView tvEnergy,
            @j0_2 TextView tvEnergyUnit, @j0_2 TextView tvNum, @j0_2 TextView tvNumUnit,
            @j0_2 TextView tvTime, @j0_2 TextView tvTimeUnit) {
        this.rootView = rootView;
        this.llBottom = llBottom;
        this.titleView = titleView;
        this.tvEnergy = tvEnergy;
        this.tvEnergyUnit = tvEnergyUnit;
        this.tvNum = tvNum;
        this.tvNumUnit = tvNumUnit;
        this.tvTime = tvTime;
        this.tvTimeUnit = tvTimeUnit;
    }

    @Override
    @j0_2
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @j0_2
    public static RopeActivityExerciseingFreedomBinding inflate(@j0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; otherwise addView throws a
     * NullPointerException.
     */
    @j0_2
    public static RopeActivityExerciseingFreedomBinding inflate(@j0_2 LayoutInflater inflater,
            @k0_2 ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind gets the inflated view itself. A non-null parent still
        // provides layout params.
        View root = inflater.inflate(R.layout.rope_activity_exerciseing_freedom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @j0_2
    public static RopeActivityExerciseingFreedomBinding bind(@j0_2 View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        missingId: {
            // ll_bottom is looked up first. Any failure inside
            // LayoutExerciseingProgressBinding.bind surfaces before title_view is looked up.
            id = R.id.ll_bottom;
            View llBottom = c_2.a(rootView, id);
            if (llBottom == null) {
                break missingId;
            }
            // An exception from this nested bind propagates directly and does not pass through the
            // missing-id message below.
            LayoutExerciseingProgressBinding binding_llBottom = LayoutExerciseingProgressBinding.bind(llBottom);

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
            id = R.id.tv_energy_unit;
            TextView tvEnergyUnit = (TextView) c_2.a(rootView, id);
            if (tvEnergyUnit == null) {
                break missingId;
            }
            id = R.id.tv_num;
            TextView tvNum = (TextView) c_2.a(rootView, id);
            if (tvNum == null) {
                break missingId;
            }
            id = R.id.tv_num_unit;
            TextView tvNumUnit = (TextView) c_2.a(rootView, id);
            if (tvNumUnit == null) {
                break missingId;
            }
            id = R.id.tv_time;
            TextView tvTime = (TextView) c_2.a(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            id = R.id.tv_time_unit;
            TextView tvTimeUnit = (TextView) c_2.a(rootView, id);
            if (tvTimeUnit == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. The nested binding, not the ll_bottom view, is
            // stored as llBottom.
            return new RopeActivityExerciseingFreedomBinding((ConstraintLayout) rootView,
                    binding_llBottom, titleView, tvEnergy, tvEnergyUnit, tvNum, tvNumUnit, tvTime,
                    tvTimeUnit);
        }
        // id holds the lookup that failed, so the message names that view, such as one ending in
        // id/tv_num.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
