package com.fenvatia.scaleen.databinding;

import a.j0_2;
import a.k0_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.fenvatia.scaleen.R;

import view.b_2;
import view.c_2;

/**
 * Binds main_mall_layout_slideshow: a RelativeLayout root holding the dot indicator row and the
 * ViewPager.
 */
public final class MainMallLayoutSlideshowBinding implements b_2 {

  @j0_2
  private final RelativeLayout rootView;

  @j0_2
  public final LinearLayout dotLayout;

  @j0_2
  public final ViewPager viewPager;

  private MainMallLayoutSlideshowBinding(@j0_2 RelativeLayout rootView,
      @j0_2 LinearLayout dotLayout, @j0_2 ViewPager viewPager) {
    this.rootView = rootView;
    this.dotLayout = dotLayout;
    this.viewPager = viewPager;
  }

  @Override
  @j0_2
  public RelativeLayout getRoot() {
    return rootView;
  }

  @j0_2
  public static MainMallLayoutSlideshowBinding inflate(@j0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so parent-derived layout params still apply, then adds the root itself;
   * attachToParent true requires a non-null parent.
   */
  @j0_2
  public static MainMallLayoutSlideshowBinding inflate(@j0_2 LayoutInflater inflater,
      @k0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_mall_layout_slideshow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the first missing id is reported and later ids are not checked. The root must be a
   * RelativeLayout or the constructor cast throws.
   */
  @j0_2
  public static MainMallLayoutSlideshowBinding bind(@j0_2 View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dotLayout;
      LinearLayout dotLayout = c_2.a(rootView, id);
      if (dotLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = c_2.a(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new MainMallLayoutSlideshowBinding((RelativeLayout) rootView, dotLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
