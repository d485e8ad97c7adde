/*
 * Keeps bind-device state in one eagerly created shared instance: the bound scale read from
 * ScalePrefs when the object is built, a scale type set by callers, and a country code that the
 * location callback resolves through a Geocoder. The callback hands coordinates to
 * resolveCountryCode, which writes countryCode.
 */
package com.fenvatia.scaleen.logic.binddevice;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.fenvatia.scaleen.db.ScalePrefs;
import com.fenvatia.scaleen.logic.ScalesBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BindDeviceLogic {
	/**
	 * Built when the class loads, so loadScale runs once then; the public constructor lets other
	 * code create more instances, and each one reloads the scale on its own.
	 */
	private static final BindDeviceLogic INSTANCE = new BindDeviceLogic();
	private final String tag = "BindDeviceLogic";
	private Activity activity;
	private String countryCode;
	private Geocoder geocoder;
	private ScalesBean scale;

	public static BindDeviceLogic getInstance() {
		return INSTANCE;
	}

	public BindDeviceLogic() {
		loadScale();
	}

	private void resolveCountryCode(String latitude, String longitude) {
		List<Address> addresses = null;
		try {
			// With no geocoder set, or no address found, countryCode keeps its old value; an
			// IOException is printed and also leaves it unchanged.
			if (geocoder != null) {
				// longitude 经度 latitude 纬度
				addresses = geocoder.getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 1);
				if (null != addresses && addresses.size() > 0) {
					countryCode = addresses.get(0).getCountryCode();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private final LocationListener locationListener = new LocationListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onLocationChanged(Location location) {
			// Double.toString keeps enough digits for Double.parseDouble in resolveCountryCode to
			// get back the same coordinate.
			String latitude = Double.toString(location.getLatitude());
			String longitude = Double.toString(location.getLongitude());
			resolveCountryCode(latitude, longitude);
		}
	};

	ArrayList<ScalesBean> scales = null;
	/**
	 * Stays -1 until setScaleType is called.
	 */
	int scaleType = -1;

	public int getScaleType() {
		return scaleType;
	}

	public void setScaleType(int scaleType) {
		this.scaleType = scaleType;
	}

	public void loadScale() {
		// Replaces the cached scale with what ScalePrefs returns now, so call it again after the
		// stored binding changes.
		scale = ScalePrefs.getBindDevice();
	}
}
