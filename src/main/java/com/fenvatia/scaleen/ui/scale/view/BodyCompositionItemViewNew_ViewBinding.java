/*
 * Connects the six child-view fields of a BodyCompositionItemViewNew to the views with matching
 * ids, and disconnects them again. The constructor looks up each id under source and stores the
 * view on target. unbind nulls the same fields and can run only once.
 */
package com.fenvatia.scaleen.ui.scale.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

public class BodyCompositionItemViewNew_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private BodyCompositionItemViewNew target;

    @UiThread
    public BodyCompositionItemViewNew_ViewBinding(BodyCompositionItemViewNew target) {
        // Uses the row itself as the root for the id lookups.
        this(target, target);
    }

    @UiThread
    public BodyCompositionItemViewNew_ViewBinding(BodyCompositionItemViewNew target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view is not of the given
        // class, so the card layout must declare all six ids with these types.
        target.mIconIv = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mIconIv'", ImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameTv'", TextView.class);
        target.mValueTv = Utils.findRequiredViewAsType(source, R.id.value_text, "field 'mValueTv'", TextView.class);
        target.mStatusTextTv = Utils.findRequiredViewAsType(source, R.id.item_status, "field 'mStatusTextTv'", TextView.class);
        target.mStatusTextView = Utils.findRequiredViewAsType(source, R.id.item_status_bg, "field 'mStatusTextView'", HotgroupCardColorBlockLayout.class);
        target.mRightArrowIv = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'mRightArrowIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BodyCompositionItemViewNew target = this.target;
        // A second unbind is rejected instead of silently clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding is marked cleared before the fields are nulled, so the guard above trips on
        // any later call.
        this.target = null;

        // Once the fields are nulled, calling bindValues on the row would dereference null views.
        target.mIconIv = null;
        target.mNameTv = null;
        target.mValueTv = null;
        target.mStatusTextTv = null;
        target.mStatusTextView = null;
        target.mRightArrowIv = null;
    }
}
