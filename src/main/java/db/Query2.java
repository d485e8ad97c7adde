/*
 * Keeps the SQL on the DAO method itself; RUNTIME retention lets code read it by reflection while
 * the app runs.
 */
package db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a DAO interface that runs the given SQL; ":name" placeholders take the
 * method's arguments in order (com.fenvatia.scale.logic.db.DaoMethod).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Query2 {
    String value();
}
