/*
 * Keeps a scale's alarm clock and ring list in step between the cloud, the scale over Bluetooth
 * and the shared ClockManager cache, for subclasses that display them. onCreate reads the current
 * scale. Only when isHaveWifi is true and isMini2Wifi is false does it build the cloud client,
 * register the Bluetooth manager and start the cloud clock and ring-list loads. Each loader stores
 * its result in ClockManager and posts a ClockChangeEvent, type 1 for the clock and type 2 for the
 * ring list. onEvent then refreshes clockBean or firstRingBean and calls the subclass hook.
 * getDeviceClockInfo is never called here, so subclasses choose when to read from the scale.
 */
package com.fenvatia.scaleen.ui.activity.setting.binddevice;

import android.os.Bundle;

import com.ixrivio.yunmaihttpsdk.HttpResponse2;
import com.fenvatia.scaleen.common.eventbus.EventBusMessages;
import com.fenvatia.utils.log.LogManager;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.ble.BleManager;
import com.fenvatia.scaleen.logic.clock.BleClockManager;
import com.fenvatia.scaleen.logic.clock.ClockBean;
import com.fenvatia.scaleen.logic.clock.ClockHttpCallbacks;
import com.fenvatia.scaleen.logic.clock.ClockManager;
import com.fenvatia.scaleen.storage.ScaleManager;
import com.fenvatia.scaleen.ui.adapter.ring.RingBean;
import com.fenvatia.scaleen.ui.basic.FenvatiaBaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 闹钟信息的抽象基类：从云端和蓝牙获取闹钟及铃声列表。
 */
public abstract class AbstractDeviceClockActivity extends FenvatiaBaseActivity{

	/**
	 * Created for every scale in onCreate, but register is called only in the Wi-Fi branch;
	 * onDestroy unregisters it whenever it is non-null.
	 */
	protected BleClockManager bleClockManager; // 蓝牙闹钟管理
	/**
	 * Stays null unless the scale passed the Wi-Fi check in onCreate; getCloudClockInfo and
	 * getFirstRingBean return at once while it is null.
	 */
	protected ClockHttpCallbacks cloudClockManager; // 云端闹钟管理
	protected ScalesBean scalesBean;
	/**
	 * This activity's own clone of ClockManager's clock, so the shared cached object is not this
	 * field; it stays null until a clock has been cached.
	 */
	protected ClockBean clockBean;
	/**
	 * Must be non-null before getFirstSetClock can build a default clock.
	 */
	protected RingBean firstRingBean;
	protected final String tag = AbstractDeviceClockActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scalesBean = ScaleManager.getCurrentScale();

