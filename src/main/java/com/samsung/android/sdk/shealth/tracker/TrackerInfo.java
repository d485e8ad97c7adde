package com.samsung.android.sdk.shealth.tracker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

/**
 * Class used for getting various data about a supported tracker.
 **/
public final class TrackerInfo {
    private static final String TAG = "TrackerInfo";
    private static final String SHEALTH_PACKAGE = "com.sec.android.app.shealth";
    private ServiceRecord spec;
    private Context context;
    /**
     * Starts empty, so getName returns "" if no lookup has succeeded. After a success, a later
     * failed lookup still returns the earlier name.
     */
    private String name = "";
    private Drawable icon;

    /**
     * Only context is checked; a null spec fails later, when a getter reads it.
     */
    TrackerInfo(Context context, ServiceRecord spec) {
        if (context == null) {
            throw new IllegalArgumentException("context is null.");
        }
        this.context = context;
        this.spec = spec;
    }

    /**
     * Method used to get the name of a supported tracker
     *
     * @return String value containing the name of the supported tracker
     */
    public String getName() {

        PackageManager pm = null;
        if (this.context != null) {
            pm = this.context.getPackageManager();
        }
        if (pm == null) {
            throw new IllegalArgumentException("context is null. - packageManager is null");
        }

        try {
            // Strings come from the S Health app's resources, not the caller's. If that package is
            // missing, NameNotFoundException is caught and logged.
            Resources resources = pm.getResourcesForApplication(SHEALTH_PACKAGE);
            if (resources == null) {
                throw new IllegalArgumentException("context is null.");
            }
            // getIdentifier returns 0 for an unknown name, and getString(0) then throws
            // Resources.NotFoundException, which is caught below.
            int resourceId = resources.getIdentifier(
                    this.spec.name, "string", SHEALTH_PACKAGE);
            name = resources.getString(resourceId);
        } catch (PackageManager.NameNotFoundException nameExp) {
            Log.d(TAG, "getIcon() - NameNotFoundException");
        } catch (Resources.NotFoundException notfound) {
            Log.d(TAG, "getIcon() - NotFoundException");
        }

        return name;
    }


    /**
     * Method used to get the tracker's icon
     *
     * @return Drawable containing the tracker's icon, or null if it could not be loaded
     */
    public Drawable getIcon() {


        PackageManager pm = null;
        if (this.context != null) {
            pm = this.context.getPackageManager();
        }
        if (pm == null) {
            throw new IllegalArgumentException("context is null. - packageManager is null");
        }

        try {
            Resources resources = pm.getResourcesForApplication(SHEALTH_PACKAGE);

            if (resources == null) {
                throw new IllegalArgumentException("context is null.");
            }
            int resourceId = resources.getIdentifier(
                    this.spec.icon, "drawable", SHEALTH_PACKAGE);
            icon = resources.getDrawable(resourceId);


        } catch (PackageManager.NameNotFoundException nameExp) {
            Log.d(TAG, "getIcon() - NameNotFoundException -resources is null");
        } catch (Resources.NotFoundException notfound) {
            Log.d(TAG, "getIcon() - NotFoundException");
        }
        // Stays null until a lookup succeeds; a later failure returns the last loaded icon.
        return icon;
    }

    /**
     * Method used to get the tracker's package name
     *
     * @return String containing the tracker's package name
     */
    public String getPackageName() {
        return spec.packageName;
    }

    /**
     * Method used to get the tracker's availability
     *
     * @return true if the tracker's availability value is greater than zero
     */
    public boolean isAvailable() {
        // Zero or any negative availability counts as unavailable.
        return (spec.availability > 0);
    }
}
