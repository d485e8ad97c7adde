/*
 * Decides whether a cached firmware upgrade exists for the current device and starts it through
 * the matching upgrader. checkUpgrade must run first: it creates and registers the
 * RopeDfuUpgrader, stores the cached HardwareUpgradeBean and reports the result to the
 * UpgradeView. startUpdate then picks the DFU path or UpgradeManager by device name, and onDestroy
 * releases both.
 */
package com.fenvatia.scaleen.ui.rope.upgrade;

import android.content.Context;

import com.fenvatia.scale.lib.util.StringHelper;
import com.fenvatia.scale.logic.bean.HardwareUpgradeBean;
import com.fenvatia.scale.ui.base.Presenter;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.ui.rope.ble.RopeBleManager;
import com.fenvatia.scaleen.ui.rope.upgrade.nrf.RopeDfuUpgrader;

import timber.log.Timber;

public class BindFirmwareUpdatePresenter implements Presenter {

	private Context context;
	private ScalesBean scaleBean;
	private UpgradeView view;
	RopeDfuUpgrader nrfUpgrader;

	private String upgradePath;
	private HardwareUpgradeBean upgradeBean;

	public BindFirmwareUpdatePresenter(Context context, UpgradeView view) {
		this.context = context;
		this.view = view;
	}
	/**
	 * Trims each line, drops empty ones and splits again. For example, [" a ", "", "b"] becomes
	 * "a;b;" and then ["a", "b"], since split discards the trailing empty part. If every line is
	 * blank, the result is one empty string.
	 */
	private String[] cleanUpgradeLines(String lines[]) {
		StringBuffer sb = new StringBuffer();
		for(String line:lines) {
			 String arrayText = line.trim();
			 if(StringHelper.isNotNullOrEmpty(arrayText)) {
				 sb.append(arrayText).append(";");
			 }
		}
		return sb.toString().split(";");
	}

	public void startUpdate() {
		ScalesBean scaleBean = view.getScaleBean();
		String mac = scaleBean.getMacNo();
		String deviceName = scaleBean.getDeviceName();
		Timber.d("fotadev:startUpdate .....:"+mac+" name:"+deviceName);
		LocalDevicesBean localDevice = RopeUpgradeManager.cache.getLocalDevicesBean(context, mac);
		// Names containing either Nordic name go to the DFU upgrader with the bean saved by
		// checkUpgrade. All other devices need a non-empty image code from the cached record, or
		// nothing is started.
		if(StringHelper.isNotNullOrEmpty(deviceName)&&(deviceName.contains(RopeBleManager.Companion.nordicName()) || deviceName.contains(RopeBleManager.Companion.nordicAltName()))) {
			nrfUpgrader.startUpgrade(deviceName,mac,upgradeBean);
		}else {
			String imageCode = localDevice.getImageCode();
			if (StringHelper.isNotNullOrEmpty(imageCode)) {
				Timber.d("ropedev:device Imageversion:" + imageCode + " mac:" + localDevice.getMac());
                UpgradeManager.Companion.startUpgrade(mac,imageCode);
		    }
		}
	}
	
	public void checkUpgrade() {
		// Created before the MAC check, so onDestroy and startUpdate find an upgrader even when no
		// state is reported.
		nrfUpgrader = new RopeDfuUpgrader(view.getActivity());
		nrfUpgrader.registerListeners();
		ScalesBean scaleBean = view.getScaleBean();
		// Without a bean or MAC, no state is sent and the layouts stay as inflated.
		if(scaleBean==null || StringHelper.isNullOrEmpty(scaleBean.getMacNo())) {
			return;	
		}
		
		if (!RopeUpgradeManager.cache.hasUpgradeBean(context, scaleBean.getMacNo())) {
			view.refreshUpgradeState(UpgradeState.UPGRADED);
			return;
		}
		
		upgradeBean = RopeUpgradeManager.cache.getUpgradeBean(context, scaleBean.getMacNo());
		if(upgradeBean!=null&&!upgradeBean.isUpdate()) { // false:有升级	
			upgradePath = upgradeBean.getPath();
			view.refreshUpgradeState(UpgradeState.HASUPGRADE);
			if(StringHelper.isNotNullOrEmpty(upgradeBean.getUpgradeDesc())){
			    String upgradeText[] = upgradeBean.getUpgradeDesc().split(";");
			    upgradeText = cleanUpgradeLines(upgradeText);
			    view.refreshUpgradeText(upgradeText);
            }
		}else if(upgradeBean==null || upgradeBean.isUpdate()) {
			view.refreshUpgradeState(UpgradeState.UPGRADED);
		}
		
		
	}
	
	public void onDestroy() {
	       UpgradeManager.Companion.release();
        if(nrfUpgrader!=null){
              nrfUpgrader.release();
        }    
    }
}
