/*
 * Wraps one service descriptor together with a Context and resolves its label and icon from the
 * resources of the package named by the string "com.sec.android.app.shealth", looked up by
 * resource name. Title, type and the has-data flag are read straight from the descriptor. getLabel
 * and getIcon2 store each successful lookup in a field and return that field, so a failed lookup
 * returns whatever the last success left there.
 */
package com.samsung.android.sdk.shealth.tracker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

final class ServiceInfo {
    private static final String TAG = "ServiceInfo";
	private static final String SHEALTH_PACKAGE = "com.sec.android.app.shealth";

    /**
     * Starts as the empty string, so getLabel returns "" if no lookup has succeeded yet.
     */
    private String label = "";
    /**
     * Stays null until getIcon2 succeeds once; a failed lookup returns the last icon found.
     */
    private Drawable icon;
    private Context context;
    private ServiceRecord descriptor;

    public enum Type {
        GOAL,
        TRACKER,
        PROGRAM,
        APP
    }

    /**
     * Only the context is checked; the descriptor is stored as given, and every getter reads from
     * it.
     */
    ServiceInfo(Context context, ServiceRecord descriptor) {
        if (context == null) {
            throw new IllegalArgumentException("context is null.");
        }
        this.context = context;
        this.descriptor = descriptor;
    }

    public String getLabel() {
        String target = "com.sec.android.app.shealth";
        PackageManager packageManager = null;
        if (this.context != null) {
            packageManager = this.context.getPackageManager();
        }

        // A missing PackageManager is reported as an IllegalArgumentException rather than logged
        // like the lookup failures below.
        if (packageManager == null){
            throw new IllegalArgumentException("context is null. - packageManager is null");
        }

        try {
            // Throws NameNotFoundException when the target package is not installed; that is
            // caught below and leaves the label unchanged.
            Resources resources = packageManager.getResourcesForApplication(target);
            if (resources == null) {
                throw new IllegalArgumentException("context is null.");
            }

            // getIdentifier returns 0 for an unknown name, and getString(0) then throws
            // Resources.NotFoundException, which is caught at the second handler.
            this.label = resources.getString(resources.getIdentifier(this.descriptor.labelResourceName, "string", target));
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            Log.d("ServiceInfo", "getIcon() - NameNotFoundException");
        } catch (Resources.NotFoundException notFoundException) {
            Log.d("ServiceInfo", "getIcon() - NotFoundException");
        }
        return this.label;
    }

    public Drawable getIcon2() {
        String target = "com.sec.android.app.shealth";
        PackageManager packageManager = null;
        if (this.context != null) {
            packageManager = this.context.getPackageManager();
        }

        if (packageManager == null){
            throw new IllegalArgumentException("context is null. - packageManager is null");
        }
        try {
            Resources resources = packageManager.getResourcesForApplication(target);
            if (resources == null) {
                throw new IllegalArgumentException("context is null.");
            }
            // Same lookup as getLabel but of type "drawable"; an unknown name yields id 0 and a
            // NotFoundException that is caught below.
            this.icon = resources.getDrawable(resources.getIdentifier(this.descriptor.iconResourceName, "drawable", target));
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("ServiceInfo", "getIcon() - NameNotFoundException -resources is null");
        } catch (Resources.NotFoundException e) {
            Log.d("ServiceInfo", "getIcon() - NotFoundException");
        }
        return this.icon;
    }

    public String getTitle() {
        return this.descriptor.title;
    }

    public Type getType() {
        return this.descriptor.type;
    }

    /**
     * Only a strictly positive count counts as data; 0 or a negative count gives false.
     */
    public boolean hasData() {
        return this.descriptor.dataCount > 0;
    }
}
