/*
 * Binds the activity's list, title and empty-state fields from a source view by id. Each lookup
 * fails if the view is missing or of another type. unbind clears the fields and may run only once.
 */
package com.fenvatia.scaleen.ui.scale.report.detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class WeightHistoryActivity_ViewBinding implements Unbinder {
  private WeightHistoryActivity target;

  @UiThread
  public WeightHistoryActivity_ViewBinding(WeightHistoryActivity target) {
    // With no source given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeightHistoryActivity_ViewBinding(WeightHistoryActivity target, View source) {
    this.target = target;

    // The quoted field description is used in the exception message when a lookup fails.
    target.mRecv = Utils.findRequiredViewAsType(source, R.id.weight_report_detail_list, "field 'mRecv'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CustomTitleView.class);
    target.mNoDatdLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mNoDatdLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightHistoryActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecv = null;
    target.titleView = null;
    target.mNoDatdLayout = null;
  }
}
