/*
 * Sends clicks on the ll_add_visitor_user view to the activity's onAddVisitorUser through a
 * listener that ignores rapid repeat taps; unbind detaches it and may run only once.
 */
package com.fenvatia.scaleen.ui.scale.home.family;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;

public class NewFamilyManagerActivity_ViewBinding implements Unbinder {
  private NewFamilyManagerActivity target;

  private View addVisitorUserView;

  @UiThread
  public NewFamilyManagerActivity_ViewBinding(NewFamilyManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewFamilyManagerActivity_ViewBinding(final NewFamilyManagerActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing, and the message names the bound method.
    view = Utils.findRequiredView(source, R.id.ll_add_visitor_user, "method 'onAddVisitorUser'");
    addVisitorUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddVisitorUser();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener is removed before the reference is dropped, so the view no longer holds one
    // that points at the activity.
    addVisitorUserView.setOnClickListener(null);
    addVisitorUserView = null;
  }
}
