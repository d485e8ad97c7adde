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

public final class RopeActivityExerciseTimeBinding implements b_2 {
    @j0_2
    private final ConstraintLayout rootView;

    @j0_2
    public final TextView edTargetValue;

    @j0_2
    public final CustomTitleView titleView;

    @j0_2
    public final TextView tvEdit;

    @j0_2
    public final TextView tvTarget;

    /**
     * Private, so instances come only from bind, after all four views have been found.
     */
    private RopeActivityExerciseTimeBinding(@j0_2 ConstraintLayout rootView,
            @j0_2 TextView edTargetValue, @j0_2 CustomTitleView titleView,
            @j0_2 TextView tvEdit, @j0_2 TextView tvTarget) {
        this.rootView = rootView;
        this.edTargetValue = edTargetValue;
        this.titleView = titleView;
        this.tvEdit = tvEdit;
        this.tvTarget = tvTarget;
    }

    @Override
    @j0_2
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @j0_2
    public static RopeActivityExerciseTimeBinding inflate(@j0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; otherwise addView throws a
     * NullPointerException.
     */
    @j0_2
    public static RopeActivityExerciseTimeBinding inflate(@j0_2 LayoutInflater inflater,
            @k0_2 ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind receives the inflated root, not parent. parent still
        // supplies layout params.
        View root = inflater.inflate(R.layout.rope_activity_exercise_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @j0_2
    public static RopeActivityExerciseTimeBinding bind(@j0_2 View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Only the first missing id is reported, in the order ed_target_value, title_view,
        // tv_edit, tv_target.
        missingId: {
            id = R.id.ed_target_value;
            TextView edTargetValue = (TextView) c_2.a(rootView, id);
            if (edTargetValue == null) {
                break missingId;
            }
            id = R.id.title_view;
            CustomTitleView titleView = (CustomTitleView) c_2.a(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.tv_edit;
            TextView tvEdit = (TextView) c_2.a(rootView, id);
            if (tvEdit == null) {
                break missingId;
            }
            id = R.id.tv_target;
            TextView tvTarget = (TextView) c_2.a(rootView, id);
            if (tvTarget == null) {
                break missingId;
            }

            // The root is cast last. The layout's top view must be a ConstraintLayout, or this
            // throws ClassCastException.
            return new RopeActivityExerciseTimeBinding((ConstraintLayout) rootView, edTargetValue,
                    titleView, tvEdit, tvTarget);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
