/*
 * The four operations DaoMethod.invoke can dispatch to. DaoCall implements them on top of
 * DbManager and raw ORMLite queries.
 */
package com.fenvatia.scale.logic.db;

import java.sql.SQLException;
import java.util.List;

public interface DbOperations {

    <T> boolean insert(T data) throws SQLException;

    <T> List<T> queryRaw(String sql) throws SQLException;

    <T> boolean delete(T entity) throws SQLException;

    <T> boolean update(T entity) throws SQLException;

}
