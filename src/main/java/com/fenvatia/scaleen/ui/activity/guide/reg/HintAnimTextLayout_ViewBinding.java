/*
 * ButterKnife binding for HintAnimTextLayout: the constructor looks up the two TextViews by id in
 * the source view and assigns them to the target's fields, and unbind sets those fields back to
 * null.
 */
package com.fenvatia.scaleen.ui.activity.guide.reg;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;

public class HintAnimTextLayout_ViewBinding implements Unbinder {
  private HintAnimTextLayout target;

  @UiThread
  public HintAnimTextLayout_ViewBinding(HintAnimTextLayout target) {
    // The target is also the source, because the layout's children are inflated into the view
    // itself.
    this(target, target);
  }

  @UiThread
  public HintAnimTextLayout_ViewBinding(HintAnimTextLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and the
    // field name in the string appears in that error.
    target.mTextTv = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTextTv'", TextView.class);
    target.mHintTextTv = Utils.findRequiredViewAsType(source, R.id.tv_text_hint, "field 'mHintTextTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HintAnimTextLayout target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTv = null;
    target.mHintTextTv = null;
  }
}
