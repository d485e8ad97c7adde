/*
 * Wraps ClockHttpApi calls for one device's alarm: loading its settings, loading its ring list,
 * switching an alarm on or off, and saving its settings. Each call first checks connectivity.
 * Offline, it calls onError at once and, except when loading settings, shows a toast. Online, it
 * subscribes to the API observable and reports through a DeviceClockCallback: onResponse first,
 * then a typed loaded hook, or onError on a stream error or a non-zero result code. The MAC
 * address and duId are fixed at construction.
 */
package com.fenvatia.scaleen.ui.scale.setting.haoqing2.myclock;

import android.content.Context;
import android.widget.Toast;

import api.ClockHttpApi;

import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.NetworkUtils;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.CycleRingsBean;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.DeviceClockBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import timber.log.Timber;

public class DeviceClockHttpLogic {

	public static final String TAG = "DeviceClockHttpLogic";


	/**
	 * Sent with the get, list and save requests, and copied onto each loaded DeviceClockBean.
	 */
	private String macAddr;
	/**
	 * Only copied onto loaded DeviceClockBeans; no request here sends it.
	 */
	private int duId;

	public DeviceClockHttpLogic(String macAddr, int duId) {
		this.macAddr = macAddr;
		this.duId = duId;
	}

	/**
	 * 获取闹钟信息
	 */
	public void getDeviceClock(final DeviceClockCallback callback) {

		if (NetworkUtils.isNetworkConnected(MainApplication.mContext)) {

			ClockHttpApi model = new ClockHttpApi();

			// The callbacks live in doOnNext and doOnError. Subscribe gets empty consumers, so a
			// stream error is consumed after doOnError has reported it.
			model.getDeviceClock(macAddr)
					.doOnNext(new Consumer<HttpResponse<DeviceClockBean>>() {
						@Override
						public void accept(HttpResponse<DeviceClockBean> response) throws Exception {
							// A response with null data triggers no callback at all, neither
							// onResponse nor onError.
							if (response.getData() != null) {
								DeviceClockBean bean = response.getData();
								// The bean is stamped with this instance's MAC address and duId
								// before any callback sees it.
								bean.setMacAddr(macAddr);
								bean.setDuId(duId);

								if (callback != null) {
									// onResponse gets the raw response before onClockLoaded gets
									// the stamped bean.
									callback.onResponse(response);
									callback.onClockLoaded(bean);
								}
							}
						}})
					.doOnError(new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {

							Timber.d("tubage:getDeviceFromCloud " + throwable.getMessage());

							if (callback != null) {
								callback.onError();
							}
						}
					})
					.subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
					
		} else if (callback != null) {
			callback.onError();
		}
	}
	
	/**
	 * 获取闹钟列表
	 */
	public void fetchCycleRings(final DeviceClockCallback callback) {

		if (NetworkUtils.isNetworkConnected(MainApplication.mContext)) {
			
			ClockHttpApi model = new ClockHttpApi();
			
				model.getCycleRings(macAddr)
					.doOnNext(new Consumer<HttpResponse<List<CycleRingsBean>>>() {
						@Override
						public void accept(HttpResponse<List<CycleRingsBean>> response) throws Exception {
							
							if (response.getData() != null) {
								if (callback != null) {
									callback.onResponse(response);
									callback.onCycleRingsLoaded((ArrayList)response.getData());
								}
							}
						}})
					.doOnError(new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							
							Timber.d("tubage:getDeviceFromCloud " + throwable.getMessage());
							
							if (callback != null) {
								callback.onError();
							}
						}
					})
					.subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
		} else {
			if (callback != null) {
				callback.onError();
			}
			
			Context context = MainApplication.mContext;
			Toast.makeText(context,
					context.getString(R.string.not_network), Toast.LENGTH_LONG)
					.show();
		}
	}
	
	/**
	 * Sends the record id and the openClock value. The MAC address is not part of this request.
	 */
	public void openOrCloseClock(final int openClock, int id, final DeviceClockCallback callback) {

		if (NetworkUtils.isNetworkConnected(MainApplication.mContext)) {
			
			Timber.d("tubage:openOrCloseClockInfo! ");
			
			ClockHttpApi model = new ClockHttpApi();

			model.openOrCloseClock(id, openClock)
					.doOnNext(new Consumer<HttpResponse>() {
						@Override
						public void accept(HttpResponse response) throws Exception {
							// Code 0 counts as success. Any other code shows a failure toast first
							// and then calls onError.
							if (response.getResult().getCode() == 0) {
								if (callback != null) {
									callback.onResponse(response);
								}
							} else {
								Context context = MainApplication.mContext;
								Toast.makeText(
										context,
										context.getString(R.string.hotgroup_attent_fail),
										Toast.LENGTH_LONG).show();

								if (callback != null) {
									callback.onError();
								}
							}
						}})
					.doOnError(new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {

							Timber.d("tubage:getDeviceFromCloud " + throwable.getMessage());

							if (callback != null) {
								callback.onError();
							}
						}
					})
					.subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
		} else {
			if (callback != null) {
				callback.onError();
			}
			
			Context context = MainApplication.mContext;
			Toast.makeText(
					context,
					context.getString(R.string.my_device_save_alert_error),
					Toast.LENGTH_LONG).show();
		}

	}
	
	/**
	 * 保存闹钟信息
	 */
	public void saveClockInfo(DeviceClockBean bean, final DeviceClockCallback callback) {
		// A null bean fails through onError before the network check, so no toast is shown.
		if (bean == null) {
			if (callback != null) {
				callback.onError();
			}
			Timber.d("tubage:saveClockInfo fail! ");
			return;
		}

		if (NetworkUtils.isNetworkConnected(MainApplication.mContext)) {
			// Left-padding with eight zeros guarantees at least seven characters before the last
			// seven are taken. A cycle type of 111110 becomes 00000000111110, whose last seven are
			// 0111110. A longer value keeps only its last seven digits.
			String paddedCycle = "00000000"
					+ bean.getCycleType();

			String musicId =  "" + bean.getMusicId();

			String alertTime = bean.getAlertTime();
			
			// 取末 7 位作为周重复位
			String weekRpt = paddedCycle.substring(paddedCycle.length() - 7, paddedCycle.length());
			
			ClockHttpApi model = new ClockHttpApi();
			// Sends the bean's music id and alert time unchanged, plus the seven-character
			// weekRpt.
			model.saveClockInfo(macAddr, bean.getMusicId(), bean.getAlertTime(), weekRpt)
						.doOnNext(new Consumer<HttpResponse>() {
							@Override
							public void accept(HttpResponse response) throws Exception {
								// Code 0 counts as success. A non-zero code calls onError without
								// a toast, unlike openOrCloseClock.
								if (response.getResult().getCode() == 0) {
									if (callback != null) {
										callback.onResponse(response);
									}
								} else {
									if (callback != null) {
										callback.onError();
									}
								}
							}})
						.doOnError(new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {

								Timber.d("tubage:getDeviceFromCloud " + throwable.getMessage());

								if (callback != null) {
									callback.onError();
								}
							}
						})
						.subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());

		} else {
			if (callback != null) {
				callback.onError();
			}
			Context context = MainApplication.mContext;
			Toast.makeText(
					context,
					context
							.getString(R.string.my_device_save_alert_error),
					Toast.LENGTH_LONG).show();
		}
		
	}

	/**
	 * Subclasses must implement onResponse; the other hooks default to no-ops. For the same
	 * response, onResponse is called before onClockLoaded or onCycleRingsLoaded.
	 */
	public static abstract class DeviceClockCallback{
		public abstract void onResponse(HttpResponse response);
		public void onClockLoaded(DeviceClockBean clock){}
		public void onCycleRingsLoaded(ArrayList<CycleRingsBean> beans){}
		public void onError(){}
	}
}
