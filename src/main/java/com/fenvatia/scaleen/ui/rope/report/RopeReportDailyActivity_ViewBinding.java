/*
 * Connects the daily report activity's view fields to the views in its layout. The one-argument
 * constructor searches the window's decor view; the two-argument one fills each field with the
 * view of the matching id, checked for presence and type. unbind sets the fields and the stored
 * target to null, and calling it a second time throws.
 */
package com.fenvatia.scaleen.ui.rope.report;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.rope.view.reportBar.ReportChartView;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class RopeReportDailyActivity_ViewBinding implements Unbinder {

    private RopeReportDailyActivity target;

    @UiThread
    public RopeReportDailyActivity_ViewBinding(RopeReportDailyActivity target) {
        this(target,
                target.getWindow()
                        .getDecorView());
    }

    @UiThread
    public RopeReportDailyActivity_ViewBinding(RopeReportDailyActivity target,
                                               View view) {
        this.target = target;
        // Utils.findRequiredViewAsType throws if the id is missing or the view is of another type;
        // the quoted field name goes into that error message.
        target.customTitleView = Utils.findRequiredViewAsType(view,
                R.id.title_view,
                "field 'customTitleView'",
                CustomTitleView.class);
        target.allNumTv = Utils.findRequiredViewAsType(view,
                R.id.tv_all_num,
                "field 'allNumTv'",
                TextView.class);
        target.numTv = Utils.findRequiredViewAsType(view,
                R.id.tv_num,
                "field 'numTv'",
                TextView.class);
        target.energyTv = Utils.findRequiredViewAsType(view,
                R.id.tv_energy,
                "field 'energyTv'",
                TextView.class);
        target.timeTV = Utils.findRequiredViewAsType(view,
                R.id.tv_time,
                "field 'timeTV'",
                TextView.class);
        target.text = Utils.findRequiredViewAsType(view,
                R.id.text,
                "field 'text'",
                TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(view,
                R.id.recycle,
                "field 'recyclerView'",
                RecyclerView.class);
        target.chartView = Utils.findRequiredViewAsType(view,
                R.id.chartView,
                "field 'chartView'",
                ReportChartView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the target to a local lets the method clear the field and still reach the
        // activity's fields; a null target means unbind has already run.
        RopeReportDailyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.customTitleView = null;
            target.allNumTv = null;
            target.numTv = null;
            target.energyTv = null;
            target.timeTV = null;
            target.text = null;
            target.recyclerView = null;
            target.chartView = null;
        }
    }
}
