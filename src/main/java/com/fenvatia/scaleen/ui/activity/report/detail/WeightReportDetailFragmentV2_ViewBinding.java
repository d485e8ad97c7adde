/*
 * Binds the fragment's RecyclerView field from the given root view using ButterKnife's Utils
 * lookup, and clears it again on unbind.
 */
package com.fenvatia.scaleen.ui.activity.report.detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;

public class WeightReportDetailFragmentV2_ViewBinding implements Unbinder {
    private WeightReportDetailFragmentV2 target;

    @UiThread
    public WeightReportDetailFragmentV2_ViewBinding(WeightReportDetailFragmentV2 target, View source) {
        this.target = target;
        // The lookup requires the view, so a layout without weight_report_detail_list fails here.
        target.mRecv = Utils.findRequiredViewAsType(source, R.id.weight_report_detail_list, "field 'mRecv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeightReportDetailFragmentV2 target = this.target;
        // Allows a single unbind; a repeat call throws because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRecv = null;
    }
}
