package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import view.b_2;
import view.c_2;

/**
 * Binds my_device_cycle_rings_activity: a LinearLayout root with a CustomTitleView title and a
 * ListView.
 */
public final class MyDeviceCycleRingsActivityBinding implements b_2 {

  @j0_2
  private final LinearLayout rootView;

  @j0_2
  public final ListView cycleMusicListview;

  @j0_2
  public final CustomTitleView cycleMusicTitle;

  private MyDeviceCycleRingsActivityBinding(@j0_2 LinearLayout rootView,
      @j0_2 ListView cycleMusicListview, @j0_2 CustomTitleView cycleMusicTitle) {
    this.rootView = rootView;
    this.cycleMusicListview = cycleMusicListview;
    this.cycleMusicTitle = cycleMusicTitle;
  }

  @Override
  @j0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static MyDeviceCycleRingsActivityBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null only when attachToParent is true; otherwise it just supplies layout
   * params for the detached inflate.
   */
  @j0_2
  public static MyDeviceCycleRingsActivityBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_device_cycle_rings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both views must be present. The first absent one aborts binding with a NullPointerException
   * naming its resource, and the root must be a LinearLayout.
   */
  @j0_2
  public static MyDeviceCycleRingsActivityBinding bind(@j0_2 View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cycle_music_listview;
      ListView cycleMusicListview = c_2.a(rootView, id);
      if (cycleMusicListview == null) {
        break missingId;
      }

      id = R.id.cycle_music_title;
      CustomTitleView cycleMusicTitle = c_2.a(rootView, id);
      if (cycleMusicTitle == null) {
        break missingId;
      }

      return new MyDeviceCycleRingsActivityBinding((LinearLayout) rootView, cycleMusicListview,
          cycleMusicTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
