/*
 * Binds BindFirmwareUpdateActivity's annotated view fields to their layout views and wires a tap
 * on the update text to startUpdate, in the ButterKnife Unbinder pattern. The constructor resolves
 * each view by id and type, and unbind clears every field and the click listener again.
 */
package com.fenvatia.scaleen.ui.rope.upgrade;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scale.ui.view.ImageDraweeView;
import com.fenvatia.scaleen.R;

public class BindFirmwareUpdateActivity_ViewBinding implements Unbinder {
  private BindFirmwareUpdateActivity target;

  private View startUpdateView;

  @UiThread
  public BindFirmwareUpdateActivity_ViewBinding(BindFirmwareUpdateActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindFirmwareUpdateActivity_ViewBinding(final BindFirmwareUpdateActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed variant throw if a view is missing or has the wrong type; the
    // quoted text names the field in that error.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.firmware_update_progress_view, "field 'progressView'", UpdateProgressView.class);
    // The same view fills updateTextView and carries the click handler, so it is also kept in
    // startUpdateView for unbind.
    view = Utils.findRequiredView(source, R.id.firmware_update_text, "field 'updateTextView' and method 'startUpdate'");
    target.updateTextView = Utils.castView(view, R.id.firmware_update_text, "field 'updateTextView'", AppCompatTextView.class);
    startUpdateView = view;
    // The debouncing listener filters rapid repeated taps before calling startUpdate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startUpdate();
      }
    });
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version, "field 'versionTv'", AppCompatTextView.class);
    target.firmwareInfoLayout = Utils.findRequiredViewAsType(source, R.id.firmware_update_info_layout, "field 'firmwareInfoLayout'", LinearLayout.class);
    target.updatingLayout = Utils.findRequiredViewAsType(source, R.id.firmware_updating_layout, "field 'updatingLayout'", LinearLayout.class);
    target.newestLayout = Utils.findRequiredViewAsType(source, R.id.firmware_update_already_newest_layout, "field 'newestLayout'", LinearLayout.class);
    target.hasUpdateLayout = Utils.findRequiredViewAsType(source, R.id.firmware_update_has_new_layout, "field 'hasUpdateLayout'", LinearLayout.class);
    target.newestTextView = Utils.findRequiredViewAsType(source, R.id.firmware_update_already_newest, "field 'newestTextView'", AppCompatTextView.class);
    target.firmwareImage = Utils.findRequiredViewAsType(source, R.id.firmware_update_image, "field 'firmwareImage'", ImageDraweeView.class);
    target.updatetextLayout = Utils.findRequiredViewAsType(source, R.id.firmware_update_text_layout, "field 'updatetextLayout'", LinearLayout.class);
    target.updatetextaddlayout = Utils.findRequiredViewAsType(source, R.id.firmware_update_text_addlayout, "field 'updatetextaddlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindFirmwareUpdateActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressView = null;
    target.updateTextView = null;
    target.versionTv = null;
    target.firmwareInfoLayout = null;
    target.updatingLayout = null;
    target.newestLayout = null;
    target.hasUpdateLayout = null;
    target.newestTextView = null;
    target.firmwareImage = null;
    target.updatetextLayout = null;
    target.updatetextaddlayout = null;

    // Removing the listener drops the view's reference back to the activity.
    startUpdateView.setOnClickListener(null);
    startUpdateView = null;
  }
}
