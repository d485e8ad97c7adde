/*
 * Binds the rope_activity_exerciseing_challenge_gap_no layout, whose top element must be a
 * ConstraintLayout, to six typed child fields. Either inflate overload builds the tree and passes
 * its root to bind, or a caller binds an existing root directly. bind looks up the ids in
 * declaration order, constructs the binding when all of them are found, and otherwise throws a
 * NullPointerException naming the first missing id. It checks the same ids as the ChallengeGap
 * binding, minus tv_energy.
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

public final class RopeActivityExerciseingChallengeGapNoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Cast to LinearLayout in bind, so the layout element must be that class or a subclass of it.
     */
    @NonNull
    public final LinearLayout llTarget;

    /**
     * Cast to CustomTitleView in bind, so the title_view element must be of that class.
     */
    @NonNull
    public final CustomTitleView titleView;

    @NonNull
    public final TextView tvTarget;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvType;

    @NonNull
    public final TextView tvValue;

    /**
     * Private; bind calls it only once all six lookups returned non-null.
     */
    private RopeActivityExerciseingChallengeGapNoBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout llTarget, @NonNull CustomTitleView titleView,
            @NonNull TextView tvTarget, @NonNull TextView tvTime, @NonNull TextView tvType,
            @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.llTarget = llTarget;
        this.titleView = titleView;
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
    public static RopeActivityExerciseingChallengeGapNoBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches, so the returned view is the layout root. A true attachToParent
     * needs a non-null parent for the addView call.
     */
    @NonNull
    public static RopeActivityExerciseingChallengeGapNoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rope_activity_exerciseing_challenge_gap_no, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails on the first missing id and does not report any later ones, so fixing one absent view
     * may reveal another on the next run.
     */
    @NonNull
    public static RopeActivityExerciseingChallengeGapNoBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Example: if title_view is missing, only ll_target has been found. id is left as
        // R.id.title_view, and the four TextView lookups never run.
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

            // The root cast comes after the child lookups, so a non-ConstraintLayout root fails
            // here with ClassCastException.
            return new RopeActivityExerciseingChallengeGapNoBinding((ConstraintLayout) rootView,
                    llTarget, titleView, tvTarget, tvTime, tvType, tvValue);
        }
        // Reached only via break, so id holds the failing resource and getResourceName gives its
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
