/*
 * Runtime-retained type annotation naming classes to include and subcomponent classes, both empty
 * by default and readable by reflection.
 */
package app.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ComponentAnnotation {
    Class<?>[] includes() default {};

    Class<?>[] subcomponents() default {};
}
