/*
 * Connects RegDevicesFragment's annotated fields and click handler to views found under the given
 * root. It looks up the grid and the Next block by id, casts each to its field type, and sends
 * clicks on the block to onClick through a debouncing listener. unbind reverses this by nulling
 * the fields and removing the listener.
 */
package com.fenvatia.scaleen.ui.activity.guide.reg.device;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

public class RegDevicesFragment_ViewBinding implements Unbinder {
  private RegDevicesFragment target;

  private View guideDeviceBtn;

  @UiThread
  public RegDevicesFragment_ViewBinding(final RegDevicesFragment target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.main_gridview, "field 'gridView'", RegDevicesGridView.class);
    // A required view: a missing id fails here, with the named field and method in the message.
    view = Utils.findRequiredView(source, R.id.guide_device_btn, "field 'blockLayout' and method 'onClick'");
    target.blockLayout = Utils.castView(view, R.id.guide_device_btn, "field 'blockLayout'", HotgroupCardColorBlockLayout.class);
    guideDeviceBtn = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegDevicesFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.blockLayout = null;

    guideDeviceBtn.setOnClickListener(null);
    guideDeviceBtn = null;
  }
}
