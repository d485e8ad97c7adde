/*
 * Runs runtime permission requests for an Activity or Fragment and reports the outcome by
 * reflectively calling the target's method annotated with OnPermissionGranted or
 * OnPermissionDenied for the matching request code. Both the static helpers and the builder
 * started by with(...) go through requestPermissionsInternal. Only the permissions
 * MethodAnnotationUtils reports as denied are asked for; if none remain, the granted callback runs
 * at once. The host must forward its onRequestPermissionsResult to the matching static method
 * here, which sorts the results and picks one callback.
 */
package app.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

import app.reflect.MethodAnnotationUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionRequest {

    /**
     * Holds the builder state; only execute reads these fields.
     */
    private Object target;
    private int requestCode;
    private String[] permissions;

    private PermissionRequest(Object target) {
        this.target = target;
    }

    /**
     * Passes the target's class, the annotation type and the code to
     * MethodAnnotationUtils.findMethodByAnnotatedCode, then invokes whatever method comes back.
     */
    private static void notifyGranted(Object target, int code) {
        invokeCallback(target, MethodAnnotationUtils.findMethodByAnnotatedCode(target.getClass(), OnPermissionGranted.class, code));
    }

    private static void notifyDenied(Object target, int code) {
        invokeCallback(target, MethodAnnotationUtils.findMethodByAnnotatedCode(target.getClass(), OnPermissionDenied.class, code));
    }

    /**
     * A null method means no callback exists for the code, and nothing happens. The method is
     * invoked with no arguments, so callbacks must take no parameters. Access and invocation
     * failures are printed and swallowed.
     */
    private static void invokeCallback(Object target, Method callbackMethod) {
        if (callbackMethod != null) {
            try {
                //这里需要判断不能直接调用私有方法
                if (!callbackMethod.isAccessible()) callbackMethod.setAccessible(true);
                callbackMethod.invoke(target);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Wraps a single permission in an array; apart from the target type, the Activity and Fragment
     * overloads behave the same.
     */
    public static void requestPermissions(Activity target, int requestCode, String permission) {
        requestPermissions(target, requestCode, new String[]{permission});
    }

    public static void requestPermissions(Activity target, int requestCode, String[] permissions) {
        requestPermissionsInternal(target, requestCode, permissions);
    }

    public static void requestPermissions(Fragment target, int requestCode, String permission) {
        requestPermissions(target, requestCode, new String[]{permission});
    }

    public static void requestPermissions(Fragment target, int requestCode, String[] permissions) {
        requestPermissionsInternal(target, requestCode, permissions);
    }


    /**
     * Must be called from the host's own onRequestPermissionsResult with the arrays the system
     * delivered, or no callback fires for a request that went to the system.
     */
    public static void onRequestPermissionsResult(Activity target, int requestCode, String[] permissions, int[] grantResults) {
        dispatchResult(target, requestCode, permissions, grantResults);
    }

    public static void onRequestPermissionsResult(Fragment target, int requestCode, String[] permissions, int[] grantResults) {
        dispatchResult(target, requestCode, permissions, grantResults);
    }


    /**
     * Permissions already held are dropped, so the system is asked only for the rest. When
     * everything is already held, the granted callback runs synchronously before this method
     * returns; otherwise the outcome arrives later through onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void requestPermissionsInternal(Object target, int requestCode, String[] permissions) {
        //api < 23 直接通过，不进行处理
        if (!MethodAnnotationUtils.isAtLeastMarshmallow()) {
            notifyGranted(target, requestCode);
            return;
        }
        Activity activity = MethodAnnotationUtils.getActivity(target);
        List<String> permissionList = MethodAnnotationUtils.getDeniedPermissions(activity, permissions);
        if (permissionList.size() > 0) {
            // The request is sent through the target itself, so the result comes back to that
            // Activity's or Fragment's own onRequestPermissionsResult.
            if (target instanceof Activity)
                ((Activity) target).requestPermissions(permissionList.toArray(new String[permissionList.size()]), requestCode);
            else if (target instanceof Fragment)
                ((Fragment) target).requestPermissions(permissionList.toArray(new String[permissionList.size()]), requestCode);
        } else notifyGranted(target, requestCode);
    }

    /**
     * One denial is enough to choose the denied callback. For example, grantResults {GRANTED,
     * DENIED} adds permissions[1] to denied and calls the OnPermissionDenied method. Both arrays
     * are walked by the same index, so permissions must be at least as long as grantResults.
     */
    private static void dispatchResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                denied.add(permissions[i]);
        }
        if (denied.size() > 0) notifyDenied(target, requestCode);
        else notifyGranted(target, requestCode);
    }


    /**
     * Starts a builder: chain setRequestCode and setPermissions, then call execute.
     */
    public static PermissionRequest with(Activity target) {
        return new PermissionRequest(target);
    }

    public static PermissionRequest with(Fragment target) {
        return new PermissionRequest(target);
    }


    public PermissionRequest setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionRequest setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Uses whatever requestCode and permissions were set; requestCode is 0 if setRequestCode was
     * never called.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void execute() {
        requestPermissionsInternal(target, requestCode, permissions);
    }

}
