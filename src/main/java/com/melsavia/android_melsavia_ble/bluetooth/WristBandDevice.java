/*
 * Drives one wristband over Bluetooth LE as a process-wide singleton. It scans, connects,
 * discovers the band's main service, subscribes to its notify and indicate characteristics,
 * reassembles notification packets into frames and builds the command frames sent to the band.
 * Control runs from startLeScan to onLeScan (posting WHAT_FOUND), then connect,
 * onConnectionStateChange, a 2-second delay, discoverServices, onServicesDiscovered and
 * searchCharactericByUUid; notifications then flow through onCharacteristicChanged into parseData.
 * Events reach the app only as Messages on the CallbackHandler given to setCallbackHandler.
 * Outgoing frames are lead byte, 0xFF, header, length, payload; builders either return them or
 * queue WriteOneDataTask objects on NewAgreementBackgroundThreadManager, and write callbacks call
 * removeTask on that manager.
 */
package com.melsavia.android_melsavia_ble.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;

import com.melsavia.android_melsavia_ble.bluetooth.task.ITask;
import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.melsavia.android_melsavia_ble.bluetooth.task.WriteOneDataTask;
import com.melsavia.android_melsavia_ble.common.Constants;
import com.melsavia.android_melsavia_ble.model.DateUtil;
import com.melsavia.android_melsavia_ble.model.WristBand;
import com.melsavia.android_melsavia_ble.utils.ByteUtil;
import com.fenvatia.utils.log.LogManager;
import com.melsavia.android_melsavia_ble.utils.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Serves as both the GATT callback and the LE scan callback. The same object is passed to
 * connectGatt, startLeScan and stopLeScan, so connection, service, write and notification events
 * for the band all arrive in the overrides below.
 */
public class WristBandDevice extends BluetoothGattCallback implements BluetoothAdapter.LeScanCallback {

    /**
     * Created lazily by getInstance(Context); getInstance() returns null until that has run once.
     */
    private static WristBandDevice instance;

    private final String TAG = WristBandDevice.class.getSimpleName();

    private Context context;

    private final String LOG_FILE_DIR = "Melsavia/";
    private final String ERROR_FILE = "error.txt";
    private final String WRITE_FILE = "write.txt";
    private final String NOTIFY_FILE = "notify.txt";
    private final String BLE_FILE = "";

    /**
     * Receives events as Messages whose what field names the kind. When it is null, events are
     * dropped, but connection handling and frame reassembly still go on.
     */
    private CallbackHandler callbackHandler;
    /**
     * The active connection. It is set by both connect methods, by onConnectionStateChange on
     * connect and by discoverMelsaviaService, and is cleared only by disconnect(). After a remote
     * disconnect it can still point at a closed object while isConnected is false.
     */
    private BluetoothGatt gatt;
    private BluetoothAdapter adapter;

    /**
     * Band that connect() targets. Its name also decides bandType on connection and whether
     * writeDataToWristBandThreeVersion adds the heart-rate commands.
     */
    private WristBand wristband;

    /**
     * Milliseconds after startLeScan at which the posted stopLeScan runs.
     */
    private final int SCAN_PERIOD = 10 * 1000;    // 10秒后停止查找搜索.
    /**
     * Characteristics of the main service from the last successful discovery. getCharacteristic
     * searches only this list, so writes to a UUID end with a warning until discovery has filled
     * it.
     */
    private List<BluetoothGattCharacteristic> characteristics = new ArrayList<>();
    private List<BluetoothGattCharacteristic> characteristicsHid = new ArrayList<>();

    /**
     * Set on a successful connect and cleared by whenDisconnecte. isConnected() also needs gatt to
     * be non-null and the characteristic list to be non-empty.
     */
    private boolean isConnected = false;
    private boolean isScanning = false;

    /**
     * Reassembly state for incoming notifications. True means the next packet must begin a new
     * frame; false means packets are appended to datas until the announced length is reached.
     */
    private boolean isDataOver = true;
    /**
     * Bytes of the frame being reassembled. It is null before the first packet and set to an empty
     * array after each completed or rejected frame.
     */
    private byte[] datas = null;

    /**
     * Payload length announced by the frame header, or -100 when the first packet gave no usable
     * length. With -100 the buffer counts as complete at once.
     */
    private int dataLength;

    /**
     * Starts at 0 until the 5-second runnables in searchCharactericByUUid set it to 2 or 3.
     * Nothing in this class resets it on disconnect.
     */
    public int BLUETOOTH_LIB_VERSION = 0;

    /**
     * While true, writeDataToWristBand passes on only frames whose header byte is 0x52 and drops
     * the rest. openOrcloseHeartRate sets and clears it, and parseData clears it on certain
     * replies.
     */
    private boolean heartrate_flag = false;
    /**
     * Band model from bracelet_type on connection, or -1 while disconnected.
     */
    private int bandType = -1;

    /**
     * Return values of bracelet_type; UNKNOW is returned for an empty name or one that matches no
     * tested fragment.
     */
    public static final int I5PLUS = 1;
    public static final int V6 = 2;
    public static final int I7 = 3;
    public static final int I5PRO = 4;
    public static final int I6PRO = 5;
    public static final int R1 = 6;
    public static final int I6HR = 7;
    public static final int UNKNOW = 100;

    /**
     * Text lines read by startHeartrateUpdate, and the position of the line currently being sent.
     * parseData advances index on each 0x52 reply.
     */
    ArrayList<String> lineLists = new ArrayList<>();
    int index = 0;

    int count1 = 0;
    int count2 = 0;



    /**
     * Stores only the context and callback handler; adapter and mHandler are set only by the other
     * constructor.
     */
    private WristBandDevice(Context context, CallbackHandler callbackHandler) {
        this.context = context;
        this.callbackHandler = callbackHandler;

    }

    /**
     * Creates mHandler with the no-argument Handler constructor, which binds it to the Looper of
     * the thread that first calls getInstance(Context). Every delayed step then runs on that
     * thread: scan stop, service discovery, version assignment and the heart-rate index reset.
     */
    private WristBandDevice(Context context) {
        mHandler = new Handler();
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager.getAdapter();
        this.context = context;
    }

    /**
     * Returns the existing singleton without creating it, so it is null before the first
     * getInstance(Context).
     */
    public static WristBandDevice getInstance() {
        return instance;
    }

