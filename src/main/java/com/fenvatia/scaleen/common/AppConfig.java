/*
 * Plain static constants shared across the app; the two flags are compile-time false, so code that
 * branches on them is fixed for the build. The permission list is picked once, when the class
 * loads, from the Android version of the running device.
 */
package com.fenvatia.scaleen.common;

import android.Manifest;
import android.os.Build;

/**
 * Settings of the app build: the environment it talks to, the permissions Bluetooth weighing
 * needs, and fixed texts and addresses that several screens share.
 */
public final class AppConfig {

    /** The build talks to the production services, not the test ones. */
    public static final boolean isTestEnv = false;

    /** Accounts are kept on the server; local mode is off in this build. */
    public static final boolean localMode = false;

    /** Where the account-binding web page sends the browser once the user has authorised. */
    public static final String OAUTH_REDIRECT_URL = "https://test-oauth.example/vx/oauth/test_get_token";

    /**
     * One wording for any failed request, so screens can share it.
     */
    public static final String REQUEST_FAILED_TIP = "Request failed, please try again";

    /** Scanning for and connecting to the scale: location below Android 12, the Bluetooth ones from 12. */
    public static final String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_FINE_LOCATION}
            : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Private, so the class is used only through its static members.
     */
    private AppConfig() {
    }
}
