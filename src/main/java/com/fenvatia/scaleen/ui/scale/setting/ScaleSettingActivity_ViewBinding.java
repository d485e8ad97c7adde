/*
 * Connects ScaleSettingActivity to its layout. The device list and divider fields are looked up by
 * id, and the unit, family, reminder and reset rows each get a debouncing click listener that
 * calls onClickEvent. unbind clears both fields and all four listeners, and it throws if called
 * again.
 */
package com.fenvatia.scaleen.ui.scale.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;

public class ScaleSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means the bindings are already released.
     */
    private ScaleSettingActivity target;

    /**
     * The row views are kept only so unbind can detach their listeners; the activity has no fields
     * for them.
     */
    private View unitClickView;
    private View familyClickView;
    private View reminderClickView;
    private View resetClickView;

    @UiThread
    public ScaleSettingActivity_ViewBinding(ScaleSettingActivity target) {
        // Binds against the window's decor view, so each id is searched for across the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScaleSettingActivity_ViewBinding(final ScaleSettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if device_recycle is missing or is not a RecyclerView.
        target.mDeviceRecycle = Utils.
                findRequiredViewAsType(source, R.id.device_recycle, "field 'mDeviceRecycle'", 
                        RecyclerView.class);
        // The divider is bound as a plain View, with no cast.
        target.mDeviceLine = Utils.findRequiredView(source,
                R.id.device_line, "field 'mDeviceLine'");
        View view;
        view = Utils.findRequiredView(source, R.id.ll_unit, "method 'onClickEvent'");
        unitClickView = view;
        // DebouncingOnClickListener ignores further taps for a moment after one, so a quick double
        // tap calls onClickEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_family, "method 'onClickEvent'");
        familyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_weight_reminder, "method 'onClickEvent'");
        reminderClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_reset_data, "method 'onClickEvent'");
        resetClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ScaleSettingActivity target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null)
                throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        
        target.mDeviceRecycle = null;
        target.mDeviceLine = null;
        // Detaching the listeners removes the references the views held back to the activity.
        unitClickView.setOnClickListener(null);
        unitClickView = null;
        familyClickView.setOnClickListener(null);
        familyClickView = null;
        reminderClickView.setOnClickListener(null);
        reminderClickView = null;
        resetClickView.setOnClickListener(null);
        resetClickView = null;
    }
}
