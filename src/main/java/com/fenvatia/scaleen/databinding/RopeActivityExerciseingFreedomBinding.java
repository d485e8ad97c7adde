/*
 * Binds the rope_activity_exerciseing_freedom layout, whose top element must be a
 * ConstraintLayout, to its title, value and unit labels and to a nested binding for the ll_bottom
 * element. inflate builds the view tree and passes its root to bind. bind finds ll_bottom first
 * and binds it with LayoutExerciseingProgressBinding.bind before checking the remaining ids in
 * order. The binding is constructed only when every lookup succeeds; a missing id throws a
 * NullPointerException that names it.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RopeActivityExerciseingFreedomBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds a nested binding rather than a raw view, so the views under ll_bottom are reached
     * through this object's own fields.
     */
    @NonNull
    public final LayoutExerciseingProgressBinding llBottom;

    @NonNull
    public final CustomTitleView titleView;

    /**
     * The value labels and their unit labels are separate TextViews, each checked and cast on its
     * own in bind.
     */
    @NonNull
    public final TextView tvEnergy;

    @NonNull
    public final TextView tvEnergyUnit;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvNumUnit;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTimeUnit;

    /**
     * Receives the nested binding already built, so llBottom is never a raw view.
     */
    private RopeActivityExerciseingFreedomBinding(@NonNull ConstraintLayout rootView,
            @NonNull LayoutExerciseingProgressBinding llBottom,
            @NonNull CustomTitleView titleView, @NonNull TextView tvEnergy,
            @NonNull TextView tvEnergyUnit, @NonNull TextView tvNum, @NonNull TextView tvNumUnit,
            @NonNull TextView tvTime, @NonNull TextView tvTimeUnit) {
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
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RopeActivityExerciseingFreedomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater so the returned view is the layout root. addView does any
     * attaching and needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static RopeActivityExerciseingFreedomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rope_activity_exerciseing_freedom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException for the first missing id, ClassCastException for a wrong view
     * class, and passes on anything the nested bind throws.
     */
    @NonNull
    public static RopeActivityExerciseingFreedomBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.ll_bottom;
            // Looked up as a plain View with no cast; the nested bind below checks what that view
            // must contain.
            View llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }
            // The nested bind runs as soon as ll_bottom is found. Any exception it raises
            // propagates from this line before title_view and the later ids are checked.
            LayoutExerciseingProgressBinding binding_llBottom = LayoutExerciseingProgressBinding.bind(llBottom);

            id = R.id.title_view;
            CustomTitleView titleView = (CustomTitleView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            // Example: if tv_energy is missing, ll_bottom and title_view are already bound. id is
            // left as R.id.tv_energy, and the four later lookups never run.
            id = R.id.tv_energy;
            TextView tvEnergy = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvEnergy == null) {
                break missingId;
            }
            id = R.id.tv_energy_unit;
            TextView tvEnergyUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvEnergyUnit == null) {
                break missingId;
            }
            id = R.id.tv_num;
            TextView tvNum = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }
            id = R.id.tv_num_unit;
            TextView tvNumUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNumUnit == null) {
                break missingId;
            }
            id = R.id.tv_time;
            TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            id = R.id.tv_time_unit;
            TextView tvTimeUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTimeUnit == null) {
                break missingId;
            }

            // Passes the nested binding, not the raw ll_bottom view, into the llBottom field.
            return new RopeActivityExerciseingFreedomBinding((ConstraintLayout) rootView,
                    binding_llBottom, titleView, tvEnergy, tvEnergyUnit, tvNum, tvNumUnit, tvTime,
                    tvTimeUnit);
        }
        // Reached only via break, so id is the first id whose lookup returned null; a failure
        // inside the nested bind never reaches this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
