/*
 * Base for a scale's alarm clock screens. On creation it registers on EventBus and, for scales
 * with Wi-Fi that are not Mini2 Wi-Fi, loads the clock from the cloud and the ring list, each only
 * when DeviceClockManager holds no cached value. The loaders, including the Bluetooth read, store
 * their results in the DeviceClockManager singleton and post a ClockChangeEvent: type 1 for the
 * clock and type 2 for the rings. onEvent then clones the shared clock into deviceClockBean or
 * refreshes firstRingBean and calls the subclass hooks, so subclasses edit a private copy rather
 * than the shared bean.
 */
package com.fenvatia.scaleen.ui.scale.setting.haoqing2.myclock;

import android.app.Activity;
import android.os.Bundle;

import com.fenvatia.scaleen.common.eventbus.EventBusMessages.BleStateEvent;

import com.fenvatia.ble.bean.BleResponse;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages.ClockChangeEvent;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.CycleRingsBean;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.DeviceClockBean;

import java.util.ArrayList;

import com.fenvatia.utils.log.LogManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public abstract class AbstractDeviceClockActivity extends FenvatiaBaseActivity {

    protected final String tag = "AbstractDeviceClockActivity";

    /**
     * Stays null for scales without Wi-Fi and for Mini2 Wi-Fi; getCloudClockInfo and
     * getFirstRingBean then return at once.
     */
    protected DeviceClockHttpLogic clockRepository;
    /**
     * Created for every scale, so getDeviceClockInfo can run even when no cloud repository exists.
     */
    protected DeviceClockBleLogic bleClockManager;
    /**
     * A private clone of the manager's clock; null until a clone is taken or getFirstSetClock
     * builds a default.
     */
    protected DeviceClockBean deviceClockBean; // 闹钟实体对象
    protected CycleRingsBean firstRingBean;
    protected ScalesBean scalesBean; // 体脂秤实体

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A subclass may assign scalesBean before calling super; otherwise the manager's current
        // scale is used. It must not be null, because the Wi-Fi check below reads it.
        if (scalesBean == null) {
            scalesBean = DeviceClockManager.getInstance().getScalesBean();
        }

        bleClockManager = new DeviceClockBleLogic();
        // Guards against a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 带wifi且非Mini2 wifi的设备才从云端获取闹钟信息
        if (scalesBean.isHaveWifi() && !scalesBean.isMini2Wifi()) {
            clockRepository = new DeviceClockHttpLogic(scalesBean.getMacNo(), scalesBean.getDeviceId());
            // The Bluetooth callback is registered only for cloud-backed scales.
            bleClockManager.registerCallback(this);
            getCloudClockInfo();
            getFirstRingBean();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a finished screen.
        EventBus.getDefault().unregister(this);
        if (bleClockManager != null) {
            bleClockManager.removeCallback();
        }
        super.onDestroy();
    }

    /**
     * 从云端获取用户的闹钟信息
     */
    public void getCloudClockInfo() {
        if (clockRepository == null) {
            return;
        }

        // A cached clock is cloned instead of fetched, so returning to the screen does not repeat
        // the request.
        DeviceClockBean deviceClockBean = DeviceClockManager.getInstance().getClockBean();
        Timber.d("tubage:" + "myDeviceClockBean = " + deviceClockBean);
        if (null == deviceClockBean) {
            clockRepository.getDeviceClock(new DeviceClockHttpLogic.DeviceClockCallback() {
                @Override
                public void onClockLoaded(final DeviceClockBean bean) {
                    DeviceClockBean tempDeviceClockBean = DeviceClockManager.getInstance().getClockBean();

                    // When a device read has already set the connection flag and a clock, the
                    // device's settings are kept and only the cloud clock id and MAC are copied
                    // in. Otherwise the cloud bean, possibly null, replaces the cache.
                    if(DeviceClockManager.getInstance().getConnectStatus() && tempDeviceClockBean != null){
                        if(bean != null){
                            tempDeviceClockBean.setClockId(bean.getClockId());
                            tempDeviceClockBean.setMacAddr(bean.getMacAddr());
                            DeviceClockManager.getInstance().setClockBean(tempDeviceClockBean);

                            Timber.d(tag +" onDeviceClockBeanBack tempDeviceClockBean status ="+tempDeviceClockBean + " status = " + tempDeviceClockBean.getStatus());
                        }
                    }else {
                        DeviceClockManager.getInstance().setClockBean(bean);
                        Timber.d(tag +" onDeviceClockBeanBack deviceClockBean status ="+bean + " status = " + (bean !=null? bean.getStatus():""));
                    }

                    // Posted even when the result is null; onEvent then finds no clock and returns
                    // without calling clockInfoHaveChange.
                    EventBus.getDefault().post(new ClockChangeEvent(1));
                }

                @Override
                public void onResponse(HttpResponse response) {
                }
            });
        } else {
            try {
                // Cloned so that edits on this screen leave the shared bean unchanged until they
                // are saved.
                this.deviceClockBean = (DeviceClockBean) deviceClockBean.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从设备读取闹钟实体信息
     */
    public void getDeviceClockInfo() {
        if (bleClockManager == null) {
            return;
        }

        // Reads from the scale only when no device read has succeeded yet or no local clock
        // exists, so an active connection with a loaded clock skips the Bluetooth round trip.
        boolean isActiveConnect = DeviceClockManager.getInstance().getConnectStatus();
        if (!isActiveConnect || deviceClockBean == null) {
            LogManager.getInstance().debug(tag, "已连接称准备从称拿数据");
            bleClockManager.getClockInfoFromDevice(new DeviceClockBleLogic.ClockCallback() {
                @Override
                public void onResult(boolean isSuccess, Object obj) {
                    if (obj != null) {
                        if (obj instanceof DeviceClockBean) {
                            final DeviceClockBean bleBackClockBean = (DeviceClockBean) obj;
                            // Carries the clock id and MAC already known locally over to the bean
                            // read from the device.
                            if (deviceClockBean != null) {
                                bleBackClockBean.setClockId(deviceClockBean.getClockId());
                                bleBackClockBean.setMacAddr(deviceClockBean.getMacAddr());
                            }

                            Timber.d("tubage:AbstractDevice getDeviceClockInfo complete bleBackClockBean = " + bleBackClockBean);
                            // The cache is replaced before the event is posted, so onEvent clones
                            // this new bean.
                            DeviceClockManager.getInstance().setClockBean(bleBackClockBean);

                            EventBus.getDefault().post(new ClockChangeEvent(1));
                            // Set after the event; from then on getCloudClockInfo merges into this
                            // bean, and getDeviceClockInfo skips the read while a local clock
                            // exists.
                            DeviceClockManager.getInstance().setConnectStatus(Boolean.TRUE);
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取第一个闹钟铃声信息
     */
    public void getFirstRingBean() {
        if (clockRepository == null) {
            return;
        }

        // A non-null selection means the rings are already known, so no request is made.
        firstRingBean = DeviceClockManager.getInstance().getSelectedRings();

        if (null == firstRingBean) {
            clockRepository.fetchCycleRings(
                    new DeviceClockHttpLogic.DeviceClockCallback() {
                        @Override
                        public void onCycleRingsLoaded(ArrayList<CycleRingsBean> rings) {
                            // The list is cached before the type 2 event, so onEvent can read the
                            // selected ring from the manager.
                            DeviceClockManager.getInstance().setCycleRingsList(rings);

                            EventBus.getDefault().post(new ClockChangeEvent(2));
                        }

                        @Override
                        public void onResponse(HttpResponse response) {

                        }
                    });
        }
    }

    /**
     * 获取第一次设置闹钟实体
     *
     * @param status 闹钟状态 1打开  2 关闭
     * @return 闹钟实体
     */
    public DeviceClockBean getFirstSetClock(int status) {
        // Builds a default only when no clock exists and a ring is known. For status 1 that gives
        // time 07:00, cycle 0111110, the ring's id as music and the scale's device id. Without a
        // ring it returns the current clock, which may be null.
        if (deviceClockBean == null && firstRingBean != null) {
            deviceClockBean = new DeviceClockBean();
            deviceClockBean.setDuId(scalesBean.getDeviceId());
            deviceClockBean.setAlertTime("07:00");
            deviceClockBean.setCycleType("0111110");
            deviceClockBean.setMusicId(firstRingBean.getId());
            deviceClockBean.setStatus(status);
        }

        return deviceClockBean;
    }

    /**
     * 通过铃声ID获取铃声名称
     *
     * @param musicId 铃声ID
     * @return 铃声名称
     */
    public String getMusicNameAcordId(int musicId) {
        // Returns an empty string when the ring list is not cached or no ring has this id; the
        // first matching ring wins.
        String name = "";
        ArrayList<CycleRingsBean> ringsBeanList = DeviceClockManager.getInstance().getCycleRingsList();

        if (ringsBeanList == null) {
            return "";
        }

        for (CycleRingsBean ring : ringsBeanList) {
            if (musicId == ring.getId()) {
                name = ring.getName();
                break;
            }
        }

        return name;
    }


    /**
     * 如果读取成功，UI更新
     */
    @Subscribe
    public void onEvent(ClockChangeEvent event) {
        // Runs on the posting thread, since no thread mode is set. Type 1 refreshes the clock,
        // type 2 the selected ring, and other types are ignored.
        if (event.getType() == 1) {
            DeviceClockBean tempDeviceClockBean = DeviceClockManager.getInstance().getClockBean();
            if (tempDeviceClockBean == null) {
                return;
            }

            try {
                this.deviceClockBean = (DeviceClockBean) tempDeviceClockBean.clone();
                clockInfoHaveChange();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

        } else if (event.getType() == 2) {
            firstRingBean = DeviceClockManager.getInstance().getSelectedRings();
            RingsListHaveChange();
        }
    }

    /**
     * Empty hook for subclasses that show the rings; it is called after each type 2 event.
     */
    public void RingsListHaveChange() {

    }

    /**
     * 蓝牙状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleStateEvent(BleStateEvent event) {
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        // Only BLEOFF reaches the subclass hook; other codes are just logged.
        if (event.getCode() == BleResponse.BleResponseCode.BLEOFF) {
            Timber.d("tubage:BLEOFF BLEOFF BLEOFF BLEOFF BLEOFF");
            onBleOff();
        }
        Timber.d("tubage:onBleStateEvent is home!" + topActivity.getClass().getSimpleName());
    }

    /**
     * Ble断开
     */
    protected abstract void onBleOff();

    /**
     * 闹钟基本信息于设备闹钟信息有变化通知界面
     */
    public abstract void clockInfoHaveChange();
}
