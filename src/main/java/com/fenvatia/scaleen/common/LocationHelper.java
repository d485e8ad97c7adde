/*
 * Finds the device's country code from its location. startLocationCollect requests updates from
 * the network provider, or from GPS when network is off. Each fix is reverse-geocoded with
 * Geocoder, and the first address found stores its country code and stops updates. getCountryCode
 * returns null until that has happened. Requesting updates needs the Android location permission,
 * and without it requestLocationUpdates throws SecurityException.
 */
package com.fenvatia.scaleen.common;

import com.fenvatia.utils.log.LogManager;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationHelper {
	private LocationManager locationManager; // 定位系统  
    private Geocoder geocoder; // 地理定位，经纬定位  
    private String countryCode;
    private int requestCount;
  
    /**
     * Every fix triggers a geocoder lookup until one succeeds. After that, reverseGeocode removes
     * this listener.
     */
    private LocationListener locationListener = new LocationListener() {  
  
        // 当位置改变时触发  
        public void onLocationChanged(Location location) {  
            String lat = Double.toString(location.getLatitude());  
            String lng = Double.toString(location.getLongitude());  
            reverseGeocode(lat, lng);  
        }  
  
        public void onProviderDisabled(String provider) { 
        }  
  
        public void onProviderEnabled(String provider) {
        }  
  
        public void onStatusChanged(String provider, int status, Bundle extras) {  
        }  
    };  
  
    public LocationHelper(Context context) {  
        geocoder = new Geocoder(context, Locale.getDefault());  
  
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);  
  
    }  
  
    /** 
     * 根据经纬度反查国家代码，取到后停止定位 
     */  
    private void reverseGeocode(String slat, String slng) {  
        try {  
            // 纬度，经度，经纬所定位地址数量  
            List<Address> result = geocoder.getFromLocation(Double.parseDouble(slat),  
                    Double.parseDouble(slng), 1);  
            // An empty result or an IOException leaves updates running, so the next fix tries the
            // lookup again.
            if (result != null && result.size() > 0) {  
                countryCode = result.get(0).getCountryCode();
                LogManager.getInstance().debug("", "tttt:通知国加码 :" + countryCode);
                stopLocationCollect();
            }  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
    }  
    
    public String getCountryCode() {  
        return countryCode;
    }
    
    public void startLocationCollect() {
    	// Requests are capped at three per instance: counts 0, 1 and 2 go ahead, and after that
    	// the method returns without asking again.
    	if (requestCount > 2) {
    		return;
    	}
    	boolean gps = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);  
        boolean network = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);  
    	// Either provider being enabled is enough. Network is preferred, and GPS is used only when
    	// the network provider is disabled. Updates come at most every 60 s (1*60*1000 ms) and after
    	// 100 m of movement.
    	if (gps  || network) {
    		//获取Provider  
            if (locationManager.isProviderEnabled(   
                    LocationManager.NETWORK_PROVIDER)) 
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1 * 60 * 1000, 100, locationListener);  
            else 
                if (locationManager.getProvider(   
                        LocationManager.GPS_PROVIDER) != null) 
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1 * 60 * 1000, 100, locationListener);  
            // The counter goes up whenever either provider was enabled, even when neither request
            // branch ran.
            requestCount ++; 
            LogManager.getInstance().debug("", "tttt:startLocationCollect :" + gps + " " + network);
    	}
    }
    
    public void stopLocationCollect() {
    	 // Updates keep running until a country code is found or this is called.
    	 locationManager.removeUpdates(locationListener);  
    }
}
