/*
 * Binds the rope_layout_exercise_go views, which are inflated directly into a caller-supplied
 * parent rather than under a root of their own. The parent then serves as the binding's root. bind
 * finds the two required children under that parent and throws naming the first one absent.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenvatia.scaleen.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RopeLayoutExerciseGoBinding implements ViewBinding {
  /**
   * Typed only as View, because the root is whatever container the views were placed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout btnGo;

  @NonNull
  public final LinearLayout llBle;

  private RopeLayoutExerciseGoBinding(@NonNull View rootView, @NonNull FrameLayout btnGo,
      @NonNull LinearLayout llBle) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.llBle = llBle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parentless overload, because the views need a container to be inflated into.
   */
  @NonNull
  public static RopeLayoutExerciseGoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check gives a clear NullPointerException naming parent even though the
    // parameter is annotated non-null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root adds the inflated views to parent directly.
    // Binding parent afterwards finds them among its descendants.
    inflater.inflate(R.layout.rope_layout_exercise_go, parent);
    return bind(parent);
  }

  @NonNull
  public static RopeLayoutExerciseGoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both btn_go and ll_ble are absent, the message names btn_go, since it is tried first.
      id = R.id.btn_go;
      FrameLayout btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.ll_ble;
      LinearLayout llBle = ViewBindings.findChildViewById(rootView, id);
      if (llBle == null) {
        break missingId;
      }

      return new RopeLayoutExerciseGoBinding(rootView, btnGo, llBle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
