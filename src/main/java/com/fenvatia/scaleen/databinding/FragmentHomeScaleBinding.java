/*
 * Binds layout fragment_home_scale, whose root is a NestedScrollView holding five card views, to
 * typed fields so callers need no findViewById calls. inflate builds the tree from the layout, can
 * add it to a parent, and then hands the root to bind, the one place where views are resolved.
 * bind checks the cards in a fixed order and either returns a fully populated instance or throws
 * naming the first absent id.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.scale.home.ScaleHomeAdCard;
import com.fenvatia.scaleen.ui.scale.home.ScaleHomeBottomCard;
import com.fenvatia.scaleen.ui.scale.home.ScaleHomeHeadCard;
import com.fenvatia.scaleen.ui.scale.home.ScaleHomeReportCard;
import com.fenvatia.scaleen.ui.scale.home.ScaleHomeTargetCard;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHomeScaleBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ScaleHomeAdCard cardAdvertisement;

    @NonNull
    public final ScaleHomeBottomCard cardBottom;

    @NonNull
    public final ScaleHomeHeadCard cardHead;

    @NonNull
    public final ScaleHomeReportCard cardReport;

    @NonNull
    public final ScaleHomeTargetCard cardTarget;

    /**
     * Same object as rootView, because bind casts the root into both fields rather than searching
     * for it.
     */
    @NonNull
    public final NestedScrollView mainNestedScrollView;

    private FragmentHomeScaleBinding(@NonNull NestedScrollView rootView,
            @NonNull ScaleHomeAdCard cardAdvertisement, @NonNull ScaleHomeBottomCard cardBottom,
            @NonNull ScaleHomeHeadCard cardHead, @NonNull ScaleHomeReportCard cardReport,
            @NonNull ScaleHomeTargetCard cardTarget,
            @NonNull NestedScrollView mainNestedScrollView) {
        this.rootView = rootView;
        this.cardAdvertisement = cardAdvertisement;
        this.cardBottom = cardBottom;
        this.cardHead = cardHead;
        this.cardReport = cardReport;
        this.cardTarget = cardTarget;
        this.mainNestedScrollView = mainNestedScrollView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeScaleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root carries no LayoutParams from a
        // container until something adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeScaleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflation instead of through the inflater, so
        // the view passed to bind is the layout's own root rather than the parent. Passing true
        // with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_home_scale, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeScaleBinding bind(@NonNull View rootView) {
        int id;
        // In this labeled block, any missing card breaks out with id still holding its resource
        // id, and the code after the block turns that id into a name for the exception.
        missingId: {
            id = R.id.card_advertisement;
            // The declared type fixes the cast, so a view with this id of another class throws
            // ClassCastException here instead of counting as missing.
            ScaleHomeAdCard cardAdvertisement = ViewBindings.findChildViewById(rootView, id);
            if (cardAdvertisement == null) {
                break missingId;
            }

            id = R.id.card_bottom;
            ScaleHomeBottomCard cardBottom = ViewBindings.findChildViewById(rootView, id);
            if (cardBottom == null) {
                break missingId;
            }

            id = R.id.card_head;
            ScaleHomeHeadCard cardHead = ViewBindings.findChildViewById(rootView, id);
            if (cardHead == null) {
                break missingId;
            }

            id = R.id.card_report;
            ScaleHomeReportCard cardReport = ViewBindings.findChildViewById(rootView, id);
            if (cardReport == null) {
                break missingId;
            }

            id = R.id.card_target;
            ScaleHomeTargetCard cardTarget = ViewBindings.findChildViewById(rootView, id);
            if (cardTarget == null) {
                break missingId;
            }

            // The root is not searched for: it is the scroll view itself, cast to
            // NestedScrollView, which throws ClassCastException if the layout root is another
            // type.
            NestedScrollView mainNestedScrollView = (NestedScrollView) rootView;

            return new FragmentHomeScaleBinding((NestedScrollView) rootView, cardAdvertisement,
                    cardBottom, cardHead, cardReport, cardTarget, mainNestedScrollView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
