/*
 * Documented method marker with default class retention, so reflection cannot see it at runtime.
 */
package app.inject;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Documented
public @interface MethodMarker {
}
