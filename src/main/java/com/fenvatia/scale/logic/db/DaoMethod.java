/*
 * Describes one method of a DAO interface. The constructor reads the method's annotations and the
 * entity class named by the interface's DatabaseTable2 annotation. invoke dispatches to the
 * matching DbOperations call: Insert, Delete and Update pass the first argument straight through.
 * Query2 takes its SQL text, replaces each :name placeholder with a literal built from the call
 * arguments, and runs it as raw SQL. The returned CallResult carries the boolean or list the
 * operation produced, and its value stays null when no supported annotation is present.
 */
package com.fenvatia.scale.logic.db;

import db.DatabaseTable2;
import db.Delete;
import db.Insert;
import db.Query2;
import db.Update;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.sql.SQLException;

public final class DaoMethod<R, T> {

    Class serviceClass;
    Class entityClass;
    final Annotation[] annotations;
    DaoProxyFactory factory;

    DaoMethod(Class<?> serviceCls, DaoProxyFactory factory, Method method) {
        this.annotations = method.getAnnotations();
        this.factory = factory;
        this.serviceClass = serviceCls;
        // Throws IllegalArgumentException when the interface lacks DatabaseTable2, so the error
        // shows up as soon as DaoProxyFactory parses the interface at proxy creation.
        entityClass = findEntityClass(serviceCls);
    }

    private Class findEntityClass(Class serviceCls) {
        for (Annotation annotation : serviceCls.getAnnotations()) {
            if (annotation instanceof DatabaseTable2) {
                return ((DatabaseTable2) annotation).entitie();
            }
        }
        throw new IllegalArgumentException("DatabaseName Incorrect");
    }

    /**
     * 将 sql 中以 ":" 开头、以非标识符字符或结尾分隔的占位符依次替换为参数值
     */
    private String bindSql(Object[] args, String sql) {
        int argsLen;
        if (args != null) {
            argsLen = args.length;
        } else {
            argsLen = 0;
        }
        String[] sqlArgs = new String[argsLen];
        int[] starts = new int[argsLen];
        int[] ends = new int[argsLen];
        int index = 0;
        int e = 0;
        // First pass: record every placeholder, running from ':' over the identifier characters
        // after it. For "a = :x and b = :y", sqlArgs becomes [":x", ":y"] with their start and end
        // offsets.
        while (sql.indexOf(":", e) > 0) {
            // A placeholder beyond the number of arguments is rejected at once.
            if (index >= argsLen)
                throw new IllegalArgumentException("Argument Error");
            e = sql.indexOf(":", e);
            int p = e + 1;
            while (p < sql.length() && Character.isJavaIdentifierPart(sql.charAt(p)))
                p++;
            if (p <= 0)
                p = sql.length();
            sqlArgs[index] = sql.substring(e, p);
            starts[index] = e;
            ends[index] = p;
            e = p;
            index++;
        }
        // The placeholder count must equal the argument count exactly. For example, one argument
        // for two placeholders fails.
        if (index != argsLen)
            throw new IllegalArgumentException("Argument Error");
        StringBuilder bound = new StringBuilder();
        int last = 0;
        for (int i = 0; i < argsLen; i++) {
            // k is the first placeholder with the same name, so a repeated name reuses the value
            // given for its first occurrence.
            int k = 0;
            while (!sqlArgs[k].equals(sqlArgs[i])) {
                k++;
            }
            bound.append(sql, last, starts[i]);
            // A placeholder written right after a single quote already sits inside a string
            // literal, so the value is escaped but not wrapped again.
            boolean quoted = sql.charAt(starts[i] - 1) == '\'';
            bound.append(toSqlValue(args[k], quoted));
            last = ends[i];
        }
        bound.append(sql.substring(last));

        return bound.toString();
    }

    private static String toSqlValue(Object value, boolean quoted) {
        // null, numbers and booleans go in bare, and null becomes the text null. Any other value
        // becomes its string with quotes doubled, e.g. o'k gives 'o''k', or o''k inside existing
        // quotes.
        if (value == null || value instanceof Number || value instanceof Boolean) {
            return value + "";
        }
        String text = String.valueOf(value).replace("'", "''");
        return quoted ? text : "'" + text + "'";
    }

    public Class getEntityClass() {
        return entityClass;
    }

    public CallResult invoke(DbOperations operation, Object[] vals) throws SQLException {

        CallResult callResult = new CallResult<>();

        // The first supported annotation decides the operation and the loop stops there. Insert,
        // Delete and Update need at least one argument, since they read vals[0].
        for (Annotation a : annotations) {
            if (a instanceof Insert) {
                Object rowId = operation.insert(vals[0]);
                callResult.value = rowId;
                break;
            } else if (a instanceof Delete) {
                Object affectedRows = operation.delete(vals[0]);
                callResult.value = affectedRows;
                break;
            } else if (a instanceof Update) {
                Object affectedRows = operation.update(vals[0]);
                callResult.value = affectedRows;
                break;
            } else if (a instanceof Query2) {
                Query2 query = (Query2) a;
                // Example: ":x" with args {5} is rewritten before queryRaw runs, so the query
                // becomes "... = 5".
                String sql = bindSql(vals, query.value());
                Object rst = operation.queryRaw(sql);
                callResult.value = rst;
                break;
            }
        }


        return callResult;
    }
}
