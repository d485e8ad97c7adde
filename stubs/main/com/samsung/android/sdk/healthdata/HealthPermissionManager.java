package com.samsung.android.sdk.healthdata;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.SamsungHealthApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Samsung Health Data SDK's HealthPermissionManager: asks Samsung Health
 * (SamsungHealthApp) which data permissions this app holds, and shows its permission screen, whose
 * user grants or refuses them.
 */
public class HealthPermissionManager {

    public enum PermissionType {
        READ, WRITE
    }

    public static class PermissionKey {
        private final String dataType;
        private final PermissionType permissionType;

        public PermissionKey(String dataType, PermissionType permissionType) {
            this.dataType = dataType;
            this.permissionType = permissionType;
        }

        public String getDataType() {
            return dataType;
        }

        public PermissionType getPermissionType() {
            return permissionType;
        }

        String asKey() {
            return dataType + "|" + permissionType.name();
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof PermissionKey && ((PermissionKey) o).asKey().equals(asKey());
        }

        @Override
        public int hashCode() {
            return asKey().hashCode();
        }
    }

    public static class PermissionResult extends HealthResultHolder.BaseResult {
        private final Map<PermissionKey, Boolean> resultMap;

        PermissionResult(Map<PermissionKey, Boolean> resultMap) {
            super(STATUS_SUCCESSFUL, resultMap.size());
            this.resultMap = resultMap;
        }

        public Map<PermissionKey, Boolean> getResultMap() {
            return resultMap;
        }
    }

    private final HealthDataStore store;

    public HealthPermissionManager(HealthDataStore store) {
        this.store = store;
    }

    public Map<PermissionKey, Boolean> isPermissionAcquired(Set<PermissionKey> keys) {
        store.checkConnected();
        String packageName = store.getContext().getPackageName();
        Map<PermissionKey, Boolean> result = new HashMap<>();
        for (PermissionKey key : keys) {
            result.put(key, SamsungHealthApp.isGranted(packageName, key.asKey()));
        }
        return result;
    }

    public HealthResultHolder<PermissionResult> requestPermissions(Set<PermissionKey> keys, Activity activity) {
        store.checkConnected();
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        final List<String> asked = new ArrayList<>();
        for (PermissionKey key : keys) {
            asked.add(key.asKey());
        }
        final Set<PermissionKey> askedKeys = new LinkedHashSet<>(keys);
        final String packageName = store.getContext().getPackageName();
        // The permission screen answers later, when the user has tapped: on the listener's turn.
        return new HealthResultHolder<PermissionResult>() {
            @Override
            public void setResultListener(final HealthResultHolder.ResultListener<PermissionResult> listener) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The stub's user answers every key alike: all are granted or all are
                        // refused, as set by SamsungHealthApp.setUserGrants. On Samsung Health's
                        // permission screen, the user can allow each data type separately.
                        Map<String, Boolean> answer = SamsungHealthApp.askUser(packageName, asked);
                        Map<PermissionKey, Boolean> result = new LinkedHashMap<>();
                        for (PermissionKey key : askedKeys) {
                            result.put(key, answer.get(key.asKey()));
                        }
                        listener.onResult(new PermissionResult(result));
                    }
                });
            }
        };
    }
}
