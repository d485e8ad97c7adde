/*
 * Builds entity objects from raw SQL result rows using ORMLite's TableInfo for the entity class.
 * Each column name is looked up to its FieldType, the text value is converted to the field's Java
 * type, and the value is assigned on a newly created object.
 */
package com.fenvatia.scale.logic.db;

import android.content.Context;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.table.TableInfo;
import com.fenvatia.scale.common.DatabaseHelper;

import java.sql.SQLException;

public class EntityMapper<T> implements RowMapper {

    private Context context;

    private TableInfo<T, ?> tableInfo = null; //entity 映射信息

    public EntityMapper(Context context) {
        this.context = context;
    }

    private void initTableInfo(Class<?> clazz) throws SQLException {
        // TableInfo is built on the first mapRow and then reused, so one mapper serves a single
        // entity class for its whole life.
        if (tableInfo != null)
            return;
        tableInfo = new TableInfo<T, Integer>(DatabaseHelper.getInstance(context).getConnectionSource(),
                (BaseDaoImpl<T, Integer>) DatabaseHelper.getInstance(context).getDao(clazz), (Class<T>) clazz);
    }

    @Override
    public <T> T mapRow(Class<?> clazz, String[] columnNames, String[] resultColumns) throws SQLException {
        initTableInfo(clazz);
        T o = (T) tableInfo.createObject();
        // Stops at the shorter of the two arrays. The index also serves as the column position
        // given to convertStringToJavaField.
        for (int i = 0; i < columnNames.length; i++) {
            if (i >= resultColumns.length)
                break;
            FieldType fieldType = tableInfo.getFieldTypeByColumnName(columnNames[i]);
            Object fieldObj = fieldType.convertStringToJavaField(resultColumns[i], i);
            fieldType.assignField(o, fieldObj, false, null);
        }

        return o;
    }
}
