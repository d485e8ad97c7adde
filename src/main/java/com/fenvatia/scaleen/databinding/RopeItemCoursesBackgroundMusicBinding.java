/*
 * Wraps the rope_item_courses_background_music layout, exposing its FrameLayout root under a
 * second name next to an image view and a text view. Binding casts the root first and then checks
 * the two children by id. It either returns a complete binding or throws naming the missing child.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RopeItemCoursesBackgroundMusicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the root view itself, held under this name as well as in rootView.
   */
  @NonNull
  public final FrameLayout idMusicLayout;

  @NonNull
  public final AppCompatImageView idMusicNameIv;

  @NonNull
  public final AppCompatTextView idMusicNameTv;

  private RopeItemCoursesBackgroundMusicBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout idMusicLayout, @NonNull AppCompatImageView idMusicNameIv,
      @NonNull AppCompatTextView idMusicNameTv) {
    this.rootView = rootView;
    this.idMusicLayout = idMusicLayout;
    this.idMusicNameIv = idMusicNameIv;
    this.idMusicNameTv = idMusicNameTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RopeItemCoursesBackgroundMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RopeItemCoursesBackgroundMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching supplies the root's layout params. The
    // conditional addView then attaches it at most once.
    View root = inflater.inflate(R.layout.rope_item_courses_background_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RopeItemCoursesBackgroundMusicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any id is assigned. A root that is not a FrameLayout therefore
      // throws ClassCastException straight away rather than reaching the missing-id message.
      FrameLayout idMusicLayout = (FrameLayout) rootView;

      // If this lookup fails, id is R.id.id_music_name_iv at the break, and the message names that
      // resource.
      id = R.id.id_music_name_iv;
      AppCompatImageView idMusicNameIv = ViewBindings.findChildViewById(rootView, id);
      if (idMusicNameIv == null) {
        break missingId;
      }

      id = R.id.id_music_name_tv;
      AppCompatTextView idMusicNameTv = ViewBindings.findChildViewById(rootView, id);
      if (idMusicNameTv == null) {
        break missingId;
      }

      return new RopeItemCoursesBackgroundMusicBinding((FrameLayout) rootView, idMusicLayout,
          idMusicNameIv, idMusicNameTv);
    }
    // id is definitely set on this path, because every break follows an id assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
