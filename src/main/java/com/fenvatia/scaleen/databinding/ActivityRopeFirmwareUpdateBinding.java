/*
 * Binds the activity_rope_firmware_update layout to twelve typed child views: a title view, text
 * views, an image, a progress view and several LinearLayout groups. inflate produces the view tree
 * and passes its root to bind. bind checks every id in a fixed order and either returns a fully
 * populated binding or throws for the first absent one. The public final fields are assigned once
 * in the private constructor, so code holding the binding reads them directly without further
 * lookups.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvatia.scale.ui.view.ImageDraweeView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.rope.upgrade.UpdateProgressView;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances exist only through bind, which passes the root plus twelve non-null children to the
 * private constructor.
 */
public final class ActivityRopeFirmwareUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView firmwareUpdateAlreadyNewest;

  @NonNull
  public final LinearLayout firmwareUpdateAlreadyNewestLayout;

  @NonNull
  public final LinearLayout firmwareUpdateHasNewLayout;

  @NonNull
  public final ImageDraweeView firmwareUpdateImage;

  @NonNull
  public final LinearLayout firmwareUpdateInfoLayout;

  @NonNull
  public final UpdateProgressView firmwareUpdateProgressView;

  @NonNull
  public final AppCompatTextView firmwareUpdateText;

  @NonNull
  public final LinearLayout firmwareUpdateTextAddlayout;

  @NonNull
  public final LinearLayout firmwareUpdateTextLayout;

  @NonNull
  public final LinearLayout firmwareUpdatingLayout;

  @NonNull
  public final CustomTitleView title;

  @NonNull
  public final AppCompatTextView version;

  /**
   * Only stores its arguments. All presence checks happen in bind before this is called.
   */
  private ActivityRopeFirmwareUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView firmwareUpdateAlreadyNewest,
      @NonNull LinearLayout firmwareUpdateAlreadyNewestLayout,
      @NonNull LinearLayout firmwareUpdateHasNewLayout,
      @NonNull ImageDraweeView firmwareUpdateImage,
      @NonNull LinearLayout firmwareUpdateInfoLayout,
      @NonNull UpdateProgressView firmwareUpdateProgressView,
      @NonNull AppCompatTextView firmwareUpdateText,
      @NonNull LinearLayout firmwareUpdateTextAddlayout,
      @NonNull LinearLayout firmwareUpdateTextLayout,
      @NonNull LinearLayout firmwareUpdatingLayout, @NonNull CustomTitleView title,
      @NonNull AppCompatTextView version) {
    this.rootView = rootView;
    this.firmwareUpdateAlreadyNewest = firmwareUpdateAlreadyNewest;
    this.firmwareUpdateAlreadyNewestLayout = firmwareUpdateAlreadyNewestLayout;
    this.firmwareUpdateHasNewLayout = firmwareUpdateHasNewLayout;
    this.firmwareUpdateImage = firmwareUpdateImage;
    this.firmwareUpdateInfoLayout = firmwareUpdateInfoLayout;
    this.firmwareUpdateProgressView = firmwareUpdateProgressView;
    this.firmwareUpdateText = firmwareUpdateText;
    this.firmwareUpdateTextAddlayout = firmwareUpdateTextAddlayout;
    this.firmwareUpdateTextLayout = firmwareUpdateTextLayout;
    this.firmwareUpdatingLayout = firmwareUpdatingLayout;
    this.title = title;
    this.version = version;
  }

  /**
   * Exposes the root as LinearLayout, matching the cast performed in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is inflated detached and without parent layout parameters.
   */
  @NonNull
  public static ActivityRopeFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRopeFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root instead of parent, which bind
    // requires. The attach, if requested, follows as a separate step.
    View root = inflater.inflate(R.layout.activity_rope_firmware_update, parent, false);
    // Precondition: attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRopeFirmwareUpdateBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    // Each result is cast to the declared local type. A view with the right id but a different
    // class therefore fails with ClassCastException rather than the missing-view exception.
    missingId: {
      id = R.id.firmware_update_already_newest;
      AppCompatTextView firmwareUpdateAlreadyNewest = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateAlreadyNewest == null) {
        break missingId;
      }

      id = R.id.firmware_update_already_newest_layout;
      LinearLayout firmwareUpdateAlreadyNewestLayout = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateAlreadyNewestLayout == null) {
        break missingId;
      }

      id = R.id.firmware_update_has_new_layout;
      LinearLayout firmwareUpdateHasNewLayout = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateHasNewLayout == null) {
        break missingId;
      }

      id = R.id.firmware_update_image;
      ImageDraweeView firmwareUpdateImage = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateImage == null) {
        break missingId;
      }

      id = R.id.firmware_update_info_layout;
      LinearLayout firmwareUpdateInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateInfoLayout == null) {
        break missingId;
      }

      id = R.id.firmware_update_progress_view;
      UpdateProgressView firmwareUpdateProgressView = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateProgressView == null) {
        break missingId;
      }

      id = R.id.firmware_update_text;
      AppCompatTextView firmwareUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateText == null) {
        break missingId;
      }

      id = R.id.firmware_update_text_addlayout;
      LinearLayout firmwareUpdateTextAddlayout = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateTextAddlayout == null) {
        break missingId;
      }

      id = R.id.firmware_update_text_layout;
      LinearLayout firmwareUpdateTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateTextLayout == null) {
        break missingId;
      }

      id = R.id.firmware_updating_layout;
      LinearLayout firmwareUpdatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdatingLayout == null) {
        break missingId;
      }

      // The lookups search the descendants of rootView, not rootView itself. A root that carries
      // one of these ids does not satisfy the check.
      id = R.id.title;
      CustomTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.version;
      AppCompatTextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null, so every field of the new binding
      // is set.
      return new ActivityRopeFirmwareUpdateBinding((LinearLayout) rootView,
          firmwareUpdateAlreadyNewest, firmwareUpdateAlreadyNewestLayout,
          firmwareUpdateHasNewLayout, firmwareUpdateImage, firmwareUpdateInfoLayout,
          firmwareUpdateProgressView, firmwareUpdateText, firmwareUpdateTextAddlayout,
          firmwareUpdateTextLayout, firmwareUpdatingLayout, title, version);
    }
    // Reached only by a break. id holds the value written just before the failing lookup; for
    // example, it is version when the other eleven views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
