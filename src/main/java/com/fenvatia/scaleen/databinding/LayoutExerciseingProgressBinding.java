/*
 * Binds the exercise progress layout, whose FrameLayout root must contain one RopeLongEndView.
 * inflate builds the tree from the resource and passes the root to bind, which looks up that view
 * and only then builds the binding.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.rope.view.RopeLongEndView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutExerciseingProgressBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;

   /**
    * Set only after bind has found it, so it is never null.
    */
   @NonNull
   public final RopeLongEndView viewLongEnd;

   private LayoutExerciseingProgressBinding(@NonNull FrameLayout rootView,
       @NonNull RopeLongEndView viewLongEnd) {
     this.rootView = rootView;
     this.viewLongEnd = viewLongEnd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
     return rootView;
  }

  @NonNull
  public static LayoutExerciseingProgressBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExerciseingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflates without attaching so the returned view is the layout root; the parent, when given,
     // only supplies layout params.
     View root = inflater.inflate(R.layout.layout_exerciseing_progress, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
  }

  @NonNull
  public static LayoutExerciseingProgressBinding bind(@NonNull View rootView) {
     // With a single required view there is no labeled block: a failed lookup throws at once,
     // naming the id through getResourceName.
     int id = R.id.view_long_end;
     RopeLongEndView viewLongEnd = ViewBindings.findChildViewById(rootView, id);
     if (viewLongEnd == null) {
       String missingId = rootView.getResources().getResourceName(id);
       throw new NullPointerException("Missing required view with ID: ".concat(missingId));
     }

     return new LayoutExerciseingProgressBinding((FrameLayout) rootView, viewLongEnd);
  }
}
