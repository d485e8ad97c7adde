/*
 * Base class with empty callbacks for changes to band records; BandSyncManager picks listeners by
 * the class that getRecordClass() reports.
 */
package com.fenvatia.scaleen.device.listener;

import com.fenvatia.scaleen.logic.login.WeightType;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Hears the band records of type T change in the app's database (added, changed, a list
 * replaced), so a screen can show them and hand them to the band. A listener overrides what it
 * needs.
 */
public abstract class BandSyncListener<T> {

    /**
     * The record class this listener is for, from its type argument; null when it has none.
     */
    public Class<?> getRecordClass() {
        // Reads the type argument of the direct superclass. It works for an anonymous subclass
        // such as new BandSyncListener<BandAlarmClockBean>() {}, but returns null when the
        // argument is a type variable or the class extends another listener subclass, and such a
        // listener then gets no events.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (argument instanceof Class) {
                return (Class<?>) argument;
            }
        }
        return null;
    }

    /** A sync of the records is done. */
    public void onFinish() {
    }

    /** A record is to go to the band as it is. */
    public void onSend(T t) {
    }

    /** A record was added. */
    public void onAdd(T data) {
    }

    /** A record was changed. */
    public void onUpdate(T data, WeightType type) {
    }

    /** The records were replaced by this list. */
    public void onListUpdate(List<T> data, WeightType type) {
    }
}
