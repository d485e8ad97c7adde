/*
 * Rebuilds WiFi names from hex-string packets, one name per 0D/0E/0F packet run, and posts the
 * growing list on EventBus. A 0D packet whose length field is 8 announces the count, and
 * ScaleBle.setDataParams then requests names from index 0. Each later packet is added to
 * nameBuffer and reschedules WifiNameTask on the ActivityStack handler. That task decodes the
 * buffer, appends the name, publishes, and requests the next index until the count is reached. The
 * outer class and the task share allWifiDevices, nameBuffer and wifiDevicesIndex, and reset() must
 * clear the count before a new count packet is accepted.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.wifi.search;

import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.ui.scale.ble.BleDeviceService;
import com.fenvatia.scaleen.ui.scale.ble.WifiBasicInfo;
import ble.scale.ScaleBle;
import com.fenvatia.ble.util.HexStringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import timber.log.Timber;

public class WifiNameSearcher {
    /**
     * Lead byte of a name's first packet (and of the count packet); 0E marks continuation packets
     * and 0F the final one.
     */
    private static final String HEAD_TAG = "0D";
    private static final String MIDDLE_TAG = "0E";
    private static final String TAIL_TAG = "0F";

    private final BleDeviceService bleService;
    private final ArrayList<WifiBasicInfo> wifiBasicInfos;
    private final WifiNameTask task;
    /**
     * Set to null after each name and by reset; onPacketReceived recreates it on the next packet.
     */
    private StringBuffer nameBuffer;
    /**
     * Zero means no count yet, which is the only state in which a count packet is taken.
     */
    private int allWifiDevices;
    private int wifiDevicesIndex;

    public WifiNameSearcher(BleDeviceService bleService) {
        this.bleService = bleService;
        this.allWifiDevices = 0;
        this.task = new WifiNameTask();
        this.wifiBasicInfos = new ArrayList<>();
        this.nameBuffer = new StringBuffer();
    }

    public void onPacketReceived(String packet) {
        if (nameBuffer == null) {
            nameBuffer = new StringBuffer();
        }

        int dataLength = 0;
        // Hex characters 4 to 6 (the third byte) are the length field; packets of six characters
        // or fewer keep 0 and take the else branch.
        if (packet.length() > 6) {
            dataLength = Integer.parseInt(packet.substring(4, 6), 16);
        }
        // The total is the fifth byte (characters 10 to 12), e.g. 0A gives 10 names.
        if (packet.startsWith(HEAD_TAG) && dataLength == 8) {
            if (allWifiDevices == 0) {
                wifiDevicesIndex = 0;
                allWifiDevices = Integer.parseInt(packet.substring(10, 12), 16);
                Timber.d("tubage:获取0D 第一包数据名称总数:" + allWifiDevices + " 当前下标:" + wifiDevicesIndex);

                ScaleBle.setDataParams(false, allWifiDevices, 0);
            }
        } else {
            Timber.d("tubage:获取0D 第二包数据...");
            if (packet.startsWith(HEAD_TAG)) {
                // A new 0D starts a new name, so leftovers from an earlier name are dropped first.
                nameBuffer.delete(0, nameBuffer.length());
                nameBuffer.append(packet);
                Timber.d("tubage:od :" + packet);
            } else if (packet.startsWith(MIDDLE_TAG)) {
                nameBuffer.append(packet);
                Timber.d("tubage:oe :" + packet + " macbuffer:" + nameBuffer);
            } else if (packet.startsWith(TAIL_TAG)) {
                nameBuffer.append(packet);
                Timber.d("tubage:of :" + packet + " macbuffer:" + nameBuffer);
            }
            // Each packet cancels the pending task and re-posts it, so parsing waits for 40 ms
            // without a new packet. A packet with another lead byte still reschedules it with the
            // unchanged buffer.
            task.setCurrentData(nameBuffer.toString());
            ActivityStack.getInstance().getHandler().removeCallbacks(task);
            ActivityStack.getInstance().getHandler().postDelayed(task, 40);
        }
    }

    public void resetBuffer() {
        nameBuffer.delete(0, nameBuffer.length());
    }

    public void reset() {
        allWifiDevices = 0;
        nameBuffer = null;

        wifiBasicInfos.clear();
        task.names.clear();
    }

    class WifiNameTask implements Runnable {
        String currentData;
        /**
         * Names in arrival order, nulls included; a name's position here becomes its list_index.
         */
        ArrayList<String> names;

        WifiNameTask() {
            currentData = null;
            names = new ArrayList<>();
        }

        private boolean isHeadPacket() {
            return currentData.indexOf(HEAD_TAG) == 0;
        }

        private boolean hasSecondPacket() {
            // The last 0E must sit at byte offset 20 or later, past a full first packet;
            // hasThirdPacket tests 0F at byte 40 the same way.
            return (currentData.lastIndexOf(MIDDLE_TAG) / 2) >= 20;
        }

        private boolean hasThirdPacket() {
            return (currentData.lastIndexOf(TAIL_TAG) / 2) >= 40;
        }

        // first occurrence of tag that starts on a byte boundary, or -1
        private int indexOfTag(String s, String tag) {
            int index = s.indexOf(tag);
            // Odd offsets are skipped because a match there straddles two bytes, as 0E does in
            // 30E1.
            while (index >= 0 && index % 2 != 0) {
                index = s.indexOf(tag, index + 1);
            }
            return index;
        }

        // strips packet headers and trailers, then decodes the hex payload into the name
        private String parseWifiName(String data) {
            String wifiName = null;
            Timber.d("tubage: getMywifiName source: " + data);
            // One packet: 14 header and 6 trailing characters are cut, so a 40-character packet
            // leaves a 10-byte name. Bytes are decoded with the default charset.
            if (isHeadPacket() && !hasSecondPacket() && !hasThirdPacket()) {
                String result = data.substring(14, data.length() - 6);
                wifiName = new String(HexStringUtils.hex2Bytes(result));
                Timber.d("tubage: getMywifiName 一包 " + data.indexOf(MIDDLE_TAG));
            } else if (isHeadPacket() && hasSecondPacket() && !hasThirdPacket()) {
                String result = data.substring(14);
                int pointIndex = indexOfTag(result, MIDDLE_TAG);
                int temLength = result.length() - pointIndex;
                if (temLength > 8) {
                    String tempHead = result.substring(0, pointIndex);
                    String tempFoot = result.substring(pointIndex + 2, result.length() - 6);
                    result = tempHead + tempFoot;
                } else if (temLength == 8) {
                    result = result.substring(0, result.length() - 8);
                } else if (temLength < 8) {
                    result = result.substring(0, result.length() - 8);
                }
                wifiName = new String(HexStringUtils.hex2Bytes(result));
                Timber.d("tubage: getMywifiName 二包 ");
            } else if (isHeadPacket() && hasSecondPacket() && hasThirdPacket()) {
                String result = data.substring(14);

                int pointIndex = indexOfTag(result, MIDDLE_TAG);
                String temp1 = result.substring(0, pointIndex);
                String temp2 = result.substring(pointIndex + 2);

                int pointIndex2 = indexOfTag(temp2, TAIL_TAG);
                int temLength = temp2.length() - pointIndex2;
                if (temLength > 8) {
                    String tempHead = temp2.substring(0, pointIndex2);
                    String tempFoot = temp2.substring(pointIndex2 + 2, temp2.length() - 6);
                    temp2 = tempHead + tempFoot;
                } else if (temLength == 8) {
                    temp2 = temp2.substring(0, temp2.length() - 8);
                } else if (temLength < 8) {
                    temp2 = temp2.substring(0, temp2.length() - 8);
                }
                result = temp1 + temp2;
                wifiName = new String(HexStringUtils.hex2Bytes(result));
                Timber.d("tubage: getMywifiName 三包 ");
            }

            Timber.d("tubage: 解析的wifi name:" + wifiName);
            return wifiName;
        }

        /**
         * Each non-null name gets a fixed signal of -75 and a connected flag from the service; a
         * repeated name keeps its first index. Order follows the HashMap, not list_index.
         */
        private void publishWifiList(boolean needChangeRunningState) {
            Timber.d("tubage:tttt:temp namesize: " + names.size());
            HashMap<String, WifiBasicInfo> tempMap = new HashMap<>();

            if (names.size() > 0) {
                for (int i = 0; i < names.size(); i++) {
                    String wifiName = names.get(i);
                    if (wifiName != null) {
                        WifiBasicInfo wifiInfo = new WifiBasicInfo();
                        wifiInfo.setList_index(i);
                        wifiInfo.setWifiName(wifiName);
                        wifiInfo.setWifiSignal(-75);
                        boolean isSelfConnectWifi = bleService.isConnectedWifi(wifiName);
                        wifiInfo.setIsConn(isSelfConnectWifi);
                        if (!tempMap.containsKey(wifiInfo.getWifiName())) {
                            tempMap.put(wifiInfo.getWifiName(), wifiInfo);
                        }
                    }
                }
            }
            // An empty map keeps the previous list, which is then posted again.
            if (tempMap.size() > 0) {
                wifiBasicInfos.clear();
                wifiBasicInfos.addAll(new ArrayList(tempMap.values()));
            }

            if (wifiBasicInfos.size() > 0) {
                Timber.d("tubage:tttt:info() devicesListable run.... ");
                EventBus.getDefault().post(new EventBusMessages.WifiListEvent(wifiBasicInfos, needChangeRunningState));
            }
        }

        public void setCurrentData(String data) {
            this.currentData = data;
        }

        @Override
        public void run() {
            names.add(parseWifiName(currentData));

            int size = names.size();
            // More names are due, so the partial list is published without a state change. The
            // buffer is dropped so the next 0D starts fresh, and the next index is requested: with
            // 3 of 10 decoded, index 3.
            if (size < allWifiDevices) {
                publishWifiList(false);
                nameBuffer = null;
                wifiDevicesIndex = size;

                ScaleBle.setDataParams(false, allWifiDevices, wifiDevicesIndex);
                Timber.d("tubage:start get  next wifiname。。。。。wifiDevicesIndex:" +
                        size + " allWifiDevices：" + allWifiDevices);
            } else if (size == allWifiDevices || size > allWifiDevices) {
                publishWifiList(true);
            }
        }
    }
}
