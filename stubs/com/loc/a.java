/*
 * Stand-in for the AMap location SDK's inner helper com.loc.a: the distance in metres between
 * two fixes.
 */
package com.loc;

import com.amap.api.location.AMapLocation;

public class a {

	public static double a(AMapLocation from, AMapLocation to) {
		return from.distanceTo(to);
	}
}
