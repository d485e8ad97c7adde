/*
 * Wraps the inflated activity_scale_body_detail layout and holds typed references to its twelve
 * BodyDetailCardView cards and its NestedScrollView, all under a LinearLayout root. Callers either
 * let inflate build the view tree or hand an existing tree to bind. Both paths end in bind, which
 * looks up every view by resource ID and either returns a fully populated instance or throws. Each
 * field is final and set only in the private constructor, so a returned instance never changes.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.scale.view.BodyDetailCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityScaleBodyDetailBinding implements ViewBinding {
  /**
   * The same view that bind received, cast to LinearLayout; it is reached from outside only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BodyDetailCardView cardBmi;

  @NonNull
  public final BodyDetailCardView cardBmr;

  @NonNull
  public final BodyDetailCardView cardBodyage;

  @NonNull
  public final BodyDetailCardView cardBone;

  @NonNull
  public final BodyDetailCardView cardFat;

  @NonNull
  public final BodyDetailCardView cardFatindex;

  @NonNull
  public final BodyDetailCardView cardFatmass;

  @NonNull
  public final BodyDetailCardView cardLessfat;

  @NonNull
  public final BodyDetailCardView cardMuscle;

  @NonNull
  public final BodyDetailCardView cardProtein;

  @NonNull
  public final BodyDetailCardView cardVisceral;

  @NonNull
  public final BodyDetailCardView cardWater;

  @NonNull
  public final NestedScrollView nestScrollView;

  private ActivityScaleBodyDetailBinding(@NonNull LinearLayout rootView,
      @NonNull BodyDetailCardView cardBmi, @NonNull BodyDetailCardView cardBmr,
      @NonNull BodyDetailCardView cardBodyage, @NonNull BodyDetailCardView cardBone,
      @NonNull BodyDetailCardView cardFat, @NonNull BodyDetailCardView cardFatindex,
      @NonNull BodyDetailCardView cardFatmass, @NonNull BodyDetailCardView cardLessfat,
      @NonNull BodyDetailCardView cardMuscle, @NonNull BodyDetailCardView cardProtein,
      @NonNull BodyDetailCardView cardVisceral, @NonNull BodyDetailCardView cardWater,
      @NonNull NestedScrollView nestScrollView) {
    this.rootView = rootView;
    this.cardBmi = cardBmi;
    this.cardBmr = cardBmr;
    this.cardBodyage = cardBodyage;
    this.cardBone = cardBone;
    this.cardFat = cardFat;
    this.cardFatindex = cardFatindex;
    this.cardFatmass = cardFatmass;
    this.cardLessfat = cardLessfat;
    this.cardMuscle = cardMuscle;
    this.cardProtein = cardProtein;
    this.cardVisceral = cardVisceral;
    this.cardWater = cardWater;
    this.nestScrollView = nestScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScaleBodyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScaleBodyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // done by hand with addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scale_body_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScaleBodyDetailBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. Because id is
    // assigned before each lookup, it still holds the ID that failed.
    missingId: {
      // Lookups run in field order, so when several views are absent only the first in this
      // sequence is named in the error; card_bmi is checked before card_bmr.
      id = R.id.card_bmi;
      BodyDetailCardView cardBmi = (BodyDetailCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardBmi == null) {
        break missingId;
      }

      id = R.id.card_bmr;
      BodyDetailCardView cardBmr = (BodyDetailCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardBmr == null) {
        break missingId;
      }

      id = R.id.card_bodyage;
      BodyDetailCardView cardBodyage = (BodyDetailCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardBodyage == null) {
        break missingId;
      }

      id = R.id.card_bone;
      BodyDetailCardView cardBone = (BodyDetailCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardBone == null) {
        break missingId;
      }

      id = R.id.card_fat;
      BodyDetailCardView cardFat = (BodyDetailCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardFat == null) {
        break missingId;
      }

      id = R.id.card_fatindex;
      BodyDetailCardView cardFatindex = (BodyDetailCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardFatindex == null) {
        break missingId;
      }

      id = R.id.card_fatmass;
      BodyDetailCardView cardFatmass = (BodyDetailCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardFatmass == null) {
        break missingId;
      }

      id = R.id.card_lessfat;
      BodyDetailCardView cardLessfat = (BodyDetailCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardLessfat == null) {
        break missingId;
      }

      id = R.id.card_muscle;
      BodyDetailCardView cardMuscle = (BodyDetailCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardMuscle == null) {
        break missingId;
      }

      id = R.id.card_protein;
      BodyDetailCardView cardProtein = (BodyDetailCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardProtein == null) {
        break missingId;
      }

      id = R.id.card_visceral;
      BodyDetailCardView cardVisceral = (BodyDetailCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardVisceral == null) {
        break missingId;
      }

      id = R.id.card_water;
      BodyDetailCardView cardWater = (BodyDetailCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardWater == null) {
        break missingId;
      }

      id = R.id.nestScrollView;
      NestedScrollView nestScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestScrollView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The cast requires the given root to be a
      // LinearLayout, otherwise a ClassCastException is thrown instead of the missing-view error.
      return new ActivityScaleBodyDetailBinding((LinearLayout) rootView, cardBmi, cardBmr,
          cardBodyage, cardBone, cardFat, cardFatindex, cardFatmass, cardLessfat, cardMuscle,
          cardProtein, cardVisceral, cardWater, nestScrollView);
    }
    // Example: if card_bmr is absent, id here is R.id.card_bmr, and getResourceName returns a name
    // of the form package:id/card_bmr, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
