package com.samsung.android.sdk.shealth;

/**
 * Stand-in for the Samsung Health SDK's own version, which PluginContentProvider reports to Samsung
 * Health so that it talks to this app at the SDK level it was built with.
 */
public class SdkVersionChecker {
    /** The SDK level of these stand-ins (the tracker and tile API, level 3 as VersionChecker asks). */
    private static final int SDK_VERSION = 3;

    public int getSdkVersion() {
        return SDK_VERSION;
    }
}
