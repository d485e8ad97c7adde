/*
 * Binds layout fragment_scale_title, a ConstraintLayout showing connection state through an
 * ImageView and a TextView. inflate builds the tree and optionally adds it to a parent before
 * calling bind. bind finds both views by id and throws NullPointerException naming the first one
 * absent.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentScaleTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivConnectState;

    @NonNull
    public final TextView tvConnectState;

    private FragmentScaleTitleBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivConnectState, @NonNull TextView tvConnectState) {
        this.rootView = rootView;
        this.ivConnectState = ivConnectState;
        this.tvConnectState = tvConnectState;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScaleTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScaleTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled after inflating, so the view passed to bind is the layout
        // root, never the parent. Passing true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_scale_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScaleTitleBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so a break out of this block reports the id that
        // failed; iv_connect_state is checked before tv_connect_state.
        missingId: {
            id = R.id.iv_connect_state;
            ImageView ivConnectState = ViewBindings.findChildViewById(rootView, id);
            if (ivConnectState == null) {
                break missingId;
            }

            id = R.id.tv_connect_state;
            TextView tvConnectState = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectState == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout throws ClassCastException if the layout root is
            // another type.
            return new FragmentScaleTitleBinding((ConstraintLayout) rootView, ivConnectState,
                    tvConnectState);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
