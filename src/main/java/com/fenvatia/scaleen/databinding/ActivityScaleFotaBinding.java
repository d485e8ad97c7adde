/*
 * Gives typed access to the views of the activity_scale_fota layout: its root LinearLayout and
 * fifteen children. These are text views, nested LinearLayouts, a FrameLayout, an ImageDraweeView,
 * an UpdateProgressView and a CustomTitleView. inflate builds the tree and hands it to bind. bind
 * resolves each child by resource ID in a fixed order and either returns an instance whose final
 * fields are all non-null or throws, naming the first ID it could not find. Nothing is cached
 * between calls, so each bind performs all fifteen lookups again.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvatia.scale.ui.view.ImageDraweeView;
import com.fenvatia.scaleen.ui.rope.upgrade.UpdateProgressView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityScaleFotaBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot is its only public path.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView firmwareDeviceProductName;

  /**
   * This text view and the layout that holds it use separate IDs, and bind fails if either one is
   * absent.
   */
  @NonNull
  public final AppCompatTextView firmwareUpdateAlreadyNewest;

  @NonNull
  public final LinearLayout firmwareUpdateAlreadyNewestLayout;

  @NonNull
  public final FrameLayout firmwareUpdateContentLayout;

  @NonNull
  public final LinearLayout firmwareUpdateHasNewLayout;

  /**
   * Declared with a class from outside this binding's own package, but bind treats it like every
   * other field: it looks it up by ID and casts it.
   */
  @NonNull
  public final ImageDraweeView firmwareUpdateImage;

  @NonNull
  public final LinearLayout firmwareUpdateInfoLayout;

  @NonNull
  public final AppCompatTextView firmwareUpdateNewestVersionTv;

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
  public final CustomTitleView titleLayout;

  @NonNull
  public final AppCompatTextView version;

  /**
   * Called only from bind, after all fifteen lookups have returned views, so no argument reaching
   * here is null.
   */
  private ActivityScaleFotaBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView firmwareDeviceProductName,
      @NonNull AppCompatTextView firmwareUpdateAlreadyNewest,
      @NonNull LinearLayout firmwareUpdateAlreadyNewestLayout,
      @NonNull FrameLayout firmwareUpdateContentLayout,
      @NonNull LinearLayout firmwareUpdateHasNewLayout, @NonNull ImageDraweeView firmwareUpdateImage,
      @NonNull LinearLayout firmwareUpdateInfoLayout,
      @NonNull AppCompatTextView firmwareUpdateNewestVersionTv,
      @NonNull UpdateProgressView firmwareUpdateProgressView,
      @NonNull AppCompatTextView firmwareUpdateText,
      @NonNull LinearLayout firmwareUpdateTextAddlayout,
      @NonNull LinearLayout firmwareUpdateTextLayout, @NonNull LinearLayout firmwareUpdatingLayout,
      @NonNull CustomTitleView titleLayout, @NonNull AppCompatTextView version) {
    this.rootView = rootView;
    this.firmwareDeviceProductName = firmwareDeviceProductName;
    this.firmwareUpdateAlreadyNewest = firmwareUpdateAlreadyNewest;
    this.firmwareUpdateAlreadyNewestLayout = firmwareUpdateAlreadyNewestLayout;
    this.firmwareUpdateContentLayout = firmwareUpdateContentLayout;
    this.firmwareUpdateHasNewLayout = firmwareUpdateHasNewLayout;
    this.firmwareUpdateImage = firmwareUpdateImage;
    this.firmwareUpdateInfoLayout = firmwareUpdateInfoLayout;
    this.firmwareUpdateNewestVersionTv = firmwareUpdateNewestVersionTv;
    this.firmwareUpdateProgressView = firmwareUpdateProgressView;
    this.firmwareUpdateText = firmwareUpdateText;
    this.firmwareUpdateTextAddlayout = firmwareUpdateTextAddlayout;
    this.firmwareUpdateTextLayout = firmwareUpdateTextLayout;
    this.firmwareUpdatingLayout = firmwareUpdatingLayout;
    this.titleLayout = titleLayout;
    this.version = version;
  }

  /**
   * Returns the instance bind received, unchanged.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScaleFotaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScaleFotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching happens separately
    // with addView, which means attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_scale_fota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated tree goes through the same checks as one handed to bind directly.
    return bind(root);
  }

  @NonNull
  public static ActivityScaleFotaBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its resource name.
    int id;
    // A break from any check below leaves this block without reaching the return, and control
    // falls through to the error path.
    missingId: {
      // id is updated before each lookup so that, on a break, it holds the ID that was not found.
      id = R.id.firmware_device_product_name;
      // Each result is cast to the field's declared type. A view that has this ID but a different
      // class throws ClassCastException here rather than the missing-view error.
      AppCompatTextView firmwareDeviceProductName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firmwareDeviceProductName == null) {
        break missingId;
      }

      id = R.id.firmware_update_already_newest;
      AppCompatTextView firmwareUpdateAlreadyNewest = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateAlreadyNewest == null) {
        break missingId;
      }

      id = R.id.firmware_update_already_newest_layout;
      LinearLayout firmwareUpdateAlreadyNewestLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateAlreadyNewestLayout == null) {
        break missingId;
      }

      id = R.id.firmware_update_content_layout;
      FrameLayout firmwareUpdateContentLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateContentLayout == null) {
        break missingId;
      }

      id = R.id.firmware_update_has_new_layout;
      LinearLayout firmwareUpdateHasNewLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateHasNewLayout == null) {
        break missingId;
      }

      id = R.id.firmware_update_image;
      ImageDraweeView firmwareUpdateImage = (ImageDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateImage == null) {
        break missingId;
      }

      id = R.id.firmware_update_info_layout;
      LinearLayout firmwareUpdateInfoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateInfoLayout == null) {
        break missingId;
      }

      id = R.id.firmware_update_newest_version_tv;
      AppCompatTextView firmwareUpdateNewestVersionTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateNewestVersionTv == null) {
        break missingId;
      }

      id = R.id.firmware_update_progress_view;
      // The cast to the custom progress class needs the view under this ID to be that class or a
      // subclass.
      UpdateProgressView firmwareUpdateProgressView = (UpdateProgressView) ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateProgressView == null) {
        break missingId;
      }

      id = R.id.firmware_update_text;
      AppCompatTextView firmwareUpdateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateText == null) {
        break missingId;
      }

      id = R.id.firmware_update_text_addlayout;
      LinearLayout firmwareUpdateTextAddlayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateTextAddlayout == null) {
        break missingId;
      }

      id = R.id.firmware_update_text_layout;
      LinearLayout firmwareUpdateTextLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdateTextLayout == null) {
        break missingId;
      }

      id = R.id.firmware_updating_layout;
      LinearLayout firmwareUpdatingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firmwareUpdatingLayout == null) {
        break missingId;
      }

      id = R.id.title_layout;
      CustomTitleView titleLayout = (CustomTitleView) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The last lookup: if only version is missing, every earlier view was found and the message
      // names version.
      id = R.id.version;
      AppCompatTextView version = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The root must be a LinearLayout or this
      // cast throws.
      return new ActivityScaleFotaBinding((LinearLayout) rootView, firmwareDeviceProductName,
          firmwareUpdateAlreadyNewest, firmwareUpdateAlreadyNewestLayout,
          firmwareUpdateContentLayout, firmwareUpdateHasNewLayout, firmwareUpdateImage,
          firmwareUpdateInfoLayout, firmwareUpdateNewestVersionTv, firmwareUpdateProgressView,
          firmwareUpdateText, firmwareUpdateTextAddlayout, firmwareUpdateTextLayout,
          firmwareUpdatingLayout, titleLayout, version);
    }
    // Turns the failed numeric ID back into its resource name, of the form package:id/version when
    // the final lookup failed, and throws NullPointerException with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
