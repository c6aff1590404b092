/*
 * Robolectric tests that drive the location module through ModuleHost. Each test starts a fresh
 * host, calls "aMapLocation.*" methods with lenient JSON text, and feeds simulated fixes through
 * host.location. Each reply lands in host.callbacks as an array whose first object holds status
 * and coordinates and whose second object holds an error "msg". The tests check how autoStop,
 * filter, stopLocation and the fine-location permission decide which fixes produce a callback.
 */
package com.amap.module.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.ht.yjtong.ModuleHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AMapLocationModuleTest {

	private ModuleHost host;

	@Before
	public void start() throws Exception {
		host = ModuleHost.start();
	}

	/**
	 * Grants fine location on the shadow application; without it, startLocation answers once with
	 * status false and a non-empty msg.
	 */
	private void grant() {
		shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	/**
	 * Result object of the most recent callback.
	 */
	private JSONObject last() {
		return host.callbacks.get(host.callbacks.size() - 1)[0];
	}

	@Test
	public void withoutThePermissionStartLocationReportsTheError() throws Exception {
		host.call("aMapLocation.startLocation", "{}");

		assertEquals(1, host.callbacks.size());
		assertFalse(host.callbacks.get(0)[0].getBoolean("status"));
		assertFalse(host.callbacks.get(0)[1].getString("msg").isEmpty());
	}

	@Test
	public void autoStopReportsTheFirstFixOnly() throws Exception {
		grant();
		host.call("aMapLocation.startLocation", "{accuracy:100,autoStop:true}");
		host.location(31.2304, 121.4737);
		// With autoStop on, this second fix, far from the first, must produce no callback.
		host.location(39.9042, 116.4074);

		assertEquals(1, host.callbacks.size());
		assertTrue(last().getBoolean("status"));
		assertEquals(31.2304, last().getDouble("latitude"), 1e-9);
		assertEquals(121.4737, last().getDouble("longitude"), 1e-9);
	}

	@Test
	public void withoutAutoStopOnlyFixesFilterMetresApartAreReported() throws Exception {
		grant();
		host.call("aMapLocation.startLocation", "{autoStop:false,filter:'100'}");
		host.location(31.2304, 121.4737);
		// 0.0001 degrees of latitude is about 11 m, under the 100 m filter, so no report; the next
		// fix is 0.01 degrees (about 1.1 km) away and is reported.
		host.location(31.2305, 121.4737);
		host.location(31.2404, 121.4737);

		assertEquals(2, host.callbacks.size());
		assertEquals(31.2404, last().getDouble("latitude"), 1e-9);
	}

	@Test
	public void stopLocationEndsTheReports() throws Exception {
		grant();
		host.call("aMapLocation.startLocation", "{autoStop:false,filter:'1'}");
		host.location(31.2304, 121.4737);
		host.call("aMapLocation.stopLocation", "{}");
		// After stopLocation, a fix 1.1 km away produces no callback even with a 1 m filter.
		host.location(31.2404, 121.4737);

		assertEquals(1, host.callbacks.size());
	}
}
