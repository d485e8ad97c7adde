/*
 * Maps an ORMLite table that holds only an integer key generated by the database.
 */
package com.fenvatia.scaleen.db.dropdb;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The knowledge list a SystemMessage refers to (its c_19 column). The table is one of those
 * dropped by app.db.migration.DropAllTablesUpgrade.
 */
@DatabaseTable(tableName = "table_43")
public class PasteSubject implements Serializable {

    /**
     * Column name of the key, public so queries can refer to it.
     */
    public static final String ID = "c_01";

    @DatabaseField(generatedId = true, columnName = ID)
    private int id;
}
