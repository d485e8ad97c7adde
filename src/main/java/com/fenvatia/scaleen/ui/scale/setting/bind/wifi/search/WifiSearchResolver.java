/*
 * Gathers 8-character hex entries sent in 0D/0E/0F packets, asking for more batches until the
 * announced count is buffered. It then matches each entry's first three bytes against MAC
 * addresses in the BLE service's WiFi list. Matched networks are posted with their entry
 * positions. Packets collect in dataBuffer, and every arrival reschedules MacMatchTask on the
 * shared handler. That task reads allWifiDevices and dataBuffer and writes wifiBasicInfos,
 * wifiDevicesIndex and matchedDevices.
 */
package com.fenvatia.scaleen.ui.scale.setting.bind.wifi.search;

import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.scaleen.ui.scale.ble.BleDeviceService;
import com.fenvatia.scaleen.ui.scale.ble.WifiBasicInfo;
import ble.scale.ScaleBle;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import timber.log.Timber;

public class WifiSearchResolver {

    private final BleDeviceService bleService;
    private final MacMatchTask macTask;
    private final ArrayList<WifiBasicInfo> matchedDevices;
    /**
     * Entry count announced by the scale; reset sets it to 0.
     */
    private int allWifiDevices;
    private int wifiDevicesIndex;
    /**
     * Set by a count packet; until then 0E and 0F packets are ignored.
     */
    private boolean searchStarted;
    private ArrayList<WifiBasicInfo> wifiBasicInfos;
    /**
     * Entries collected so far; reset nulls it and onDataReceived recreates it.
     */
    private StringBuffer dataBuffer;

    public WifiSearchResolver(BleDeviceService bleService) {
        this.bleService = bleService;
        this.allWifiDevices = 0;
        this.dataBuffer = new StringBuffer();
        this.macTask = new MacMatchTask();
        this.matchedDevices = new ArrayList<>();
    }

    public void onDataReceived(String result) {
        if (dataBuffer == null) {
            dataBuffer = new StringBuffer();
        }

        Timber.d("tttt:onresponse wifibasic wifilist name:" + result);
        // Third byte, the length field; a count packet carries 8 here.
        int length = Integer.parseInt(result.substring(4, 6), 16);

        if (result.startsWith("0D")) {
            Timber.d("tttt:onresponse wifibasic wififname name.......length:" + length);
            // Count packet: the fifth byte gives the total. Every count packet restarts the
            // request at index 0.
            if (length == 8) {

                wifiDevicesIndex = 0;
                allWifiDevices = Integer.parseInt(result.substring(10, 12), 16);
                Timber.d("总长度:" + allWifiDevices + " wifidevicesIndex:" + wifiDevicesIndex);

                searchStarted = true;

                ScaleBle.setDataParams(false, allWifiDevices, 0);
            } else {
                // The first 14 characters (7 bytes) of a data 0D packet are header.
                String val = result.substring(14);
                // A fragment whose text already occurs anywhere in the buffer is not appended, so
                // a repeated packet adds nothing.
                if (dataBuffer.toString().indexOf(val) == -1) {
                    dataBuffer.append(result.substring(14));
                    Timber.d("tttt:od:" + dataBuffer.toString());
                }
            }
        } else if (result.startsWith("0E") && searchStarted) {
            String strOe = dataBuffer.toString();
            // short packets carry a trailing checksum byte that is cut off
            if (result.length() > 0 && result.length() < 40) {
                String sub = result.substring(2, result.length() - 2);
                if (strOe.indexOf(sub) == -1) {
                    dataBuffer.append(result.substring(2, result.length() - 2));
                }
            } else if (result.length() == 40) {
                String sub = result.substring(2);
                if (strOe.indexOf(sub) == -1) {
                    dataBuffer.append(result.substring(2));
                }
            }
            Timber.d("tttt:oe:" + dataBuffer.toString() +
                    " result.length:" + result.length());
        } else if (result.startsWith("0F") && searchStarted) {
            // 0F packets drop the tag byte and the final byte, as short 0E packets do.
            String sub = result.substring(2, result.length() - 2);
            if (dataBuffer.toString().indexOf(sub) == -1) {
                dataBuffer.append(result.substring(2, result.length() - 2));
                Timber.d("tttt:of:" + dataBuffer.toString());
            }
        }

        // Every packet, the count packet included, reschedules the task, so it runs only after
        // 1200 ms with no new packet.
        macTask.updateData(dataBuffer.toString());
        ActivityStack.getInstance().getHandler().removeCallbacks(macTask);
        ActivityStack.getInstance().getHandler().postDelayed(macTask, 1200);
    }

