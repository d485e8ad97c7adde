/*
 * Binds the keyboard_layout tree, whose RelativeLayout root holds nineteen required views: one
 * image button, thirteen text views, four radio buttons, a GridLayout and a RadioGroup. inflate
 * builds the tree and passes it to bind. bind looks up every view by id, one after another, and
 * throws at the first absent id. A returned binding therefore has every field set, and callers
 * reach the keys and containers directly through the public final fields.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class KeyboardLayoutBinding implements ViewBinding {
  /**
   * The RelativeLayout root; getRoot returns it and the inflate overload adds it to a parent on
   * request.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only key held as an ImageButton; every other key field is a TextView or RadioButton.
   */
  @NonNull
  public final ImageButton keyDel;

  @NonNull
  public final TextView keyDot;

  @NonNull
  public final TextView keyEight;

  @NonNull
  public final TextView keyFive;

  @NonNull
  public final TextView keyFour;

  @NonNull
  public final TextView keyNine;

  @NonNull
  public final TextView keyOne;

  @NonNull
  public final TextView keySeven;

  @NonNull
  public final TextView keySix;

  @NonNull
  public final TextView keyThird;

  @NonNull
  public final TextView keyTwo;

  /**
   * The four RadioButton fields are checked individually, so each must exist under its own id.
   */
  @NonNull
  public final RadioButton keyUnit1;

  @NonNull
  public final RadioButton keyUnit2;

  @NonNull
  public final RadioButton keyUnit3;

  @NonNull
  public final RadioButton keyUnit4;

  @NonNull
  public final TextView keyZero;

  @NonNull
  public final TextView keyZeroM;

  /**
   * The GridLayout and RadioGroup are looked up by id like the keys, so they must sit below the
   * root rather than be the root itself.
   */
  @NonNull
  public final GridLayout keyboard;

  @NonNull
  public final RadioGroup unitLayout;

  private KeyboardLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton keyDel,
      @NonNull TextView keyDot, @NonNull TextView keyEight, @NonNull TextView keyFive,
      @NonNull TextView keyFour, @NonNull TextView keyNine, @NonNull TextView keyOne,
      @NonNull TextView keySeven, @NonNull TextView keySix, @NonNull TextView keyThird,
      @NonNull TextView keyTwo, @NonNull RadioButton keyUnit1, @NonNull RadioButton keyUnit2,
      @NonNull RadioButton keyUnit3, @NonNull RadioButton keyUnit4, @NonNull TextView keyZero,
      @NonNull TextView keyZeroM, @NonNull GridLayout keyboard, @NonNull RadioGroup unitLayout) {
    this.rootView = rootView;
    this.keyDel = keyDel;
    this.keyDot = keyDot;
    this.keyEight = keyEight;
    this.keyFive = keyFive;
    this.keyFour = keyFour;
    this.keyNine = keyNine;
    this.keyOne = keyOne;
    this.keySeven = keySeven;
    this.keySix = keySix;
    this.keyThird = keyThird;
    this.keyTwo = keyTwo;
    this.keyUnit1 = keyUnit1;
    this.keyUnit2 = keyUnit2;
    this.keyUnit3 = keyUnit3;
    this.keyUnit4 = keyUnit4;
    this.keyZero = keyZero;
    this.keyZeroM = keyZeroM;
    this.keyboard = keyboard;
    this.unitLayout = unitLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the RelativeLayout's own layout_ attributes from XML are not applied
   * until it is added to a container.
   */
  @NonNull
  public static KeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only for layout params; the inflater never attaches. addView
   * does the attaching, so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static KeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.keyboard_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report the id being looked up.
    int id;
    // The nineteen lookups run in the order below, and id is overwritten before each one. If both
    // key_dot and key_two are missing, the break happens at key_dot and the message names key_dot.
    // key_two is never tried.
    missingId: {
      id = R.id.key_del;
      // Each cast checks the found view's type. An element with the right id but the wrong class
      // throws ClassCastException here, not the missing-view exception.
      ImageButton keyDel = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (keyDel == null) {
        break missingId;
      }

      id = R.id.key_dot;
      TextView keyDot = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keyDot == null) {
        break missingId;
      }

      id = R.id.key_eight;
      TextView keyEight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keyEight == null) {
        break missingId;
      }

      id = R.id.key_five;
      TextView keyFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keyFive == null) {
        break missingId;
      }

      id = R.id.key_four;
      TextView keyFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keyFour == null) {
        break missingId;
      }

      id = R.id.key_nine;
      TextView keyNine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keyNine == null) {
        break missingId;
      }

      id = R.id.key_one;
      TextView keyOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keyOne == null) {
        break missingId;
      }

      id = R.id.key_seven;
      TextView keySeven = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keySeven == null) {
        break missingId;
      }

      id = R.id.key_six;
      TextView keySix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keySix == null) {
        break missingId;
      }

      id = R.id.key_third;
      TextView keyThird = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keyThird == null) {
        break missingId;
      }

      id = R.id.key_two;
      TextView keyTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keyTwo == null) {
        break missingId;
      }

      // The RadioButton casts for key_unit1 through key_unit4 need each of those ids on a
      // RadioButton, or a subclass of it, in the XML.
      id = R.id.key_unit1;
      RadioButton keyUnit1 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (keyUnit1 == null) {
        break missingId;
      }

      id = R.id.key_unit2;
      RadioButton keyUnit2 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (keyUnit2 == null) {
        break missingId;
      }

      id = R.id.key_unit3;
      RadioButton keyUnit3 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (keyUnit3 == null) {
        break missingId;
      }

      id = R.id.key_unit4;
      RadioButton keyUnit4 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (keyUnit4 == null) {
        break missingId;
      }

      id = R.id.key_zero;
      TextView keyZero = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keyZero == null) {
        break missingId;
      }

      id = R.id.key_zero_m;
      TextView keyZeroM = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keyZeroM == null) {
        break missingId;
      }

      // These two container lookups come last, so a missing container is reported only when every
      // key before it was found.
      id = R.id.keyboard;
      GridLayout keyboard = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.unit_layout;
      RadioGroup unitLayout = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (unitLayout == null) {
        break missingId;
      }

      // All nineteen children are passed to the private constructor in its parameter order. The
      // cast throws if the given view is not a RelativeLayout.
      return new KeyboardLayoutBinding((RelativeLayout) rootView, keyDel, keyDot, keyEight, keyFive,
          keyFour, keyNine, keyOne, keySeven, keySix, keyThird, keyTwo, keyUnit1, keyUnit2, keyUnit3,
          keyUnit4, keyZero, keyZeroM, keyboard, unitLayout);
    }
    // getResourceName turns the failed numeric id into its package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