    /**
     * 获取WristBandDevice的单例对象
     *
     * @param context 上下文
     * @return instance
     */
    public static WristBandDevice getInstance(Context context) {
        // Double-checked creation: the outer test avoids locking once the instance exists, and the
        // inner test stops a second thread that passed the outer test from building another. The
        // context argument matters only on the first call.
        if (instance == null) {
            synchronized (WristBandDevice.class) {
                if (instance == null) {
                    instance = new WristBandDevice(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取WristBand设备类型
     *
     * @param name 手环名称
     * @return type
     */
    public static int bracelet_type(String name) {

        // A null or empty name cannot be classified and gives UNKNOW.
        if (TextUtils.isEmpty(name)) {
            return UNKNOW;
        }

        // Each nesting level tests two name fragments and returns as soon as either appears: the
        // outer level gives I5PLUS, the next V6 and the third I7. Only names matching none of
        // these reach the single-fragment tests for I5PRO, I6PRO, I6HR and R1, which run in that
        // order.
        if (!name.contains("") && !name.contains("")) {
            if (!name.contains("") && !name.contains("")) {
                if (!name.contains("") && !name.contains("")) {
                    if (name.contains("")) {
                        return I5PRO;
                    } else if (name.contains("")) {
                        return I6PRO;
                    } else if (name.contains("")) {
                        return I6HR;
                    } else if (name.contains("")) {
                        return R1;
                    }
                    return UNKNOW;
                }
                return I7;
            }
            return V6;
        }
        return I5PLUS;
    }

    /**
     * 从广播数据中解析设备名称
     */
    private String parseDeviceName(byte[] scanRecord) {
        // Returned when no AD structure of the name type is found, or when the record ends early.
        String devName = "Bracelet-XXXX";
        String hex = "";
        // Walks the advertising record as a chain of AD structures. Each is a length byte counting
        // the type byte plus content, then the type byte, then the content.
        for (int i = 0; i < scanRecord.length; i++) {
            byte len = scanRecord[i];
            // A zero length marks the padding after the last structure.
            if (len == 0x00) break;
            // Stops on a negative length (a byte of 0x80 or more) or when the structure would run
            // past the record. The last content byte sits at i + len, so that index must be below
            // the array length.
            if (len < 0 || i + len >= scanRecord.length) break;
            byte type = scanRecord[i + 1];
            // Content excludes the type byte, hence len - 1; a length of 1 gives empty content.
            byte[] content = new byte[len - 1];
            for (int j = 0; j < len - 1; j++) {
                content[j] = scanRecord[i + 2 + j];
            }
            //偶数长度时两两交换字节
            byte[] content_backup = new byte[len - 1];
            // Even-length content is swapped in pairs, so a, b, c, d becomes b, a, d, c.
            // Odd-length content is copied unchanged, one byte at a time.
            int k = 0;
            while (k < content.length) {
                if (content.length > 0 && content.length % 2 == 0) {
                    content_backup[k] = content[k + 1];
                    content_backup[k + 1] = content[k];
                    k = k + 2;
                } else {
                    content_backup[k] = content[k];
                    k++;
                }
            }
            // Moves i onto the last byte of this structure; the loop's i++ then lands on the next
            // length byte.
            i = i + len;
            hex = bytesToString(content_backup);
            System.out.println("len=" + len + ";type:" + type + " hex:" + hex);
            // Type 0x09 is the complete local name AD type of the Bluetooth advertising format.
            // The decoded name comes from the swapped copy, not the raw content.
            if (type == 0x09) {
                devName = Util.ascii2String(content_backup);
                break;
            }
        }
        return devName;

    }

    /**
     * 解析轮询通知的数据
     * @param bytes
     */
    private void parseData(byte[] bytes) {
        // Frames shorter than three bytes are ignored because byte 2, the command header, is the
        // key sent to the handler. The error marker FF FF FF is exactly three bytes, so it still
        // gets through.
        if (bytes.length < 3) return;
        if (callbackHandler != null) {
            Message message = Message.obtain();
            // Each frame that passes the length check is forwarded as Object[]{header byte, whole
            // frame} under WHAT_DATA, before any local handling.
            message.obj = new Object[]{bytes[2], bytes};
            message.what = CallbackHandler.WHAT_DATA;
            callbackHandler.sendMessage(message);
        }

        // 0x52 equals form_Header(5, 2), the header used by updateHeartRate and
        // openOrcloseHeartRate. Each such reply moves the heart-rate text stream one line forward.
        if (bytes[2] == 0x52) {
            //更新 轮询下一条数据
            index++;
            if (index == lineLists.size()) {
                // After the last line this queues openOrcloseHeartRate(2), which clears
                // heartrate_flag as soon as it is built, and then forwards the frame to the
                // handler a second time.
                byte[] heartRate = openOrcloseHeartRate(2);
                WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, heartRate);
                NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
                if (callbackHandler != null) {
                    Message message = Message.obtain();
                    message.obj = new Object[]{bytes[2], bytes};
                    message.what = CallbackHandler.WHAT_DATA;
                    callbackHandler.sendMessage(message);
                }
                // index is reset only 15 seconds later. Replies in that window push it beyond the
                // list size, so the bounds check below sends nothing.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        index = 0;
                    }
                }, 15 * 1000);

            }
            if (index < lineLists.size()) {
                updateHeartRate(lineLists.get(index));
            }
            if (callbackHandler != null) {
                Message message = Message.obtain();
                // Progress also goes out under WHAT_DATA, but as Object[]{Integer total, Integer
                // index}. The receiver must tell the two shapes apart by their element types.
                message.obj = new Object[]{lineLists.size(), index};
                message.what = CallbackHandler.WHAT_DATA;
                callbackHandler.sendMessage(message);
            }

            // Reads byte 4, so a 0x52 frame needs at least five bytes here. Status values 0x00,
            // 0x02 and 0x06 end heart-rate mode, after which other commands are written again.
            if (bytes[4] == 0x02 || bytes[4] == 0x00 || bytes[4] == 0x06) {
                heartrate_flag = false;
            }
            LogManager.getInstance().info(TAG, index+"");
        }
    }


    /**
     * Enables indications on the NFC indicate characteristic if it is in the given list. On
     * success BLUETOOTH_LIB_VERSION becomes 3 after 5 seconds; on failure the request is repeated
     * once, and that result is not checked.
     */
    private void searchCharactericByUUidNFC(List<BluetoothGattCharacteristic> characteristics) {
        for (final BluetoothGattCharacteristic characteristic : characteristics) {


            if (Constants.BAND_CHARACTERISTIC_NFC_INDICATE.equals(characteristic.getUuid())) {
                if (setCharacteristicNotification(characteristic, true)) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BLUETOOTH_LIB_VERSION = 3;
                        }
                    }, 5000);
                } else {
                    LogManager.getInstance().info(TAG, characteristic.getUuid().toString() + "）设置成notify失败");
                    if (Constants.Debug.DEBUG) {
                        LogManager.getInstance().debug(BLE_FILE, characteristic.getUuid().toString() + "）设置成notify失败");
                    }
                    setCharacteristicNotification(characteristic, true);
                }

            }

        }

    }

    /**
     * @param startHour   开始时间小时
     * @param startMinute 开始时间分钟
     * @param endHour     结束时间小时
     * @param endMinute   结束时间分钟
     * @return
     * @throws
     * @Title: setQuietMode
     * @Description: 设置免打扰模式
     */
    public byte[] setQuietMode(int startHour, int startMinute, int endHour, int endMinute) {
        // Hours must be 0 to 23 and minutes 0 to 59; anything else throws before a frame is built.
        if (startHour < 0 || startMinute < 0 || endHour < 0 || endMinute < 0
                || startHour > 23 || endHour > 23 || startMinute > 59 || endMinute > 59) {
            throw new IllegalArgumentException("argument is out of range");
        }

        // Header 0x06 is shared with clearQuietMode, setQuietMode(int) and getQuietModeInfo; the
        // payload's second byte tells them apart.
        byte header = form_Header(0, 6);
        ArrayList<Byte> bytes = new ArrayList<>();
        // Payload is switch, time id 1, start hour, start minute, end hour and end minute.
        // setQuietMode(22, 0, 7, 0) returns 21 FF 06 06 00 01 16 00 07 00, which the caller must
        // queue itself.
        bytes.add((byte) 0x00);//开关
        bytes.add((byte) 0x01);//time_id
        bytes.add(int2byte(startHour));
        bytes.add(int2byte(startMinute));
        bytes.add(int2byte(endHour));
        bytes.add(int2byte(endMinute));
        return writeWristBandDataByte(true, header, bytes);
    }

    /**
     * 设置健康参数
     *
     *@return
     */
    public byte[] setHeartRate_params(int newDetect,int temp_state_detect,int sys_state_detect){
        // Header 0x50. sys_state_detect 0 sends three bytes (0, newDetect, temp_state_detect), 1
        // sends just the 1, and any other value builds nothing.
        byte header = form_Header(5,0);
        ArrayList<Byte> bytes=new ArrayList<>();
        if(sys_state_detect==0){
            bytes.add((byte) sys_state_detect);
            bytes.add((byte) newDetect);
            bytes.add((byte) temp_state_detect);
            return writeWristBandDataByte(true,header,bytes);
        }
        else if (sys_state_detect==1){
            bytes.add((byte) sys_state_detect);
            return writeWristBandDataByte(true,header,bytes);
        }
        // Unsupported modes return null, which callers must not queue.
        return null;
    }

    /**
     * @Title: clearQuietMode
     * @Description: 取消免打扰
     */
    public void clearQuietMode() {
        // Sends the quiet-mode header with six zero bytes, so switch and time id are both 0. The
        // frame is queued at once instead of being returned.
        byte header = form_Header(0, 6);
        ArrayList<Byte> bytes = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            bytes.add((byte) 0x00);
        }
        byte[] datas = writeWristBandDataByte(true, header, bytes);
        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, datas);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
    }

    /**
     * 分包发送多个数据包
     *
     * @param value
     * @param packageLength
     */
    private void sendMultiplePackages(byte[] value, int packageLength) {
        // Splits value into consecutive slices of packageLength bytes, the last one shorter; 45
        // bytes at 20 give tasks of 20, 20 and 5 bytes. packageLength must be positive, or start
        // never advances and the loop does not end.
        byte[] sendData;
        List<ITask> bleSendTasks = new ArrayList<>();
        for (int start = 0; start < value.length; ) {
            if (start + packageLength > value.length) {
                sendData = Arrays.copyOfRange(value, start, value.length);
                bleSendTasks.add(new WriteOneDataTask(context, sendData));
            } else {
                sendData = Arrays.copyOfRange(value, start, start + packageLength);
                bleSendTasks.add(new WriteOneDataTask(context, sendData));
            }
            start += packageLength;

        }

        // Hands all slices over in one addAllTask call, in their original order.
        NewAgreementBackgroundThreadManager.getInstance().addAllTask(bleSendTasks);
    }

    /**
     * @Title: setSport
     * @Description: 设置3(1.4)版本体动目标到手环
     */
    public byte[] setSportGole(ArrayList<Byte> datas) {
        // Header 0x1B. The list is used unchanged as the payload, and its size becomes the
        // one-byte length.
        byte header = form_Header(1, 11);
        return writeWristBandDataByte(true, header, datas);
    }

    /**
     * Bluetooth Gatt 设备发现回调
     */
    @Override
    @SuppressLint("NewApi")
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Wraps each advertisement in a WristBand with name, address and RSSI, and posts it as
        // Object[]{WristBand} under WHAT_FOUND. Exceptions are printed and the result dropped.
        try {
            LogManager.getInstance().error(TAG, "+++ ON LE SCAN +++");
            LogManager.getInstance().info(TAG, String.format("手环设备：%s（%s）" + rssi, device.getName(), device.getAddress()));

            WristBand wristBand;
            // When the system reports no name, the name is parsed from the raw advertising record
            // instead.
            if (TextUtils.isEmpty(device.getName())) {
                wristBand = new WristBand(parseDeviceName(scanRecord), device.getAddress(), rssi);
            } else {
                wristBand = new WristBand(device.getName(), device.getAddress(), rssi);
            }
            //封装一个WristBand回调出去
            if (callbackHandler == null) return;

            // Reached only with a handler; without one the scan result is discarded.
            Message message = Message.obtain();
            message.obj = new Object[]{wristBand};
            message.what = CallbackHandler.WHAT_FOUND;
            callbackHandler.sendMessage(message);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 连接手环
     *
     * @return
     */
    public boolean connect() {
        // Connects to the band stored in wristband, which must have been set by setLeDevice or an
        // earlier connect(WristBand). If it is null, the exception is caught and false is
        // returned.
        try {
            LogManager.getInstance().error(TAG, wristband.getName() + ":" + wristband.getAddress());

            if (Constants.Debug.DEBUG) {
                LogManager.getInstance().debug(BLE_FILE, wristband.getName() + ":" + wristband.getAddress());

            }

            // A running scan is stopped first, which also clears isScanning.
            if (isScanning) {
                stopLeScan();
            }
            BluetoothDevice device = adapter.getRemoteDevice(wristband.getAddress());
            LogManager.getInstance().info("connect", device.getAddress() + device.getName());


            if (device == null) {
                return false;
            }
            // autoConnect false asks for a direct connection. A true return only means the request
            // was issued; the outcome arrives in onConnectionStateChange.
            gatt = device.connectGatt(context, false, this);

            LogManager.getInstance().info("info", "cnt1");


            // Calls refreshDeviceCache on the new connection object right away; its boolean result
            // is ignored.
            refreshDeviceCache(gatt);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 与指定设备建立连接
     *
     * @param wristband 设备
     * @return
     */
    public boolean connect(WristBand wristband) {

        try {
            // Same as connect(), but for the given band. The band is stored as the target only
            // once its address has produced a device.
            if (isScanning) {
                stopLeScan();
            }
            BluetoothDevice device = adapter.getRemoteDevice(wristband.getAddress());
            if (device == null) {
                return false;
            }
            this.wristband = wristband;
            gatt = device.connectGatt(context, false, this);
            LogManager.getInstance().info("connect", "指定DEVICE CONNECT 设备:" + wristband.getName() + ":" + wristband.getAddress());

            if (Constants.Debug.DEBUG) {
                LogManager.getInstance().debug(BLE_FILE, "指定DEVICE CONNECT 设备:" + wristband.getName() + ":" + wristband.getAddress());
            }
            refreshDeviceCache(gatt);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 断开与手环连接
     */
    public void disconnect() {
        LogManager.getInstance().info(TAG, "");
        try {
            // Nothing to do when no connection object is held.
            if (gatt == null) {
                return;
            }
            // Order matters: request the disconnect, refresh the cache, release the client with
            // close, then drop the reference. After that, isConnected() reports false and later
            // writes find no gatt.
            gatt.disconnect();
            refreshDeviceCache(gatt);
            gatt.close();
            gatt = null;

            if (Constants.Debug.DEBUG) {
                LogManager.getInstance().debug(BLE_FILE, gatt.getDevice().getName() + ":" + gatt.getDevice().getAddress());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 延时2秒后查找服务
     */
    public void discoverMelsaviaService(final BluetoothGatt gatt) {
        // Stores the given connection and asks it for services 2 seconds later on mHandler's
        // thread; results arrive in onServicesDiscovered.
        this.gatt = gatt;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gatt.discoverServices();
            }
        }, 2000);
    }

    /**
     * 订阅手环通知服务.
     */
    public void setMelsaviaCharacteristics(BluetoothGatt gatt) {
        // Does the same characteristic selection as a successful onServicesDiscovered, for callers
        // that already hold a discovered connection.
        if (gatt == null) return;
        List<BluetoothGattService> gattServices = gatt.getServices();
        for (BluetoothGattService gattService : gattServices) {
            if (gattService.getUuid().equals(Constants.BAND_SERVICE_MAIN_NEW)) {
                LogManager.getInstance().info(TAG, gattService.getUuid() + "");
                if (Constants.Debug.DEBUG) {
                    LogManager.getInstance().debug(BLE_FILE, "");
                }

                // Replaces the cached list with the main service's characteristics; if more than
                // one service matches, the last one wins.
                characteristics = gattService.getCharacteristics();
                searchCharactericByUUid();
            }
        }
    }

    /**
     * 写入回调（仅处理写特征）
     */
    public void onMelsaviaCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        // Reacts only to writes on the main write characteristic; writes to any other
        // characteristic, including the NFC one, leave the queue untouched.
        if (!characteristic.getUuid().equals(Constants.BAND_CHARACTERISTIC_NEW_WRITE)) return;

        try {
            LogManager.getInstance().error(TAG, "+++ ON CHARACTERISTIC WRITE +++");

            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogManager.getInstance().warn(TAG, status + "");
                if (Constants.Debug.DEBUG) {
                    LogManager.getInstance().debug(BLE_FILE, status + "");
                }
            } else {
                LogManager.getInstance().warn(TAG, status + "");
                if (Constants.Debug.DEBUG) {
                    LogManager.getInstance().debug(BLE_FILE, status + "");
                }

            }
            // removeTask runs whatever the status, so a failed write does not hold up later
            // frames; the catch block does the same.
            NewAgreementBackgroundThreadManager.getInstance().removeTask();
        } catch (Exception e) {
            NewAgreementBackgroundThreadManager.getInstance().removeTask();
            e.printStackTrace();
        }

    }

    /**
     * 写入回调
     *
     * @param gatt
     * @param characteristic
     * @param status
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        // Framework callback for each characteristic write on this connection. It logs the status
        // and calls removeTask on success, failure and exception alike, which lets the send queue
        // move on.
        try {
            LogManager.getInstance().error(TAG, "+++ ON CHARACTERISTIC WRITE +++");

            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogManager.getInstance().warn(TAG, status + "");
                if (Constants.Debug.DEBUG) {
                    LogManager.getInstance().debug(BLE_FILE, status + "");
                }
            } else {
                LogManager.getInstance().warn(TAG, status + "");
                if (Constants.Debug.DEBUG) {
                    LogManager.getInstance().debug(BLE_FILE, status + "");
                }

            }
            NewAgreementBackgroundThreadManager.getInstance().removeTask();
        } catch (Exception e) {
            NewAgreementBackgroundThreadManager.getInstance().removeTask();
            e.printStackTrace();
        }

    }

    /**
     * 连接状态变化回调
     */
    @Override
    public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {

        // Maps connection events to flag changes, cleanup and WHAT_CONNECTION messages carrying
        // Object[]{Boolean}.
        try {
            LogManager.getInstance().error(TAG, "+++ ON CONNECTION STATE CHANGE +++" + "  status:" + status + "  newState:" + newState);
            if (Constants.Debug.DEBUG) {
                LogManager.getInstance().debug(BLE_FILE, "+++ ON CONNECTION STATE CHANGE +++" + "  status:" + status + "  newState:" + newState);
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {//succcess
                switch (newState) {
                    case BluetoothProfile.STATE_CONNECTED://连接上了设备

                        // Keeps the connection object handed in by the framework, in place of the
                        // one connect stored.
                        this.gatt = gatt;

                        // bandType is derived only when a target band is known; otherwise it stays
                        // -1.
                        if (wristband != null) {
                            bandType = bracelet_type(wristband.getName());
                            LogManager.getInstance().error(TAG, "现在连接的设备 :" + wristband.getName());
                            if (Constants.Debug.DEBUG) {
                                LogManager.getInstance().debug(BLE_FILE, "现在连接的设备 :" + wristband.getName());
                            }
                        }

                        // Service discovery starts 2 seconds after connecting, on mHandler's
                        // thread, not directly inside this callback.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gatt.discoverServices();
                            }
                        }, 2000);

                        // isDataOver is reset so the first notification on the new link starts a
                        // fresh frame.
                        isConnected = true;
                        isDataOver = true;
                        if (callbackHandler != null) {
                            Message message = Message.obtain();
                            message.obj = new Object[]{true};
                            message.what = CallbackHandler.WHAT_CONNECTION;
                            callbackHandler.sendMessage(message);
                        }
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED://断开了设备连接
                        LogManager.getInstance().info(TAG, "");
                        if (Constants.Debug.DEBUG) {
                            LogManager.getInstance().debug(BLE_FILE, "");
                        }

                        // On a clean disconnect the app is told first, then the flags are reset
                        // and the client released.
                        if (callbackHandler != null) {
                            Message message = Message.obtain();
                            message.obj = new Object[]{false};
                            message.what = CallbackHandler.WHAT_CONNECTION;
                            callbackHandler.sendMessage(message);
                        }
                        whenDisconnecte();
                        // Here gatt is the callback parameter, not the field; the field keeps its
                        // value.
                        if (gatt == null) {
                            return;
                        }
                        try {
                            // close comes before refresh here, the reverse of the order used in
                            // disconnect().
                            gatt.close();
                            refreshDeviceCache(gatt);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isDataOver = true;
                        break;
                    // Other states, such as connecting or disconnecting, only reset the flags and
                    // send no message.
                    default:
                        whenDisconnecte();
                        break;
                }
            } else if (status == 8 || status == 19) {
                // Status 8 or 19: flags reset, reassembly state reset, cache refreshed, client
                // closed, and the app told the link is down.
                whenDisconnecte();
                isDataOver = true;
                refreshDeviceCache(gatt);
                gatt.close();
                if (callbackHandler != null) {
                    Message message = Message.obtain();
                    message.obj = new Object[]{false};
                    message.what = CallbackHandler.WHAT_CONNECTION;
                    callbackHandler.sendMessage(message);
                }
            } else if (status == 133) {
                // Status 133: same outcome as above, but the client is closed before the cache
                // refresh and isDataOver is left as it was.
                gatt.close();
                whenDisconnecte();
                refreshDeviceCache(gatt);
                if (callbackHandler != null) {
                    Message message = Message.obtain();
                    message.obj = new Object[]{false};
                    message.what = CallbackHandler.WHAT_CONNECTION;
                    callbackHandler.sendMessage(message);
                }
            } else {
                // Any other failing status resets the flags and refreshes the cache but leaves the
                // client open.
                whenDisconnecte();
                refreshDeviceCache(gatt);
                if (callbackHandler != null) {
                    Message message = Message.obtain();
                    message.obj = new Object[]{false};
                    message.what = CallbackHandler.WHAT_CONNECTION;
                    callbackHandler.sendMessage(message);
                }
            }


        } catch (Exception e) {
            // If any step above throws, the flags are reset, the cache refreshed, a time-service
            // action intent broadcast and the app told the link is down.
            whenDisconnecte();
            e.printStackTrace();
            refreshDeviceCache(gatt);
            Intent intent = new Intent("com.kunket.healthy.version_v3.ACTION_TIME_SERVICE");
            context.sendBroadcast(intent);

            if (callbackHandler != null) {
                Message message = Message.obtain();
                message.obj = new Object[]{false};
                message.what = CallbackHandler.WHAT_CONNECTION;
                callbackHandler.sendMessage(message);
            }
        }


    }

    /**
     * 服务发现回调
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // On success the main service's characteristics go to searchCharactericByUUid. On failure
        // the method sleeps 2 seconds on the callback thread and asks for discovery again, with no
        // limit on retries.
        try {
            LogManager.getInstance().error(TAG, "+++ ON SERVICES DISCOVERED +++");
            if (Constants.Debug.DEBUG) {
                LogManager.getInstance().debug(BLE_FILE, "+++ ON SERVICES DISCOVERED +++");
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                List<BluetoothGattService> gattServices = gatt.getServices();
                for (BluetoothGattService gattService : gattServices) {
                    if (gattService.getUuid().equals(Constants.BAND_SERVICE_MAIN_NEW)) {
                        LogManager.getInstance().info(TAG, gattService.getUuid() + "");
                        if (Constants.Debug.DEBUG) {
                            LogManager.getInstance().debug(BLE_FILE, "");
                        }

                        characteristics = gattService.getCharacteristics();
                        searchCharactericByUUid();
                    }
                }
            } else {
                //失败后延时重新查找服务
                Thread.sleep(2000);
                // Thread.sleep above blocks the thread delivering this callback for those 2
                // seconds before the new request.
                gatt.discoverServices();
                LogManager.getInstance().warn(TAG, String.format("", wristband.getName(), wristband.getAddress(), status));
                if (Constants.Debug.DEBUG) {
                    LogManager.getInstance().debug(BLE_FILE, String.format("", wristband.getName(), wristband.getAddress(), status));
                }
            }
            // WHAT_SERVICES carries Object[]{Integer status} after both outcomes, so a failure is
            // reported each time the retry loop comes back here.
            if (callbackHandler != null) {
                Message message = Message.obtain();
                message.obj = new Object[]{status};
                message.what = CallbackHandler.WHAT_SERVICES;
                callbackHandler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取回调
     *
     * @param gatt
     * @param characteristic
     */
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

    }

    /**
     * 接收手环通知数据并按长度拼包
     *
     * @param gatt
     * @param characteristic
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Only the main notify, main indicate and NFC indicate characteristics feed the
        // reassembly; empty packets are ignored.
        if (!Constants.BAND_CHARACTERISTIC_NEW_NOTIFY.equals(characteristic.getUuid()) && !Constants.BAND_CHARACTERISTIC_NEW_INDICATE.equals(characteristic.getUuid()) && !Constants.BAND_CHARACTERISTIC_NFC_INDICATE.equals(characteristic.getUuid())) {
            return;
        }
        byte[] value = characteristic.getValue();
        if (value == null || value.length == 0) {
            return;
        }
        // At a frame start the lead byte decides the length field: 0x22, 0x23 and 0x25 are valid,
        // and anything else is an error.
        if (isDataOver) {
            // The -100 sentinel survives when the first packet is invalid or when a 0x25 packet is
            // shorter than five bytes.
            dataLength = -100;
            if (value[0] == 0x23 || value[0] == 0x22 || value[0] == 0x25) {
                if (value[0] == 0x25) {
                    if (value.length >= 5) {
                        // 0x25 frames carry a two-byte length in bytes 3 and 4, and so have a
                        // five-byte header.
                        dataLength = ByteUtil.bytesToInt(Arrays.copyOfRange(value, 3, 5));
                    }
                } else {
                    // Other frames carry a one-byte length masked to 0 to 255, so 0xC8 reads as
                    // 200 rather than -56.
                    dataLength = (value[3]) & 0xFF;
                }
                LogManager.getInstance().info(TAG, "理论数据的长度--->" + dataLength);
                LogManager.getInstance().info(TAG, "" + bytesToString(value));
            } else {
                // For an invalid first packet the error marker FF FF FF goes to parseData, yet the
                // packet is still appended below. With dataLength -100 the buffer counts as
                // complete, the exact-length test fails, a second marker is sent and the buffer is
                // cleared, so such a packet yields two error reports.
                LogManager.getInstance().info(TAG, "该数据第一个包错误--->" + bytesToString(value));
                if (Constants.Debug.DEBUG) {
                    try {
                        LogManager.getInstance().debug(NOTIFY_FILE, "---该数据第一个包错误:---" + bytesToString(datas));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                //不是指令开始头
                parseData(new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF});

            }
        } else {

            //接收中途发现新的指令头，丢弃之前的数据
            if ((value[0] == 0x22 || value[0] == 0x23 || value[0] == 0x25) && (value[1] == (byte) 0xFF) && (value[2] != (byte) 0xFF)) {

                // While a frame is incomplete, a packet with a valid lead byte, 0xFF second and a
                // non-0xFF third byte counts as a new frame. The partial data is reported as an
                // error marker and dropped, and the length is re-read from this packet. The test
                // reads bytes 1 to 3.
                if (Constants.Debug.DEBUG) {
                    try {
                        LogManager.getInstance().debug(NOTIFY_FILE, datas.length + "" + bytesToString(datas));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                datas = new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF};

                //不是指令开始头
                parseData(datas);

                // Emptied so the concat below makes this packet the first one of the new frame.
                datas = new byte[]{};

                if (value[0] == 0x25) {
                    if (value.length >= 5) {
                        dataLength = ByteUtil.bytesToInt(Arrays.copyOfRange(value, 3, 5));
                    }
                } else {
                    dataLength = (value[3]) & 0xFF;
                }
                LogManager.getInstance().info(TAG, "发生了蓝牙数据掉包异常,问题数据已剔除.....");
                LogManager.getInstance().info(TAG, "理论数据的长度--->" + dataLength);
                LogManager.getInstance().info(TAG, "" + bytesToString(value));

            }


        }

        // Appends the packet; concat returns the packet itself when nothing is buffered yet.
        datas = concat(datas, value);

        try {

            boolean isSatisfy;

            // The payload length is the buffer size minus the header: five bytes for 0x25 frames,
            // four otherwise.
            if (datas[0] == 0x25) {
                isSatisfy = (datas.length - 5) >= dataLength;
            } else {
                isSatisfy = (datas.length - 4) >= dataLength;
            }

            // Enough bytes have arrived. For a 0x23 frame announcing 30, packets of 20 and 14
            // bytes give 34 - 4 = 30 and complete it; after the first 20 the test fails and
            // isDataOver stays false.
            if (isSatisfy) {
                isDataOver = true;
                boolean isCheckSumOne;
                if (datas[0] == 0x25) {
                    isCheckSumOne = (datas.length - 5) == dataLength;
                } else {
                    isCheckSumOne = (datas.length - 4) == dataLength;
                }
                // Only an exact match is forwarded. If the last packet overshoots, say 40 bytes
                // against 34 expected, the whole frame is replaced by the error marker.
                if (isCheckSumOne) {
                    parseData(datas);
                } else {
                    //长度不符
                    datas = new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
                    parseData(datas);
                }
                LogManager.getInstance().info(TAG, "接收数据长度--->" + (datas.length - 4));
                LogManager.getInstance().info(TAG, "" + bytesToString(datas));

                if (Constants.Debug.DEBUG) {
                    try {
                        LogManager.getInstance().debug(NOTIFY_FILE, datas.length + "--" + bytesToString(datas));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Cleared after each completed or rejected frame, so the next packet starts fresh.
                datas = new byte[]{};
            } else {
                isDataOver = false;
            }
        } catch (Exception e) {
            // An exception marks the frame as over, so the next packet is treated as a frame
            // start; the buffer itself is not cleared here.
            isDataOver = true;
            e.printStackTrace();
        }

    }

    /**
     * 接收手环通知数据并按长度拼包（不校验长度是否完全相等）
     *
     * @param characteristic
     */
    public void onMelsaviaCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        // Same reassembly as onCharacteristicChanged, for callers that pass a characteristic in
        // directly; the one difference is at completion.
        if (!Constants.BAND_CHARACTERISTIC_NEW_NOTIFY.equals(characteristic.getUuid()) && !Constants.BAND_CHARACTERISTIC_NEW_INDICATE.equals(characteristic.getUuid()) && !Constants.BAND_CHARACTERISTIC_NFC_INDICATE.equals(characteristic.getUuid())) {
            return;
        }
        byte[] value = characteristic.getValue();
        if (value == null || value.length == 0) {
            return;
        }
        if (isDataOver) {
            dataLength = -100;
            if (value[0] == 0x23 || value[0] == 0x22 || value[0] == 0x25) {
                if (value[0] == 0x25) {
                    if (value.length >= 5) {
                        dataLength = ByteUtil.bytesToInt(Arrays.copyOfRange(value, 3, 5));
                    }
                } else {
                    dataLength = (value[3]) & 0xFF;
                }
                LogManager.getInstance().info(TAG, "理论数据的长度--->" + dataLength);
                LogManager.getInstance().info(TAG, "" + bytesToString(value));
            } else {
                LogManager.getInstance().info(TAG, "该数据第一个包错误--->" + bytesToString(value));
                if (Constants.Debug.DEBUG) {
                    try {
                        LogManager.getInstance().debug(NOTIFY_FILE, "---该数据第一个包错误:---" + bytesToString(datas));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //不是指令开始头
                parseData(new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF});
            }
        } else {

            //接收中途发现新的指令头，丢弃之前的数据
            if ((value[0] == 0x22 || value[0] == 0x23 || value[0] == 0x25) && (value[1] == (byte) 0xFF) && (value[2] != (byte) 0xFF)) {

                if (Constants.Debug.DEBUG) {
                    try {
                        LogManager.getInstance().debug(NOTIFY_FILE, datas.length + "" + bytesToString(datas));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                datas = new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF};

                //不是指令开始头
                parseData(datas);

                datas = new byte[]{};

                if (value[0] == 0x25) {
                    if (value.length >= 5) {
                        dataLength = ByteUtil.bytesToInt(Arrays.copyOfRange(value, 3, 5));
                    }
                } else {
                    dataLength = (value[3]) & 0xFF;
                }
                LogManager.getInstance().info(TAG, "发生了蓝牙数据掉包异常,问题数据已剔除.....");
                LogManager.getInstance().info(TAG, "理论数据的长度--->" + dataLength);
                LogManager.getInstance().info(TAG, "" + bytesToString(value));
            }
        }

        datas = concat(datas, value);

        try {

            boolean isSatisfy;

            if (datas[0] == 0x25) {
                isSatisfy = (datas.length - 5) >= dataLength;
            } else {
                isSatisfy = (datas.length - 4) >= dataLength;
            }

            if (isSatisfy) {
                isDataOver = true;
                // No exact-length test here. A buffer that overshoots its announced length is
                // forwarded as is. An invalid first packet, whose length stays -100, is forwarded
                // raw right after its error marker.
                parseData(datas);
                LogManager.getInstance().info(TAG, "接收数据长度--->" + (datas.length - 4));
                LogManager.getInstance().info(TAG, "" + bytesToString(datas));

                if (Constants.Debug.DEBUG) {
                    try {
                        LogManager.getInstance().debug(NOTIFY_FILE, datas.length + "--" + bytesToString(datas));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                datas = new byte[]{};
            } else {
                isDataOver = false;
            }
        } catch (Exception e) {
            isDataOver = true;
            e.printStackTrace();
        }
    }

    public boolean createBond(Class btClass, BluetoothDevice btDevice)
            throws Exception {
        // Looks up a createBond method on btClass by reflection and invokes it on btDevice. A
        // missing method or a failing call throws to the caller.
        Method createBondMethod = btClass.getMethod("createBond");
        return (Boolean) createBondMethod.invoke(btDevice);
    }

    /**
     * 通过反射刷新设备缓存
     *
     * @return
     */
    public boolean refreshDeviceCache(BluetoothGatt mBluetoothGatt) {
        // Calls the hidden refresh method of BluetoothGatt by reflection and returns its result.
        // It returns false when the method is missing, the argument is null or the call throws.
        boolean result = false;
        try {
            Method refresh = BluetoothGatt.class.getMethod("refresh");
            if (refresh != null) {
                result = ((Boolean) refresh.invoke(mBluetoothGatt)).booleanValue();

                Log.i(TAG, "Refreshing result: " + result);
                if (Constants.Debug.DEBUG) {
                    LogManager.getInstance().debug(BLE_FILE, "Refreshing result: " + result);
                }

            }
        } catch (Exception e) {
            Log.e(TAG, "An exception occured while refreshing device", e);
            if (Constants.Debug.DEBUG) {
                LogManager.getInstance().debug(BLE_FILE, "An exception occured while refreshing device");
            }
        }
        return result;
    }


    /**
     * 开始扫描(10s后停止)
     */
    public void startLeScan() {
        try {
            LogManager.getInstance().error(TAG, "+++ START LE SCAN +++");
            // Fetches the adapter again when none is held or it is switched off.
            if (adapter == null || !adapter.isEnabled()) {
                BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                adapter = manager.getAdapter();
            }
            // Each call posts its own stop, and a stop posted by an earlier call is not cancelled.
            // Restarting a scan can therefore end it sooner than 10 seconds.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopLeScan();
                }
            }, SCAN_PERIOD);

            isScanning = true;
            // Results arrive in onLeScan because this object is the scan callback.
            adapter.startLeScan(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 停止扫描
     */
    public void stopLeScan() {
        try {
            LogManager.getInstance().error(TAG, "+++ STOP LE SCAN +++");

            // The flag is cleared before the call, so it reads false even if stopping throws and
            // the exception is swallowed.
            isScanning = false;
            adapter.stopLeScan(WristBandDevice.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void whenDisconnecte() {
        // Clears only isConnected and bandType; gatt, the characteristic list, heartrate_flag and
        // BLUETOOTH_LIB_VERSION keep their values.
        isConnected = false;
        bandType = -1;
    }

    /**
     * 判断手环是否连接(用gatt是否为null && 用characteristics中uuid个数判断)
     *
     * @return
     */
    public boolean isConnected() {
        try {
            // All three must hold: a connection object, a discovered characteristic list and the
            // connected flag. The list survives a disconnect, so the flag is what turns false
            // then.
            if (gatt == null) {
                return false;
            }
            if (characteristics.size() == 0) {
                return false;
            }
            return isConnected;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断手环扫描是否进行
     *
     * @return true-进行
     */
    public boolean isScanning() {
        return isScanning;
    }


    /**
     * 设置CallbackHandler
     *
     * @param callbackHandler
     */
    public void setCallbackHandler(CallbackHandler callbackHandler) {
        // Replaces the handler used for later messages; all event paths read this field at the
        // moment they post.
        this.callbackHandler = callbackHandler;
    }

    public Context getContext() {
        return context;
    }

    public WristBand getLeDevice() {
        return wristband;
    }

    public void setLeDevice(WristBand wristband) {
        // Sets the band connect() will use; it does not connect.
        this.wristband = wristband;
    }

    /**
     * @param uuid
     * @return BluetoothGattCharacteristic
     */
    public BluetoothGattCharacteristic getCharacteristic(UUID uuid) {
        try {
            // Linear search of the last discovered list; returns null when the UUID is absent or
            // no discovery has happened.
            for (BluetoothGattCharacteristic characteristic : characteristics) {
                if (characteristic.getUuid().equals(uuid)) {
                    return characteristic;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Read BluetoothGattCharacteristic (中心到手环)
     *
     * @param uuid
     */
    public void readCharacteristic(UUID uuid) {
        try {
            // A read result would arrive in onCharacteristicRead, which does nothing, so this only
            // logs whether the request was issued.
            BluetoothGattCharacteristic characteristic = getCharacteristic(uuid);
            if (characteristic != null) {
                boolean ok = gatt.readCharacteristic(characteristic);
                if (ok) {
                    LogManager.getInstance().info(TAG, "" + uuid.toString() + "");
                    if (Constants.Debug.DEBUG) {
                        LogManager.getInstance().debug("", "" + uuid.toString() + "");
                    }

                } else {
                    LogManager.getInstance().error(TAG, "" + uuid.toString());
                    if (Constants.Debug.DEBUG) {
                        LogManager.getInstance().debug("", "" + uuid.toString());
                    }
                }
            } else {
                LogManager.getInstance().warn(TAG, "" + uuid.toString() + "");
                if (Constants.Debug.DEBUG) {
                    LogManager.getInstance().debug("", "" + uuid.toString() + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Write BluetoothGattCharacteristic
     *
     * @param uuid
     * @param value
     */
    public void writeCharacteristic(UUID uuid, byte[] value) {
        try {
            BluetoothGattCharacteristic characteristic = getCharacteristic(uuid);
            if (characteristic != null) {
                // Uses the write type the characteristic object currently has. After
                // writeCharacteristicNewAPI has run on that object, it is no-response.
                characteristic.setValue(value);
                boolean ok = gatt.writeCharacteristic(characteristic);
                if (ok) {
                    LogManager.getInstance().info(TAG, "" + bytesToString(value) + "" + uuid.toString() + "");
                    if (Constants.Debug.DEBUG) {
                        LogManager.getInstance().debug("", "" + bytesToString(value) + "" + uuid.toString() + "");
                    }
                } else {
                    LogManager.getInstance().error(TAG, "" + uuid.toString() + "" + bytesToString(value));
                    if (Constants.Debug.DEBUG) {
                        LogManager.getInstance().debug("", "" + uuid.toString() + "" + bytesToString(value));
                    }
                }
            } else {
                LogManager.getInstance().warn(TAG, "" + uuid.toString() + "");
                if (Constants.Debug.DEBUG) {
                    LogManager.getInstance().debug("", "" + uuid.toString() + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        // Without an adapter or a connection, nothing is changed and false is returned.
        if (adapter == null || gatt == null) {
            LogManager.getInstance().warn(TAG, "BluetoothAdapter not initialized");
            return false;
        }

        // Enables local delivery of changes; the band sends them only after the client
        // configuration descriptor below is written.
        gatt.setCharacteristicNotification(characteristic, enabled);

        Log.e("ble_debug", "characteristic  " + characteristic.getUuid().toString());
        BluetoothGattDescriptor descriptor = null;
        try {
            // Looks up the descriptor Constants.BAND_DES_UUID. Indication is chosen over
            // notification when the characteristic supports both, and disabling writes two zero
            // bytes.
            descriptor = characteristic.getDescriptor(Constants.BAND_DES_UUID);
            List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
            for (BluetoothGattDescriptor descriptor2 : descriptors) {
                Log.e("ble_debug", "gattDescriptor  " + descriptor2.getUuid().toString());
            }
            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE : new byte[2]);
            } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : new byte[2]);
            } else {
                descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : new byte[2]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // True only means the descriptor write was queued. Android runs one GATT operation at a
        // time, so a second write issued before the first finishes returns false; callers repeat a
        // failed request once.
        boolean mwriteBL = gatt.writeDescriptor(descriptor);
        if (mwriteBL) {
            LogManager.getInstance().info(TAG, "" + characteristic.getUuid().toString() + "）设置成notify成功，等待回调响应...");
            if (Constants.Debug.DEBUG) {
                LogManager.getInstance().debug(BLE_FILE, "" + characteristic.getUuid().toString() + "）设置成notify成功，等待回调响应...");
            }
        }

        return mwriteBL;
    }

    /**
     * 拼接两个字节数组
     *
     * @param paramFirst  byte[]
     * @param paramSecond byte[]
     * @return byte[]
     */
    static byte[] concat(byte[] paramFirst, byte[] paramSecond) {
        // Either argument may be null, in which case the other is returned as is; both null gives
        // null.
        if (paramFirst == null) {
            return paramSecond;
        }
        if (paramSecond == null) {
            return paramFirst;
        }
        // Otherwise a new array holds the first array, then the second; 21 FF 10 06 plus six date
        // bytes gives ten bytes.
        byte[] joined = new byte[paramFirst.length + paramSecond.length];
        System.arraycopy(paramFirst, 0, joined, 0, paramFirst.length);
        System.arraycopy(paramSecond, 0, joined, paramFirst.length, paramSecond.length);
        return joined;
    }

    /**
     * 写数据给手环
     *
     * @param value
     */
    public void writeDataToWristBand(byte[] value) {

        // In heart-rate mode only frames with header 0x52 are written; everything else is dropped
        // without notice. Otherwise 0x25 frames go to the NFC write characteristic and all others
        // to the main one. value must have at least three bytes.
        if (heartrate_flag) {
            if (value[2] == 0x52) {
                writeCharacteristicNewAPI(Constants.BAND_CHARACTERISTIC_NEW_WRITE, value);
            }

        } else {
            if (value[0] == 0x25) {
                writeCharacteristicNewAPI(Constants.BAND_CHARACTERISTIC_NFC_WRITE, value);
            } else {
                writeCharacteristicNewAPI(Constants.BAND_CHARACTERISTIC_NEW_WRITE, value);
            }
        }

    }

    /**
     * Write BluetoothGattCharacteristic (method setWriteType)
     *
     * @param uuid
     * @param value
     */
    public synchronized void writeCharacteristicNewAPI(UUID uuid, byte[] value) {
        // synchronized on this instance, so two threads cannot interleave setting a value and
        // starting the write on the shared characteristic object.
        try {
            BluetoothGattCharacteristic characteristic = getCharacteristic(uuid);
            if (characteristic != null && gatt != null) {
                // Writes without response; the write type stays set on the characteristic object
                // for later writes as well.
                characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                characteristic.setValue(value);
                boolean ok = gatt.writeCharacteristic(characteristic);
                if (ok) {
                    //write.txt 记录手机向手环写的数据
                    if (Constants.Debug.DEBUG) {
                        LogManager.getInstance().debug(WRITE_FILE, bytesToString(value));
                    }
                    LogManager.getInstance().info(TAG, "" + bytesToString(value) + "" + uuid.toString() + "");
                    if (Constants.Debug.DEBUG) {
                        LogManager.getInstance().debug("", "" + bytesToString(value) + "" + uuid.toString() + "");
                    }
                } else {

                    //写数据失败时，若仍处于连接状态则断开连接
                    if (isConnected()) {
                        disconnect();
                    }
                    whenDisconnecte();

                    LogManager.getInstance().error(TAG, "" + uuid.toString() + "" + bytesToString(value));
                    if (Constants.Debug.DEBUG) {
                        LogManager.getInstance().debug("", "" + uuid.toString() + "" + bytesToString(value));
                    }
                }
            } else {
                LogManager.getInstance().warn(TAG, "" + uuid.toString() + "");
                if (Constants.Debug.DEBUG) {
                    LogManager.getInstance().debug("", "" + uuid.toString() + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 每8个字节一组做位转置
     *
     * @param value
     * @param bytes 1:32字节(奇偶交错分组) 2:16字节(顺序分组)
     * @return
     */
    public byte[] transposeBits(byte[] value, int bytes) {
        // Splits value into groups of eight bytes, passes each through inputBuf and stores the
        // results in order. Mode 1 needs 32 bytes and groups the even, then odd, positions of each
        // 16-byte half. Mode 2 needs 16 bytes and groups them in sequence. Other modes return
        // null, and shorter input throws.
        byte[] buffer_new = new byte[8];
        byte[] buffer_new_short;
        byte[] newbuffer;
        if (bytes == 1)
        {
            newbuffer = new byte[32];
            // First group: bytes 0, 2, ... 14. The next groups take 1, 3, ... 15, then 16, 18, ...
            // 30, then 17, 19, ... 31.
            buffer_new[0] = value[0];
            buffer_new[1] = value[2];
            buffer_new[2] = value[4];
            buffer_new[3] = value[6];
            buffer_new[4] = value[8];
            buffer_new[5] = value[10];
            buffer_new[6] = value[12];
            buffer_new[7] = value[14];
            buffer_new_short = inputBuf(buffer_new);
            newbuffer[0] = buffer_new_short[0];
            newbuffer[1] = buffer_new_short[1];
            newbuffer[2] = buffer_new_short[2];
            newbuffer[3] = buffer_new_short[3];
            newbuffer[4] = buffer_new_short[4];
            newbuffer[5] = buffer_new_short[5];
            newbuffer[6] = buffer_new_short[6];
            newbuffer[7] = buffer_new_short[7];

            buffer_new[0] = value[1];
            buffer_new[1] = value[3];
            buffer_new[2] = value[5];
            buffer_new[3] = value[7];
            buffer_new[4] = value[9];
            buffer_new[5] = value[11];
            buffer_new[6] = value[13];
            buffer_new[7] = value[15];
            buffer_new_short = inputBuf(buffer_new);
            newbuffer[8] = buffer_new_short[0];
            newbuffer[9] = buffer_new_short[1];
            newbuffer[10] = buffer_new_short[2];
            newbuffer[11] = buffer_new_short[3];
            newbuffer[12] = buffer_new_short[4];
            newbuffer[13] = buffer_new_short[5];
            newbuffer[14] = buffer_new_short[6];
            newbuffer[15] = buffer_new_short[7];

            buffer_new[0] = value[16];
            buffer_new[1] = value[18];
            buffer_new[2] = value[20];
            buffer_new[3] = value[22];
            buffer_new[4] = value[24];
            buffer_new[5] = value[26];
            buffer_new[6] = value[28];
            buffer_new[7] = value[30];
            buffer_new_short = inputBuf(buffer_new);
            newbuffer[16] = buffer_new_short[0];
            newbuffer[17] = buffer_new_short[1];
            newbuffer[18] = buffer_new_short[2];
            newbuffer[19] = buffer_new_short[3];
            newbuffer[20] = buffer_new_short[4];
            newbuffer[21] = buffer_new_short[5];
            newbuffer[22] = buffer_new_short[6];
            newbuffer[23] = buffer_new_short[7];

            buffer_new[0] = value[17];
            buffer_new[1] = value[19];
            buffer_new[2] = value[21];
            buffer_new[3] = value[23];
            buffer_new[4] = value[25];
            buffer_new[5] = value[27];
            buffer_new[6] = value[29];
            buffer_new[7] = value[31];
            buffer_new_short = inputBuf(buffer_new);
            newbuffer[24] = buffer_new_short[0];
            newbuffer[25] = buffer_new_short[1];
            newbuffer[26] = buffer_new_short[2];
            newbuffer[27] = buffer_new_short[3];
            newbuffer[28] = buffer_new_short[4];
            newbuffer[29] = buffer_new_short[5];
            newbuffer[30] = buffer_new_short[6];
            newbuffer[31] = buffer_new_short[7];
            return newbuffer;
        } else if (bytes == 2)
        {
            newbuffer = new byte[16];
            // Bytes 0 to 7 form the first group and bytes 8 to 15 the second, each transposed on
            // its own.
            buffer_new[0] = value[0];
            buffer_new[1] = value[1];
            buffer_new[2] = value[2];
            buffer_new[3] = value[3];
            buffer_new[4] = value[4];
            buffer_new[5] = value[5];
            buffer_new[6] = value[6];
            buffer_new[7] = value[7];
            buffer_new_short = inputBuf(buffer_new);
            newbuffer[0] = buffer_new_short[0];
            newbuffer[1] = buffer_new_short[1];
            newbuffer[2] = buffer_new_short[2];
            newbuffer[3] = buffer_new_short[3];
            newbuffer[4] = buffer_new_short[4];
            newbuffer[5] = buffer_new_short[5];
            newbuffer[6] = buffer_new_short[6];
            newbuffer[7] = buffer_new_short[7];

            buffer_new[0] = value[8];
            buffer_new[1] = value[9];
            buffer_new[2] = value[10];
            buffer_new[3] = value[11];
            buffer_new[4] = value[12];
            buffer_new[5] = value[13];
            buffer_new[6] = value[14];
            buffer_new[7] = value[15];
            buffer_new_short = inputBuf(buffer_new);
            newbuffer[8] = buffer_new_short[0];
            newbuffer[9] = buffer_new_short[1];
            newbuffer[10] = buffer_new_short[2];
            newbuffer[11] = buffer_new_short[3];
            newbuffer[12] = buffer_new_short[4];
            newbuffer[13] = buffer_new_short[5];
            newbuffer[14] = buffer_new_short[6];
            newbuffer[15] = buffer_new_short[7];
            return newbuffer;
        }

        return null;

    }

    /**
     * Transposes an 8 by 8 bit matrix: bit i of output byte k is bit 7 - k of input byte i. For
     * input byte 0 = 0x80 and the rest zero, output byte 0 is 0x01 and the rest are zero.
     */
    public byte[] inputBuf(byte[] buffer_new) {
        byte[] new_buffer = new byte[8];
        for (int i = 7; i >= 0; i--) {
            // Masking widens the byte to int but keeps a single bit. The left shift moves that bit
            // to bit 7 and the right shift by 7 - i lands it on bit i, so sign extension cannot
            // reach the result.
            new_buffer[0] |= (((buffer_new[i] & (1 << 7))) >> (7 - i));
            new_buffer[1] |= (((buffer_new[i] & (1 << 6)) << 1) >> (7 - i));
            new_buffer[2] |= (((buffer_new[i] & (1 << 5)) << 2) >> (7 - i));
            new_buffer[3] |= (((buffer_new[i] & (1 << 4)) << 3) >> (7 - i));
            new_buffer[4] |= (((buffer_new[i] & (1 << 3)) << 4) >> (7 - i));
            new_buffer[5] |= (((buffer_new[i] & (1 << 2)) << 5) >> (7 - i));
            new_buffer[6] |= (((buffer_new[i] & (1 << 1)) << 6) >> (7 - i));
            new_buffer[7] |= (((buffer_new[i] & (1 << 0)) << 7) >> (7 - i));
        }
        return new_buffer;
    }

    private byte int2byte(int a) {
        // Keeps the low eight bits, so 300 becomes 44 and -1 becomes 0xFF.
        return (byte) (a & 0xFF);
    }

    public String bytesToString(byte[] b) {
        // Appends one formatted piece per byte into a builder sized to the byte count; a null
        // array throws.
        StringBuilder sb = new StringBuilder(b.length);

        for (byte aB : b) {
            sb.append(String.format("", aB));
        }

        return sb.toString();
    }

    /**
     * 按显示宽度计算名称长度
     */
    public int displayNameLength(String name) {
        // Counts characters from '@' to '`' (0x40 to 0x60) and any at 0x80 or above as width 2,
        // and all others as 1; "Ab1" gives 2 + 1 + 1 = 4. A null name throws.
        int length = 0;
        for (int i = 0; i < name.length(); i++) {
            if (name.charAt(i) >= '@' && (name.charAt(i) >= '\u0080' || name.charAt(i) <= '`')) {
                length += 2;
            } else {
                length++;
            }
        }
        return length;
    }

    public void searchCharactericByUUid() {
        // Goes through the discovered characteristics once and, for each UUID it knows, reports
        // readiness or subscribes. Subscription requests are issued back to back.
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            // WHAT_WRITE_READY is posted once per write characteristic found, so a band with both
            // the main and the NFC write characteristic reports it twice.
            if (Constants.BAND_CHARACTERISTIC_NEW_WRITE.equals(characteristic.getUuid()) || Constants.BAND_CHARACTERISTIC_NFC_WRITE.equals(characteristic.getUuid())) {
                if (callbackHandler != null) {
                    Message message = Message.obtain();
                    message.what = CallbackHandler.WHAT_WRITE_READY;
                    callbackHandler.sendMessage(message);
                }
            }
            if (Constants.BAND_CHARACTERISTIC_NEW_INDICATE.equals(characteristic.getUuid())) {
                // After subscribing, BLUETOOTH_LIB_VERSION is set to 3 five seconds later. If both
                // indicate and notify are present, the runnable posted later in the loop sets the
                // value that remains.
                if (setCharacteristicNotification(characteristic, true)) {

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BLUETOOTH_LIB_VERSION = 3;
                        }
                    }, 5000);

                } else {
                    // A refused request is repeated once, and its result is not checked.
                    setCharacteristicNotification(characteristic, true);
                    LogManager.getInstance().info(TAG, characteristic.getUuid().toString() + "）设置成notify失败");
                    if (Constants.Debug.DEBUG) {
                        LogManager.getInstance().debug(BLE_FILE, characteristic.getUuid().toString() + "）设置成notify失败");
                    }
                }

            }
            if (Constants.BAND_CHARACTERISTIC_NEW_NOTIFY.equals(characteristic.getUuid())) {

                if (!setCharacteristicNotification(characteristic, true)) {

                    setCharacteristicNotification(characteristic, true);
                    if (Constants.Debug.DEBUG) {
                        LogManager.getInstance().debug(BLE_FILE, characteristic.getUuid().toString() + "）设置成notify失败");
                    }

                } else {

                    // Five seconds after a successful subscription, the version becomes 2 and
                    // firmware-version and battery queries are queued, in that order.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BLUETOOTH_LIB_VERSION = 2;
                            byte[] bytesFmVersion = getFmVersionInfo();
                            WriteOneDataTask writeOneDataTaskFmVersion = new WriteOneDataTask(context, bytesFmVersion);
                            NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTaskFmVersion);
                            byte[] bytesPower = getPower();
                            WriteOneDataTask writeOneDataTaskPower = new WriteOneDataTask(context, bytesPower);
                            NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTaskPower);

                        }
                    }, 5000);
                }
            }

        }
    }


    /**
     * Created only in the Context constructor; delayed work posted on it runs on the thread that
     * created the singleton.
     */
    private Handler mHandler;


    /**
     * 根据type绑定手环
     */
    public byte[] setWristBandBle() {
        // Header 0x12 with an empty payload, giving 21 FF 12 00; showConnectionTipIcon queues the
        // same frame.
        byte header = form_Header(1, 2);
        ArrayList<byte[]> bytes = new ArrayList<>();
        bytes.add(new byte[]{});
        return writeWristBandData(true, header, bytes);
    }

    public void startHeartrateUpdate(String fileName) {
        // Building the start command sets heartrate_flag at once. From here on only 0x52 frames
        // are written until the flag is cleared.
        byte[] bytes = openOrcloseHeartRate(0);
        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, bytes);
        // setAwaitConfirm(false) is applied to this task and to every heart-rate text task that
        // follows.
        writeOneDataTask.setAwaitConfirm(false);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);

        // The file name is resolved against the root of external storage and read as UTF-8, one
        // list entry per line.
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        try {
            // If the file cannot be opened, the method returns with the start command already
            // queued. The earlier lineLists content is kept, because clearing happens only after
            // opening succeeds.
            FileInputStream is = new FileInputStream(file.getPath());
            InputStreamReader inputStreamReader = null;
            inputStreamReader = new InputStreamReader(is, "UTF-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;
            lineLists.clear();
            while ((line = reader.readLine()) != null) {
                lineLists.add(line);
            }
            reader.close();
            inputStreamReader.close();
            is.close();


        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Only the first line is sent here; each later line is sent by parseData when the band
        // answers with a 0x52 frame.
        if (!lineLists.isEmpty()) {
            updateHeartRate(lineLists.get(0));
        }
    }


    public void updateHeartRate(String text) {
        ArrayList<Byte> bytes = new ArrayList<>();
        // Payload is a 1 followed by the line's UTF-8 bytes, under header 0x52.
        bytes.add((byte) 1);
        byte header = form_Header(5, 2);
        try {
            byte[] bytesOfText = text.getBytes("utf-8");
            for (byte b : bytesOfText) {
                bytes.add(b);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The one-byte length wraps for lines over 254 bytes.
        byte[] newByte = writeWristBandDataByte(true, header, bytes);
        // Cut into 20-byte packets: a 30-byte line makes a 35-byte frame, sent as 20 and 15 bytes.
        for (int start = 0; start < newByte.length; ) {
            byte[] sendData;
            if (start + 20 > newByte.length) {
                sendData = Arrays.copyOfRange(newByte, start, newByte.length);
                WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, sendData);
                writeOneDataTask.setAwaitConfirm(false);
                NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
            } else {
                sendData = Arrays.copyOfRange(newByte, start, start + 20);
                WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, sendData);
                writeOneDataTask.setAwaitConfirm(false);
                NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
            }
            start += 20;
        }

    }


    public void writeWristBandFontLibrary(Context context, int type, String message) {
        // Delegates unchanged to writeAlertFontLibrary.
        writeAlertFontLibrary(context, type, message);
    }

    private void writeAlertFontLibrary(Context context, int type, String message) {
        ArrayList<Byte> bytes = new ArrayList<>();
        // Payload starts with type and 0xFF, followed by the message as UTF-8.
        bytes.add((byte) type);
        bytes.add((byte) 0xFF);
        try {
            byte[] bytes_text = message.getBytes("utf-8");
            //内容最多253字节
            if (bytes_text.length > 253) {
                // Capped at 253 bytes so that 2 + 253 = 255 still fits the one-byte length. The
                // cut is by bytes, so it can split a multi-byte character.
                bytes_text = Arrays.copyOfRange(bytes_text, 0, 253);
            }
            for (byte b : bytes_text) {
                bytes.add(b);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte header = form_Header(3, 1);
        // Header 0x31; the frame is then split into 20-byte packets queued as one batch.
        byte[] newbytes = writeWristBandDataByte(true, header, bytes);

        List<ITask> bleSendTasks = new ArrayList<>();
        final int packageInterval = 20;
        byte[] sendData;
        for (int index = 0; index < newbytes.length; ) {
            if (index + packageInterval > newbytes.length) {
                sendData = Arrays.copyOfRange(newbytes, index, newbytes.length);
                bleSendTasks.add(new WriteOneDataTask(context, sendData));
            } else {
                sendData = Arrays.copyOfRange(newbytes, index, index + packageInterval);
                bleSendTasks.add(new WriteOneDataTask(context, sendData));
            }
            index += packageInterval;
        }

        NewAgreementBackgroundThreadManager.getInstance().addAllTask(bleSendTasks);
    }

    public void writeWristBandNFC(ArrayList<Byte> datas) {
        // Frames the data with the five-byte 0x25 header and header byte 0x00, then queues it as
        // 20-byte packets in one batch.
        byte header = form_Header(0, 0);
        byte[] newData = writeWristBandDataByteNFC(header, datas);

        List<ITask> bleSendTasks = new ArrayList<>();

        byte[] sendData;
        for (int index = 0; index < newData.length; ) {


            if (index + 20 > newData.length) {

                sendData = Arrays.copyOfRange(newData, index, newData.length);

                bleSendTasks.add(new WriteOneDataTask(context, sendData));
            } else {

                sendData = Arrays.copyOfRange(newData, index, index + 20);
                bleSendTasks.add(new WriteOneDataTask(context, sendData));
            }
            index += 20;

        }

        NewAgreementBackgroundThreadManager.getInstance().addAllTask(bleSendTasks);
    }


    /**
     * @param type 开关
     * @return
     * @throws
     * @Title: setWristBandSelfie
     * @Description: 发送写入手环指令
     */
    public byte[] setWristBandSelfie(boolean type) {
        // Header 0x40 with one byte: 1 for on, 0 for off.
        byte header = form_Header(4, 0);
        ArrayList<byte[]> bytes = new ArrayList<>();
        byte[] newbytes = new byte[1];
        if (type) {
            newbytes[0] = (byte) 0x01;
        } else {
            newbytes[0] = (byte) 0x00;
        }
        bytes.add(newbytes);
        return writeWristBandData(true, header, bytes);
    }

    /**
     * 更新命令头参数
     *
     * @param value
     * @param index
     */
    public byte form_Header(int value, int index) {
        // High nibble from value, low nibble from index: form_Header(1, 13) is 0x1D and
        // form_Header(5, 2) is 0x52. Bits outside 0 to 15 are dropped.
        return (byte) ((byte) value << 4 & 0xF0 | (byte) index & 0x0F);
    }

    /**
     * 设置记步查询数据
     *
     * @param index_num      62 63
     * @param offset_Address 索引偏移地址
     */
    public void getDataAccordingIndex(int index_num, int offset_Address) {
        // Splitting index_num into index_num / 16 and index_num % 16 rebuilds it as the header
        // byte for values 0 to 255, so 62 gives 0x3E.
        byte header = form_Header(index_num / 16, index_num % 16);
        byte[] bytes = new byte[3];
        // The offset goes out as two little-endian bytes after the 0x02 marker: 300 gives 44, then
        // 1. Offsets above 65535 lose their upper bits.
        int low = offset_Address % 256;
        int high = (offset_Address - low) / 256;

        bytes[0] = 0x02;
        bytes[1] = (byte) low;
        bytes[2] = (byte) high;
        ArrayList<byte[]> lists = new ArrayList<>();
        lists.add(bytes);
        byte[] datas = getInstance(context).writeWristBandData(true, header, lists);
        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, datas);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);

    }

    /**
     * 查询详细数据(小时分钟信息)
     *
     * @param Year
     * @param Month
     * @param Day
     * @param start_in_day_index 当天起始分钟
     * @param end_in_day_index   当天截止分钟
     */
    public void getDetailDataAsIndex(int Year, int Month, int Day, int start_in_day_index, int end_in_day_index, int header_index) {
        // Payload is 0x01, year minus 2000, month minus 1, day minus 1, then the start and end
        // minute of the day as little-endian pairs; a start of 480 gives 0xE0, 0x01.
        byte header = form_Header(header_index / 16, header_index % 16);
        ArrayList<byte[]> bytes = new ArrayList<>();
        byte[] newbytes = new byte[8];

        //当天查询详细0x01
        newbytes[0] = 0x01;
        newbytes[1] = (byte) (Year - 2000);
        newbytes[2] = (byte) (Month - 1);
        newbytes[3] = (byte) (Day - 1);

        int low = start_in_day_index % 256;
        int high = (start_in_day_index - low) / 256;
        newbytes[4] = (byte) low;
        newbytes[5] = (byte) high;

        int low_2 = end_in_day_index % 256;
        int high_2 = (end_in_day_index - low_2) / 256;
        newbytes[6] = (byte) low_2;
        newbytes[7] = (byte) high_2;

        bytes.add(newbytes);
        byte[] datas = writeWristBandData(true, header, bytes);
        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, datas);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
    }

    /**
     * 获取索引表
     */
    public void getIndexTableAccordingType(int... header_index) {
        // Queues one index-table request per header value, in argument order, each with the single
        // payload byte 0x00.
        for (int i : header_index) {
            byte header = form_Header(i / 16, i % 16);
            ArrayList<byte[]> lists = new ArrayList<>();
            lists.add(new byte[]{0x00});
            byte[] datas = writeWristBandData(true, header, lists);
            WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, datas);
            NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
        }
    }

    /**
     * 停止同步这一种类型的详细数据
     *
     * @param header_index
     */
    public void stopSyncDetailData(int... header_index) {
        // Queues one request per header value, each with an empty payload and so a length byte of
        // 0.
        for (int i : header_index) {
            byte header = form_Header(i / 16, i % 16);
            ArrayList<byte[]> lists = new ArrayList<>();
            lists.add(new byte[]{});
            byte[] datas = writeWristBandData(true, header, lists);
            WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, datas);
            NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
        }
    }

    /**
     * @param weatherType 0:晴天 1：阴天
     * @param temperature 温度
     * @param pm2_5Level  0~9
     * @param humidity    湿度
     * @return
     * @throws
     * @Title: writeWeather
     * @Description: 写入天气数据
     */
    public void writeWeather(int weatherType, int temperature, int pm2_5Level, int humidity) {
        // Header 0x07 with six bytes: temperature, weather type, PM2.5 level and humidity.
        byte header = form_Header(0, 7);
        byte[] bytes = new byte[6];
        // Negative temperatures are sent as their magnitude with bit 15 set, low byte first: -5
        // becomes 0x8005, sent as 05 80. Non-negative values go out as plain 16-bit little-endian.
        if (temperature < 0) {
            temperature = 0x8000 | -temperature;
            bytes[0] = (byte) (temperature & 0xFF);
            bytes[1] = (byte) (temperature >> 8 & 0xFF);
        } else {
            bytes[0] = (byte) (temperature & 0xFF);
            bytes[1] = (byte) (temperature >> 8 & 0xFF);
        }

        // Weather types other than 0 and 1, and PM2.5 levels outside 0 to 9, are sent as 0.
        // Humidity is 16-bit little-endian.
        bytes[2] = (byte) ((weatherType == 0 || weatherType == 1) ? weatherType : 0);
        bytes[3] = (byte) ((pm2_5Level < 0 || pm2_5Level > 9) ? 0 : pm2_5Level);
        bytes[4] = (byte) (humidity & 0xFF);
        bytes[5] = (byte) (humidity >> 8 & 0xFF);
        ArrayList<byte[]> lists = new ArrayList<>();
        lists.add(bytes);
        byte[] datas = getInstance(context).writeWristBandData(true, header, lists);
        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, datas);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
    }

    public void writeDataToPedomater(int step, int kcal, int activeValue) {
        // Header 0x16 with seven bytes. step, kcal and activeValue each keep only their low byte,
        // and bytes 4 and 5 are fixed at 12 and 200.
        byte[] bytes = new byte[7];
        byte header = form_Header(1, 6);
        ArrayList<byte[]> lists = new ArrayList<>();
        bytes[0] = (byte) 0x00;
        bytes[1] = (byte) step;
        bytes[2] = (byte) kcal;
        bytes[3] = (byte) activeValue;
        bytes[4] = (byte) 12;
        bytes[5] = (byte) 200;
        bytes[6] = (byte) 0x00;
        lists.add(bytes);
        byte[] datas = writeWristBandData(true, header, lists);
        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, datas);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
    }


    /**
     * @param step
     * @param kcal
     * @param activeValue
     * @param distance
     */
    public void writeDataToPedomater(int step, int kcal, int activeValue, int distance) {
        byte[] bytes = new byte[7];
        byte header = form_Header(1, 6);
        ArrayList<byte[]> lists = new ArrayList<>();
        bytes[0] = (byte) 0x00;
        bytes[1] = (byte) step;
        bytes[2] = (byte) kcal;
        bytes[3] = (byte) activeValue;

        // Distances below 5 send 1. Otherwise distance / 5 is sent, and the hex round trip leaves
        // that number unchanged: 1000 gives 200, and anything from 1280 up keeps only the low
        // byte.
        if (distance < 5 || distance < 0) {
            bytes[4] = 0x01;

        } else {
            bytes[4] = (byte) Integer.parseInt(Integer.toHexString(distance / 5), 16);
        }
        bytes[5] = (byte) 200;
        bytes[6] = (byte) 0x00;
        lists.add(bytes);
        byte[] datas = writeWristBandData(true, header, lists);
        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, datas);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
    }

    /**
     *
     * @param hour
     * @param stepCount
     * @param activeValue
     * @param kcal
     * @param distance
     * @param sleepType
     */
    public void writeDataToPedomater(int hour,int stepCount,int activeValue,int kcal,int distance,int sleepType){
        byte[] bytes = new byte[7];
        byte header = form_Header(1, 6);
        ArrayList<byte[]> lists = new ArrayList<>();
        // Unlike the other overloads, byte 0 carries the hour and the order is steps, active
        // value, kcal; sleepType fills bytes 5 and 6, little-endian.
        bytes[0] = (byte) hour;
        bytes[1] = (byte) stepCount;
        bytes[2] = (byte) activeValue;
        bytes[3] = (byte) kcal;

        if (distance < 5 || distance < 0) {
            bytes[4] = 0x01;
        } else {
            bytes[4] = (byte) Integer.parseInt(Integer.toHexString(distance / 5), 16);
        }

        int low = sleepType % 256;
        int high = (sleepType - low) / 256;

        bytes[5] = (byte) low;
        bytes[6] = (byte) high;
        lists.add(bytes);
        byte[] datas = writeWristBandData(true, header, lists);
        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, datas);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
    }

    protected void writeDataToWristBandThreeVersion() {

        // Queues the post-connection sequence in a fixed order: clock, firmware version, battery,
        // daily-data mode 1, supported sports, daily-data current value 1.
        byte[] datas = writeWristBandDateNew();
        WriteOneDataTask writeOneDataTaskDate = new WriteOneDataTask(context, datas);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTaskDate);

        byte[] datas2 = getFmVersionInfo();
        WriteOneDataTask writeOneDataTaskV = new WriteOneDataTask(context, datas2);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTaskV);

        byte[] datas3 = getPower();
        WriteOneDataTask writeOneDataTaskP = new WriteOneDataTask(context, datas3);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTaskP);

        byte[] datas4 = setWristBand_3BVersion_Dialydata(0x01, true, 0);
        WriteOneDataTask writeOneDataTaskU = new WriteOneDataTask(context, datas4);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTaskU);

        byte[] datas5 = get3VersionSupportSports();
        WriteOneDataTask writeOneDataTaskS = new WriteOneDataTask(context, datas5);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTaskS);

        byte[] datas6 = setWristBand_3BVersion_DialydataCurr(0x01);
        WriteOneDataTask writeOneDataTaskPower = new WriteOneDataTask(context, datas6);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTaskPower);


        // Bands whose stored name passes this test also get a heart-rate sync and
        // setHeartRate_params(0, 0, 1), which uses the one-byte form.
        if(wristband != null && wristband.getName().indexOf("") != -1 ){
            byte[] datas7 = syncHeartRateData(0x01);
            WriteOneDataTask writeHeartRateData = new WriteOneDataTask(context,datas7);
            NewAgreementBackgroundThreadManager.getInstance().addTask(writeHeartRateData);

            byte[] params = setHeartRate_params(0,0,1);
            WriteOneDataTask writeHearRateParams = new WriteOneDataTask(context,params);
            NewAgreementBackgroundThreadManager.getInstance().addTask(writeHearRateParams);
        }




    }

    public byte[] writeVersion() {
        // No payload; the frame 21 FF 00 00 is identical to the one getFmVersionInfo returns.
        byte header = form_Header(0, 0);
        return writeWristBandData(true, header, null);
    }

    public byte[] getPower() {
        // Header 0x01 with no payload, returned for the caller to queue.
        byte header = form_Header(0, 1);
        return writeWristBandData(true, header, null);
    }

    public byte[] getDeviceStateDate() {
        // Header 0x19 with no payload, returned for the caller to queue.
        byte header = form_Header(1, 9);
        return writeWristBandData(true, header, null);
    }

    public void readDataInfoStored() {
        // Header 0x08 with the single byte 0x00, queued at once.
        byte header = form_Header(0, 8);
        byte[] bytes = new byte[]{0x00};
        ArrayList<byte[]> lists = new ArrayList<>();
        lists.add(bytes);
        byte[] datas = getInstance(context).writeWristBandData(true, header, lists);
        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, datas);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
    }

    public byte[] readDialyData() {
        // Header 0x27 with no payload, returned for the caller to queue.
        byte header = form_Header(2, 7);
        return writeWristBandData(true, header, null);
    }

    public void readHeartWarning() {
        // Header 0x24 with no payload, queued at once.
        byte[] datas = writeWristBandData(true, form_Header(2, 4), null);
        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, datas);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
    }

    public void readSedentaryReminder() {
        // Header 0x17 with no payload, queued at once.
        byte[] datas = writeWristBandData(true, form_Header(1, 7), null);
        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, datas);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
    }


    /**
     * 读取当前日程设置（信息）
     *
     * @return
     */

    public void readScheduleInfo() {

        LogManager.getInstance().debug(TAG, "readScheduleInfo");

        LogManager.getInstance().debug(TAG, "readScheduleInfo isBluetoothState");

        // Header 0x1D carries schedule changes: writeSchedule sends a payload starting with 0,
        // closeSchedule one starting with 2, and clearAllSchedule an empty one. Reading uses 0x1E
        // with an empty payload.
        byte header = form_Header(1, 14);
        ArrayList<byte[]> bytes = new ArrayList<>();
        bytes.add(new byte[]{});
        byte[] dataTo = writeWristBandData(true, header, bytes);
        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, dataTo);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);

    }

    public void closeSchedule(int year, int month, int day, int hour, int minute) {
        ArrayList<byte[]> bytes_list = new ArrayList<>();
        byte[] newbytes = new byte[6];
        // Identifies the entry by its time: marker 2, year minus 2000, month and day minus 1, hour
        // and minute, each as one byte.
        newbytes[0] = 2;
        newbytes[1] = int2byte(year - 2000);
        newbytes[2] = int2byte(month - 1);
        newbytes[3] = int2byte(day - 1);
        newbytes[4] = int2byte(hour);
        newbytes[5] = int2byte(minute);
        bytes_list.add(newbytes);
        byte headerClose = form_Header(1, 13);
        byte[] datasClose = writeWristBandData(true, headerClose, bytes_list);
        WriteOneDataTask writeOneDataTaskClose = new WriteOneDataTask(context, datasClose);
        LogManager.getInstance().debug(TAG, "删除 addTask");
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTaskClose);
    }

    public void writeSchedule(int year, int month, int day, int hour, int minute, String message) {
        ArrayList<Byte> bytes = new ArrayList<>();

        // Payload is the 0 marker, date and time in the same form as closeSchedule, two zero
        // bytes, then a text length and the text.
        bytes.add((byte) 0x00);

        bytes.add(int2byte(year - 2000));
        bytes.add(int2byte(month - 1));
        bytes.add(int2byte(day - 1));
        bytes.add(int2byte(hour));
        bytes.add(int2byte(minute));

        bytes.add(int2byte(0));
        bytes.add(int2byte(0));

        if (!TextUtils.isEmpty(message)) {
            if (message.length() >= 1) {

                // Adds the message one character at a time and stops before the UTF-8 total passes
                // 54 bytes, so only whole characters are kept; 20 three-byte characters keep 18 of
                // them, 54 bytes.
                int lens = 0;
                int words_length = 54;
                byte[] finalBytes_text = null;
                for (int i = 0; i < message.length(); i++) {
                    String string = message.charAt(i) + "";
                    byte[] bytes_txt = null;
                    try {
                        bytes_txt = string.getBytes("utf-8");

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    lens += bytes_txt.length;
                    if (lens > words_length) {
                        break;
                    } else {
                        finalBytes_text = concat(finalBytes_text, bytes_txt);
                    }
                }
                // The kept length precedes the text; a null or empty message sends a single 0
                // instead.
                bytes.add(int2byte(finalBytes_text.length));

                for (int j = 0; j < finalBytes_text.length; j++) {
                    bytes.add(finalBytes_text[j]);
                }
            }
        } else {
            bytes.add((byte) 0x00);
        }

        byte header = form_Header(1, 13);
        // A full entry is 4 header + 9 fixed + 54 text = 67 bytes, sent as packets of 20, 20, 20
        // and 7 in one batch.
        byte[] newByte = writeWristBandDataByte(true, header, bytes);
        List<ITask> bleSendTasks = new ArrayList<>();
        final int packageInterval = 20;
        byte[] sendData;
        for (int index = 0; index < newByte.length; ) {


            if (index + packageInterval > newByte.length) {

                sendData = Arrays.copyOfRange(newByte, index, newByte.length);

                bleSendTasks.add(new WriteOneDataTask(context, sendData));
            } else {

                sendData = Arrays.copyOfRange(newByte, index, index + packageInterval);
                bleSendTasks.add(new WriteOneDataTask(context, sendData));
            }
            index += packageInterval;

        }
        LogManager.getInstance().debug(TAG, "开始设置日程：text = " + message + ",year = " +
                year + ",month = " + month + ",day = " + day + ",hour = " + hour
                + ",minute = " + minute);
        NewAgreementBackgroundThreadManager.getInstance().addAllTask(bleSendTasks);
    }

    public void clearAllSchedule() {
        LogManager.getInstance().debug(TAG, "clearAllSchedule");
        ArrayList<byte[]> bytes_list = new ArrayList<>();

        // The empty payload distinguishes this request from writeSchedule and closeSchedule under
        // the same header, giving 21 FF 1D 00.
        bytes_list.add(new byte[]{});
        byte headerClear = form_Header(1, 13);
        byte[] datasClear = writeWristBandData(true, headerClear, bytes_list);
        WriteOneDataTask writeOneDataTaskClear = new WriteOneDataTask(context, datasClear);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTaskClear);

    }

    public void readCustomDevSettings() {


        // Header 0x4F with no payload, queued at once.
        byte header = form_Header(4, 15);
        byte[] datas = getInstance(context).writeWristBandData(true, header, null);
        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, datas);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);


    }

    /**
     * @param powerSavingMode 0 或 1，其他值不带数据
     * @return
     */
    public byte[] setQuietMode(int powerSavingMode) {
        // Mode 0 sends time id 2 and mode 1 time id 3, each with the switch and four time bytes
        // set to zero. Other values send the header with an empty payload.
        byte header = form_Header(0, 6);
        ArrayList<Byte> bytes = new ArrayList<>();
        switch (powerSavingMode) {
            case 0:
                bytes.add((byte) 0x00);//开关
                bytes.add((byte) 0x02);//time_id
                bytes.add((byte) 0x00);
                bytes.add((byte) 0x00);
                bytes.add((byte) 0x00);
                bytes.add((byte) 0x00);
                break;
            case 1:
                bytes.add((byte) 0x00);//开关
                bytes.add((byte) 0x03);//time_id
                bytes.add((byte) 0x00);
                bytes.add((byte) 0x00);
                bytes.add((byte) 0x00);
                bytes.add((byte) 0x00);

                break;
            default:
                break;
        }
        return writeWristBandDataByte(true, header, bytes);
    }

    public void getSleepData_Custom() {


        // Header 0x4E with an empty payload. setGestureSensitivity and switchFindPhoneFunc use the
        // same header with four-byte payloads.
        byte header = form_Header(4, 14);
        ArrayList<byte[]> bytes = new ArrayList<>();
        bytes.add(new byte[]{});
        byte[] datas = getInstance(context).writeWristBandData(true, header, bytes);
        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, datas);

        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
    }

    /**
     * 查询运动目标
     */
    public byte[] getSportGoles(int sport_type) {
        // Header 0x1C with the sport type as the only payload byte.
        byte header = form_Header(1, 12);
        ArrayList<Byte> bytes = new ArrayList<>();
        bytes.add((byte) sport_type);
        return writeWristBandDataByte(true, header, bytes);
    }

    /**
     * @param clock_type 0 12小时  1 24小时
     * @return
     */
    public byte[] readWristBandClock(int clock_type) {
        // Header 0x15 with the clock type as the only payload byte, returned for the caller to
        // queue.
        byte header = form_Header(1, 5);
        ArrayList<Byte> lists = new ArrayList<>();
        lists.add((byte) clock_type);
        return writeWristBandDataByte(true, header, lists);
    }

    public byte[] writeWristBandMintunue() {
        // Header 0x25 sits in byte 2 here, so the frame still starts with lead byte 0x21 and
        // writeDataToWristBand does not route it as an NFC frame.
        byte header = form_Header(2, 5);
        return writeWristBandData(true, header, null);
    }

    public byte[] writeWristDialy() {
        // Header 0x23 with no payload; the frame equals the one closeHeartWarning queues.
        byte header = form_Header(2, 3);
        return writeWristBandData(true, header, null);
    }

    public byte[] readPersonalInformation() {
        // Header 0x21 with no payload, returned for the caller to queue.
        byte header = form_Header(2, 1);
        return writeWristBandData(true, header, null);
    }

    /**
     * 设置手势与亮屏等开关
     */
    public byte[] setWristBandGestureAndLight(boolean str, boolean end,
                                              boolean finger, boolean smart_turn, boolean takePhoto) {

        Byte bitOn = 0x01;
        // Header 0x18 with six bytes: str, end, finger, inverted smart_turn, takePhoto and a fixed
        // 1.
        byte header = form_Header(1, 8);
        ArrayList<Byte> lists = new ArrayList<>();
        if (str)
            lists.add(bitOn);
        else
            lists.add((byte) 0x00);
        if (end)
            lists.add(bitOn);
        else
            lists.add((byte) 0x00);
        if (finger)
            lists.add(bitOn);
        else
            lists.add((byte) 0x00);
        // smart_turn is inverted: true sends 0 and false sends 1.
        if (smart_turn)//取反
            lists.add((byte) 0x00);
        else
            lists.add(bitOn);
        if (takePhoto)
            lists.add(bitOn);
        else
            lists.add((byte) 0x00);
        lists.add(bitOn);

        return writeWristBandDataByte(true, header, lists);
    }

    public byte[] setWristBandGestureAndLight(SparseBooleanArray group, int party, int str_number) {

        Byte bitOn = (byte) 1;

        byte header = form_Header(1, 8);
        ArrayList<Byte> lists = new ArrayList<>();

        // SparseBooleanArray.get returns false for keys never put, so missing entries send 0. The
        // 11 bytes are keys 0 to 2, inverted key 3, key 4, a fixed 1, party, str_number, then keys
        // 5 to 7.
        if (group.get(0)) {
            lists.add(bitOn);
        } else {
            lists.add(((byte) 0x00));
        }
        if (group.get(1)) {
            lists.add(bitOn);
        } else {
            lists.add((byte) 0x00);
        }
        if (group.get(2)) {
            lists.add(bitOn);
        } else {
            lists.add((byte) 0x00);
        }

        if (group.get(3)) //取反
        {
            lists.add((byte) 0x00);
        } else {
            lists.add(bitOn);
        }
        if (group.get(4))
        {
            lists.add(bitOn);
        } else {
            lists.add((byte) 0x00);
        }
        lists.add(bitOn);

        lists.add((byte) party);
        lists.add((byte) str_number);

        if (group.get(5)) {
            lists.add(bitOn);
        } else {
            lists.add(((byte) 0x00));
        }
        if (group.get(6)) {
            lists.add(bitOn);
        } else {
            lists.add(((byte) 0x00));
        }

        if (group.get(7)) {
            lists.add(bitOn);
        } else {
            lists.add(((byte) 0x00));
        }

        return writeWristBandDataByte(true, header, lists);
    }


    public byte[] setWristBandGestureAndLight(SparseBooleanArray group, int party, int str_number, int message_bit) {

        Byte bitOn = (byte) 1;

        byte header = form_Header(1, 8);
        ArrayList<Byte> lists = new ArrayList<>();

        // 12 bytes: as the overload above up to key 5, then message_bit in place of key 6, then
        // keys 7 and 8.
        if (group.get(0)) {
            lists.add(bitOn);
        } else {
            lists.add(((byte) 0x00));
        }
        if (group.get(1)) {
            lists.add(bitOn);
        } else {
            lists.add((byte) 0x00);
        }
        if (group.get(2)) {
            lists.add(bitOn);
        } else {
            lists.add((byte) 0x00);
        }

        if (group.get(3)) //取反
        {
            lists.add((byte) 0x00);
        } else {
            lists.add(bitOn);
        }
        if (group.get(4))
        {
            lists.add(bitOn);
        } else {
            lists.add((byte) 0x00);
        }
        lists.add(bitOn);

        lists.add((byte) party);
        lists.add((byte) str_number);

        if (group.get(5)) {
            lists.add(bitOn);
        } else {
            lists.add(((byte) 0x00));
        }

        lists.add((byte) message_bit);

        if (group.get(7)) {
            lists.add(bitOn);
        } else {
            lists.add(((byte) 0x00));
        }
        if (group.get(8)) {
            lists.add(bitOn);
        } else {
            lists.add(((byte) 0x00));
        }

        return writeWristBandDataByte(true, header, lists);
    }

    public byte[] setWristBandGestureAndLight(SparseBooleanArray group, int party, int str_number, int message_bit,
                                              int startHour, int endHour) {

        Byte bitOn = (byte) 1;

        byte header = form_Header(1, 8);
        ArrayList<Byte> lists = new ArrayList<>();

        // 16 bytes: the 12 of the message_bit overload, then start and end hour, then keys 9 and
        // 10.
        LogManager.getInstance().error(TAG, "bandType:" + bandType);

        if (group.get(0)) {
            lists.add(bitOn);
        } else {
            lists.add(((byte) 0x00));
        }
        if (group.get(1)) {
            lists.add(bitOn);
        } else {
            lists.add((byte) 0x00);
        }
        if (group.get(2)) {
            lists.add(bitOn);
        } else {
            lists.add((byte) 0x00);
        }

        if (group.get(3)) //取反
        {
            lists.add((byte) 0x00);
        } else {
            lists.add(bitOn);
        }
        if (group.get(4))
        {
            lists.add(bitOn);
        } else {
            lists.add((byte) 0x00);
        }
        lists.add((byte) 0x01);

        lists.add((byte) party);
        lists.add((byte) str_number);

        if (group.get(5)) {
            lists.add(bitOn);
        } else {
            lists.add(((byte) 0x00));
        }

        lists.add((byte) message_bit);

        if (group.get(7)) {
            lists.add(bitOn);
        } else {
            lists.add(((byte) 0x00));
        }
        if (group.get(8)) {
            lists.add(bitOn);
        } else {
            lists.add(((byte) 0x00));
        }

        // Hours outside 0 to 23 are sent as 0 rather than rejected.
        if(startHour < 0 || startHour > 23 ){
            lists.add((byte)0x00);
        }else{
            lists.add((byte) startHour);
        }

        if(endHour < 0 || endHour > 23){
            lists.add((byte)0x00);
        }else{
            lists.add((byte) endHour);
        }

        if(group.get(9)){

            lists.add(bitOn);
        }else{
            lists.add((byte)0x00);
        }

        if(group.get(10)){
            lists.add(bitOn);
        }else{
            lists.add((byte)0x00);
        }

        return writeWristBandDataByte(true, header, lists);
    }

    /**
     * 设置手机状态：0:来电（来电时间必填）；1:来电结束；2：短信（短信时间，短信内容必填）；3：其他通知（每项为index、number、type各1byte）
     *
     * @return
     */
    public byte[] setPhoneStatue(int order, int time_scond, int message_index, ArrayList<Map<String, Integer>> lists) {
        // Header 0x41. Order 0 sends 0 and the time; 1 sends just 1; 2 sends 2, the time and the
        // message index; 3 sends 3 followed by three bytes per map. Any other order gives an empty
        // payload, and lists is read only for order 3.
        byte header = form_Header(4, 1);
        ArrayList<Byte> bytes = new ArrayList<>();
        switch (order) {
            case 0://来电
                bytes.add((byte) 0x00);
                bytes.add((byte) time_scond);
                break;
            case 1://来电结束
                bytes.add((byte) 0x01);
                break;
            case 2://短信
                bytes.add((byte) 0x02);
                bytes.add((byte) time_scond);
                bytes.add((byte) message_index);
                break;
            case 3:
                bytes.add((byte)0x03) ;
                for(int i = 0; i<lists.size();i++){
                    Map<String,Integer> map  = lists.get(i);
                    // Each map needs index, number and type keys; a missing key unboxes null and
                    // throws.
                    int index = map.get("index");
                    int number = map.get("number");
                    int type = map.get("type");
                    bytes.add( (byte) index);
                    bytes.add((byte) number);
                    bytes.add((byte) type);
                }
                break;
            default:
                break;
        }


        return writeWristBandDataByte(true, header, bytes);
    }

    /**
     * Builds the same payload as setPhoneStatue but queues it as 20-byte packets. 84 maps give 1 +
     * 252 = 253 payload bytes, within the one-byte length.
     */
    public void sendPhoneStatue(int order, int time_scond, int message_index, ArrayList<Map<String, Integer>> lists){
        byte header = form_Header(4, 1);
        ArrayList<Byte> bytes = new ArrayList<>();
        switch (order) {
            case 0://来电
                bytes.add((byte) 0x00);
                bytes.add((byte) time_scond);
                break;
            case 1://来电结束
                bytes.add((byte) 0x01);
                break;
            case 2://短信
                bytes.add((byte) 0x02);
                bytes.add((byte) time_scond);
                bytes.add((byte) message_index);
                break;
            case 3:
                bytes.add((byte)0x03) ;
                for(int i = 0; i<lists.size();i++){
                    Map<String,Integer> map  = lists.get(i);
                    int index = map.get("index");
                    int number = map.get("number");
                    int type = map.get("type");
                    bytes.add( (byte) index);
                    bytes.add((byte) number);
                    bytes.add((byte) type);
                }
                break;
            default:
                break;
        }


        byte[] dataPanckage = writeWristBandDataByte(true, header, bytes);

        sendMultiplePackages(dataPanckage, 20);
    }

    public byte[] syncHeartRateData(int type) {
        // Header 0x51 with the type byte, returned for the caller to queue.
        byte header = form_Header(5, 1);
        ArrayList<Byte> bytes = new ArrayList<>();
        bytes.add((byte)type);
        return writeWristBandDataByte(true,header,bytes);
    }
    /**
     *
     * @param type
     * @return
     */
    public byte[] syncHeartRateHoursData(int type){
        // Header 0x53 with the type byte, returned for the caller to queue.
        byte header = form_Header(5,3);
        ArrayList<Byte> bytes = new ArrayList<>();
        bytes.add((byte) type);
        return writeWristBandDataByte(true,header,bytes);
    }

    private void realTimeLocationDataSwitch(boolean isOn){
        // Header 0x63 with one byte, 1 for on and 0 for off, queued at once.
        byte header = form_Header(6,3);
        ArrayList<byte[]> bytes = new ArrayList<>();
        byte[] datas = new byte[1];
        if(isOn){
            datas[0] = (byte)0x01;
        }
        bytes.add(datas);
        byte[] newByte = writeWristBandData(true, header, bytes);
        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, newByte);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
    }

    /**
     * 每日数据总开关
     *
     * @param isOn
     */
    public void dailyHealthDataSwitch(boolean isOn) {
        // Header 0x60. Turning on sends an empty payload (length 0); turning off sends the single
        // byte 0.
        byte header = form_Header(6, 0);
        ArrayList<byte[]> bytes = new ArrayList<>();
        byte[] datas = new byte[1];
        if (isOn) {
            bytes.add(new byte[]{});
        } else {
            bytes.add(datas);
        }
        byte[] newByte = writeWristBandData(true, header, bytes);
        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, newByte);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
    }

    /**
     * 读取手环固件版本信息
     */
    public byte[] getFmVersionInfo() {
        byte header = form_Header(0, 0);
        // Header 0x00 with no payload; after subscription it is queued together with getPower.
        return writeWristBandData(true, header, null);
    }

    /**
     * 判断手环是否连接
     *
     * @return true-已连接
     */
    public boolean getIsBluetoothState() {
        // Gives the same result as isConnected().
        return isConnected();
    }

    /**
     * 获取CallbackHandler
     *
     * @return
     */
    public CallbackHandler getCallbackHandler() {
        return callbackHandler;
    }

    /**
     * 支持运动类型
     */
    public byte[] get3VersionSupportSports() {
        // Header 0x1A with no payload, returned for the caller to queue.
        byte header = form_Header(1, 10);
        return writeWristBandData(true, header, null);
    }

        /**
         * 写入UI数据到手环
         * @param mode
         * @param use_length
         * @param length
         * @return
         */
        public byte[] setWristBand_3BVersion_Dialydata(int mode,boolean use_length,int length)
        {
            // Header 0x28. With use_length true only the mode byte is sent and length is ignored.
            // With false, mode is followed by length as two little-endian bytes, so 300 gives 44,
            // 1.
            byte header = form_Header(2,8);
            ArrayList<byte[]> bytes = new ArrayList<>();
            if(use_length)
            {
                byte[] newbytes = new byte[1];
                newbytes[0] = (byte)mode;
                bytes.add(newbytes);
            }
            else
            {
                byte[] newbytes = new byte[3];
                newbytes[0] = (byte)mode;
                int low = length%256;
                int high = (length - low)/256;
                newbytes[1] = (byte) low;
                newbytes[2] = (byte) high;
                bytes.add(newbytes);
            }

            return writeWristBandData(true,header,bytes);
        }

        /**
         * @param value
         * @return
         */
        public byte[] setWristBand_3BVersion_DialydataCurr(int value)
        {
            // Header 0x29 with value as one byte.
            byte header = form_Header(2,9);
            ArrayList<byte[]> bytes = new ArrayList<>();
            byte[] newbytes = new byte[1];
            newbytes[0] = (byte)value;
            bytes.add(newbytes);
            return writeWristBandData(true,header,bytes);
        }

    public byte[] setzeronerlib(byte zerolib_type){
        // Header 0x40, the same as setWristBandSelfie, with the given byte as payload.
        byte header = form_Header(4,0);
        ArrayList<Byte> bytes = new ArrayList<>();
        bytes.add(zerolib_type);
        return writeWristBandDataByte(true,header,bytes);

    }

    public byte[] openOrcloseHeartRate(int datas){
        // Mode 0 sets heartrate_flag and mode 2 clears it as soon as the frame is built, before it
        // is sent; other values leave the flag alone. The frame uses header 0x52.
        if(datas == 0){
            heartrate_flag = true;
        }else if(datas == 2){
            heartrate_flag = false;
        }
        byte header = form_Header(5,2);
        ArrayList<Byte> bytes = new ArrayList<>();
        bytes.add((byte)datas);
        return writeWristBandDataByte(true,header,bytes);
    }

    /**
     * Write byte[] to Band
     * @param a_create --- true to melsavia || false to FM or DFU
     * @param header
     * @param values
     * @return
     */
    public byte[] writeWristBandData(boolean a_create, byte header, ArrayList<byte[]> values)
    {
        //BLE命令(21 FF XX yy aa, aa)   21表示手机写入手环   XX为命令头   yy 数据包大小   aa=====每一包的包大小
        byte[] datas = new byte[4];
        // Frame layout is lead byte (0x21 when a_create, else 0x25), 0xFF, header, payload length,
        // payload. Only the first array of values is used. Null gives a four-byte frame with
        // length 0, an empty list throws, and arrays over 255 bytes wrap the length byte.
        if(a_create)
        {
            datas[0] = 0x21;
        }
        else
        {
            datas[0] = 0x25;
        }
        datas[1] = (byte)0xFF;
        datas[2] = header;
        //datas[3]应该是这包数据的长度

        if(values != null)
        {
            datas[3] = (byte) values.get(0).length;
            byte[] newdatas = new byte[values.get(0).length];
            for (int i = 0; i < values.get(0).length; i++) {
                newdatas[i] = values.get(0)[i];
            }
            return concat(datas, newdatas);
        }
        datas[3] = 0;
        return datas;
    }


    /**
     * Same frame built from a list of Byte: setQuietMode(22, 0, 7, 0) yields 21 FF 06 06 00 01 16
     * 00 07 00. A null element fails on unboxing.
     */
    public byte[] writeWristBandDataByte(boolean a_create, byte header, ArrayList<Byte> values) {

        byte[] datas = new byte[4];
        if (a_create) {
            datas[0] = 0x21;
        } else {
            datas[0] = 0x25;
        }
        datas[1] = (byte) 0xFF;
        datas[2] = header;


        if (values != null) {
            datas[3] = (byte) values.size();
            byte[] newdatas = new byte[values.size()];
            for (int i = 0; i < values.size(); i++) {
                newdatas[i] = values.get(i);
            }
            return concat(datas, newdatas);
        }
        datas[3] = 0;
        return datas;
    }

    public byte[] writeWristBandDataByteNFC(byte header, ArrayList<Byte> values) {

        // NFC frames have a five-byte header with the length in two little-endian bytes: 300
        // payload bytes give 2C 01.
        byte[] datas = new byte[5];

        datas[0] = 0x25;

        datas[1] = (byte) 0xFF;
        datas[2] = header;


        if (values != null) {
            //长度以两字节小端存放
            int len = values.size();
            datas[3] = (byte) (len & 0xff);
            datas[4] = (byte) ((len >>> 8));

            byte[] newdatas = new byte[values.size()];
            for (int i = 0; i < values.size(); i++) {
                newdatas[i] = values.get(i);
            }
            return concat(datas, newdatas);
        }
        datas[3] = 0;
        datas[4] = 0;
        return datas;
    }


    public byte[] writeWristBandDateNew() {
        // Current time from DateUtil, sent as year minus 2000, month and day minus 1, hour, minute
        // and second under header 0x10.
        DateUtil dt = new DateUtil();
        LogManager.getInstance().info(TAG, dt.getYyyyMMdd_HHmmssDate());
        byte[] datas = new byte[6];
        datas[0] = (byte) (dt.getYear() - 2000);
        datas[1] = (byte) (dt.getMonth() - 1);
        datas[2] = (byte) (dt.getDay() - 1);
        datas[3] = (byte) (dt.getHour());
        datas[4] = (byte) (dt.getMinute());
        datas[5] = (byte) (dt.getSecond());
        byte header = form_Header(1, 0);
        ArrayList<byte[]> lists = new ArrayList<>();
        lists.add(datas);
        return writeWristBandData(true, header, lists);
    }

    public byte[] writeWristBandUserNew(int age, int high, boolean female, int word, int aim) {
        byte[] datas = new byte[6];
        // Six bytes under header 0x20: age, height, 0 for female and 1 otherwise, word, then aim
        // as 16-bit little-endian; 10000 gives 10 27.
        datas[0] = (byte) age;
        datas[1] = (byte) high;
        datas[2] = (byte) (female ? 0x00 : 0x01);
        try {
            datas[3] = (byte) word;
        } catch (Exception e) {
            e.printStackTrace();
        }
        int high_steps = aim >>> 8;
        int low_steps = aim & 0x00ff;
        datas[4] = (byte) low_steps;
        datas[5] = (byte) high_steps;
        byte header = form_Header(2, 0);
        ArrayList<byte[]> lists = new ArrayList<>();
        lists.add(datas);
        return writeWristBandData(true, header, lists);
    }


    /**
     * 发送重启手环指令
     *
     * @throws
     */
    public byte[] setWristBandRestart() {
        // Header 0x02 with an empty payload, giving length 0.
        byte header = form_Header(0, 2);
        ArrayList<byte[]> lists = new ArrayList<>();
        lists.add(new byte[]{});
        return writeWristBandData(true, header, lists);
    }

    /**
     * 发送解除手环指令
     *
     * @throws
     */
    public byte[] unbindWristband() {
        byte header = form_Header(0, 5);
        // Header 0x05 with no payload, returned for the caller to queue.
        return writeWristBandData(true, header, null);
    }

    /**
     * 发送升级手环指令
     *
     * @throws
     */
    public byte[] updateDevice() {
        byte header = form_Header(0, 3);
        // Header 0x03 with no payload, returned for the caller to queue.
        return writeWristBandData(true, header, null);
    }

    public void writeClock(int hour, int minute, int second, int clock) {
        // Header 0x14 with hour, a zero byte, minute, second and clock, queued at once.
        byte[] datas = new byte[5];
        datas[0] = (byte) hour;
        datas[1] = (byte) 0x00;
        datas[2] = (byte) minute;
        datas[3] = (byte) second;
        datas[4] = (byte) clock;

        byte header = form_Header(1, 4);
        ArrayList<byte[]> lists = new ArrayList<>();
        lists.add(datas);
        byte[] newdatas = writeWristBandData(true, header, lists);

        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, newdatas);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);

    }


    //写闹钟
    public void writeAlarm(int order, int hour, int minitue, int TagsNumber, String message) {

        // Alarm payload under header 0x14 starts with order. Orders above 7 get five zero bytes;
        // others get a zero, hour, minute and TagsNumber. A text length and at most 15 bytes of
        // whole UTF-8 characters follow.
        ArrayList<Byte> bytes = new ArrayList<>();
        bytes.add((byte) order);


        if (order > 0x07) {
            bytes.add((byte) 0x00);
            bytes.add((byte) 0x00);
            bytes.add((byte) 0x00);
            bytes.add((byte) 0x00);
            bytes.add((byte) 0x00);
        } else {
            bytes.add((byte) 0x00);
            bytes.add((byte) hour);
            bytes.add((byte) minitue);
            bytes.add((byte) TagsNumber);
        }

        byte[] bytes_text = null;
        byte[] message_bytes;
        int bytesCount = 0;
        if (!TextUtils.isEmpty(message)) {
            if (message.length() >= 1) {

                for (int i = 0; i < message.length(); i++) {
                    String string = message.charAt(i) + "";
                    message_bytes = null;
                    try {
                        message_bytes = string.getBytes("utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    bytesCount += message_bytes.length;
                    // Stops before the total exceeds 15 bytes, so five three-byte characters fit
                    // and a sixth is dropped.
                    if (bytesCount > 15) {
                        break;
                    }
                    bytes_text = concat(bytes_text, message_bytes);

                }


                // The kept length precedes the text; a null or empty message sends a single 0.
                bytes.add(int2byte(bytes_text.length));
                for (int i = 0; i < bytes_text.length; i++) {
                    bytes.add(bytes_text[i]);
                }

            } else {
                bytes.add((byte) 0x00);
            }
        } else {
            bytes.add((byte) 0x00);
        }

        byte header = form_Header(1, 4);
        byte[] datas = writeWristBandDataByte(true, header, bytes);

        // The frame is queued as 20-byte packets in one batch.
        List<ITask> bleSendTasks = new ArrayList<>();
        final int packageInterval = 20;
        byte[] sendData;
        for (int index = 0; index < datas.length; ) {


            if (index + packageInterval > datas.length) {

                sendData = Arrays.copyOfRange(datas, index, datas.length);

                bleSendTasks.add(new WriteOneDataTask(context, sendData));
            } else {

                sendData = Arrays.copyOfRange(datas, index, index + packageInterval);
                bleSendTasks.add(new WriteOneDataTask(context, sendData));
            }
            index += packageInterval;

        }

        NewAgreementBackgroundThreadManager.getInstance().addAllTask(bleSendTasks);

        LogManager.getInstance().debug(TAG, "writeAlarm");

    }

    /**
     * 发送关闭闹钟指令
     *
     * @throws
     */
    public void closeAlarm(int order) {
        ArrayList<byte[]> bytes = new ArrayList<>();
        // Header 0x14 with order and five zero bytes, queued at once.
        byte[] newbytes = new byte[6];
        newbytes[0] = (byte) order;
        newbytes[1] = (byte) 0x00;
        newbytes[2] = (byte) 0x00;
        newbytes[3] = (byte) 0x00;
        newbytes[4] = (byte) 0x00;
        newbytes[5] = (byte) 0x00;
        bytes.add(newbytes);
        byte[] datas = getInstance(context).writeWristBandData(true, form_Header(1, 4), bytes);
        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, datas);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
        LogManager.getInstance().debug(TAG, "closeAlarm");
    }

    /**
     * @Title: closeHeartWarning
     * @Description: 关闭心跳报警
     */
    public void closeHeartWarning() {
        // Header 0x23 with an empty payload; setHeartWarning sends the same header with five bytes
        // starting with 1.
        byte header = form_Header(2, 3);
        ArrayList<byte[]> lists = new ArrayList<>();
        lists.add(new byte[]{});
        byte[] datas = writeWristBandData(true, header, lists);
        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, datas);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
    }

    /**
     * @Title: readWristBandTime
     * @Description: 获取手环蓝牙时间
     */
    public byte[] readWristBandTime() {
        // Header 0x11 with no payload, returned for the caller to queue.
        byte header = form_Header(1, 1);
        return writeWristBandData(true, header, null);
    }

    /**
     * 设置心跳警告
     */
    public void setHeartWarning(int warning_type, int max_heart_rate, int min_heart_rate, int continuous_time) {
        byte header = form_Header(2, 3);
        // Payload is 1, warning type, maximum rate, minimum rate and continuous time, each as one
        // byte.
        byte[] newbytes = new byte[5];
        newbytes[0] = (byte) 0x01;
        newbytes[1] = (byte) warning_type;
        newbytes[2] = (byte) max_heart_rate;
        newbytes[3] = (byte) min_heart_rate;
        newbytes[4] = (byte) continuous_time;
        ArrayList<byte[]> bytes = new ArrayList<>();
        bytes.add(newbytes);
        byte[] datas = writeWristBandData(true, header, bytes);
        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, datas);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
    }

    /**
     * 手环显示连接提示
     */
    public void showConnectionTipIcon() {
        // Header 0x12 with an empty payload, queued at once.
        byte header = form_Header(1, 2);
        ArrayList<byte[]> lists = new ArrayList<>();
        lists.add(new byte[]{});
        byte[] datas = getInstance(context).writeWristBandData(true, header, lists);
        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, datas);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
    }


    /**
     * 手环显示报警
     */
    public void showExceptionTipIcon(int type) {
        byte header = form_Header(1, 2);
        byte[] newbytes = new byte[6];

        // Byte 0 is 0x40 for a non-positive type; otherwise type is ORed with 0x81 (the byte
        // -127), so type 2 gives 0x83. Bytes 1 to 5 are fixed at 1, 1, 1, 0, 1.
        if (type <= 0) {
            newbytes[0] = Byte.parseByte("64", 10);
        } else
            newbytes[0] = (byte) (((byte) type) | Byte.parseByte("-127", 10));
        newbytes[1] = (byte) 0x01;
        newbytes[2] = (byte) 0x01;
        newbytes[3] = (byte) 0x01;
        newbytes[4] = (byte) 0x00;
        newbytes[5] = (byte) 0x01;

        ArrayList<byte[]> lists = new ArrayList<>();
        lists.add(newbytes);
        byte[] datas = getInstance(context).writeWristBandData(true, header, lists);
        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, datas);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
    }


    public int getBLUETOOTH_LIB_VERSION() {
        // Returns the value set by the delayed runnables, or 0 before they have run.
        return BLUETOOTH_LIB_VERSION;
    }


    /**
     * Frame for getQuietModeInfo, filled on the first call and reused afterwards.
     */
    boolean isFirstToGetQuietModeInfo = true;
    byte[] bytesForQuietMode = new byte[6];

    public void getQuietModeInfo() {
        byte header = form_Header(0, 6);
        // Filled only once; every later call queues the same array instance again.
        if (isFirstToGetQuietModeInfo) {
            bytesForQuietMode[0] = 0x21;
            bytesForQuietMode[1] = (byte) 0xFF;
            bytesForQuietMode[2] = header;
            bytesForQuietMode[3] = 0x01;
            bytesForQuietMode[4] = 0x01;
            bytesForQuietMode[5] = 0x01;
            isFirstToGetQuietModeInfo = false;
        }

        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, bytesForQuietMode);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);

    }

    public void setGestureSensitivity(int value) {
        // Header 0x4E with 1, 2, 1 and the sensitivity value, queued at once.
        byte header = form_Header(4, 14);
        byte[] newbytes = new byte[4];
        newbytes[0] = (byte) 1;
        newbytes[1] = (byte) 2;
        newbytes[2] = (byte) 1;
        newbytes[3] = (byte) value;
        ArrayList<byte[]> lists = new ArrayList<>();
        lists.add(newbytes);
        byte[] datas = getInstance(context).writeWristBandData(true, header, lists);
        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, datas);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
    }

    public void switchFindPhoneFunc(boolean on) {
        // Header 0x4E with 1, 1, 1, then 1 for on or 0 for off, queued at once.
        byte header = form_Header(4, 14);
        byte[] newbytes = new byte[4];
        newbytes[0] = (byte) 1;
        newbytes[1] = (byte) 1;
        newbytes[2] = (byte) 1;
        if (on) {
            newbytes[3] = (byte) 1;
        } else {
            newbytes[3] = (byte) 0;
        }
        ArrayList<byte[]> lists = new ArrayList<>();
        lists.add(newbytes);
        byte[] datas = getInstance(context).writeWristBandData(true, header, lists);
        WriteOneDataTask writeOneDataTask = new WriteOneDataTask(context, datas);
        NewAgreementBackgroundThreadManager.getInstance().addTask(writeOneDataTask);
    }
}