    public void resetBuffer() {
        dataBuffer.delete(0, dataBuffer.length());
    }

    public void reset() {
        allWifiDevices = 0;
        dataBuffer = null;

        if (wifiBasicInfos != null) {
            wifiBasicInfos.clear();
        }


        if (matchedDevices != null) {
            matchedDevices.clear();
        }
    }

    /**
     * Decides on the handler whether to request more entries or to match the buffered ones.
     */
    class MacMatchTask implements Runnable {
        private boolean appending = false;
        public String data;

        public String getData() {
            return data;
        }

        public void setAppending(boolean appending) {
            this.appending = appending;
        }

        public void updateData(String data) {
            if (appending) {
                this.data += data;
            }
            this.data = data;
        }

        @Override
        public void run() {
            if (data == null) {
                return;
            }

            // each device entry is 8 hex characters
            int entryCount = data.length() / 8;
            Timber.d("tttt:alldevices current size size :" + entryCount + " allWifiDevices:" + allWifiDevices);

            // Too few entries means a request for the batch starting at the entry count: 24
            // characters give 3 entries, so index 3 is asked for.
            if (entryCount < allWifiDevices) {
                wifiDevicesIndex = entryCount;
                appending = true;
                Timber.d("tttt:start getmacAddress  next next package。。。。。。" + wifiDevicesIndex + " size:" + entryCount);

                ScaleBle.setDataParams(false, allWifiDevices, wifiDevicesIndex);
            } else if (entryCount == allWifiDevices || entryCount > allWifiDevices) {
                Timber.d("tttt:alldevices has collect!");
                appending = false;

                // Matching needs a non-empty list from the service; otherwise an error is logged
                // and no event is posted.
                wifiBasicInfos = bleService.getWifiList();
                matchedDevices.clear();

                if ((wifiBasicInfos != null) && (wifiBasicInfos.size() != 0)) {
                    if (data != null) {
                        ArrayList<String> resultDevices = new ArrayList<>();
                        // Exactly allWifiDevices entries are taken; this branch ensures data holds
                        // 8 characters for each, and any extra are ignored.
                        for (int i = 0; i < allWifiDevices; i++) {
                            String entry = data.substring(8 * i, 8 * i + 8);
                            if (entry == null || entry.length() < 8) {
                                break;
                            } else {
                                resultDevices.add(entry);
                            }
                        }
                        Timber.d("tttt:temp namesize: " + resultDevices.size());
                        if ((resultDevices.size()) > 0 && (wifiBasicInfos.size() > 0)) {
                            String macPrefix;
                            for (int j = 0; j < resultDevices.size(); j++) {
                                String entry = resultDevices.get(j);
                                if (entry != null) {
                                    // Only the first 6 characters (3 bytes) are compared,
                                    // lowercased.
                                    macPrefix = entry.substring(0, 6).toLowerCase();
                                } else {
                                    macPrefix = "";
                                }

                                Timber.d("tttt:tempmac :" + macPrefix);

                                for (WifiBasicInfo info : wifiBasicInfos) {
                                    if (info.getWifiMac() == null) {
                                        continue;
                                    }
                                    //匹配wifi 列表的 mac to entry
                                    String wifimac = info.getWifiMac().replace(":", "");
                                    Timber.d("tttt:wifimac : " + wifimac +
                                            " tempmac:" + macPrefix);

                                    // The colon-stripped MAC may contain the prefix anywhere, e.g.
                                    // A1B2C3D4 gives a1b2c3, which matches a1:b2:c3:44:55:66. The
                                    // first matching network gets list_index j and the search for
                                    // this entry stops.
                                    if (wifimac.contains(macPrefix)) {
                                        Timber.d("tttt:tempmac: " + macPrefix +
                                                " wifimac: " + wifimac +
                                                " index:" + j);
                                        info.setList_index(j);
                                        matchedDevices.add(info);
                                        break;
                                    }
                                }
                            }

                            // No match posts nothing; matches are posted with
                            // needChangeRunningState true.
                            if (matchedDevices.size() > 0) {
                                EventBus.getDefault().post(new EventBusMessages.WifiListEvent(matchedDevices, true));
                            }
                        }
                    }
                } else {
                    Timber.e("tttt:getLocal wifilist is null。。。。。。。。");
                }


            }
        }
    }
}
