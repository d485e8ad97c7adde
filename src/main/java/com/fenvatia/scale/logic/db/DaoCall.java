/*
 * Binds one proxied DAO method call to its arguments and a Context, and carries out the operation
 * that DaoMethod selects. execute hands this object and the arguments to DaoMethod.invoke, which
 * calls back into insert, delete, update or queryRaw here. Writes go to the DbManager singleton
 * with observer notification switched on. Raw SQL runs through the ORMLite Dao for the entity
 * class, and EntityMapper turns each row into an object.
 */
package com.fenvatia.scale.logic.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.fenvatia.scale.common.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class DaoCall<T> implements DbOperations {

    DaoMethod method;

    Object[] args;

    Context context;

    EntityMapper mapper;

    DaoCall(Context context, DaoMethod<T, ?> method, Object[] args) {
        this.method = method;
        this.args = args;
        this.context = context;
        // There is one mapper per call, so its cached table info only serves this DAO's entity
        // class.
        this.mapper = new EntityMapper(context);
    }

    @Override
    public <T> boolean insert(T data) {
        if (data == null)
            throw new NullPointerException("insert null object");
        // A List is batch-inserted under the DAO's entity class and always reports true, because
        // createAll returns nothing. A single object counts as inserted only when create reports
        // more than zero rows; create gives -1 on SQLException.
        if (data instanceof List) {
            DbManager.getInstance(context).createAll((List<T>) data, method.getEntityClass(), true);
            return true;
        } else {
            return DbManager.getInstance(context).create(data, true) > 0;
        }
    }

    @Override
    public <T> List<T> queryRaw(String sql) throws SQLException {
        // The DAO's entity class picks both the Dao and the row mapping, so the SQL must select
        // that entity's columns.
        Dao dao = DatabaseHelper.getInstance(context).getDao(method.getEntityClass());
        GenericRawResults<T> rawResults = dao.queryRaw(sql, new RawRowMapper<T>() {
            @Override
            public T mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                return (T) mapper.mapRow(method.getEntityClass(), columnNames, resultColumns);
            }
        });

        return rawResults.getResults();
    }

    /**
     * Synchronized on this call object, so overlapping execute calls on the same DaoCall run one
     * at a time.
     */
    public synchronized CallResult execute() throws SQLException {
        return method.invoke(this, args);
    }

    @Override
    public <T> boolean delete(T entity) {
        if (entity == null)
            throw new NullPointerException("insert null object");
        // The null builder makes DbManager delete by the entity's id, and observers are notified.
        int i = DbManager.getInstance(context).delete(entity, null, true);
        return i > 0;
    }

    @Override
    public <T> boolean update(T entity) {
        if (entity == null)
            throw new NullPointerException("insert null object");
        int i = DbManager.getInstance(context).update(entity, true);
        return i > 0;
    }
}
