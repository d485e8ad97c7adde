/*
 * Handles the band's notification forwarding: access, app list and listener service.
 * isNotifyEnabled and requestNotifyAccess cover the system permission to read notifications.
 * getNoticeMap caches the forwarded apps of the current user, loading them from NotifyStore again
 * whenever that user changes. updateNotice edits that cache, and setActive starts or stops
 * NotifyService.
 */
package com.fenvatia.scaleen.logic.smartband.notify;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.smartband.SmsNotice;

import java.util.HashMap;

/**
 * Forwarding phone notifications to the band: whether the user let the app read notifications,
 * asking for it, which apps' notifications go to the band, and starting the service that keeps
 * the notification listener running.
 */
public class NotifyManager {

    private static NotifyManager instance;

    /**
     * Cached apps by package name, valid for loadedUser; guarded by this instance's lock.
     */
    private final HashMap<String, SmsNotice> notices = new HashMap<>();
    private boolean loaded;
    private String loadedUser;

    public static synchronized NotifyManager getInstance() {
        if (instance == null) {
            instance = new NotifyManager();
        }
        return instance;
    }

    /**
     * The app's notification listener is among those the user allowed.
     */
    public boolean isNotifyEnabled() {
        Context context = MainApplication.mContext;
        // The setting is a ":"-separated list of flattened component names, and a missing setting
        // means no listener is allowed.
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (listeners == null) {
            return false;
        }
        for (String listener : listeners.split(":")) {
            ComponentName component = ComponentName.unflattenFromString(listener);
            // Matching on the package alone accepts any listener component of this app.
            if (component != null && context.getPackageName().equals(component.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the system screen where the user allows the app to read notifications.
     */
    public void requestNotifyAccess(Context context) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        // Needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The apps whose notifications go to the band, by package name: those the user switched on
     * in the alert screen, at first those stored for the signed-in user.
     */
    public synchronized HashMap<String, SmsNotice> getNoticeMap() {
        // Reloads on the first call and whenever the signed-in user differs from loadedUser. With
        // no current user the cached map is kept as it is.
        if (UserInfoManager.getInstance().getCurrentUser() != null && (!loaded
                || !String.valueOf(UserInfoManager.getInstance().getCurrentUser().getUserId()).equals(loadedUser))) {
            loaded = true;
            loadedUser = String.valueOf(UserInfoManager.getInstance().getCurrentUser().getUserId());
            notices.clear();
            String packages = NotifyStore.getPackages(UserInfoManager.getInstance().getCurrentUser().getUserId());
            PackageManager pm = MainApplication.mContext.getPackageManager();
            // Empty pieces are skipped, so "com.a;com.b;" gives two apps and "" gives none.
            for (String pkg : packages.split(";")) {
                if (pkg.trim().length() == 0) {
                    continue;
                }
                SmsNotice notice = new SmsNotice();
                try {
                    notice.setAppName(String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0))));
                } catch (PackageManager.NameNotFoundException e) {
                    // An app that is no longer installed keeps its package name as its shown name.
                    notice.setAppName(pkg);
                }
                notices.put(pkg, notice);
            }
        }
        // A copy is returned, so callers cannot change the cache; the SmsNotice objects themselves
        // are shared.
        return new HashMap<>(notices);
    }

    /**
     * An app switched on (add) or off (remove) for the band.
     */
    public synchronized void updateNotice(SmsNotice notice, boolean add, boolean remove, String packageName) {
        // Loads the current user's list first, so a later reload for the same user does not wipe
        // out this change.
        getNoticeMap();
        // When both add and remove are true, add wins. The change goes into the map held in
        // memory.
        if (add) {
            notices.put(packageName, notice);
        } else if (remove) {
            notices.remove(packageName);
        }
    }

    /**
     * On: starts the service that keeps the notification listener running; off: stops it.
     */
    public void setActive(boolean active) {
        Context context = MainApplication.mContext;
        Intent intent = new Intent(context, NotifyService.class);
        if (active) {
            context.startService(intent);
        } else {
            context.stopService(intent);
        }
    }
}
