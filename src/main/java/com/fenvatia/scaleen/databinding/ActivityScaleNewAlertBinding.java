/*
 * Binds the activity_scale_new_alert layout: a LinearLayout root holding three
 * CustomSelectTimeView views and a CustomTitleView. inflate builds the tree and passes it to bind,
 * which resolves each of the four views by ID. It returns a holder with final fields or throws if
 * a view is absent.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.scale.setting.alert.CustomSelectTimeView;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityScaleNewAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomSelectTimeView aftenooningtime;

  @NonNull
  public final CustomSelectTimeView morningtime;

  @NonNull
  public final CustomSelectTimeView nooningtime;

  @NonNull
  public final CustomTitleView title;

  private ActivityScaleNewAlertBinding(@NonNull LinearLayout rootView,
      @NonNull CustomSelectTimeView aftenooningtime, @NonNull CustomSelectTimeView morningtime,
      @NonNull CustomSelectTimeView nooningtime, @NonNull CustomTitleView title) {
    this.rootView = rootView;
    this.aftenooningtime = aftenooningtime;
    this.morningtime = morningtime;
    this.nooningtime = nooningtime;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScaleNewAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScaleNewAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true, the root is added with
    // addView, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_scale_new_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScaleNewAlertBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // Breaking out skips the constructor call. id keeps whichever of the four IDs was being tried,
    // and that is the one reported.
    missingId: {
      // Looked up first, so if several of the time views are missing, aftenooningtime is named
      // before morningtime or nooningtime.
      id = R.id.aftenooningtime;
      CustomSelectTimeView aftenooningtime = (CustomSelectTimeView) ViewBindings.findChildViewById(rootView, id);
      if (aftenooningtime == null) {
        break missingId;
      }

      id = R.id.morningtime;
      CustomSelectTimeView morningtime = (CustomSelectTimeView) ViewBindings.findChildViewById(rootView, id);
      if (morningtime == null) {
        break missingId;
      }

      id = R.id.nooningtime;
      CustomSelectTimeView nooningtime = (CustomSelectTimeView) ViewBindings.findChildViewById(rootView, id);
      if (nooningtime == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTitleView title = (CustomTitleView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four views were found. The cast requires a LinearLayout root, or a
      // ClassCastException is thrown.
      return new ActivityScaleNewAlertBinding((LinearLayout) rootView, aftenooningtime, morningtime,
          nooningtime, title);
    }
    // For example, if title alone is missing, id is R.id.title here and the message ends with a
    // name of the form package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
