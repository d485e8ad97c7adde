/*
 * Central access point for the app's ORMLite tables, kept as a process-wide singleton built from
 * the application Context. The synchronous methods fetch the entity's Dao from DatabaseHelper and
 * run the query or write. When asked, they then tell every registered EntityObserver whose entity
 * name matches. SQL errors become -1, 0 or null rather than exceptions. The async methods pack a
 * request into a DbTask and add it to a static queue guarded by a lock and condition. A single
 * background thread named DBThread drains that queue in order, runs executeTask, and posts each
 * result through ActivityStack to the task's ResultCallback.
 */
package com.fenvatia.scale.logic.db;

import android.content.Context;
import android.os.Message;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.StatementBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.fenvatia.scale.common.DatabaseHelper;
import com.fenvatia.scale.ui.ActivityStack;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DbManager {
    private static final int ACTION_UPDATE = 1;
    private static final int ACTION_CREATE = 2;
    private static final int ACTION_DELETE = 3;
    private static final int ACTION_CREATE_OR_UPDATE_ALL = 4;
    private static final int ACTION_QUERY_ALL = 5;
    private static final int ACTION_QUERY_FIRST = 6;
    private static final int ACTION_QUERY_LAST = 7;
    private static final int ACTION_NOTIFY_CREATE_OR_UPDATE_ALL = 8;
    private static final int ACTION_NOTIFY_UPDATE = 1;

    /**
     * Shared by all callers. getInstance creates it on first use and never replaces it.
     */
    private static DbManager instance;
    /**
     * Pending tasks in arrival order. They are added at the end and removed from the front, always
     * while queueLock is held.
     */
    private static final ArrayList<DbTask<?>> taskQueue = new ArrayList<DbTask<?>>();
    private static final Lock queueLock = new ReentrantLock();
    /**
     * Signalled on every enqueue to wake the worker when it waits on an empty queue.
     */
    private static final Condition queueNotEmpty = queueLock.newCondition();
    /**
     * Only enqueue writes this, always setting it true, so once started the worker loop in
     * TaskRunner keeps running for the life of the process.
     */
    private static boolean workerRunning = false;
    private static Thread workerThread;
    public Context context;

    private DbManager(Context context) {
        // Only the application Context is kept, so the singleton does not hold on to whichever
        // Activity first asked for it.
        this.context = context.getApplicationContext();
    }

    /**
     * 返回结果
     */
    private <T> void notifyResult(DbTask<T> dbTask, Object result) {
        // 通知给回调
        dbTask.setResult(result);
        // The result is stored on the task before posting. ResultHandler receives only the
        // message, so it reads the result and the callback back out of the task.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = dbTask;
        ActivityStack.getInstance().send(msg, new ResultHandler());
    }

    /**
     * 添加队列
     */
    private <T> void enqueue(DbTask<T> dbTask) {
        // The worker thread starts lazily with the first task, or again if none exists. The add
        // and the signal both happen under queueLock, so the worker cannot miss a wake-up between
        // its empty check and its await.
        queueLock.lock();
        taskQueue.add(dbTask);
        if (!workerRunning || workerThread == null) {
            workerRunning = true;
            workerThread = new Thread(new TaskRunner(), "DBThread");
            workerThread.start();
        }
        queueNotEmpty.signal();
        queueLock.unlock();
    }

    /**
     * 执行任务并回调
     */
    private <T> void executeTask(DbTask<T> dbTask) {
        Object result = null; // 结果
        // The result depends on the action: QUERY_ALL yields a list or null, QUERY_FIRST and
        // QUERY_LAST an entity or null, DELETE and CREATE a row count. CREATE_OR_UPDATE_ALL leaves
        // the result null, and that null is what the callback receives.
        switch (dbTask.getAction()) {
            case ACTION_QUERY_ALL:
                result = queryAll(dbTask.getEntityClass(), dbTask.getBuilder());
                break;
            case ACTION_QUERY_FIRST:
                result = queryFirst(dbTask.getEntityClass(), dbTask.getBuilder());
                break;
            case ACTION_QUERY_LAST:
                result = queryLast(dbTask.getEntityClass(), dbTask.getBuilder());
                break;
            case ACTION_DELETE:
                // DELETE and CREATE act on the task's last added entity and skip the database when
                // the task holds none, reporting null.
                if (dbTask.getEntity() != null) {
                    result = delete(dbTask.getEntity(), dbTask.getBuilder(), dbTask.isNotify());
                }
                break;
            case ACTION_CREATE:
                if (dbTask.getEntity() != null) {
                    result = create(dbTask.getEntity(), dbTask.isNotify());
                }
                break;
            case ACTION_CREATE_OR_UPDATE_ALL:
                createOrUpdateAll(dbTask.getEntities(), dbTask.getEntityClass(), dbTask.isNotify());
                break;

            // Actions without a case here, such as ACTION_UPDATE, do nothing and still report null
            // to the callback.
            default:
                break;
        }
        // 通知给回调
        if (dbTask.getCallback() != null) {
            notifyResult(dbTask, result);
        }
    }

    /**
     * The first caller's Context fixes the instance. Later Context arguments are ignored.
     */
    public static DbManager getInstance(Context context) {
        if (instance == null) {
            instance = new DbManager(context);
        }
        return instance;
    }

    /**
     * 通知观察者
     *
     * @param action 动作
     * @param entity 实体
     * @param <T>    类型
     */
    private <T> void notifyObservers(int action, T entity) {
        List<EntityObserver> observers = (List) getHelper().getObservers();
        for (EntityObserver observer : observers) {
            // The match is on exact runtime class names, so an observer registered for a
            // superclass hears nothing about subclass instances.
            if (observer.getEntityName().equals(entity.getClass().getName())) {
                switch (action) {
                    case ACTION_CREATE:
                        observer.onInsert(entity);
                        break;
                    case ACTION_UPDATE:
                        observer.onUpdate(entity);
                        break;
                    case ACTION_DELETE:
                        observer.onDelete(entity);
                        break;
                }
            }
        }
    }

    /**
     * 通知观察者
     *
     * @param action     动作
     * @param list       实体集合
     * @param entityClas 实体类类型
     */
    private <T> void notifyListObservers(int action, List<T> list, Class<T> entityClas) {
        List<EntityObserver> observers = (List) getHelper().getObservers();
        // Iterates while holding the observer list's monitor. The list may be null for
        // ACTION_DELETE, which only calls onDeleteAll.
        synchronized (observers) {
            for (EntityObserver observer : observers) {
                if (observer.getEntityName().equals(entityClas.getName())) {
                    switch (action) {
                        case ACTION_DELETE:
                            observer.onDeleteAll();
                            break;
                        case ACTION_CREATE:
                            observer.onInsertList(list);
                            break;
                        case ACTION_NOTIFY_CREATE_OR_UPDATE_ALL:
                            observer.onCreateOrUpdateList(list);
                            break;
                        case ACTION_UPDATE:
                            observer.onUpdateList(list);
                            break;
                    }
                }
            }
        }
    }

    /**
     * 查询
     *
     * @param clazz   实体类类型
     * @param builder 查询条件
     * @param <T>     类型
     * @return 返回数据集合
     */
    public <T> List<T> queryAll(Class<T> clazz, StatementBuilder<?, ?> builder) {
        try {
            Dao dao = getDao(clazz);
            // With no builder every row is returned. Otherwise the builder must be a QueryBuilder,
            // since it is cast and prepared. An SQLException gives null, not an empty list.
            if (builder == null) {
                return dao.queryForAll();
            } else {
                QueryBuilder<Object, ?> queryBuilder = (QueryBuilder<Object, ?>) builder;
                PreparedQuery<?> preparedQuery = queryBuilder.prepare();
                return dao.query(preparedQuery);
            }
        } catch (SQLException e) {
            return null;
        }
    }

    public <T> T queryLast(Class<T> clazz, StatementBuilder<?, ?> builder) {
        // Loads every matching row and keeps only the last. For example, rows [a, b, c] give c,
        // and no rows or an error give null.
        List<T> list = queryAll(clazz, builder);
        if (list != null && list.size() > 0) {
            return list.get(list.size() - 1);
        }
        return null;
    }

    /**
     * 查询一条数据
     *
     * @param clazz   实体类类型
     * @param builder 查询条件
     * @param <T>     类型
     * @return 返回数据
     */
    public <T> T queryFirst(Class<T> clazz, StatementBuilder<?, ?> builder) {
        try {
            Dao dao = getDao(clazz);
            //无查询条件时返回表中最后一条
            if (builder == null) {
                List<T> tList = dao.queryForAll();
                if (tList != null && tList.size() > 0) {
                    return tList.get(tList.size() - 1);
                }
            } else {
                QueryBuilder<Object, ?> queryBuilder = (QueryBuilder<Object, ?>) builder;
                PreparedQuery<?> preparedQuery = queryBuilder.prepare();
                // With a builder, the first matching row comes back, or null when nothing matches.
                return (T) dao.queryForFirst(preparedQuery);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * 更新实体
     *
     * @param entity 实体
     * @param <T>    类型
     * @return 影响的行数
     */
    public <T> int update(T entity, boolean notify) {
        // The entity must not be null, since its runtime class picks the Dao. onUpdate fires only
        // when at least one row changed. The method returns -1 on SQLException and 0 when nothing
        // changed.
        Class entityClass = entity.getClass();
        try {
            Dao dao = getDao(entityClass);
            int affectedRows = dao.update(entity);
            if (affectedRows > 0 && notify) {
                notifyObservers(ACTION_UPDATE, entity);
            }
            return affectedRows;
        } catch (SQLException e) {
            return -1;
        }

    }

    /**
     * 更新
     *
     * @param notify 是否通知通知给观察者
     */
    public <T> void updateAll(final List<T> list, final Class<T> entityClas,
                              boolean notify) {
        // A null or empty list returns before any Dao is fetched and sends no notification.
        if (list == null || list.size() == 0) { // 如果列表为空，则直接返回
            return;
        }
        try {
            final Dao dao = getDao(entityClas);
            Callable<Void> callable = new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    for (T entity : list) {
                        dao.update(entity);
                    }
                    return null;
                }
            };
            // All updates go through the Dao's batch mechanism. One onUpdateList follows only if
            // the batch finished without throwing. Errors are printed and swallowed.
            dao.callBatchTasks(callable);
            if (notify) {
                notifyListObservers(ACTION_UPDATE, list, entityClas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按条件更新
     */
    public <T> int updateWhere(UpdateBuilder updateBuilder, Class entityClass, boolean notify) {
        try {
            Dao dao = getDao(entityClass);
            // The UPDATE's WHERE clause comes entirely from the builder. The method returns the
            // changed-row count, or -1 on SQLException.
            int i = dao.update(updateBuilder.prepare());
            if (i > 0 && notify)
                notifyObservers(ACTION_UPDATE, entityClass);
            return i;
        } catch (SQLException e) {
            return -1;
        }
    }

    /**
     * 异步存储
     *
     * @param data            实体
     */
    public <T> void asyncCreateOrUpdate(T data, ResultCallback callback, StatementBuilder<?, ?> builder, boolean notify) {
        // Queues a one-entity CREATE_OR_UPDATE_ALL task. The class comes from the object's runtime
        // class, so data must be non-null, or getClass throws before anything is queued. The
        // callback later receives null.
        DbTask<T> dbTask = new DbTask<>();
        dbTask.addEntity(data);
        dbTask.setNotify(notify);
        dbTask.setBuilder(builder);
        dbTask.setEntityClass((Class<T>) data.getClass());
        dbTask.setCallback(callback);
        dbTask.setAction(ACTION_CREATE_OR_UPDATE_ALL);
        enqueue(dbTask);
    }

    /**
     * 异步存储
     *
     * @param data            实体集合
     */
    public <T> void asyncCreateOrUpdateList(List<T> data, ResultCallback callback, Class<T> entityClass, StatementBuilder<?, ?> builder, boolean notify) {
        DbTask<T> dbTask = new DbTask<>();
        // A null list becomes an empty task. createOrUpdateAll then writes nothing but still sends
        // onCreateOrUpdateList with that empty list.
        dbTask.addEntities(data);
        dbTask.setCallback(callback);
        dbTask.setNotify(notify);
        dbTask.setBuilder(builder);
        dbTask.setEntityClass(entityClass);
        dbTask.setAction(ACTION_CREATE_OR_UPDATE_ALL);
        enqueue(dbTask);
    }

    /**
     * 异步查询
     *
     * @param entityClass 实体类
     */
    public <T> void asyncQueryAll(Class<T> entityClass, ResultCallback callback, StatementBuilder<?, ?> builder) {
        // The callback receives the List from queryAll, or null after an SQLException.
        DbTask<T> dbTask = new DbTask<>();
        dbTask.setEntityClass(entityClass);
        dbTask.setCallback(callback);
        dbTask.setBuilder(builder);
        dbTask.setAction(ACTION_QUERY_ALL);
        enqueue(dbTask);
    }

    /**
     * 异步查询
     *
     * @param entityClass     实体类
     * @param <T>             类型
     */
    public <T> void asyncQueryLast(Class<T> entityClass, ResultCallback callback, StatementBuilder<?, ?> builder) {
        // The callback receives the last matching row, or null. The whole result set is loaded to
        // find it.
        DbTask<T> dbTask = new DbTask<>();
        dbTask.setEntityClass(entityClass);
        dbTask.setBuilder(builder);
        dbTask.setCallback(callback);
        dbTask.setAction(ACTION_QUERY_LAST);
        enqueue(dbTask);
    }

    /**
     * 异步查询
     *
     * @param entityClass 实体类
     * @param <T>         类型
     */
    public <T> void asyncQueryFirst(Class<T> entityClass, ResultCallback callback, StatementBuilder<?, ?> builder) {
        // The callback receives queryFirst's result. With a null builder that is the table's last
        // row, not its first.
        DbTask<T> dbTask = new DbTask<>();
        dbTask.setEntityClass(entityClass);
        dbTask.setBuilder(builder);
        dbTask.setCallback(callback);
        dbTask.setAction(ACTION_QUERY_FIRST);
        enqueue(dbTask);
    }

    /**
     * 添加实体
     *
     * @param entity 实体
     * @return 添加的条目
     */
    public <T> int create(T entity, boolean notify) {

        // onInsert fires only when the Dao reports a created row. SQLException gives -1, and
        // DaoCall.insert treats anything above 0 as success.
        Class entityClass = entity.getClass();
        try {
            Dao dao = getDao(entityClass);
            int affectedRows = dao.create(entity);
            if (affectedRows > 0 && notify) {
                notifyObservers(ACTION_CREATE, entity);
            }
            return affectedRows;
        } catch (SQLException e) {
            return -1;
        }
    }

    /**
     * 批量添加
     *
     * @param list       列表
     * @param entityClas 类型
     * @param <T>        类型
     */
    public <T> void createAll(final List<T> list, final Class<T> entityClas,
                              boolean notify) {
        try {
            final Dao<T, ?> dao = getDao(entityClas);
            Callable<Void> callable = new Callable<Void>() {
                public Void call() throws Exception {
                    for (T item : list) {
                        dao.create(item);
                    }
                    return null;
                }
            };
            // Any exception ends the method quietly and skips onInsertList. The method returns
            // nothing either way.
            dao.callBatchTasks(callable);
            if (notify) {
                notifyListObservers(ACTION_CREATE, list, entityClas);
            }

        } catch (Exception e) {
        }
    }

    /**
     * 插入或更新
     *
     * @param entity 实体
     * @return 影响的行数
     */
    public <T> int createOrUpdate(T entity, boolean notify) {

        Class entityClass = entity.getClass();
        try {
            Dao dao = getDao(entityClass);
            // The status reports whether the row was inserted or updated, which chooses onInsert
            // or onUpdate. getNumLinesChanged is 1 for a single-row insert or update.
            Dao.CreateOrUpdateStatus status = dao.createOrUpdate(entity);
            if (notify) {
                if (status.isCreated()) {
                    notifyObservers(ACTION_CREATE, entity);
                } else if (status.isUpdated()) {
                    notifyObservers(ACTION_UPDATE, entity);
                }
            }

            int affectedRows = status.getNumLinesChanged();
            return affectedRows;
        } catch (SQLException e) {
            return -1;
        }

    }

    /**
     * 批量插入或更新
     *
     * @param list       实体列表
     * @param entityClas 实体类
     * @param <T>        类型
     */
    public <T> void createOrUpdateAll(final List<T> list, Class<T> entityClas,
                                      boolean notify) {

        try {
            final Dao<T, ?> dao = getDao(entityClas);
            // Unlike createAll, this is not batched. Each item is written on its own and, with
            // notify, reported on its own. An SQLException partway stops the loop, keeps the
            // earlier writes, and skips the list notification.
            for (T item : list) {
                Dao.CreateOrUpdateStatus status = dao.createOrUpdate(item);
                if (notify) {
                    if (status.isCreated()) {
                        notifyObservers(ACTION_CREATE, item);
                    } else if (status.isUpdated()) {
                        notifyObservers(ACTION_UPDATE, item);
                    }
                }
            }
            // Sent whether or not notify is set, after every item has been written.
            notifyListObservers(ACTION_NOTIFY_CREATE_OR_UPDATE_ALL, list,
                    entityClas);
        } catch (SQLException e) {

        }
    }

    /**
     * 按条件删除
     */

    public <T> int deleteByBuilder(Class<T> clas, StatementBuilder<T, ?> builder, boolean notify) {
        try {
            final Dao<T, ?> dao = getDao(clas);
            // Observers get onDeleteAll before the DELETE runs, so they are told even if it then
            // fails. A null builder deletes nothing and returns -1, the same value as an error.
            if (builder != null) {
                if (notify) {
                    notifyListObservers(ACTION_DELETE, null, clas);
                }
                return dao.delete(((DeleteBuilder) builder).prepare());
            }
        } catch (SQLException e) {
            return -1;
        }
        return -1;
    }

    /**
     * 删除
     */
    public <T> int delete(T entity, StatementBuilder<T, ?> builder, boolean notify) {
        Class entityClass = entity.getClass();
        try {
            Dao dao = getDao(entityClass);
            // onDelete fires before the database call, whatever its outcome. With a builder, the
            // entity only picks the Dao and the DeleteBuilder decides the rows. Without one, the
            // entity's id selects the row.
            if (notify) {
                notifyObservers(ACTION_DELETE, entity);
            }
            if (builder != null) {
                return dao.delete(((DeleteBuilder) builder).prepare());
            } else {
                return dao.delete(entity);
            }
        } catch (SQLException e) {
            return -1;
        }
    }

    /**
     * 删除
     *
     * @param list       列表
     * @param entityClas 类型
     * @param <T>        类型
     */
    public <T> void deleteAll(List<T> list, Class<T> entityClas, boolean notify) {
        // A null or empty list returns before any Dao is fetched.
        if (list == null || list.size() == 0) { // 列表为空，直接返回
            return;
        }
        try {
            Dao dao = getDao(entityClas);
            // Each entity is deleted on its own, not in a batch. An SQLException stops the loop
            // and keeps the earlier deletes.
            for (T entity : list) {
                dao.delete(entity);
            }
            if (notify) {
                // Uses ACTION_UPDATE, so observers receive the deleted entities through
                // onUpdateList.
                notifyListObservers(ACTION_UPDATE, list, entityClas);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除
     */
    public <T> int deleteById(Class<T> clas, long id, boolean notify) {
        try {
            Dao dao = getDao(clas);
            if (notify) {
                // With notify, the row is loaded first so observers get the entity being removed.
                // A missing id sends no notification and deletes nothing.
                Object entity = dao.queryForId(id);
                if (entity != null) {
                    notifyObservers(ACTION_DELETE, entity);
                }
            }
            return dao.deleteById(id);
        } catch (SQLException e) {
            return -1;
        }
    }

    /**
     * count
     */
    public <T> long countOf(Class<T> clas, StatementBuilder<?, ?> builder) {
        try {
            Dao dao = getDao(clas);
            // A null builder returns 0 without querying, so counting a whole table needs an empty
            // QueryBuilder. setCountOf changes the builder passed in, so reusing it later still
            // produces a COUNT query.
            if (builder != null) {
                QueryBuilder qb = (QueryBuilder) builder;
                qb.setCountOf(true);
                PreparedQuery<?> preparedQuery = qb.prepare();
                return dao.countOf(preparedQuery);
            } else {
                return 0;
            }
        } catch (SQLException e) {
            return 0;
        }
    }

    /**
     * 获取实体Dao
     */
    public <T, ID> Dao<T, ID> getDao(Class<?> entity) throws SQLException {
        // Unchecked cast; T and ID are whatever the caller's assignment infers.
        return getHelper().getDao((Class<T>) entity);
    }

    /**
     * 获取数据库管理类
     */
    public DatabaseHelper getHelper() {
        return DatabaseHelper.getInstance(context);
    }


    private class TaskRunner<T> implements Runnable {
        public void run() {
            // Under queueLock the worker waits while the queue is empty, then takes the oldest
            // task. The size check is repeated after await so a wake-up with nothing queued does
            // no harm. The lock is released before the task runs, so callers can enqueue
            // meanwhile. A RuntimeException from a task is printed and the loop carries on.
            while (workerRunning) {
                queueLock.lock();
                try {
                    if (taskQueue.size() <= 0)
                        queueNotEmpty.await();
                    DbTask<T> dbTask = null;
                    if (taskQueue.size() > 0) {
                        dbTask = (DbTask<T>) taskQueue.remove(0);
                    }
                    queueLock.unlock();
                    if (dbTask != null) {
                        try {
                            executeTask(dbTask);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (InterruptedException e) {
                    // await takes the lock back before throwing InterruptedException, so it must
                    // be released here before the loop tries to lock again.
                    queueLock.unlock();
                }
            }
        }
    }

    private class ResultHandler implements ActivityStack.MessageCallback {

        public void handleMessage(Message msg) {
            // Only what=1 messages, as posted by notifyResult, are handled. The callback receives
            // the task's stored result.
            if (msg.what == 1) {
                DbTask m = (DbTask) msg.obj;
                m.getCallback().onResult(m.getResult());
            }
        }

        @Override
        public void preMessage(Message msg) {
        }

    }

}
