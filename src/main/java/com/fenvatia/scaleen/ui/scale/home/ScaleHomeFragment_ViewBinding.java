/*
 * Binds the head, report, target, bottom and ad cards and the scroll view of ScaleHomeFragment by
 * id from a source view, and sets them all back to null on unbind.
 */
package com.fenvatia.scaleen.ui.scale.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;

public class ScaleHomeFragment_ViewBinding implements Unbinder {
    private ScaleHomeFragment target;

    @UiThread
    public ScaleHomeFragment_ViewBinding(ScaleHomeFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has another view type; the quoted field name
        // appears in the error message.
        target.headCard = Utils.findRequiredViewAsType(source, R.id.card_head, "field 'headCard'", ScaleHomeHeadCard.class);
        target.reportCard = Utils.findRequiredViewAsType(source, R.id.card_report, "field 'reportCard'", ScaleHomeReportCard.class);
        target.targetCard = Utils.findRequiredViewAsType(source, R.id.card_target, "field 'targetCard'", ScaleHomeTargetCard.class);
        target.bottomCard = Utils.findRequiredViewAsType(source, R.id.card_bottom, "field 'bottomCard'", ScaleHomeBottomCard.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mainNestedScrollView, "field 'mScrollView'", NestedScrollView.class);
        target.adCard = Utils.findRequiredViewAsType(source, R.id.card_advertisement, "field 'adCard'", ScaleHomeAdCard.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScaleHomeFragment target = this.target;
        // A second unbind throws, because target is set to null before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headCard = null;
        target.reportCard = null;
        target.targetCard = null;
        target.bottomCard = null;
        target.mScrollView = null;
        target.adCard = null;
    }
}
