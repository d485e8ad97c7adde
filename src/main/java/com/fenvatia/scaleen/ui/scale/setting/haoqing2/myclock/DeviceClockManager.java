/*
 * Keeps process-wide alarm-clock state in one shared instance: the cached device clock, the bound
 * scale read from ScalePrefs, the ring list and the selected ring, and a connection flag. The
 * constructor calls reset, which sets the clock, ring and flag state back to defaults and reloads
 * the bound scale. The rest are plain accessors, except getSelectedRings, which defaults lazily to
 * the first ring.
 */
package com.fenvatia.scaleen.ui.scale.setting.haoqing2.myclock;

import com.fenvatia.scaleen.db.ScalePrefs;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.CycleRingsBean;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.DeviceClockBean;

import java.util.ArrayList;

public class DeviceClockManager {

    private DeviceClockBean clockBean;
    private ScalesBean scalesBean;
    private ArrayList<CycleRingsBean> cycleRingsList;
    private ArrayList<ScalesBean> scalesList;
    private Boolean connectStatus;
    private CycleRingsBean selectedRings;
    /**
     * Created eagerly when the class loads, so ScalePrefs.getBindDevice runs at that point;
     * getInstance always returns this one object.
     */
    private static DeviceClockManager instance = new DeviceClockManager();

    public DeviceClockManager() {
        reset();
    }

    public static DeviceClockManager getInstance() {
        return instance;
    }

    /**
     * Removes the first scale whose MAC matches, and returns right after removing so the for-each
     * loop never continues over the changed list and throws ConcurrentModificationException.
     */
    public void removeScaleByMac(String macNo) {
        if (boundScales != null && boundScales.size() > 0) {
            for (ScalesBean scale : boundScales) {
                if (scale.getMacNo().equals(macNo)) {
                    boundScales.remove(scale);
                    return;
                }
            }
        }
    }

    public ArrayList<CycleRingsBean> getCycleRingsList() {
        return cycleRingsList;
    }

    public CycleRingsBean getSelectedRings() {
        // The first ring is chosen once and then cached until reset; with no rings, null is
        // returned and nothing is cached.
        if (selectedRings == null) {
            if (cycleRingsList == null || cycleRingsList.size() == 0) {
                return null;
            }
            selectedRings = cycleRingsList.get(0);
        }
        return selectedRings;
    }

    /**
     * An int state kept apart from the Boolean connectStatus; reset does not touch it, so it keeps
     * its last value (-1 at start).
     */
    int connectState = -1;

    public int getConnectState()

    {
        return this.connectState;
    }

    /**
     * the current status of device
     *
     */
    public Boolean getConnectStatus() {
        return connectStatus;
    }

    public DeviceClockBean getClockBean() {
        return clockBean;
    }

    public ScalesBean getScalesBean() {
        return scalesBean;
    }

    /**
     * Clears the clock and ring data but leaves connectState and boundScales as they were.
     */
    public void reset() {
        scalesBean = ScalePrefs.getBindDevice();
        clockBean = null;
        cycleRingsList = null;
        selectedRings = null;
        // Reset leaves the flag false rather than null, which matters because DeviceClockBleLogic
        // negates the unboxed value.
        connectStatus = false;
    }

    public void setCycleRingsList(ArrayList<CycleRingsBean> cycleRingsList) {
        this.cycleRingsList = cycleRingsList;
    }

    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }

    public void setConnectStatus(Boolean connectStatus) {
        this.connectStatus = connectStatus;
    }

    public void setClockBean(DeviceClockBean clockBean) {
        this.clockBean = clockBean;
    }

    public void setScalesBean(ScalesBean scalesBean) {

        this.scalesBean = scalesBean;
    }

    private final String logTag = "BindDeviceLogic";

    ArrayList<ScalesBean> boundScales = null;

}
