/*
 * Shows the permission explanation from a view-binding layout with two buttons, both of which
 * close this screen: one after opening the app's settings page, the other at once.
 */
package com.fenvatia.scaleen.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.fenvatia.scaleen.databinding.ActivityPermisssionDescBinding;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

/**
 * Shown when the guide's storage permission was refused: explains why the app needs it, and
 * either opens the app's system settings to grant it or closes.
 */
public class PermissionDescActivity extends FenvatiaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPermisssionDescBinding binding = ActivityPermisssionDescBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.permissionSettings.setOnClickListener(v -> {
            // Builds the uri "package:<this app's package>", which selects this app's details page
            // in the system settings.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
            // Finished right after settings is started, so coming back from settings does not land
            // on this screen again.
            finish();
        });
        binding.permissionExit.setOnClickListener(v -> finish());
    }
}
