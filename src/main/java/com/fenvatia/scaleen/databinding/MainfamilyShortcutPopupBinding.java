package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.R;

import view.b_2;
import view.c_2;

/**
 * Binds mainfamily_shortcut_popup. familyListLayout and the root are the same LinearLayout, so
 * both fields point at one view.
 */
public final class MainfamilyShortcutPopupBinding implements b_2 {

  @j0_2
  private final LinearLayout rootView;

  @j0_2
  public final LinearLayout familyListLayout;

  @j0_2
  public final RecyclerView idFamilyLv;

  @j0_2
  public final FrameLayout idForthLayout;

  @j0_2
  public final LinearLayout idMemberLayout;

  private MainfamilyShortcutPopupBinding(@j0_2 LinearLayout rootView,
      @j0_2 LinearLayout familyListLayout, @j0_2 RecyclerView idFamilyLv,
      @j0_2 FrameLayout idForthLayout, @j0_2 LinearLayout idMemberLayout) {
    this.rootView = rootView;
    this.familyListLayout = familyListLayout;
    this.idFamilyLv = idFamilyLv;
    this.idForthLayout = idForthLayout;
    this.idMemberLayout = idMemberLayout;
  }

  @Override
  @j0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static MainfamilyShortcutPopupBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and added by hand, so a null parent is allowed only while
   * attachToParent is false.
   */
  @j0_2
  public static MainfamilyShortcutPopupBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mainfamily_shortcut_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first id whose lookup returns null and names that id in the exception.
   */
  @j0_2
  public static MainfamilyShortcutPopupBinding bind(@j0_2 View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // The root doubles as familyListLayout, so it needs no lookup and is never reported missing.
      // A non-LinearLayout root throws ClassCastException here, before any lookup.
      LinearLayout familyListLayout = (LinearLayout) rootView;

      id = R.id.id_family_lv;
      RecyclerView idFamilyLv = c_2.a(rootView, id);
      if (idFamilyLv == null) {
        break missingId;
      }

      id = R.id.id_forth_layout;
      FrameLayout idForthLayout = c_2.a(rootView, id);
      if (idForthLayout == null) {
        break missingId;
      }

      id = R.id.id_member_layout;
      LinearLayout idMemberLayout = c_2.a(rootView, id);
      if (idMemberLayout == null) {
        break missingId;
      }

      return new MainfamilyShortcutPopupBinding((LinearLayout) rootView, familyListLayout,
          idFamilyLv, idForthLayout, idMemberLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
