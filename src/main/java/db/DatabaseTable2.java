/*
 * RUNTIME retention keeps it readable by reflection at run time, which is how a DAO interface gets
 * tied to its entity's table.
 */
package db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the entity class whose table a DAO interface reads and writes
 * (com.fenvatia.scale.logic.db.DaoProxyFactory).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DatabaseTable2 {
    Class<?> entitie();
}
