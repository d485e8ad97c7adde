/*
 * Connects to the Samsung Health data store, checks or asks for write permission on the weight
 * data type, and uploads a held list of WeightInfo records once permission is complete.
 * Construction itself starts the connection; the store then calls connectionCallback, which
 * creates the SHealthWeightInfoReporter and either uploads directly or asks for permission, and
 * permissionCallback finishes the upload after the user answers. The result of each check is
 * cached through BasicWeightPrefs, so hasPermission can answer without connecting. Dialogs and
 * toasts use the activity taken from ActivityStack at construction or in connect(), and are
 * skipped when that activity is missing or finishing.
 */
package com.fenvatia.scaleen.logic.shealth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult;
import com.samsung.android.sdk.healthdata.HealthDataService;
import com.samsung.android.sdk.healthdata.HealthDataStore;
import com.samsung.android.sdk.healthdata.HealthPermissionManager;
import com.samsung.android.sdk.healthdata.HealthPermissionManager.PermissionKey;
import com.samsung.android.sdk.healthdata.HealthPermissionManager.PermissionResult;
import com.samsung.android.sdk.healthdata.HealthPermissionManager.PermissionType;
import com.samsung.android.sdk.healthdata.HealthResultHolder.ResultListener;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.db.BasicWeightPrefs;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.utils.log.LogManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SHealth 相关操作封装类
 *
 */

public class SHealthDataController {

    public static final String TAG = "SHealthDataController";
    public static final String SHEALTH_PACKAGE = "com.sec.android.app.shealth";

    /**
     * Records to upload, owned by this controller and refilled by setWeights; they are read only
     * when a callback decides to upload, so they must be filled before the connection or
     * permission result arrives.
     */
    private final List<WeightInfo> weights;
    /**
     * Holds a single key, write access to the weight data type, added in the constructor.
     */
    private final Set<PermissionKey> permissions;
    private int requestMode = 0; // 类型 1: 获取权限后上传数据 3: 用户在设置界面中请求权限
    private boolean requestPermission = true; // 是否重置权限 true:每次请求都需要重置权限 false:直接利用缓存的权限
    private final Context context;
    private SHealthWeightInfoReporter weightReporter;
    private final HealthDataStore healthDataStore;
    private Activity activity;
    /**
     * Kept in a field so the dialog's button listener can resolve the most recent connection
     * error.
     */
    private HealthConnectionErrorResult connectionError;

    private final HealthDataStore.ConnectionListener connectionCallback = new HealthDataStore.ConnectionListener() {

        @Override
        public void onConnectionFailed(HealthConnectionErrorResult result) {
            LogManager.getInstance().debug(TAG, "Health data service is failed.");
            showConnectionError(result);
        }

        @Override
        public void onDisconnected() {
            LogManager.getInstance().debug(TAG, "Health data service is disconnected.");
        }

        @Override
        public void onConnected() {
            LogManager.getInstance().debug(TAG, "Health data service is connected.");

            // The reporter is created here, and permissionCallback is registered only from this
            // method, so it always finds the reporter set before it uploads.
            HealthPermissionManager pmsManager = new HealthPermissionManager(healthDataStore);
            weightReporter = new SHealthWeightInfoReporter(context, healthDataStore);

            try {
                Map<PermissionKey, Boolean> resultMap = pmsManager.isPermissionAcquired(permissions);

                // In mode 3 with requestPermission set, the dialog opens even when every key is
                // already granted; the check below skips a second request in mode 3, so the dialog
                // is not opened twice.
                if (requestMode == 3 && requestPermission) { // 用户需求弹窗 每次都请求权限  由参数决定
                    pmsManager.requestPermissions(permissions, activity).setResultListener(permissionCallback);
                }

                // Any denied key counts as no permission. Example: mode 1 with requestPermission
                // false and the key denied only caches false, with no dialog and no upload.
                if (resultMap.containsValue(Boolean.FALSE)) {
                    BasicWeightPrefs.setSHealthPermission(false);
                    if (requestPermission && requestMode != 3) { // 由对外的方法控制是否需要重置权限
                        pmsManager.requestPermissions(permissions, activity).setResultListener(permissionCallback);
                    }
                } else {
                    BasicWeightPrefs.setSHealthPermission(true);

                    // Only mode 1 uploads; in modes 2 and 3 the work ends once the permission
                    // state is stored.
                    if (1 == requestMode) {
                        LogManager.getInstance().debug(TAG, "mDatas000 = " + weights.size());
                        weightReporter.uploadWeights(weights);
                    }
                }

            } catch (Exception e) {
                // Any exception from the permission calls or the upload is logged and swallowed,
                // so the cached flag keeps whatever was stored before the failure.
                LogManager.getInstance().error(TAG, e.getClass().getName() + " - " + e.getMessage());
                LogManager.getInstance().error(TAG, "Permission setting fails.");
            }
        }
    };

