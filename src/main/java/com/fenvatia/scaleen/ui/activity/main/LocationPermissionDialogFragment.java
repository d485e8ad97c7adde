/*
 * Inflates a custom dialog with allow and cancel buttons. Allow checks the fine location
 * permission: if it is held, that counts as success at once; if not, the system is asked, and the
 * answer comes back through onRequestPermissionsResult. Success dismisses the dialog and then
 * calls the listener, which must be set beforehand or the grant goes unreported. A refusal leaves
 * the dialog open.
 */
package com.fenvatia.scaleen.ui.activity.main;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.fenvatia.scaleen.R;

/**
 * Tells why the app asks for location before it reads the Wi-Fi networks around (Android gives
 * the network names only with it), asks for the permission and calls the listener once it is
 * granted.
 */
public class LocationPermissionDialogFragment extends DialogFragment {

    public interface LocationAllowListener {
        void onAgree();
    }

    /**
     * Only has to match between the request and its result.
     */
    private static final int REQUEST_LOCATION = 0x4C;

    private LocationAllowListener listener;

    public void setListener(LocationAllowListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The parent is null because the view becomes the dialog's content below.
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_location_permission, null);
        view.findViewById(R.id.location_permission_allow).setOnClickListener(v -> onAllow());
        view.findViewById(R.id.location_permission_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        Dialog dialog = new Dialog(requireContext(), R.style.dialog);
        dialog.setContentView(view);
        return dialog;
    }

    private boolean isGranted() {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void onAllow() {
        if (isGranted()) {
            granted();
        } else {
            // The fragment's own requestPermissions sends the answer to this fragment's
            // onRequestPermissionsResult, not to the activity's.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the actual permission state rather than grantResults, so an empty result from an
        // interrupted request does nothing.
        if (requestCode == REQUEST_LOCATION && isGranted()) {
            granted();
        }
    }

    private void granted() {
        // dismissAllowingStateLoss does not throw when the host has already saved its state.
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onAgree();
        }
    }
}
