/*
 * Binds the FOTA activity's views. The constructors look up fifteen views by resource id under a
 * root view and assign each one to a field of the target, and unbind() clears them again. Every
 * lookup is required, so a layout that lacks one of these ids, or holds a view of another class
 * under it, fails when the binding is built rather than later when the field is used.
 */
package com.fenvatia.scaleen.ui.scale.setting.fota;

import androidx.annotation.UiThread;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.scale.ui.view.ImageDraweeView;
import com.fenvatia.scaleen.ui.rope.upgrade.UpdateProgressView;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.view.CustomTitleView;

/**
 * Non-null from construction until unbind(); null after that marks the bindings as cleared.
 */
public final class FenvatiaFotaActivity_ViewBinding implements Unbinder {
    private FenvatiaFotaActivity target;

    @UiThread
    public FenvatiaFotaActivity_ViewBinding(FenvatiaFotaActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set before this constructor runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FenvatiaFotaActivity_ViewBinding(FenvatiaFotaActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the exception raised when the id is absent or the
        // view is not of the requested class; the same holds for each lookup below.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleView'", CustomTitleView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.firmware_update_progress_view, "field 'progressView'", UpdateProgressView.class);
        target.updateTextView = Utils.findRequiredViewAsType(source, R.id.firmware_update_text, "field 'updateTextView'", AppCompatTextView.class);
        target.versionTv = Utils.findRequiredViewAsType(source, R.id.version, "field 'versionTv'", AppCompatTextView.class);
        target.firmwareInfoLayout = Utils.findRequiredViewAsType(source, R.id.firmware_update_info_layout, "field 'firmwareInfoLayout'", LinearLayout.class);
        target.updatingLayout = Utils.findRequiredViewAsType(source, R.id.firmware_updating_layout, "field 'updatingLayout'", LinearLayout.class);
        target.newestLayout = Utils.findRequiredViewAsType(source, R.id.firmware_update_already_newest_layout, "field 'newestLayout'", LinearLayout.class);
        target.hasUpdateLayout = Utils.findRequiredViewAsType(source, R.id.firmware_update_has_new_layout, "field 'hasUpdateLayout'", LinearLayout.class);
        target.newestTextView = Utils.findRequiredViewAsType(source, R.id.firmware_update_already_newest, "field 'newestTextView'", AppCompatTextView.class);
        target.firmwareImage = Utils.findRequiredViewAsType(source, R.id.firmware_update_image, "field 'firmwareImage'", ImageDraweeView.class);
        target.updatetextLayout = Utils.findRequiredViewAsType(source, R.id.firmware_update_text_layout, "field 'updatetextLayout'", LinearLayout.class);
        target.updatetextaddlayout = Utils.findRequiredViewAsType(source, R.id.firmware_update_text_addlayout, "field 'updatetextaddlayout'", LinearLayout.class);
        target.tvDeviceProductName = Utils.findRequiredViewAsType(source, R.id.firmware_device_product_name, "field 'tvDeviceProductName'", AppCompatTextView.class);
        target.updateContentLayout = Utils.findRequiredViewAsType(source, R.id.firmware_update_content_layout, "field 'updateContentLayout'", FrameLayout.class);
        target.tvUpdateNewestVersion = Utils.findRequiredViewAsType(source, R.id.firmware_update_newest_version_tv, "field 'tvUpdateNewestVersion'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        FenvatiaFotaActivity target = this.target;
        // A second unbind() call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer refers to the activity.
        this.target = null;

        // Nulling every field lets the views be released along with the activity; code that reads
        // these fields after unbind() gets null.
        target.titleView = null;
        target.progressView = null;
        target.updateTextView = null;
        target.versionTv = null;
        target.firmwareInfoLayout = null;
        target.updatingLayout = null;
        target.newestLayout = null;
        target.hasUpdateLayout = null;
        target.newestTextView = null;
        target.firmwareImage = null;
        target.updatetextLayout = null;
        target.updatetextaddlayout = null;
        target.tvDeviceProductName = null;
        target.updateContentLayout = null;
        target.tvUpdateNewestVersion = null;
    }
}
