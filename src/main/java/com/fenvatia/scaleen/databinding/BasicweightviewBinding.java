/*
 * Holds typed references to the views of the basicweightview layout, whose root is a
 * NormalUserBaseInfoItemView. Either inflate overload builds the layout and hands its root to
 * bind. bind looks up three CustomTextViews and an ImageView by id and throws, naming the first id
 * it cannot find. The fields are final, so one instance stays tied to one inflated view tree.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTextView;
import com.fenvatia.scaleen.ui.view.NormalUserBaseInfoItemView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BasicweightviewBinding implements ViewBinding {
  @NonNull
  private final NormalUserBaseInfoItemView rootView;

  @NonNull
  public final CustomTextView basicInfotargetNumberTv;

  @NonNull
  public final CustomTextView basicInfotargetTv;

  @NonNull
  public final CustomTextView basicInfotypeTv;

  /**
   * This is the same object as the root view, because bind casts rootView itself rather than
   * looking up a child, so it and getRoot() always return one instance.
   */
  @NonNull
  public final NormalUserBaseInfoItemView itemview;

  @NonNull
  public final ImageView weightTypeIcon;

  private BasicweightviewBinding(@NonNull NormalUserBaseInfoItemView rootView,
      @NonNull CustomTextView basicInfotargetNumberTv, @NonNull CustomTextView basicInfotargetTv,
      @NonNull CustomTextView basicInfotypeTv, @NonNull NormalUserBaseInfoItemView itemview,
      @NonNull ImageView weightTypeIcon) {
    this.rootView = rootView;
    this.basicInfotargetNumberTv = basicInfotargetNumberTv;
    this.basicInfotargetTv = basicInfotargetTv;
    this.basicInfotypeTv = basicInfotypeTv;
    this.itemview = itemview;
    this.weightTypeIcon = weightTypeIcon;
  }

  @Override
  @NonNull
  public NormalUserBaseInfoItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicweightviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until someone adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicweightviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that inflate returns the layout root and not parent, while
    // parent still supplies layout params. When attachToParent is true, parent must be non-null,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.basicweightview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicweightviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.basic_infotarget_number_tv;
      CustomTextView basicInfotargetNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (basicInfotargetNumberTv == null) {
        break missingId;
      }

      id = R.id.basic_infotarget_tv;
      CustomTextView basicInfotargetTv = ViewBindings.findChildViewById(rootView, id);
      if (basicInfotargetTv == null) {
        break missingId;
      }

      id = R.id.basic_infotype_tv;
      CustomTextView basicInfotypeTv = ViewBindings.findChildViewById(rootView, id);
      if (basicInfotypeTv == null) {
        break missingId;
      }

      // No lookup is done for this field. If bind is given a root of another type, this cast
      // throws ClassCastException before weight_type_icon is checked.
      NormalUserBaseInfoItemView itemview = (NormalUserBaseInfoItemView) rootView;

      id = R.id.weight_type_icon;
      ImageView weightTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (weightTypeIcon == null) {
        break missingId;
      }

      return new BasicweightviewBinding((NormalUserBaseInfoItemView) rootView,
          basicInfotargetNumberTv, basicInfotargetTv, basicInfotypeTv, itemview, weightTypeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
