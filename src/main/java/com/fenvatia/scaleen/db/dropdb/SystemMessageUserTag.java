/*
 * Maps an ORMLite table whose rows have an id generated by the database and a string key column;
 * only the key can be set from outside.
 */
package com.fenvatia.scaleen.db.dropdb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The user tag a SystemMessage refers to (its c_11 column), keyed to the message by the message
 * key. The table is one of those dropped by app.db.migration.DropAllTablesUpgrade.
 */
@DatabaseTable(tableName = "table_40")
public class SystemMessageUserTag implements Serializable {

    public static final String ID = "c_01";
    public static final String KEY = "c_02";

    /**
     * Assigned by the database on insert, so new objects leave it unset.
     */
    @DatabaseField(generatedId = true, columnName = ID)
    private int id;

    @DatabaseField(columnName = KEY)
    private String key;

    public void setKey(String key) {
        this.key = key;
    }
}
