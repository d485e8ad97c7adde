/*
 * Mutable description of one queued DbManager job: action code, entity class, entities, optional
 * statement builder, callback and notify flag. It also has a result slot that the worker fills
 * before the callback runs. The async methods fill it on the caller's thread. DBThread then reads
 * it, and ResultHandler reads it again when the result is delivered.
 */
package com.fenvatia.scale.logic.db;

import com.j256.ormlite.stmt.StatementBuilder;

import java.util.ArrayList;
import java.util.List;

public class DbTask<T> {
    private int action; // 操作
    private List<T> entities = new ArrayList<>(); // 实体列表
    private Class<T> entityClass; //实体类
    private StatementBuilder<Object, ?> builder; // 查询条件
    private ResultCallback callback; // 回调
    /**
     * Defaults to true. The async query methods never change it, and only writes look at it.
     */
    private boolean notify = true; // 是否通知观察者
    private Object result;


    public void addEntity(T entity) {
        entities.add(entity);
    }

    public int getAction() {
        return action;
    }

    public Class<T> getEntityClass() {
        return entityClass;
    }

    public List<T> getEntities() {
        return entities;
    }

    /**
     * Returns the most recently added entity, or null when there is none. For example, after
     * addEntity(a) then addEntity(b) it returns b.
     */
    public T getEntity() {
        if (entities.size() > 0) {
            return entities.get(entities.size() - 1);
        }
        return null;
    }

    public StatementBuilder<Object, ?> getBuilder() {
        return builder;
    }

    public Object getResult() {
        return result;
    }

    public ResultCallback getCallback() {
        return callback;
    }

    public boolean isNotify() {
        return notify;
    }


    public void setAction(int action) {
        this.action = action;
    }

    public void setEntityClass(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public void addEntities(List<T> entities) {
        // A null list is ignored, so the task keeps its existing, possibly empty, list.
        if (entities != null) {
            this.entities.addAll(entities);
        }
    }

    public void setBuilder(StatementBuilder<?, ?> builder) {
        // Unchecked cast. Any builder is stored, and the DbManager method that uses it casts it to
        // the concrete builder type it needs.
        this.builder = (StatementBuilder<Object, ?>) builder;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
