/*
 * Binds the list and divider views of RopeSettingActivity and routes clicks on the help row to its
 * onClickEvent through a debouncing listener. unbind clears those fields and the click listener
 * and may run only once.
 */
package com.fenvatia.scaleen.ui.rope.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;

public class RopeSettingActivity_ViewBinding implements Unbinder {
    private RopeSettingActivity target;

    private View helpView;

    @UiThread
    public RopeSettingActivity_ViewBinding(RopeSettingActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RopeSettingActivity_ViewBinding(final RopeSettingActivity target, View source) {
        this.target = target;

        View view;
        target.mDeviceRecycle = Utils.findRequiredViewAsType(source, R.id.device_recycle, "field 'mDeviceRecycle'", RecyclerView.class);
        target.mDeviceLine = Utils.findRequiredView(source, R.id.device_line, "field 'mDeviceLine'");
        view = Utils.findRequiredView(source, R.id.ll_help, "method 'onClickEvent'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RopeSettingActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDeviceRecycle = null;
        target.mDeviceLine = null;

        helpView.setOnClickListener(null);
        helpView = null;
    }
}
