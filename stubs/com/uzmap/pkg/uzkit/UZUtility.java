/*
 * Stand-in for APICloud's engine (com.uzmap.pkg): unit and CSS colour helpers.
 */
package com.uzmap.pkg.uzkit;

import android.content.res.Resources;
import android.graphics.Color;

public class UZUtility {

	public static int dipToPix(int dip) {
		return Math.round(dip * Resources.getSystem().getDisplayMetrics().density);
	}

	/** CSS colours: #rgb, #rrggbb and #rrggbbaa (alpha last). */
	public static int parseCssColor(String css) {
		String hex = css.substring(1);
		if (hex.length() == 3) {
			hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
		}
		int alpha = 0xff;
		if (hex.length() == 8) {
			alpha = Integer.parseInt(hex.substring(6), 16);
			hex = hex.substring(0, 6);
		}
		return Color.argb(alpha, 0, 0, 0) | Integer.parseInt(hex, 16);
	}
}
