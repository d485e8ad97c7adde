/*
 * Passes database writes of band alarm records on to UI listeners. One process-wide instance
 * registers a single observer on the DatabaseHelper. Each insert, update or list write is posted
 * to the main thread and delivered only to listeners whose record class is BandAlarmClockBean.
 * Listeners register and unregister themselves, and the list tolerates changes while a dispatch is
 * running.
 */
package com.fenvatia.scaleen.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenvatia.scale.common.DatabaseHelper;
import com.fenvatia.scale.logic.db.EntityObserver;
import com.fenvatia.scaleen.device.listener.BandSyncListener;
import com.fenvatia.scaleen.logic.bean.band.BandAlarmClockBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the band screens when band records change in the app's database: it watches the tables
 * (the database tells its observers of each write) and hands each change, on the main thread,
 * to the listeners of that record type. A listener that shows the alarms, say, gets the alarm
 * the user just saved or switched, and sends it to the band.
 */
public class BandSyncManager {

    private static BandSyncManager instance;

    /**
     * Copy-on-write means a listener removed during a dispatch still gets the current round, and
     * iteration never throws because of concurrent changes.
     */
    private final List<BandSyncListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that only one instance, and thus one database observer, ever exists; a
     * second observer would deliver every change twice.
     */
    public static synchronized BandSyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new BandSyncManager(context.getApplicationContext());
        }
        return instance;
    }

    private BandSyncManager(Context context) {
        // The observer is never removed, so it lasts as long as the process. The application
        // context passed in keeps any activity away from DatabaseHelper here.
        DatabaseHelper.getInstance(context).addObserver(new EntityObserver<BandAlarmClockBean>() {
            @Override
            public void onInsert(BandAlarmClockBean alarm) {
                added(BandAlarmClockBean.class, alarm);
            }

            @Override
            public void onUpdate(BandAlarmClockBean alarm) {
                updated(BandAlarmClockBean.class, alarm);
            }

            @Override
            public void onCreateOrUpdateList(List<BandAlarmClockBean> alarms) {
                listUpdated(BandAlarmClockBean.class, alarms);
            }

            @Override
            public void onUpdateList(List<BandAlarmClockBean> alarms) {
                listUpdated(BandAlarmClockBean.class, alarms);
            }
        });
    }

    public void addListener(BandSyncListener listener) {
        // Null and duplicate registrations are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BandSyncListener listener) {
        listeners.remove(listener);
    }

    @SuppressWarnings("unchecked")
    private void added(final Class<?> type, final Object record) {
        // Posting defers delivery to the main thread, whatever thread wrote the database, so
        // listeners can touch views.
        main.post(new Runnable() {
            @Override
            public void run() {
                for (BandSyncListener listener : listeners) {
                    // A listener whose getRecordClass() returns null never matches, because
                    // equals(null) is false.
                    if (type.equals(listener.getRecordClass())) {
                        listener.onAdd(record);
                    }
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void updated(final Class<?> type, final Object record) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (BandSyncListener listener : listeners) {
                    if (type.equals(listener.getRecordClass())) {
                        // Single updates carry no WeightType, so null is passed.
                        listener.onUpdate(record, null);
                    }
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void listUpdated(final Class<?> type, final List<?> records) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (BandSyncListener listener : listeners) {
                    if (type.equals(listener.getRecordClass())) {
                        listener.onListUpdate(records, null);
                        // Only list writes end with onFinish, called right after that listener's
                        // onListUpdate.
                        listener.onFinish();
                    }
                }
            }
        });
    }
}