		bleClockManager = new BleClockManager();
		// The guard matters because EventBus rejects a second registration of the same subscriber.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Scales that fail this check get no cloud client, so all cloud loading on this screen is
		// skipped.
		if ((scalesBean.isHaveWifi() && !scalesBean.isMini2Wifi())) {
			cloudClockManager = new ClockHttpCallbacks(scalesBean.getMacNo(), scalesBean.getDeviceId());

			bleClockManager.register();
			getCloudClockInfo();
			getFirstRingBean();
		}
	}

	/**
	 * 获取云端闹钟
	 */
	public void getCloudClockInfo() {
		if (cloudClockManager == null) {
			return;
		}
		// If a clock is already cached, it is only cloned into clockBean and no request is sent.
		final ClockBean myBean = ClockManager.getInstance().getDeviceClockBean();
		LogManager.getInstance().debug(tag, "myDeviceClockBean = " + myBean);
		if (myBean == null) {
			cloudClockManager.getClock(new ClockHttpCallbacks.ClockListener() {

				@Override
				public void onClockBack(ClockBean deviceClockBean) {
					ClockBean tempDeviceClockBean = ClockManager.getInstance().getDeviceClockBean();
					// If the Bluetooth read has already filled the cache, the scale's clock is
					// kept and only repeat days and device id come from the cloud. A null cloud
					// result then leaves the cache untouched. Otherwise the cloud result, even
					// null, replaces the cache.
					if (ClockManager.getInstance().isDeviceClockLoaded() == true && tempDeviceClockBean != null) {
						if (deviceClockBean != null) {
							tempDeviceClockBean.setRepeatDays(deviceClockBean.getRepeatDays());
							tempDeviceClockBean.setDeviceId(deviceClockBean.getDeviceId());
							ClockManager.getInstance().setDeviceClockBean(tempDeviceClockBean);
							LogManager.getInstance().debug(tag, "AbstractDeviceClockActivity onDeviceClockBeanBack tempDeviceClockBean status ="
									+ tempDeviceClockBean + " status = " + tempDeviceClockBean.getStatus());
						}
					} else {
						ClockManager.getInstance().setDeviceClockBean(deviceClockBean);
						LogManager.getInstance().debug(tag, "AbstractDeviceClockActivity onDeviceClockBeanBack deviceClockBean status ="
								+ deviceClockBean + " status = " + (deviceClockBean != null ? deviceClockBean.getStatus() : ""));
					}
					// Posted even when the cached clock is still null; onEvent then returns
					// without calling clockInfoHaveChange.
					EventBus.getDefault().post(new EventBusMessages.ClockChangeEvent(1));
				}

				// Failures post nothing, so clockBean stays null and subclasses get no callback.
				@Override
				public void onFailed(HttpResponse2 response) {

				}
			});
		} else {
			try {
				clockBean = (ClockBean) myBean.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取蓝牙闹钟
	 */
	public void getDeviceClockInfo() {
		if (bleClockManager == null) {
			return;
		}
		// Three cases: no connection clears the other-device flag, a connection to a different MAC
		// sets it, and only a connection to this scale can trigger a read.
		if (!BleManager.getInstance().isConnected()) { // 没连接秤
			ClockManager.getInstance().setConnectedOtherDevice(false);
		} else if (!scalesBean.getMacNo().equals(BleManager.getInstance().getConnectedMac())) {
			ClockManager.getInstance().setConnectedOtherDevice(true);
		} else if (!ClockManager.getInstance().isDeviceClockLoaded() || clockBean == null) {
			LogManager.getInstance().verbose(tag, "已连接称准备从称拿数据");
			bleClockManager.readClock(new BleClockManager.BleClockCallback() {

				@Override
				public void onResult(boolean isSuccess, Object data) {
					// isSuccess is not checked; any ClockBean result is used, and null or other
					// data is ignored.
					if (data != null && data instanceof ClockBean) {
						ClockBean bleBackClockBean = (ClockBean) data;
						ClockBean currentClock = clockBean;
						// This mirrors the cloud callback: the cloud's repeat days and device id
						// are laid over the scale's clock, so whichever source arrives second
						// merges into the first.
						if (currentClock != null) {
							bleBackClockBean.setRepeatDays(currentClock.getRepeatDays());
							bleBackClockBean.setDeviceId(clockBean.getDeviceId());
						}
						LogManager.getInstance().debug(tag, "AbstractDevice getDeviceClockInfo complete bleBackClockBean = " + bleBackClockBean);
						ClockManager.getInstance().setDeviceClockBean(bleBackClockBean);
						EventBus.getDefault().post(new EventBusMessages.ClockChangeEvent(1));
						// The flag is set after the event is posted, so the cloud callback sees it
						// as loaded from then on.
						ClockManager.getInstance().setDeviceClockLoaded(true);
					}
				}

			});
		}
	}

	/**
	 * 获取闹钟中的铃声列表
	 */
	public void getFirstRingBean() {
		if (cloudClockManager == null) {
			return;
		}

		// Uses the cached first ring when there is one; the list is fetched only when the cache
		// has none.
		firstRingBean = ClockManager.getInstance().getFirstRingBean();
		if (firstRingBean == null) {
			cloudClockManager.getRingList(new ClockHttpCallbacks.ClockListener() {

				@Override
				public void onRingListBack(ArrayList<RingBean> list) {
					ClockManager.getInstance().setRingList(list);
					// The type 2 event makes onEvent read firstRingBean again from the newly
					// stored list. Failures are ignored and leave it null.
					EventBus.getDefault().post(new EventBusMessages.ClockChangeEvent(2));
				}

				@Override
				public void onFailed(HttpResponse2 response) {

				}
			});
		}

	}

	/**
	 * 设置默认的闹钟，时间7：00，频率 工作日，铃声是铃声列表的第一个。
	 * 
	 * @param id
	 * @return
	 */
	public ClockBean getFirstSetClock(int id) {
		// Builds a default only when no clock exists and a ring is known; otherwise clockBean is
		// returned as is, possibly null, and id is ignored. Example: with no clock and a first
		// ring whose musicId is 3, the result is 07:00, repeat "0111110", ringId 3 and the given
		// id.
		if (clockBean == null && firstRingBean != null) {
			clockBean = new ClockBean();
			clockBean.setDeviceId(scalesBean.getDeviceId());
			clockBean.setTime("07:00");
			clockBean.setRepeatDays("0111110");
			clockBean.setRingId(firstRingBean.getMusicId());
			clockBean.setId(id);
		}
		return clockBean;
	}

	/**
	 * 根据 ringID 获取 网络服务器给的 铃声id
	 * 
	 * @param ringId
	 * @return
	 */
	public static int getCouldMusicId(int ringId) {
		// The fallback is ringId itself, so an id with no match in the list passes through
		// unchanged.
		return getCouldMusicId(ringId, ringId);
	}

	/**
	 * 根据 ringID 获取 网络服务器给的 铃声id
	 * 
	 * @param ringId
	 * @param defaultId
	 * @return
	 */
	public static int getCouldMusicId(int ringId, int defaultId) {
		// Maps a local ring id to the server music id; the first match wins. Example: with a ring
		// whose ringId is 2 and musicId 15, an input of 2 gives 15, while 9 gives the default. A
		// null list always gives the default.
		ArrayList<RingBean> ringList = ClockManager.getInstance().getRingList();
		if (ringList == null)
			return defaultId;
		for (RingBean ringBean : ringList) {
			if (ringId == ringBean.getRingId()) {
				return ringBean.getMusicId();
			}
		}
		return defaultId;
	}

	/**
	 * 根据 服务器给的 铃声id 获取铃声名字
	 * 
	 * @param ringId
	 * @return
	 */
	public String getMusicNameAcordId(int ringId) {
		// The argument is compared with getMusicId, not getRingId. A null list or no match gives
		// an empty string.
		ArrayList<RingBean> ringList = ClockManager.getInstance().getRingList();
		if (ringList == null)
			return "";
		for (RingBean ringBean : ringList) {
			if (ringId == ringBean.getMusicId()) {
				return ringBean.getName();
			}
		}
		return "";
	}

	/**
	 * 闹钟刷新了
	 */
	public abstract void clockInfoHaveChange();

	/**
	 * 闹钟铃声列表刷新了
	 */
	public void RingsListHaveChange() {

	};

	/**
	 * 来自于ClockBean 改变的事件。
	 * 
	 * @param messages
	 */
	@Subscribe
	public void onEvent(EventBusMessages.ClockChangeEvent messages) {
		// Type 1 re-clones the cached clock and calls clockInfoHaveChange; a null cache is ignored
		// and the hook is not called.
		if (messages.getType() == 1) {
			ClockBean myBean = ClockManager.getInstance().getDeviceClockBean();
			if (myBean == null) {
				return;
			} else {
				try {
					clockBean = (ClockBean) myBean.clone();
					clockInfoHaveChange();
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		} else if (messages.getType() == 2) {
			// Type 2 calls RingsListHaveChange even when the first ring is still null. Any other
			// type is ignored.
			firstRingBean = ClockManager.getInstance().getFirstRingBean();
			RingsListHaveChange();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops events from reaching this activity while it
		// is being torn down.
		EventBus.getDefault().unregister(this);
		if (bleClockManager != null) {
			bleClockManager.unregister();
		}

		super.onDestroy();
	}
}
