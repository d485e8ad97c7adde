package com.samsung.android.sdk.healthdata;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.samsung.android.sdk.SamsungHealthApp;

/**
 * Stand-in for the Samsung Health Data SDK's HealthConnectionErrorResult: why connecting to
 * Samsung Health failed, and the step that fixes it (install or update it from the store, or
 * enable it in the system settings).
 */
public class HealthConnectionErrorResult {
    public static final int CONNECTION_FAILURE = 1;
    public static final int PLATFORM_NOT_INSTALLED = 2;
    public static final int OLD_VERSION_PLATFORM = 4;
    public static final int PLATFORM_DISABLED = 6;
    public static final int USER_AGREEMENT_NEEDED = 9;

    private final int errorCode;

    HealthConnectionErrorResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasResolution() {
        return errorCode == PLATFORM_NOT_INSTALLED || errorCode == OLD_VERSION_PLATFORM
                || errorCode == PLATFORM_DISABLED;
    }

    public void resolve(Activity activity) {
        if (!hasResolution()) {
            return;
        }
        Intent intent;
        if (errorCode == PLATFORM_DISABLED) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + SamsungHealthApp.PACKAGE_NAME));
        } else {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + SamsungHealthApp.PACKAGE_NAME));
        }
        activity.startActivity(intent);
    }
}
