/*
 * Wraps the weight_message_normal layout, holding typed references to its root LinearLayout and
 * thirteen child views, among them a ConstraintLayout, a second LinearLayout, an ImageView and
 * several TextViews. Callers obtain it through one of the inflate overloads or by handing an
 * already inflated view to bind. bind resolves every child by id in a fixed sequence and passes
 * them all to the private constructor. If any id is not found, bind throws and names that id. The
 * fields are final, so a binding cannot later be pointed at other views.
 */
package com.fenvatia.scaleen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

public final class WeightMessageNormalBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as LinearLayout; it is the same view bind received,
   * only cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clWeight;

  @NonNull
  public final TextView fatStatus;

  @NonNull
  public final HotgroupCardColorBlockLayout fatStatusBg;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llNoFat;

  @NonNull
  public final TextView tvFatTitle;

  @NonNull
  public final TextView tvWeightTitle;

  @NonNull
  public final TextView weightMessageFat;

  @NonNull
  public final LinearLayout weightMessageHead;

  @NonNull
  public final TextView weightMessageNum;

  @NonNull
  public final TextView weightMessageUnit;

  @NonNull
  public final TextView weightNormalCreateTime;

  @NonNull
  public final ImageView weightNormalMark;

  /**
   * Only bind calls this, once all thirteen lookups are non-null, so no field is ever left null.
   */
  private WeightMessageNormalBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clWeight, @NonNull TextView fatStatus,
      @NonNull HotgroupCardColorBlockLayout fatStatusBg, @NonNull View line,
      @NonNull LinearLayout llNoFat, @NonNull TextView tvFatTitle, @NonNull TextView tvWeightTitle,
      @NonNull TextView weightMessageFat, @NonNull LinearLayout weightMessageHead,
      @NonNull TextView weightMessageNum, @NonNull TextView weightMessageUnit,
      @NonNull TextView weightNormalCreateTime, @NonNull ImageView weightNormalMark) {
    this.rootView = rootView;
    this.clWeight = clWeight;
    this.fatStatus = fatStatus;
    this.fatStatusBg = fatStatusBg;
    this.line = line;
    this.llNoFat = llNoFat;
    this.tvFatTitle = tvFatTitle;
    this.tvWeightTitle = tvWeightTitle;
    this.weightMessageFat = weightMessageFat;
    this.weightMessageHead = weightMessageHead;
    this.weightMessageNum = weightMessageNum;
    this.weightMessageUnit = weightMessageUnit;
    this.weightNormalCreateTime = weightNormalCreateTime;
    this.weightNormalMark = weightNormalMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightMessageNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightMessageNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than the parent; the
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.weight_message_normal, parent, false);
    if (attachToParent) {
      // Attaching by hand here keeps bind working on the layout root. The parent cannot be null on
      // this path, because addView is called on it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightMessageNormalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The order of lookups below decides which id is reported when more than one view is absent:
    // cl_weight is checked first and weight_normal_mark last.
    missingId: {
      id = R.id.cl_weight;
      ConstraintLayout clWeight = ViewBindings.findChildViewById(rootView, id);
      if (clWeight == null) {
        break missingId;
      }

      id = R.id.fat_status;
      TextView fatStatus = ViewBindings.findChildViewById(rootView, id);
      if (fatStatus == null) {
        break missingId;
      }

      id = R.id.fat_status_bg;
      // Typed as HotgroupCardColorBlockLayout; a view found under this id with another type fails
      // on assignment with ClassCastException, not with the missing-view error.
      HotgroupCardColorBlockLayout fatStatusBg = ViewBindings.findChildViewById(rootView, id);
      if (fatStatusBg == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_no_fat;
      // ll_no_fat is required like every other child, so a layout variant without it cannot be
      // bound at all.
      LinearLayout llNoFat = ViewBindings.findChildViewById(rootView, id);
      if (llNoFat == null) {
        break missingId;
      }

      id = R.id.tv_fat_title;
      TextView tvFatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFatTitle == null) {
        break missingId;
      }

      id = R.id.tv_weight_title;
      TextView tvWeightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightTitle == null) {
        break missingId;
      }

      id = R.id.weight_message_fat;
      TextView weightMessageFat = ViewBindings.findChildViewById(rootView, id);
      if (weightMessageFat == null) {
        break missingId;
      }

      id = R.id.weight_message_head;
      LinearLayout weightMessageHead = ViewBindings.findChildViewById(rootView, id);
      if (weightMessageHead == null) {
        break missingId;
      }

      id = R.id.weight_message_num;
      TextView weightMessageNum = ViewBindings.findChildViewById(rootView, id);
      if (weightMessageNum == null) {
        break missingId;
      }

      id = R.id.weight_message_unit;
      TextView weightMessageUnit = ViewBindings.findChildViewById(rootView, id);
      if (weightMessageUnit == null) {
        break missingId;
      }

      id = R.id.weight_normal_create_time;
      TextView weightNormalCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (weightNormalCreateTime == null) {
        break missingId;
      }

      id = R.id.weight_normal_mark;
      // The final lookup. Only if it too is non-null does control reach the constructor call;
      // otherwise the break skips it.
      ImageView weightNormalMark = ViewBindings.findChildViewById(rootView, id);
      if (weightNormalMark == null) {
        break missingId;
      }

      // Casting the root assumes it is a LinearLayout. If it is not, this throws
      // ClassCastException even though every child view was found.
      return new WeightMessageNormalBinding((LinearLayout) rootView, clWeight, fatStatus,
          fatStatusBg, line, llNoFat, tvFatTitle, tvWeightTitle, weightMessageFat,
          weightMessageHead, weightMessageNum, weightMessageUnit, weightNormalCreateTime,
          weightNormalMark);
    }
    // id holds the lookup that broke out. For example, if both fat_status and tv_fat_title are
    // missing, only fat_status is named, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces a layout and binding mismatch immediately, with the resource name in the message to
    // show which view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
