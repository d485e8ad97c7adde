/*
 * Binds the four views of a Wi-Fi list row into a BindWifiAdapterItem's fields and clears them
 * again; this is the ButterKnife Unbinder form of the row's @BindView fields. No listeners are set
 * here, because the row sets its own click handling in bind.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.wifi.search;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;

public class BindWifiAdapterItem_ViewBinding implements Unbinder {
    private BindWifiAdapterItem target;

    @UiThread

    public BindWifiAdapterItem_ViewBinding(BindWifiAdapterItem target, View source) {
        this.target = target;

        target.nameTv = Utils.findRequiredViewAsType(source, R.id.search_wifi_item_name, "field 'nameTv'", TextView.class);
        target.currentTv = Utils.findRequiredViewAsType(source, R.id.search_wifi_current_wifi, "field 'currentTv'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.my_device_name_layout, "field 'layout'", RelativeLayout.class);
        // wifiSignalImg is package-private in the row, so this assignment works only because both
        // classes share a package.
        target.wifiSignalImg = Utils.findRequiredViewAsType(source, R.id.wifi_signal, "field 'wifiSignalImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindWifiAdapterItem target = this.target;
        // target is nulled by the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTv = null;
        target.currentTv = null;
        target.layout = null;
        target.wifiSignalImg = null;
    }
}
