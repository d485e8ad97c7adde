/*
 * Runtime-readable type annotation listing module classes, empty by default. The nested
 * ModuleSetMarker keeps default class retention, so it is not readable at runtime.
 */
package app.inject;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ModuleSet {
    Class<?>[] modules() default {};

    @Documented
    @Target(ElementType.TYPE)
    @interface ModuleSetMarker {
    }
}
