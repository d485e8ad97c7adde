/*
 * Binds thirteen views of the activity_newaddmember layout, including HintAnimTextLayout,
 * RegInputLayout, RoundImageView and CustomTitleView instances, under a LinearLayout root. inflate
 * builds the tree, and bind resolves twelve of the fields by id in declaration order. The
 * remaining field, titlelayout, is the root view itself. As soon as one lookup returns null, bind
 * throws with that id's resource name, so a binding exists only when every view was found. The
 * fields are final and public, and callers read them directly.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.component.RoundImageView;
import com.fenvatia.scaleen.ui.activity.guide.reg.HintAnimTextLayout;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputLayout;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNewaddmemberBinding implements ViewBinding {
  /**
   * The root stays private; callers reach it through getRoot or through titlelayout, which holds
   * the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HintAnimTextLayout ageLayout;

  @NonNull
  public final HintAnimTextLayout heightLayout;

  @NonNull
  public final Button memberFinish;

  @NonNull
  public final RoundImageView memberimgAvatar;

  @NonNull
  public final RoundImageView memberimgAvatarFemale;

  @NonNull
  public final RegInputLayout nicknameLayout;

  @NonNull
  public final HintAnimTextLayout relationLayout;

  @NonNull
  public final CustomTitleView title;

  /**
   * This is the same object as rootView; bind sets it without a lookup, so it can never cause the
   * missing-id error.
   */
  @NonNull
  public final LinearLayout titlelayout;

  @NonNull
  public final LinearLayout topAvaterLeft;

  @NonNull
  public final LinearLayout topAvaterRight;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final TextView tvMale;

  /**
   * The constructor is private, so bind is the only way in, and bind supplies all thirteen views
   * non-null.
   */
  private ActivityNewaddmemberBinding(@NonNull LinearLayout rootView,
      @NonNull HintAnimTextLayout ageLayout, @NonNull HintAnimTextLayout heightLayout,
      @NonNull Button memberFinish, @NonNull RoundImageView memberimgAvatar,
      @NonNull RoundImageView memberimgAvatarFemale, @NonNull RegInputLayout nicknameLayout,
      @NonNull HintAnimTextLayout relationLayout, @NonNull CustomTitleView title,
      @NonNull LinearLayout titlelayout, @NonNull LinearLayout topAvaterLeft,
      @NonNull LinearLayout topAvaterRight, @NonNull TextView tvFemale, @NonNull TextView tvMale) {
    this.rootView = rootView;
    this.ageLayout = ageLayout;
    this.heightLayout = heightLayout;
    this.memberFinish = memberFinish;
    this.memberimgAvatar = memberimgAvatar;
    this.memberimgAvatarFemale = memberimgAvatarFemale;
    this.nicknameLayout = nicknameLayout;
    this.relationLayout = relationLayout;
    this.title = title;
    this.titlelayout = titlelayout;
    this.topAvaterLeft = topAvaterLeft;
    this.topAvaterRight = topAvaterRight;
    this.tvFemale = tvFemale;
    this.tvMale = tvMale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewaddmemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attach false; the root then gets layout params only when a caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewaddmemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root handed to bind is this layout's own root even when a
    // parent is supplied.
    View root = inflater.inflate(R.layout.activity_newaddmember, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewaddmemberBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so the error path after the block reports the lookup that
    // failed.
    int id;
    missingId: {
      // Lookups follow field order; with both age_layout and tv_male absent, only age_layout is
      // reported, because the first break leaves the block.
      id = R.id.age_layout;
      HintAnimTextLayout ageLayout = ViewBindings.findChildViewById(rootView, id);
      if (ageLayout == null) {
        break missingId;
      }

      id = R.id.height_layout;
      HintAnimTextLayout heightLayout = ViewBindings.findChildViewById(rootView, id);
      if (heightLayout == null) {
        break missingId;
      }

      id = R.id.member_finish;
      Button memberFinish = ViewBindings.findChildViewById(rootView, id);
      if (memberFinish == null) {
        break missingId;
      }

      id = R.id.memberimgAvatar;
      RoundImageView memberimgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (memberimgAvatar == null) {
        break missingId;
      }

      id = R.id.memberimgAvatar_female;
      RoundImageView memberimgAvatarFemale = ViewBindings.findChildViewById(rootView, id);
      if (memberimgAvatarFemale == null) {
        break missingId;
      }

      id = R.id.nickname_layout;
      RegInputLayout nicknameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nicknameLayout == null) {
        break missingId;
      }

      id = R.id.relation_layout;
      HintAnimTextLayout relationLayout = ViewBindings.findChildViewById(rootView, id);
      if (relationLayout == null) {
        break missingId;
      }

      // title is resolved as a child with its own id, separate from titlelayout, which comes from
      // the root.
      id = R.id.title;
      CustomTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the lookups; a root that is not a LinearLayout
      // throws ClassCastException, so top_avater_left and the views after it are never looked up.
      LinearLayout titlelayout = (LinearLayout) rootView;

      id = R.id.top_avater_left;
      LinearLayout topAvaterLeft = ViewBindings.findChildViewById(rootView, id);
      if (topAvaterLeft == null) {
        break missingId;
      }

      id = R.id.top_avater_right;
      LinearLayout topAvaterRight = ViewBindings.findChildViewById(rootView, id);
      if (topAvaterRight == null) {
        break missingId;
      }

      id = R.id.tv_female;
      TextView tvFemale = ViewBindings.findChildViewById(rootView, id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tv_male;
      TextView tvMale = ViewBindings.findChildViewById(rootView, id);
      if (tvMale == null) {
        break missingId;
      }

      // rootView appears twice, once as the root and once as titlelayout, so getRoot() and
      // titlelayout are the same object.
      return new ActivityNewaddmemberBinding((LinearLayout) rootView, ageLayout, heightLayout,
          memberFinish, memberimgAvatar, memberimgAvatarFemale, nicknameLayout, relationLayout,
          title, titlelayout, topAvaterLeft, topAvaterRight, tvFemale, tvMale);
    }
    // getResourceName resolves the integer id left by the failing step into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
