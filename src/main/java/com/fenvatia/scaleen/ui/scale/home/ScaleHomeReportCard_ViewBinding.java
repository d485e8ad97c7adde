/*
 * Binds the report card's curve view and no-data image, and routes clicks on the report row to
 * onToReportactivity through a debouncing listener. Missing or mistyped views fail at bind time.
 * unbind nulls the fields, detaches the listener and throws if called twice.
 */
package com.fenvatia.scaleen.ui.scale.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.scale.view.ScaleHomeReportCurve;

/**
 * @PackageName com.fenvatia.scaleen.ui.scale.home
 * @ClassName ScaleHomeReportCard_ViewBinding
 */
public class ScaleHomeReportCard_ViewBinding implements Unbinder {
    private ScaleHomeReportCard target;

    /**
     * Kept only so that unbind can remove its click listener. The card has no field for this row.
     */
    private View reportView;

    @UiThread
    public ScaleHomeReportCard_ViewBinding(ScaleHomeReportCard target) {
        // The card is its own view root.
        this(target, target);
    }

    @UiThread
    public ScaleHomeReportCard_ViewBinding(ScaleHomeReportCard target, View source) {
        this.target = target;

        target.reportCurve = Utils.findRequiredViewAsType(source, R.id.report_curve, "field 'reportCurve'", ScaleHomeReportCurve.class);
        target.mNoDataIv = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'mNoDataIv'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.ll_report, "method 'onToReportactivity'");
        reportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToReportactivity();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScaleHomeReportCard target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a second unbind throws instead of touching views that were already
        // nulled.
        this.target = null;

        target.reportCurve = null;
        target.mNoDataIv = null;

        // Detaching the listener stops the row from keeping the card reachable through the
        // anonymous listener.
        reportView.setOnClickListener(null);
        reportView = null;
    }
}
