/*
 * Asks the user to turn on location. Its button opens the system location-source settings screen.
 * On every resume it checks LocationUtils.isGpsEnabled, and when that is true it notifies the
 * dismiss listener and closes itself. This covers returning from settings, and also being shown
 * while location is already on, in which case it closes on its first resume.
 */
package com.fenvatia.scaleen.ui.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.fenvatia.scale.lib.util.LocationUtils;
import com.fenvatia.scale.ui.base.BaseDialogFragment;
import com.fenvatia.scaleen.R;

public class PermissionLocationSwitchDialog extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = "PermissionLocationSwitchDialog";
    private TextView enableButton;
    private PermissionLocationSwitchDialog.OnDismissListener onDismissListener = null;

    public void dismissSafely() {
        // Skips dismissal when there is no host activity or it is finishing;
        // dismissAllowingStateLoss lets the dialog close even if the host's state was already
        // saved.
        if (this.getActivity() != null && !this.getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    public void setDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(17170445);
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.permission_location_enable_button:
                try {
                    Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            default:
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_permission_location, null, true);
        this.enableButton = (TextView)view.findViewById(R.id.permission_location_enable_button);
        this.enableButton.setOnClickListener(this);
        Window window = this.getDialog().getWindow();
        // Requested before the returned view becomes the dialog content; asking for a window
        // feature after content has been added throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LocationUtils.isGpsEnabled(this.getContext())) {
            // The listener runs before dismissSafely, even when that call skips the dismiss.
            if (this.onDismissListener != null) {
                this.onDismissListener.onDismiss();
            }

            this.dismissSafely();
        }

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An IllegalStateException from super.show is swallowed, which leaves the dialog unshown
        // rather than crashing the caller.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
