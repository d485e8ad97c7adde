/*
 * Binds the activity's three reminder rows by view id and clears them on unbind. The one-argument
 * constructor searches the window's decor view, and findRequiredViewAsType throws if an id is
 * missing or its view is not a CustomSelectTimeView.
 */
package com.fenvatia.scaleen.ui.scale.setting.alert;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;

public class ScaleNewAlertActivity_ViewBinding implements Unbinder {
    private ScaleNewAlertActivity target;

    @UiThread
    public ScaleNewAlertActivity_ViewBinding(ScaleNewAlertActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScaleNewAlertActivity_ViewBinding(ScaleNewAlertActivity target, View source) {
        this.target = target;

        target.morningTimeView = Utils.findRequiredViewAsType(source, R.id.morningtime, "field 'morningTimeView'", CustomSelectTimeView.class);
        target.nooningTimeView = Utils.findRequiredViewAsType(source, R.id.nooningtime, "field 'nooningTimeView'", CustomSelectTimeView.class);
        target.aftenoonTimeView = Utils.findRequiredViewAsType(source, R.id.aftenooningtime, "field 'aftenoonTimeView'", CustomSelectTimeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScaleNewAlertActivity target = this.target;
        // A second unbind throws, since target is nulled after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.morningTimeView = null;
        target.nooningTimeView = null;
        target.aftenoonTimeView = null;
    }
}
