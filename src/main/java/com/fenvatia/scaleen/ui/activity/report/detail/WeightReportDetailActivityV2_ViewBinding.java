/*
 * Wires the views of WeightReportDetailActivityV2 to its fields through ButterKnife's Utils
 * lookups and attaches a debounced click handler to the export view; unbind later releases those
 * same references and the listener. All bindings are made once in the constructor, which is marked
 * for the UI thread, and unbind can succeed only once.
 */
package com.fenvatia.scaleen.ui.activity.report.detail;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTextView;

public class WeightReportDetailActivityV2_ViewBinding implements Unbinder {
    private WeightReportDetailActivityV2 target;
    private View exportView;

    @UiThread
    public WeightReportDetailActivityV2_ViewBinding(WeightReportDetailActivityV2 activity) {
        // Uses the window's decor view as the lookup root, so every bound id must exist somewhere
        // in the activity's content.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public WeightReportDetailActivityV2_ViewBinding(final WeightReportDetailActivityV2 target, View source) {
        this.target = target;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.weight_report_detail_title, "field 'mTitleTv'", CustomTextView.class);
        // The export view serves both as the mExportData field and as the click source, so it is
        // looked up once and cast afterwards.
        View view = Utils.findRequiredView(source, R.id.weight_report_detail_export, "field 'mExportData' and method 'onClickExport'");
        target.mExportData = Utils.castView(view, R.id.weight_report_detail_export, "field 'mExportData'", TextView.class);
        // Kept so unbind can detach the click listener after the target's fields are cleared.
        this.exportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickExport(clickedView);
            }
        });
        target.mExportLockedImageView = Utils.findRequiredViewAsType(source, R.id.weight_report_detail_locked, "field 'mExportLockedImageView'", ImageView.class);
        target.mExportLayout = Utils.findRequiredViewAsType(source, R.id.weight_report_detail_export_layout, "field 'mExportLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeightReportDetailActivityV2 target = this.target;
        // A second unbind finds target already null and throws rather than clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTitleTv = null;
        target.mExportData = null;
        target.mExportLockedImageView = null;
        target.mExportLayout = null;
        this.exportView.setOnClickListener(null);
        this.exportView = null;
    }
}
