/*
 * Stand-in for the AMap location SDK (com.amap.api.location), a location service: the client
 * hands on to Android's LocationManager (GPS; the network for Battery_Saving). Each fix becomes
 * an AMapLocation with error code 0; no permission or no provider gives a non-zero code.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class AMapLocationClient {

	private final Context context;
	private final LocationManager locationManager;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private AMapLocationListener listener;

	private final LocationListener systemListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			if (option.isOnceLocation()) {
				stopLocation();
			}
			report(new AMapLocation(location));
		}
	};

	public AMapLocationClient(Context context) {
		this.context = context;
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Does nothing in this stub, whereas the AMap SDK records the given key for its service.
	 */
	public static void setApiKey(String key) {
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void unRegisterLocationListener(AMapLocationListener listener) {
		if (this.listener == listener) {
			this.listener = null;
		}
	}

	public void startLocation() {
		if (context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, android.os.Process.myPid(),
				android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
			report(new AMapLocation(12, "缺少定位权限"));
			return;
		}
		// Only Battery_Saving uses the network provider here, and every other mode uses GPS alone.
		// In high-accuracy mode the AMap SDK instead combines network and GPS positioning.
		String provider = option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Battery_Saving
				? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
		if (!locationManager.isProviderEnabled(provider)) {
			report(new AMapLocation(13, "定位服务没有开启: " + provider));
			return;
		}
		locationManager.requestLocationUpdates(provider, 0, 0, systemListener, Looper.getMainLooper());
	}

	public void stopLocation() {
		locationManager.removeUpdates(systemListener);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private void report(AMapLocation location) {
		if (listener != null) {
			listener.onLocationChanged(location);
		}
	}
}
