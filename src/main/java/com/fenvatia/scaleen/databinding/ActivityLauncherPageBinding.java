/*
 * Binds the activity_launcher_page layout: a RelativeLayout root holding a SimpleDraweeView, a
 * LinearLayout and two TextViews. inflate builds the tree from the layout resource and passes its
 * root to bind. bind checks the four ids in order and builds the binding only when each lookup
 * returns a view. A failed lookup ends bind with a NullPointerException that names the id, so a
 * binding never exposes a null field.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLauncherPageBinding implements ViewBinding {
  /**
   * The root is held as a RelativeLayout, matching the cast in bind and the return type of
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field is typed as SimpleDraweeView, so the view found under launcherpage_iv must be of
   * that class for the generic lookup's result to be assigned without a ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView launcherpageIv;

  @NonNull
  public final LinearLayout launcherpageJumpLl;

  @NonNull
  public final TextView launcherpageJumpTv;

  @NonNull
  public final TextView launcherpageTimecountTv;

  private ActivityLauncherPageBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView launcherpageIv, @NonNull LinearLayout launcherpageJumpLl,
      @NonNull TextView launcherpageJumpTv, @NonNull TextView launcherpageTimecountTv) {
    this.rootView = rootView;
    this.launcherpageIv = launcherpageIv;
    this.launcherpageJumpLl = launcherpageJumpLl;
    this.launcherpageJumpTv = launcherpageJumpTv;
    this.launcherpageTimecountTv = launcherpageTimecountTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attach false; the caller must
    // add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the attachToParent flag takes effect only through the
    // explicit addView below; a true flag with a null parent throws at that call.
    View root = inflater.inflate(R.layout.activity_launcher_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are checked in this order: launcherpage_iv, jump_ll, jump_tv, timecount_tv. The first
      // one that returns null stops the search.
      id = R.id.launcherpage_iv;
      SimpleDraweeView launcherpageIv = ViewBindings.findChildViewById(rootView, id);
      if (launcherpageIv == null) {
        break missingId;
      }

      id = R.id.launcherpage_jump_ll;
      LinearLayout launcherpageJumpLl = ViewBindings.findChildViewById(rootView, id);
      if (launcherpageJumpLl == null) {
        break missingId;
      }

      id = R.id.launcherpage_jump_tv;
      TextView launcherpageJumpTv = ViewBindings.findChildViewById(rootView, id);
      if (launcherpageJumpTv == null) {
        break missingId;
      }

      id = R.id.launcherpage_timecount_tv;
      TextView launcherpageTimecountTv = ViewBindings.findChildViewById(rootView, id);
      if (launcherpageTimecountTv == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a non-RelativeLayout root surfaces
      // as ClassCastException, not as a missing-id error.
      return new ActivityLauncherPageBinding((RelativeLayout) rootView, launcherpageIv,
          launcherpageJumpLl, launcherpageJumpTv, launcherpageTimecountTv);
    }
    // Reached only through a break, with id holding the failed lookup's value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
