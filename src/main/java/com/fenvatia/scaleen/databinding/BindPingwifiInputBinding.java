/*
 * Gives typed access to the four child views of bind_pingwifi_input under a LinearLayout root,
 * among them an EditText and a CustomTitleView. Both inflate overloads lead into bind, which
 * checks each id in a fixed order and throws, naming the first id that is absent. Only when every
 * id is found does the private constructor store the views.
 */
package com.fenvatia.scaleen.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BindPingwifiInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bindContent;

  @NonNull
  public final EditText bindInputPwEt;

  @NonNull
  public final CustomTitleView bindPingwifiTitleview;

  @NonNull
  public final TextView bindTitle;

  /**
   * Stores the references without checks; bind is the only caller and has already ensured none is
   * null.
   */
  private BindPingwifiInputBinding(@NonNull LinearLayout rootView, @NonNull TextView bindContent,
      @NonNull EditText bindInputPwEt, @NonNull CustomTitleView bindPingwifiTitleview,
      @NonNull TextView bindTitle) {
    this.rootView = rootView;
    this.bindContent = bindContent;
    this.bindInputPwEt = bindInputPwEt;
    this.bindPingwifiTitleview = bindPingwifiTitleview;
    this.bindTitle = bindTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindPingwifiInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; the root is added to it afterwards
   * when attachToParent is true, which therefore needs a non-null parent.
   */
  @NonNull
  public static BindPingwifiInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bind_pingwifi_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindPingwifiInputBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Checked first, so a tree lacking both bind_content and bind_title reports bind_content.
      id = R.id.bind_content;
      TextView bindContent = ViewBindings.findChildViewById(rootView, id);
      if (bindContent == null) {
        break missingId;
      }

      id = R.id.bind_input_pw_et;
      EditText bindInputPwEt = ViewBindings.findChildViewById(rootView, id);
      if (bindInputPwEt == null) {
        break missingId;
      }

      id = R.id.bind_pingwifi_titleview;
      CustomTitleView bindPingwifiTitleview = ViewBindings.findChildViewById(rootView, id);
      if (bindPingwifiTitleview == null) {
        break missingId;
      }

      id = R.id.bind_title;
      TextView bindTitle = ViewBindings.findChildViewById(rootView, id);
      if (bindTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type that holds all four ids
      // passes every lookup and then throws ClassCastException here.
      return new BindPingwifiInputBinding((LinearLayout) rootView, bindContent, bindInputPwEt,
          bindPingwifiTitleview, bindTitle);
    }
    // Converts the failed numeric id into its resource name so the exception message can be read
    // directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
