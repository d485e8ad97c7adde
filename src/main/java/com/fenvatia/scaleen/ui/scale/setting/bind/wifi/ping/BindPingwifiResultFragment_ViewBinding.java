/*
 * Wires the views of BindPingwifiResultFragment from its inflated layout into the fragment's
 * fields, and routes clicks on the link button and the skip layout to the fragment's onClick. The
 * constructor runs once on the UI thread with the root view, and each lookup fails at once if its
 * id is missing. unbind undoes the constructor: it nulls every bound field and then detaches both
 * click listeners. It may run only once.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.wifi.ping;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.main.bbs.hotgroup.view.HotgroupCardColorBlockLayout;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

public class BindPingwifiResultFragment_ViewBinding implements Unbinder {
    private BindPingwifiResultFragment target;

    /**
     * These two views are held here as well, because unbind nulls the fragment's references before
     * it removes their listeners.
     */
    private View linkwifiBtnView;
    private View skipLayoutView;

    @UiThread

    public BindPingwifiResultFragment_ViewBinding(final BindPingwifiResultFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.bind_title, "field 'title_tv'", TextView.class);
        target.content_tv = Utils.findRequiredViewAsType(source, R.id.bind_content, "field 'content_tv'", TextView.class);
        // The view is looked up untyped first, so the same instance can be cast into the field and
        // also receive the click listener.
        view = Utils.findRequiredView(source, R.id.re_linkwifi_btn, "field 'linkwifi_btn' and method 'onClick'");
        target.linkwifi_btn = Utils.castView(view, R.id.re_linkwifi_btn, "field 'linkwifi_btn'", HotgroupCardColorBlockLayout.class);
        linkwifiBtnView = view;
        // The debouncing listener ignores further clicks until the re-enable step it posts after
        // each click has run, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                // Both clickable views call the same onClick, so the source view passed in is what
                // tells the handler which one was tapped.
                target.onClick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.skip_linkwifi_layout, "field 'skip_layout' and method 'onClick'");
        target.skip_layout = Utils.castView(view, R.id.skip_linkwifi_layout, "field 'skip_layout'", LinearLayout.class);
        skipLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // The remaining views are bound by type only and get no listeners.
        target.devicesView = Utils.findRequiredViewAsType(source, R.id.bind_image_center, "field 'devicesView'", ImageView.class);
        target.circleImg = Utils.findRequiredViewAsType(source, R.id.bind_wifi_circle, "field 'circleImg'", ImageView.class);
        target.iconLinkView = Utils.findRequiredViewAsType(source, R.id.bind_wifi_center_link, "field 'iconLinkView'", ImageView.class);
        target.linkfailImg = Utils.findRequiredViewAsType(source, R.id.bind_wifi_link_fail_img, "field 'linkfailImg'", ImageView.class);
        target.customTitleView = Utils.findRequiredViewAsType(source, R.id.bind_pingwifi_input_titleview, "field 'customTitleView'", CustomTitleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPingwifiResultFragment target = this.target;
        // A second unbind fails here instead of calling setOnClickListener on the listener views,
        // which were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so any later call stops at the check above.
        this.target = null;

        target.title_tv = null;
        target.content_tv = null;
        target.linkwifi_btn = null;
        target.skip_layout = null;
        target.devicesView = null;
        target.circleImg = null;
        target.iconLinkView = null;
        target.linkfailImg = null;
        target.customTitleView = null;

        // Removing the listeners drops the anonymous classes, which hold the fragment, from the
        // views.
        linkwifiBtnView.setOnClickListener(null);
        linkwifiBtnView = null;
        skipLayoutView.setOnClickListener(null);
        skipLayoutView = null;
    }
}