    private final ResultListener<PermissionResult> permissionCallback = new ResultListener<PermissionResult>() {

        @Override
        public void onResult(PermissionResult result) {
            LogManager.getInstance().debug(TAG, "Permission callback is received.");
            Map<PermissionKey, Boolean> resultMap = result.getResultMap();

            // A single false in the map shows the toast and caches false; only when every key is
            // granted and the mode is 1 are the held weights uploaded.
            if (resultMap.containsValue(Boolean.FALSE)) {
                LogManager.getInstance().error(TAG, "Permission fail ConnSHealth.");
                showPermissionToast();
                BasicWeightPrefs.setSHealthPermission(false);
            } else {
                // 获取权限成功后 上传数据到SHealth
                LogManager.getInstance().error(TAG, "Permission ok.... ConnSHealth....");
                BasicWeightPrefs.setSHealthPermission(true);

                if (1 == requestMode) {
                    LogManager.getInstance().debug(TAG, "mDatas111 = " + weights.size());
                    weightReporter.uploadWeights(weights);
                }
            }
        }
    };

    /**
     * The constructor has side effects: it initializes HealthDataService and ignores any failure,
     * picks the current top activity and starts connecting, so the connection callbacks are armed
     * as soon as this object exists.
     */
    public SHealthDataController(Context context, int mode, boolean requestPermission) {
        this.requestMode = mode;
        this.context = context;
        this.requestPermission = requestPermission;
        weights = new ArrayList<WeightInfo>();
        permissions = new HashSet<PermissionKey>();
        permissions.add(new PermissionKey("com.samsung.health.weight", PermissionType.WRITE));

        HealthDataService healthDataService = new HealthDataService();
        try {
            healthDataService.initialize(context);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        activity = ActivityStack.getInstance().getTopActivity();

        healthDataStore = new HealthDataStore(context, connectionCallback);
        healthDataStore.connectService();
    }

    /**
     * Answers from the flag cached by the callbacks, not from a live query, so it can be stale
     * until the next connection reports.
     */
    public static boolean hasPermission() {
        return BasicWeightPrefs.hasSHealthPermission();
    }

    public static boolean isSHealthInstalled() {
        // Get a list of applications
        PackageManager pm = MainApplication.mContext.getPackageManager();
        // Scans every package, including ones uninstalled with their data kept, for an exact name
        // match; it runs before each sync and before each connection error dialog.
        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);

        int size = packages.size();
        for (int k = 0; k < size; ++k) {
            if (packages.get(k).applicationInfo.packageName.equals(SHEALTH_PACKAGE)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否为三星设备
     *
     * @return true if Samsung device else false.
     */
    public static boolean isSamsungDevice() {
        if (Build.BRAND == null) {
            return false;
        }

        // Matches any brand that contains "samsung" in any letter case, e.g. "Samsung".
        return Build.BRAND.toLowerCase().contains("samsung");
    }

    private void showConnectionError(HealthConnectionErrorResult error) {
        // Returns silently when the package is absent, so with Samsung Health not installed a
        // failed connection shows nothing.
        if (!isSHealthInstalled()) {
            return;
        }

        if (activity == null || activity.isFinishing()) {
            return;
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        connectionError = error;

        String message = activity.getString(R.string.notavailableshealth);

        // Without a resolution the generic message stays; with one, each listed error code picks
        // its own string resource and any other code gets the check message.
        if (connectionError.hasResolution()) {
            switch (error.getErrorCode()) {
                case 2:
                    message = activity.getString(R.string.noinstallshealth);
                    break;
                case 4:
                    message = activity.getString(R.string.upgradesHealth);
                    break;
                case 6:
                    message = activity.getString(R.string.enableshealth);
                    break;
                case 9:
                    message = activity.getString(R.string.agreeshealth);
                    break;
                default:
                    message = activity.getString(R.string.checkshealth);
                    break;
            }
        }
        alert.setMessage(message);

        // The positive button resolves the stored error on the activity; if no activity can handle
        // that, the error is only printed.
        alert.setPositiveButton(context.getString(R.string.sure), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    if (connectionError != null && connectionError.hasResolution()) {
                        connectionError.resolve(activity);
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // A cancel button is added only when the error can be resolved, so an unresolvable error
        // offers just the positive button.
        if (error != null && error.hasResolution()) {
            alert.setNegativeButton(context.getString(R.string.cancel), null);
        }

        alert.show();
    }

    private void showPermissionToast() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Toast.makeText(activity, context.getString(R.string.notify) + ":"
                + context.getString(R.string.checkpermission), Toast.LENGTH_LONG).show();
    }

    /**
     * Copies the given items into the owned list and replaces the earlier ones; a null list throws
     * from addAll.
     */
    public void setWeights(List<WeightInfo> weights) {
        this.weights.clear();
        this.weights.addAll(weights);
    }

    /**
     * Refreshes the activity from ActivityStack and asks the store to connect again, which runs
     * connectionCallback once more; it returns true whether or not connectService throws.
     */
    public boolean connect() {
        HealthPermissionManager pmsManager = new HealthPermissionManager(healthDataStore);
        activity = ActivityStack.getInstance().getTopActivity();
        try {
            healthDataStore.connectService();
            LogManager.getInstance().error(TAG, "Permission startConnSHealth.");
            return true;
        } catch (Exception e) {
            LogManager.getInstance().error(TAG, e.getClass().getName() + " - " + e.getMessage());
            LogManager.getInstance().error(TAG, "Permission setting fails111.");
        }
        return true;
    }

    public void disconnect() {
        healthDataStore.disconnectService();
    }
}
