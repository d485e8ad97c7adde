/*
 * Binds the search fragment's layout into its fields and sends clicks from four views to the
 * fragment's single viewClick method: the close icon, the skip text, the rescan button and the
 * skip layout. Each clickable view is looked up once, cast into its field, kept in a field here
 * and given a debouncing listener; the other views are bound by type only. unbind must be called
 * once on the UI thread. It nulls the fragment's fields, then removes the four listeners, and a
 * second call throws.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.wifi.search;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;

public class BindWifiSearchFragment_ViewBinding implements Unbinder {
    private BindWifiSearchFragment target;

    /**
     * These copies let unbind remove the listeners after it has already nulled the fragment's
     * references to the same views.
     */
    private View closeView;
    private View skipoverView;
    private View skipLayoutView;
    private View researchView;

    @UiThread

    public BindWifiSearchFragment_ViewBinding(final BindWifiSearchFragment target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so the error for a missing id shows
        // what needed it.
        view = Utils.findRequiredView(source, R.id.ping_wifi_search_close, "field 'pingWifiSearchClose' and method 'viewClick'");
        target.pingWifiSearchClose = Utils.castView(view, R.id.ping_wifi_search_close, "field 'pingWifiSearchClose'", ImageView.class);
        closeView = view;
        // Debouncing ignores clicks until the re-enable step posted after the last click has run,
        // so a double tap cannot, for example, finish the activity or start a rescan twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                // viewClick tells the four sources apart by view id, so each listener just
                // forwards the view.
                target.viewClick(source);
            }
        });
        // The title, empty-message text and list need no click handling and are bound by type
        // only.
        target.pingWifiDevicesTitle = Utils.findRequiredViewAsType(source, R.id.ping_wifi_devices_title, "field 'pingWifiDevicesTitle'", TextView.class);
        target.nowifiTv = Utils.findRequiredViewAsType(source, R.id.bind_search_no_wifi_tv, "field 'nowifiTv'", TextView.class);
        target.pingWifilistRy = Utils.findRequiredViewAsType(source, R.id.ping_wifilist_ry, "field 'pingWifilistRy'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ping_wifi_skipover, "field 'pingWifiSkipover' and method 'viewClick'");
        target.pingWifiSkipover = Utils.castView(view, R.id.ping_wifi_skipover, "field 'pingWifiSkipover'", TextView.class);
        skipoverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.viewClick(source);
            }
        });
        // The list panel is bound by type only; the fragment toggles its visibility to switch
        // between list and empty states.
        target.wifilistLayout = Utils.findRequiredViewAsType(source, R.id.ping_wifi_listlayout, "field 'wifilistLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.pingwifi_research_btn, "field 'researchBtn' and method 'viewClick'");
        target.researchBtn = Utils.castView(view, R.id.pingwifi_research_btn, "field 'researchBtn'", HotgroupCardColorBlockLayout.class);
        researchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.viewClick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.pingwifi_skip_over_layout, "field 'skipover_layout' and method 'viewClick'");
        target.skipover_layout = Utils.castView(view, R.id.pingwifi_skip_over_layout, "field 'skipover_layout'", LinearLayout.class);
        skipLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.viewClick(source);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindWifiSearchFragment target = this.target;
        // target is nulled on the first call, so a repeat unbind throws instead of touching
        // listener views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All eight fragment fields are cleared before the listeners are removed; the copies held
        // here keep the views reachable for that step.
        target.pingWifiSearchClose = null;
        target.pingWifiDevicesTitle = null;
        target.nowifiTv = null;
        target.pingWifilistRy = null;
        target.pingWifiSkipover = null;
        target.wifilistLayout = null;
        target.researchBtn = null;
        target.skipover_layout = null;

        // Each listener is removed so the views stop holding the anonymous classes, which refer to
        // the fragment.
        closeView.setOnClickListener(null);
        closeView = null;
        skipoverView.setOnClickListener(null);
        skipoverView = null;
        researchView.setOnClickListener(null);
        researchView = null;
        skipLayoutView.setOnClickListener(null);
        skipLayoutView = null;
    }
}
