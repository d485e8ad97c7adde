/*
 * Binds the rope_activity_exerciseing_challenge_gap layout, whose top element must be a
 * ConstraintLayout, to seven typed child fields. inflate builds the view tree and passes its root
 * to bind. bind looks up each id in declaration order, builds the binding when all seven are
 * present, and throws a NullPointerException naming the first absent one. The fields match those
 * of RopeActivityExerciseingChallengeGapNoBinding except for the extra energy label.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Immutable once built; the private constructor and bind are the only ways to get an instance.
 */
public final class RopeActivityExerciseingChallengeGapBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Cast to LinearLayout in bind, so the ll_target element must be a LinearLayout or a subclass
     * of it.
     */
    @NonNull
    public final LinearLayout llTarget;

    @NonNull
    public final CustomTitleView titleView;

    /**
     * The one field the ChallengeGapNo binding lacks. Apart from it, both bindings look up the
     * same ids in the same order.
     */
    @NonNull
    public final TextView tvEnergy;

    @NonNull
    public final TextView tvTarget;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvType;

    @NonNull
    public final TextView tvValue;

    /**
     * Only bind calls this, after every lookup returned non-null.
     */
    private RopeActivityExerciseingChallengeGapBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout llTarget, @NonNull CustomTitleView titleView,
            @NonNull TextView tvEnergy, @NonNull TextView tvTarget, @NonNull TextView tvTime,
            @NonNull TextView tvType, @NonNull TextView tvValue) {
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
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RopeActivityExerciseingChallengeGapBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater so that the returned view is the layout root and not the
     * parent. Attaching, when requested, is done by addView and needs a non-null parent.
     */
    @NonNull
    public static RopeActivityExerciseingChallengeGapBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rope_activity_exerciseing_challenge_gap, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any root that contains the seven ids. A view of the wrong class under an id throws
     * ClassCastException at its cast, not the missing-id exception.
     */
    @NonNull
    public static RopeActivityExerciseingChallengeGapBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Example: if tv_time is missing, the first four lookups have succeeded. id is left as
        // R.id.tv_time, and tv_type and tv_value are never looked up.
        missingId: {
            id = R.id.ll_target;
            LinearLayout llTarget = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llTarget == null) {
                break missingId;
            }
            id = R.id.title_view;
            CustomTitleView titleView = (CustomTitleView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.tv_energy;
            TextView tvEnergy = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvEnergy == null) {
                break missingId;
            }
            id = R.id.tv_target;
            TextView tvTarget = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTarget == null) {
                break missingId;
            }
            id = R.id.tv_time;
            TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            id = R.id.tv_type;
            TextView tvType = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }
            id = R.id.tv_value;
            TextView tvValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after every child has been found.
            return new RopeActivityExerciseingChallengeGapBinding((ConstraintLayout) rootView,
                    llTarget, titleView, tvEnergy, tvTarget, tvTime, tvType, tvValue);
        }
        // Reached only via break, so id is the first id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so it propagates out of inflate as well as bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
