/*
 * Stand-in for APICloud's engine (com.uzmap.pkg): unit conversion.
 */
package com.uzmap.pkg.uzcore;

import android.content.res.Resources;

public class UZCoreUtil {

	public static int pixToDip(int pix) {
		return Math.round(pix / Resources.getSystem().getDisplayMetrics().density);
	}
}
