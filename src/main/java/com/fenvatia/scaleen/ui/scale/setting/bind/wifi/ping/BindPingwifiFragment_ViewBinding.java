/*
 * Binds the password page's views for ButterKnife: the constructor looks up three views by id
 * under source and writes them into the fragment's fields, and unbind nulls those fields and drops
 * the fragment reference.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.wifi.ping;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class BindPingwifiFragment_ViewBinding implements Unbinder {
  private BindPingwifiFragment target;

  @UiThread
  public BindPingwifiFragment_ViewBinding(BindPingwifiFragment target, View source) {
    this.target = target;

    // A missing view, or one of another type, throws with the quoted field name in the message.
    target.et = Utils.findRequiredViewAsType(source, R.id.bind_input_pw_et, "field 'et'", EditText.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.bind_content, "field 'content'", TextView.class);
    target.customTitleView = Utils.findRequiredViewAsType(source, R.id.bind_pingwifi_titleview, "field 'customTitleView'", CustomTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPingwifiFragment target = this.target;
    // Clearing target makes a second unbind fail with IllegalStateException instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.content = null;
    target.customTitleView = null;
  }
}
