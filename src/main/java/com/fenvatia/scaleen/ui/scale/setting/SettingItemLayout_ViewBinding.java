/*
 * Connects SettingItemLayout's four view fields to its children by id and routes clicks on
 * setting_item_layout to onViewClicked. unbind clears those fields and the click listener. It may
 * be called only once, because a second call throws IllegalStateException.
 */
package com.fenvatia.scaleen.ui.scale.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;

public class SettingItemLayout_ViewBinding implements Unbinder {
    private SettingItemLayout target;

    private View itemLayoutView;

    @UiThread
    public SettingItemLayout_ViewBinding(SettingItemLayout target) {
        // Searches the row itself for its children, because the row inflates its content into
        // itself.
        this(target, target);
    }

    @UiThread
    public SettingItemLayout_ViewBinding(final SettingItemLayout target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type, and names the
        // field in the message.
        target.itemname = Utils.findRequiredViewAsType(source, R.id.setting_item_name, "field 'itemname'", TextView.class);
        target.itemBodyimg = Utils.findRequiredViewAsType(source, R.id.setting_item_img, "field 'itemBodyimg'", ImageView.class);
        target.indicatorLine = Utils.findRequiredView(source, R.id.setting_line, "field 'indicatorLine'");
        target.lefttv = Utils.findRequiredViewAsType(source, R.id.setting_left_tv, "field 'lefttv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.setting_item_layout, "method 'onViewClicked'");
        itemLayoutView = view;
        // The debouncing wrapper drops a tap that comes in quick succession after another, so a
        // double tap opens its screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingItemLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else is what makes a second unbind fail the check above.
        this.target = null;

        target.itemname = null;
        target.itemBodyimg = null;
        target.indicatorLine = null;
        target.lefttv = null;

        itemLayoutView.setOnClickListener(null);
        itemLayoutView = null;

    }
}
