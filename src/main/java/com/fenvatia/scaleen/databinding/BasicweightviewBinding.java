package com.fenvatia.scaleen.databinding;

import annotation.NonNullValue;
import annotation.NullableValue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTextView;
import com.fenvatia.scaleen.ui.view.NormalUserBaseInfoItemView;

import view.RootViewProvider;
import view.ViewFinder;

/**
 * Typed handles to the views of R.layout.basicweightview, whose root is itself a
 * NormalUserBaseInfoItemView.
 */
public final class BasicweightviewBinding implements RootViewProvider {
  @NonNullValue
  private final NormalUserBaseInfoItemView rootView;

  @NonNullValue
  public final CustomTextView basicInfotargetNumberTv;

  @NonNullValue
  public final CustomTextView basicInfotargetTv;

  @NonNullValue
  public final CustomTextView basicInfotypeTv;

  /**
   * This is the same object as the root, exposed again under the layout's own id name.
   */
  @NonNullValue
  public final NormalUserBaseInfoItemView itemview;

  @NonNullValue
  public final ImageView weightTypeIcon;

  private BasicweightviewBinding(@NonNullValue NormalUserBaseInfoItemView rootView,
      @NonNullValue CustomTextView basicInfotargetNumberTv, @NonNullValue CustomTextView basicInfotargetTv,
      @NonNullValue CustomTextView basicInfotypeTv, @NonNullValue NormalUserBaseInfoItemView itemview,
      @NonNullValue ImageView weightTypeIcon) {
    this.rootView = rootView;
    this.basicInfotargetNumberTv = basicInfotargetNumberTv;
    this.basicInfotargetTv = basicInfotargetTv;
    this.basicInfotypeTv = basicInfotypeTv;
    this.itemview = itemview;
    this.weightTypeIcon = weightTypeIcon;
  }

  @Override
  @NonNullValue
  public NormalUserBaseInfoItemView getRoot() {
    return rootView;
  }

  @NonNullValue
  public static BasicweightviewBinding inflate(@NonNullValue LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNullValue
  public static BasicweightviewBinding inflate(@NonNullValue LayoutInflater inflater,
      @NullableValue ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand, so parent only supplies layout
    // params. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.basicweightview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNullValue
  public static BasicweightviewBinding bind(@NonNullValue View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.basic_infotarget_number_tv;
      CustomTextView basicInfotargetNumberTv = ViewFinder.findChildView(rootView, id);
      if (basicInfotargetNumberTv == null) {
        break missingId;
      }

      id = R.id.basic_infotarget_tv;
      CustomTextView basicInfotargetTv = ViewFinder.findChildView(rootView, id);
      if (basicInfotargetTv == null) {
        break missingId;
      }

      id = R.id.basic_infotype_tv;
      CustomTextView basicInfotypeTv = ViewFinder.findChildView(rootView, id);
      if (basicInfotypeTv == null) {
        break missingId;
      }

      // This cast runs before the weight_type_icon lookup, so a root of another type fails with
      // ClassCastException even when that child is also missing.
      NormalUserBaseInfoItemView itemview = (NormalUserBaseInfoItemView) rootView;

      id = R.id.weight_type_icon;
      ImageView weightTypeIcon = ViewFinder.findChildView(rootView, id);
      if (weightTypeIcon == null) {
        break missingId;
      }

      return new BasicweightviewBinding((NormalUserBaseInfoItemView) rootView,
          basicInfotargetNumberTv, basicInfotargetTv, basicInfotypeTv, itemview, weightTypeIcon);
    }
    // getResourceName turns the int id into its "package:id/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
