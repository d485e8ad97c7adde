/*
 * ButterKnife binding for RegInputClickLayout: it finds the input layout and the cover TextView in
 * the source view and sends cover clicks to the target's onViewClick. It keeps the cover view in
 * its own field so unbind can remove the click listener after clearing the target's fields. unbind
 * may run only once.
 */
package com.fenvatia.scaleen.ui.activity.guide.reg;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;

public class RegInputClickLayout_ViewBinding implements Unbinder {
  private RegInputClickLayout target;

  /**
   * Kept apart from target.cover, so unbind can still reach the view after that field has been set
   * to null.
   */
  private View coverView;

  @UiThread
  public RegInputClickLayout_ViewBinding(RegInputClickLayout target) {
    this(target, target);
  }

  @UiThread
  public RegInputClickLayout_ViewBinding(final RegInputClickLayout target, View source) {
    this.target = target;

    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", RegInputLayout.class);
    View view;
    // A single lookup serves both the field and the click method, so the error text names both.
    view = Utils.findRequiredView(source, R.id.input_cover_tv, "field 'cover' and method 'onViewClick'");
    // castView checks that the view already found is a TextView and throws with the field name if
    // it is not.
    target.cover = Utils.castView(view, R.id.input_cover_tv, "field 'cover'", TextView.class);
    coverView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so one tap posts one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegInputClickLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputLayout = null;
    target.cover = null;

    // Removing the listener releases the anonymous listener's reference to the target.
    coverView.setOnClickListener(null);
    coverView = null;
  }
}
