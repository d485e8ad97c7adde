/*
 * Shows a transparent dialog that explains why the app needs a permission, with one of two texts
 * chosen by the SDK level. The enable control is reported to the caller through
 * OnEnableClickListener, and the more-description row opens a help web page. The views are built
 * in onCreate rather than the constructor, so they exist only once the dialog has been created.
 */
package com.fenvatia.scaleen.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.ui.activity.AppWebActivity;

public class PermissionLocationDescDialog extends AppCompatDialog implements View.OnClickListener {
    public final static String TAG = "PermissionLocationDescDialog";
    /**
     * The callback may be null, in which case a tap on the enable control does nothing.
     */
    private OnEnableClickListener callback;

    private View contentView;
    private TextView enableButton;
    /**
     * The context is kept for inflating the layout, reading string resources and launching the
     * help activity.
     */
    private Context context;

    private LinearLayout moreDescLayout;

    private TextView descText;

    public PermissionLocationDescDialog(Context context, OnEnableClickListener callback) {
        super(context, R.style.Dialog_Transparent);
        this.context = context;
        this.callback = callback;
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_location_permission_desc, null);
        enableButton = (TextView) contentView.findViewById(R.id.permission_location_enable);
        descText = (TextView) contentView.findViewById(R.id.tv_premission_desc);
        moreDescLayout = (LinearLayout) contentView.findViewById(R.id.permission_more_desc_layout);
        setContentView(contentView);
        enableButton.setOnClickListener(this);
        moreDescLayout.setOnClickListener(this);

        // Android 12 及以上显示附近设备权限说明
        descText.setText(context.getResources().getString(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? R.string.permission_nearby_devices_desc : R.string.permission_location_desc));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.permission_location_enable:
                if (callback != null) {
                    // The dialog does not dismiss itself here; closing it is left to the callback.
                    callback.onEnableClick();
                }
                break;
            case R.id.permission_more_desc_layout:
                Intent intent = new Intent();
                // The context may not be an Activity, and starting an activity from a non-Activity
                // context requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The help page URL carries the value of CommonUtils.getCountryCode() as its
                // language query parameter.
                AppWebActivity.toActivity(
                        context,
                        intent,
                        "http://www.scale-app.example/others/permissions-help/?language="
                                + CommonUtils.getCountryCode(), 0);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs after super.onCreate, so setContentView acts on the dialog window that has
        // just been created.
        initView();
    }

    public interface OnEnableClickListener {
        void onEnableClick();
    }
}
