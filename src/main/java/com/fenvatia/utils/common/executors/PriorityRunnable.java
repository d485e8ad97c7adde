/*
 * Attaches a fixed integer priority to a runnable; run calls the wrapped runnable on the calling
 * thread.
 */
package com.fenvatia.utils.common.executors;

import androidx.annotation.NonNull;

public class PriorityRunnable implements Runnable{

    private int priority;
    private final Runnable runnable;

    public PriorityRunnable(int priority, @NonNull Runnable r) {
        this.priority = priority;
        this.runnable = r;
    }

    public int getPriority() { return priority; }

    @Override
    public void run() {
        runnable.run();
    }
}
