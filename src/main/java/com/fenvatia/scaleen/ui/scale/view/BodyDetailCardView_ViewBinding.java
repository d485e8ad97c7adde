/*
 * Connects the six child-view fields of a BodyDetailCardView to the views with matching ids, and
 * disconnects them again. The constructor looks up each id under source and stores the view on
 * target. unbind nulls the same fields and can run only once.
 */
package com.fenvatia.scaleen.ui.scale.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;

public class BodyDetailCardView_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a repeated unbind is detected by this field.
     */
    private BodyDetailCardView target;

    @UiThread
    public BodyDetailCardView_ViewBinding(BodyDetailCardView target) {
        this(target, target);
    }

    @UiThread
    public BodyDetailCardView_ViewBinding(BodyDetailCardView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong class, so the card
        // layout must declare all six ids with these types.
        target.mIconIv = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIconIv'", ImageView.class);
        target.mTitleIv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleIv'", TextView.class);
        target.mValueTv = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mValueTv'", TextView.class);
        target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescTv'", TextView.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", LinearLayout.class);
        target.bodyDetailProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'bodyDetailProgress'", BodyDetailProgress.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BodyDetailCardView target = this.target;
        // A second unbind is rejected instead of silently clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the card's setters would dereference null views.
        target.mIconIv = null;
        target.mTitleIv = null;
        target.mValueTv = null;
        target.mDescTv = null;
        target.mLayout = null;
        target.bodyDetailProgress = null;
    }
}
