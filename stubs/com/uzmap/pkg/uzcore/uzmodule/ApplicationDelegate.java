/*
 * Stand-in for APICloud's engine (com.uzmap.pkg): a module's hook that the engine calls once
 * when the app starts.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

public abstract class ApplicationDelegate {

	public void onApplicationCreate(Context context, AppInfo info) {
	}
}
