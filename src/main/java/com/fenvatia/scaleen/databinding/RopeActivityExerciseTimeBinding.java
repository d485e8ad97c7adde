/*
 * Binds the rope_activity_exercise_time layout, whose top element must be a ConstraintLayout, to
 * four typed child fields. Both inflate overloads funnel into bind. bind checks the ids in
 * declaration order and constructs the binding only when all four are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class RopeActivityExerciseTimeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as TextView, so bind accepts any TextView subclass under this id, EditText
     * included.
     */
    @NonNull
    public final TextView edTargetValue;

    @NonNull
    public final CustomTitleView titleView;

    @NonNull
    public final TextView tvEdit;

    @NonNull
    public final TextView tvTarget;

    /**
     * Called only from bind once every lookup succeeded, so no field is ever null.
     */
    private RopeActivityExerciseTimeBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView edTargetValue, @NonNull CustomTitleView titleView,
            @NonNull TextView tvEdit, @NonNull TextView tvTarget) {
        this.rootView = rootView;
        this.edTargetValue = edTargetValue;
        this.titleView = titleView;
        this.tvEdit = tvEdit;
        this.tvTarget = tvTarget;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RopeActivityExerciseTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so that the returned view is the layout root. When asked to
     * attach, addView does it on the parent, which the caller must then supply.
     */
    @NonNull
    public static RopeActivityExerciseTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rope_activity_exercise_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Stops at the first null lookup. The casts to the declared field types throw
     * ClassCastException for an element of another class.
     */
    @NonNull
    public static RopeActivityExerciseTimeBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Example: if tv_edit is missing, ed_target_value and title_view have already been found.
        // id is left as R.id.tv_edit, and tv_target is never looked up.
        missingId: {
            id = R.id.ed_target_value;
            TextView edTargetValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (edTargetValue == null) {
                break missingId;
            }
            id = R.id.title_view;
            CustomTitleView titleView = (CustomTitleView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.tv_edit;
            TextView tvEdit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvEdit == null) {
                break missingId;
            }
            id = R.id.tv_target;
            TextView tvTarget = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTarget == null) {
                break missingId;
            }

            // The root cast happens last, after all four children are found.
            return new RopeActivityExerciseTimeBinding((ConstraintLayout) rootView, edTargetValue,
                    titleView, tvEdit, tvTarget);
        }
        // Reached only via break, so id names the view that failed. The exception message carries
        // its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
