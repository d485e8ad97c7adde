/*
 * The queue's worker thread calls run, one task at a time.
 */
package com.melsavia.android_melsavia_ble.bluetooth.task;

/**
 * One step the band's command queue runs: a write to the band.
 */
public interface ITask {

    void run();
}
