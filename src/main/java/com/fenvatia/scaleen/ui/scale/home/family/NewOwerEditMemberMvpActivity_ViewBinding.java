/*
 * Binds the edit-member activity's views and click handlers. The constructor looks up required
 * views, stores them in the activity's fields, and routes clicks on the height label, the age
 * label and the close button to onClick. unbind reverses this once, clearing the fields and
 * removing the listeners.
 */
package com.fenvatia.scaleen.ui.scale.home.family;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;

public class NewOwerEditMemberMvpActivity_ViewBinding implements Unbinder {
  private NewOwerEditMemberMvpActivity target;

  private View heightView;

  private View ageView;

  private View closeButton;

  @UiThread
  public NewOwerEditMemberMvpActivity_ViewBinding(NewOwerEditMemberMvpActivity target) {
    // Looks views up under the window's decor view, so it covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewOwerEditMemberMvpActivity_ViewBinding(final NewOwerEditMemberMvpActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw if a view id is missing or has the wrong type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.edit_et_name, "field 'etName'", EditText.class);
    target.clearName = Utils.findRequiredViewAsType(source, R.id.clear_name_img, "field 'clearName'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_height_value, "field 'tvHeight' and method 'onClick'");
    target.tvHeight = Utils.castView(view, R.id.tv_edit_height_value, "field 'tvHeight'", TextView.class);
    // The view is kept so that unbind can remove its listener later.
    heightView = view;
    // The debouncing listener ignores repeat clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_age_value, "field 'tvAge' and method 'onClick'");
    target.tvAge = Utils.castView(view, R.id.tv_age_value, "field 'tvAge'", TextView.class);
    ageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close button gets only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.ll_close_button, "method 'onClick'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewOwerEditMemberMvpActivity target = this.target;
    // A second call throws, so unbind can run only once per binding.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etName = null;
    target.clearName = null;
    target.tvHeight = null;
    target.tvAge = null;

    // Clearing the listeners stops these views from still referencing the activity.
    heightView.setOnClickListener(null);
    heightView = null;
    ageView.setOnClickListener(null);
    ageView = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
