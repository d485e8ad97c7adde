/*
 * Keeps a single link state for the whole app and moves it through IDLE, SCANNING, CONNECTING,
 * CONNECTED and DISCONNECTED as calls and band messages arrive. Public calls go to the
 * WristBandDevice singleton, and each call rebinds that singleton to this manager's main-looper
 * handler. Band events come back as messages to onBandMessage, which updates the state and wraps
 * the results in BleResponse objects for every listener. Writes to the band are queued as
 * WriteOneDataTask on the SDK's background thread manager and are refused unless the state is
 * CONNECTED.
 */
package com.fenvatia.scaleen.logic.ble;

import android.os.Looper;
import android.os.Message;

import com.fenvatia.blesdk.bluetooh.BleResponseListener;
import com.fenvatia.blesdk.core.BleResponse;
import com.fenvatia.blesdk.core.BleResponseData;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.utils.log.LogManager;
import com.melsavia.android_melsavia_ble.bluetooth.CallbackHandler;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.melsavia.android_melsavia_ble.bluetooth.task.WriteOneDataTask;
import com.melsavia.android_melsavia_ble.model.SportType;
import com.melsavia.android_melsavia_ble.model.WristBand;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's link to the wristband: it drives the band's GATT client (WristBandDevice), keeps the
 * state of the link, and tells its listeners (the band screens) of each change, each band found
 * by a scan and each frame the band sends.
 */
public class BleManager {

    private static final String TAG = "BandBleManager";

    /**
     * Only setState announces a change; scan, stopScan and connect assign state directly, so
     * listeners hear only of CONNECTED and DISCONNECTED.
     */
    private enum State {
        IDLE, SCANNING, CONNECTING, CONNECTED, DISCONNECTED
    }

    private static BleManager instance;

    /**
     * Copy-on-write lets a listener remove itself from inside onResponse without breaking the loop
     * in notifyListeners.
     */
    private final List<BleResponseListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so a read from another thread sees the latest assigned state.
     */
    private volatile State state = State.IDLE;
    /**
     * The address a scan waits for; while it is non-null, the first matching WHAT_FOUND starts a
     * connect and clears it.
     */
    private String scanFor;
    private SportType sportType;

