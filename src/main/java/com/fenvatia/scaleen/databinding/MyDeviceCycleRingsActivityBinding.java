/*
 * Inflates or wraps the my_device_cycle_rings_activity layout under a LinearLayout root and holds
 * its ListView and its CustomTitleView. inflate optionally attaches the root to a parent and then
 * calls bind. bind checks the list first and the title second, and throws naming whichever id it
 * fails on first.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyDeviceCycleRingsActivityBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView cycleMusicListview;

  @NonNull
  public final CustomTitleView cycleMusicTitle;

  private MyDeviceCycleRingsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ListView cycleMusicListview, @NonNull CustomTitleView cycleMusicTitle) {
    this.rootView = rootView;
    this.cycleMusicListview = cycleMusicListview;
    this.cycleMusicTitle = cycleMusicTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyDeviceCycleRingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so no parent layout params apply and the
    // caller must attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyDeviceCycleRingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the root is added with addView here
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.my_device_cycle_rings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyDeviceCycleRingsActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cycle_music_listview;
      ListView cycleMusicListview = ViewBindings.findChildViewById(rootView, id);
      if (cycleMusicListview == null) {
        break missingId;
      }

      id = R.id.cycle_music_title;
      // If the list is found but this title is not, id now holds cycle_music_title, and the
      // exception message names that resource.
      CustomTitleView cycleMusicTitle = ViewBindings.findChildViewById(rootView, id);
      if (cycleMusicTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new MyDeviceCycleRingsActivityBinding((LinearLayout) rootView, cycleMusicListview,
          cycleMusicTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
