/*
 * Reflection and permission helpers for annotation-driven permission callbacks. They search a
 * class's declared methods for an annotation, optionally match a requestCode from
 * OnPermissionGranted or OnPermissionDenied, and list the permissions an Activity has not been
 * granted. Because they use getDeclaredMethods, only methods declared on the given class itself
 * are searched, non-public ones included and inherited ones never.
 */
package app.reflect;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

import app.permission.OnPermissionDenied;
import app.permission.OnPermissionGranted;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 方法注解上的相关工具
 */
public final class MethodAnnotationUtils {

    private MethodAnnotationUtils() {
    }

    /**
     * 查找所有方法
     *
     * @param clazz    clazz
     * @param annotatn annotatn
     * @return list
     */
    public static List<Method> findAnnotatedMethods(Class clazz, Class<? extends Annotation> annotatn) {
        // Order follows getDeclaredMethods, which is not guaranteed; an empty list means no
        // declared method has the annotation.
        List<Method> methods = new ArrayList<>();
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.isAnnotationPresent(annotatn))
                methods.add(method);
        }
        return methods;
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 返回未被允许的权限
     *
     * @param host        host
     * @param permissions permissions
     * @return s
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> getDeniedPermissions(Activity host, String... permissions) {
        // Call only on API 23 or later, for example after isAtLeastMarshmallow. The list keeps
        // input order and duplicates, and is empty when all permissions are granted.
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (host.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list;
    }

    /**
     * 查找
     */
    public static <A extends Annotation> Method findMethodByRequestCode(Class clazz,
                                                                        Class<A> annotatn,
                                                                        int requestCode) {
        // Returns the first declared match found, or null; the code compared is the
        // OnPermissionGranted requestCode.
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.isAnnotationPresent(annotatn) &&
                    requestCode == method.getAnnotation(OnPermissionGranted.class).requestCode()) {
                return method;
            }
        }
        return null;
    }

    public static <A extends Annotation> Method findMethodByRequestCodeAlt(Class clazz,
                                                                           Class<A> annotatn,
                                                                           int requestCode) {
        // Same search, comparing against the OnPermissionDenied requestCode.
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.isAnnotationPresent(annotatn) &&
                    requestCode == method.getAnnotation(OnPermissionDenied.class).requestCode())
                return method;
        }
        return null;
    }

    public static <A extends Annotation> Method findMethodByAnnotatedCode(Class clazz,
                                                                           Class<A> annotatn,
                                                                           int requestCode) {

        // Here the annotation read for the comparison follows annotatn through matchesRequestCode.
        // Any other annotation type never matches, so the result is null.
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.isAnnotationPresent(annotatn) &&
                    matchesRequestCode(method, annotatn, requestCode)) {
                return method;
            }
        }
        return null;
    }


    /**
     * 获取当前上下文
     */
    public static Activity getActivity(Object host) {
        // A Fragment not attached to an Activity yields null, as does any other host type.
        if (host instanceof Fragment)
            return ((Fragment) host).getActivity();
        else if (host instanceof Activity)
            return (Activity) host;
        else
            return null;
    }

    /**
     * 是否与类型匹配
     *
     * @param method      method
     * @param clazz       clazz
     * @param requestCode requestCode
     * @return boolean
     */
    public static boolean matchesRequestCode(Method method, Class clazz, int requestCode) {
        // Requires the method to carry the chosen annotation, since getAnnotation returns null
        // otherwise; findMethodByAnnotatedCode checks isAnnotationPresent first.
        if (clazz.equals(OnPermissionGranted.class)) {
            return requestCode == method.getAnnotation(OnPermissionGranted.class).requestCode();
        } else if (clazz.equals(OnPermissionDenied.class)) {
            return requestCode == method.getAnnotation(OnPermissionDenied.class).requestCode();
        }

        return false;
    }

}
