/*
 * PermissionRequest matches requestCode against the request and invokes the marked method with no
 * arguments once every requested permission is held.
 */
package app.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 按请求码标记权限通过后的回调方法
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnPermissionGranted {
  int requestCode();
}
