package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvatia.scaleen.R;

import view.b_2;
import view.c_2;

/**
 * Binding for rope_layout_home_data. The root is exposed twice, through getRoot and through
 * contentData.
 */
public final class RopeLayoutHomeDataBinding implements b_2 {
  @j0_2
  private final ConstraintLayout rootView;

  @j0_2
  public final ConstraintLayout contentData;

  @j0_2
  public final TextView text;

  @j0_2
  public final TextView tvAllNum;

  @j0_2
  public final TextView tvEnergy;

  @j0_2
  public final TextView tvNum;

  @j0_2
  public final TextView tvTime;

  private RopeLayoutHomeDataBinding(@j0_2 ConstraintLayout rootView,
      @j0_2 ConstraintLayout contentData, @j0_2 TextView text, @j0_2 TextView tvAllNum,
      @j0_2 TextView tvEnergy, @j0_2 TextView tvNum, @j0_2 TextView tvTime) {
    this.rootView = rootView;
    this.contentData = contentData;
    this.text = text;
    this.tvAllNum = tvAllNum;
    this.tvEnergy = tvEnergy;
    this.tvNum = tvNum;
    this.tvTime = tvTime;
  }

  @Override
  @j0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static RopeLayoutHomeDataBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @j0_2
  public static RopeLayoutHomeDataBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    // False is always passed so the root comes back rather than parent. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.rope_layout_home_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @j0_2
  public static RopeLayoutHomeDataBinding bind(@j0_2 View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      // contentData is the root itself, not a lookup, so it can never be missing. This cast runs
      // before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // first. RopeViewShareReportBinding passes its ll_data view here, so that view must be a
      // ConstraintLayout too.
      ConstraintLayout contentData = (ConstraintLayout) rootView;

      id = R.id.text;
      TextView text = (TextView) c_2.a(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tv_all_num;
      TextView tvAllNum = (TextView) c_2.a(rootView, id);
      if (tvAllNum == null) {
        break missingId;
      }

      id = R.id.tv_energy;
      TextView tvEnergy = (TextView) c_2.a(rootView, id);
      if (tvEnergy == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = (TextView) c_2.a(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) c_2.a(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new RopeLayoutHomeDataBinding((ConstraintLayout) rootView, contentData, text, tvAllNum,
          tvEnergy, tvNum, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
