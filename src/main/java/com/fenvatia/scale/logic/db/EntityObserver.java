/*
 * Base class for listeners on one entity type. DbManager walks DatabaseHelper's observer list and
 * calls these hooks after writes when notification is requested. Every hook is empty, so a
 * subclass overrides only the events it cares about.
 */
package com.fenvatia.scale.logic.db;

import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * <p>
 * 实体观察者
 * </p>
 */
public abstract class EntityObserver<T> {

    /**
     * 实体类(Generic type)
     */
    private Class<T> entityClass;

    /**
     * 构造方法
     */
    @SuppressWarnings("unchecked")
    public EntityObserver() {
        // T is read from the subclass's generic superclass, as in new EntityObserver<Weight>() {}.
        // A raw subclass throws ClassCastException here because its superclass is not a
        // ParameterizedType.
        ParameterizedType parameterizedType = (ParameterizedType) getClass()
                .getGenericSuperclass();
        entityClass = (Class<T>) parameterizedType.getActualTypeArguments()[0];
    }

    /**
     * 获取泛型类型Class
     */
    public Class<T> getEntityClass() {
        return entityClass;
    }

    /**
     * 获取实体Class的完整类名
     */
    public String getEntityName() {
        // DbManager compares this name with the written entity's class name, so it must match the
        // exact runtime class.
        return entityClass.getName();
    }

    /**
     * 获取实体Class的简单类名
     */
    public String getEntitySimpleName() {
        return entityClass.getSimpleName();
    }

    /**
     * 当插入实体时，原封不动的返回给观察者
     */
    public void onInsert(T t) {

    }

    /**
     * 当插入列表时，原封不动的返回给观察者
     */
    public void onInsertList(List<T> list) {

    }

    /**
     * 当创建或更新列表时，原封不动的返回给观察者
     */
    public void onCreateOrUpdateList(List<T> list) {

    }

    /**
     * 当删除所有时
     */
    public void onDeleteAll() {

    }

    /**
     * 当删除实体时，原封不动的返回给观察者
     */
    public void onDelete(T t) {

    }

    /**
     * 当更新实体时，原封不动的返回给观察者
     */
    public void onUpdate(T t) {

    }

    /**
     * 当更新列表时，原封不动的返回给观察者
     */
    public void onUpdateList(List<T> list) {

    }

}
