/*
 * Holds an eagerly created singleton whose construction runs a feature check against the installed
 * Samsung Health. If that check fails, it opens the app's store page so the user can upgrade.
 */
package com.fenvatia.scaleen.logic.shealth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.samsung.android.sdk.shealth.b_2;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.utils.log.LogManager;

/**
 * tracker
 *
 */
public class SHealthTrackerManager {
    public static final String TAG = "SHealthTrackerManager";

    private static final SHealthTrackerManager instance = new SHealthTrackerManager();

    private Context context;

    /**
     * The constructor is public, so every instance reruns the check, not only the singleton.
     */
    public SHealthTrackerManager() {
        context = MainApplication.mContext;
        checkSamsungHealthVersion();
    }

    private void checkSamsungHealthVersion() {
        b_2 checker = new b_2();
        if (checker.f(1, 3)) {
            LogManager.getInstance().debug(TAG, "Samsung Health feature enable");
        } else {
            Log.d(TAG, "Samsung Health should be upgraded");

            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.sec.android.app.shealth"));
            // NEW_TASK lets startActivity work when the context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static SHealthTrackerManager getInstance() {
        return instance;
    }
}
