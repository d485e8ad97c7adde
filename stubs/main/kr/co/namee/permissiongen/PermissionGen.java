/*
 * Scans only the activity's declared methods (not inherited ones) and invokes every one whose
 * request code matches, with no arguments. needPermission asks Android only when some permission
 * is missing; the activity must pass Android's answer to onRequestPermissionsResult, which ignores
 * an empty result and takes any refusal as failure.
 */
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stand-in for the PermissionGen library (which no registry serves): asks Android for
 * permissions and, once all of them are granted, runs the activity's method marked
 * {@link PermissionSuccess} with the same request code; when one is refused, the method marked
 * {@link PermissionFail}.
 */
public class PermissionGen {

    /**
     * Asks for the permissions not granted yet; when all are granted already, the success method
     * runs at once.
     */
    public static void needPermission(Activity activity, int requestCode, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            succeed(activity, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /**
     * The answer to a request: when every permission was granted, the success method runs,
     * otherwise the fail method.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                fail(activity, requestCode);
                return;
            }
        }
        succeed(activity, requestCode);
    }

    private static void succeed(Activity activity, int requestCode) {
        for (Method method : activity.getClass().getDeclaredMethods()) {
            PermissionSuccess success = method.getAnnotation(PermissionSuccess.class);
            if (success != null && success.requestCode() == requestCode) {
                try {
                    method.setAccessible(true);
                    method.invoke(activity);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException("permission callback failed", e);
                }
            }
        }
    }

    private static void fail(Activity activity, int requestCode) {
        for (Method method : activity.getClass().getDeclaredMethods()) {
            PermissionFail fail = method.getAnnotation(PermissionFail.class);
            if (fail != null && fail.requestCode() == requestCode) {
                try {
                    method.setAccessible(true);
                    method.invoke(activity);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException("permission callback failed", e);
                }
            }
        }
    }
}
