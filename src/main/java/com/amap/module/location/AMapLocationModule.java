/*
 * Exposes AMap location fixes to script callers as a module. startLocation configures the shared
 * client and option from the caller's arguments, registers the listener and starts locating. The
 * listener decides whether each fix is reported, and reportLocation sends it as JSON success or
 * error on the context saved by the most recent startLocation. stopLocation detaches the listener
 * and forgets the last fix. onClean destroys the client so that initClient rebuilds it on the next
 * start.
 */
package com.amap.module.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.loc.a;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

public class AMapLocationModule extends UZModule {
	private AMapLocationClient locationClient = null;// 声明AMapLocationClient类对象
	private AMapLocationClientOption clientOption = null;// 声明定位参数

	private UZModuleContext moduleContext = null;
	private AMapLocation lastLocation = null;
	private float distanceFilter = 1.0f;
	private boolean autoStop = true;

	public AMapLocationModule(UZWebView webView) {
		super(webView);
		initClient();
	}

	private void initClient() {
		if (locationClient == null) {
			// The API key is set before the client is constructed. Both client and option are
			// built only when null, which after onClean means on the next startLocation.
			AMapLocationClient.setApiKey(getFeatureValue("aMapLocation", "android_api_key"));
			locationClient = new AMapLocationClient(getContext().getApplicationContext());
		}
		if (clientOption == null) {
			clientOption = new AMapLocationClientOption();
		}
	}

	private void reportLocation(boolean success, AMapLocation aMapLocation) {
		JSONObject ret = new JSONObject();
		JSONObject err = new JSONObject();
		try {
			if (success) {
				ret.put("status", true);
				ret.put("latitude", aMapLocation.getLatitude());
				ret.put("longitude", aMapLocation.getLongitude());
				// getTime is in milliseconds and is reported in whole seconds, so 1500 ms becomes
				// 1.
				ret.put("timestamp", aMapLocation.getTime() / 1000);
				moduleContext.success(ret, true);
			} else {
				ret.put("status", false);
				if (aMapLocation != null) {
					err.put("msg", aMapLocation.getErrorInfo());
					moduleContext.error(ret, err, true);
				} else {
					ret.put("status", false);
					err.put("msg", "unknow error");
					moduleContext.error(ret, err, true);
				}
			}
		} catch (JSONException e) {
		}
	}

	AMapLocationListener locationListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(AMapLocation aMapLocation) {
			boolean success = false;
			// A fix counts as a success only when it is non-null and its error code is 0.
			if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
				success = true;
			}
			// In one-shot mode, on the first fix, or on any failure, the result is reported at
			// once. Failures never replace lastLocation. Otherwise a fix is reported only when the
			// value from a.a against the last reported fix reaches distanceFilter.
			if (autoStop || lastLocation == null || !success) {
				if (success) {
					lastLocation = aMapLocation;
				}
				reportLocation(success, aMapLocation);
			} else {
				double distance = a.a(lastLocation, aMapLocation);
				if (distance >= distanceFilter) {
					lastLocation = aMapLocation;
					reportLocation(success, aMapLocation);
				}
			}
		}
	};

	public void jsmethod_startLocation(final UZModuleContext uzContext) {
		initClient();
		this.moduleContext = uzContext;
		// Accuracy 3000 selects Battery_Saving and 10 selects Device_Sensors. Every other value,
		// including the default 100, selects Hight_Accuracy.
		int accuracy = uzContext.optInt("accuracy", 100);
		String filter = uzContext.optString("filter", "1.0");
		autoStop = uzContext.optBoolean("autoStop", true);
		try {
			// An unparsable filter leaves distanceFilter at its previous value, which is initially
			// 1.0.
			distanceFilter = Float.parseFloat(filter);
		} catch (Throwable e) {
		}

		// With autoStop true the client takes a single fix, and the listener then reports every
		// result without distance filtering.
		clientOption.setOnceLocation(autoStop);
		switch (accuracy) {
		case 3000:
			clientOption.setLocationMode(AMapLocationMode.Battery_Saving);
			break;
		case 10:
			clientOption.setLocationMode(AMapLocationMode.Device_Sensors);
			break;
		case 100:
		case 1000:
			clientOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
			break;
		default:
			clientOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
			break;
		}
		locationClient.setLocationOption(clientOption);
		locationClient.setLocationListener(locationListener);
		locationClient.startLocation();
	}

	public void jsmethod_stopLocation(final UZModuleContext uzContext) {
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stopLocation();
		}
		// Clearing the last fix makes the next start report its first fix unconditionally.
		lastLocation = null;
	}

	@Override
	protected void onClean() {
		super.onClean();
		if (locationClient != null) {
			locationClient.onDestroy();
			// Nulling both fields lets initClient recreate them if locating is started again.
			locationClient = null;
			clientOption = null;
		}
		lastLocation = null;
	}

}