    /**
     * Built on the main looper, so onBandMessage and every listener callback run on the UI thread.
     */
    private final CallbackHandler handler = new CallbackHandler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onBandMessage(msg);
        }
    };

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    private WristBandDevice device() {
        WristBandDevice device = WristBandDevice.getInstance(MainApplication.mContext);
        // The handler is set on every use, so the SDK singleton reports here even if its handler
        // was replaced in between.
        device.setCallbackHandler(handler);
        return device;
    }

    public void addListener(BleResponseListener listener) {
        // Null listeners and duplicates are ignored, so each listener gets every response once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BleResponseListener listener) {
        listeners.remove(listener);
    }

    public boolean isConnected() {
        return state == State.CONNECTED;
    }

    public boolean isConnecting() {
        // Scanning counts as connecting, because a scan with a MAC ends in a connect.
        return state == State.CONNECTING || state == State.SCANNING;
    }

    /**
     * The link was up and dropped (or a connection failed).
     */
    public boolean isDisconnected() {
        return state == State.DISCONNECTED;
    }

    /**
     * Scans for bands; with a MAC it connects to that band as soon as the scan sees it.
     */
    public void scan(String mac) {
        scanFor = mac;
        state = State.SCANNING;
        device().startLeScan();
    }

    public void stopScan() {
        scanFor = null;
        // Only a scan in progress falls back to IDLE; a stopScan while CONNECTING or CONNECTED
        // leaves the state alone.
        if (state == State.SCANNING) {
            state = State.IDLE;
        }
        device().stopLeScan();
    }

    /**
     * Opens the link to the band with this address.
     */
    public boolean connect(String mac, String name) {
        if (mac == null || mac.length() == 0) {
            return false;
        }
        // The state moves to CONNECTING without telling listeners; they hear of the link only when
        // WHAT_WRITE_READY makes it CONNECTED.
        state = State.CONNECTING;
        boolean started = device().connect(new WristBand(name, mac.toUpperCase(), 0));
        // A refused start goes straight to DISCONNECTED, again silently, so isDisconnected() is
        // true at once.
        if (!started) {
            state = State.DISCONNECTED;
        }
        return started;
    }

    public void disconnect() {
        device().disconnect();
        // From IDLE there was no link, so nothing is announced; any other state becomes
        // DISCONNECTED and, unless it already was, notifies listeners.
        if (state != State.IDLE) {
            setState(State.DISCONNECTED);
        }
    }

    /**
     * The exercises the band supports, as it last told them; null until it has.
     */
    public SportType getSportType() {
        return sportType;
    }

    public void setSportType(SportType sportType) {
        this.sportType = sportType;
    }

    /**
     * Asks the connected band for its day's data (the answer comes to the listeners); false when
     * no band is connected.
     */
    public boolean requestSync() {
        if (!isConnected()) {
            return false;
        }
        // Returns once the frame is queued, before anything reaches the band.
        NewAgreementBackgroundThreadManager.getInstance().addTask(
                new WriteOneDataTask(MainApplication.mContext, device().readDialyData()));
        return true;
    }

    /**
     * Writes the signed-in user (age, height, sex, weight) and the step goal to the connected
     * band; false when no band is connected.
     */
    public boolean syncGoal() {
        if (!isConnected()) {
            return false;
        }
        // Precondition: a user is signed in, since the user's fields are read below without a null
        // check.
        com.fenvatia.scaleen.logic.bean.UserBase user =
                com.fenvatia.scaleen.common.UserInfoManager.getInstance().getCurrentUserInfo();
        com.fenvatia.scaleen.logic.bean.band.BandGoalDataBean goal = new com.fenvatia.scaleen.logic.query.band.BandGoalDao(
                com.fenvatia.scaleen.logic.query.band.BandGoalDao.TYPE_USER, new Object[]{user.getUserId()})
                .queryFirst(com.fenvatia.scaleen.logic.bean.band.BandGoalDataBean.class);
        // When no goal row is stored for this user, the band gets BandGoalDataBean.DEFAULT_STEPS.
        int steps = goal == null ? com.fenvatia.scaleen.logic.bean.band.BandGoalDataBean.DEFAULT_STEPS : goal.getStepCount();
        // Sex 2 becomes true for the SDK's boolean and any other value false; the weight is
        // rounded, so 65.5 goes out as 66.
        NewAgreementBackgroundThreadManager.getInstance().addTask(new WriteOneDataTask(MainApplication.mContext,
                device().writeWristBandUserNew(user.getAge(), user.getHeight(), user.getSex() == 2,
                        Math.round(user.getBasisWeight()), steps)));
        return true;
    }

    private void setState(State newState) {
        // A repeat of the current state is dropped, so listeners never get two CONNECTSTATECHANGED
        // responses in a row for the same state.
        if (state == newState) {
            return;
        }
        state = newState;
        // The response carries only a changed flag; listeners must ask isConnected() or
        // isDisconnected() for the new state.
        BleResponseData data = new BleResponseData();
        data.setConnectStateChanged(true);
        notifyListeners(new BleResponse(BleResponse.BleResponseCode.CONNECTSTATECHANGED, data));
    }

    private void notifyListeners(BleResponse response) {
        for (BleResponseListener listener : listeners) {
            listener.onResponse(response);
        }
    }

    private void onBandMessage(Message msg) {
        // A message without an Object[] payload gets an empty array, so the length checks below
        // skip it instead of failing.
        Object[] args = msg.obj instanceof Object[] ? (Object[]) msg.obj : new Object[0];
        switch (msg.what) {
            case CallbackHandler.WHAT_FOUND:
                if (args.length > 0 && args[0] instanceof WristBand) {
                    WristBand band = (WristBand) args[0];
                    notifyListeners(new BleResponse(BleResponse.BleResponseCode.FOUNDDEVICES,
                            new BleResponseData(band.getName(), band.getAddress(), band.getRssi(), null)));
                    if (scanFor != null && scanFor.equalsIgnoreCase(band.getAddress())) {
                        // scanFor is cleared before connecting, so a second sighting of the same
                        // band during the still-running scan does not connect again.
                        scanFor = null;
                        connect(band.getAddress(), band.getName());
                    }
                }
                break;
            case CallbackHandler.WHAT_WRITE_READY:
                // CONNECTED is set on write-ready rather than on WHAT_CONNECTION, so isConnected()
                // means that writes can be queued.
                setState(State.CONNECTED);
                break;
            case CallbackHandler.WHAT_CONNECTION:
                // Only a false connection report is acted on; a true one waits for
                // WHAT_WRITE_READY.
                if (args.length > 0 && Boolean.FALSE.equals(args[0])) {
                    // The band's exercise list is dropped with the link, so getSportType() stays
                    // null until a band reports it again.
                    sportType = null;
                    setState(State.DISCONNECTED);
                }
                break;
            case CallbackHandler.WHAT_DATA:
                // The frame bytes are the second argument; the first is not read here.
                if (args.length > 1 && args[1] instanceof byte[]) {
                    BleResponseData data = new BleResponseData();
                    data.setValue((byte[]) args[1]);
                    notifyListeners(new BleResponse(BleResponse.BleResponseCode.SUCCESS, data));
                }
                break;
            default:
                LogManager.getInstance().debug(TAG, "band message " + msg.what);
                break;
        }
    }
}
