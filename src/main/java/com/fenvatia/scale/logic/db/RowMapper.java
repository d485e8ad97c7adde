/*
 * Turns one raw row of column names and string values into an object.
 */
package com.fenvatia.scale.logic.db;

import java.sql.SQLException;

public interface RowMapper {

    <T> T mapRow(Class<?> clazz, String[] columnNames, String[] resultColumns) throws SQLException;
}
