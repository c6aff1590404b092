/*
 * Application delegate registered with the host platform, whose app-creation callback has an empty
 * body.
 */
package com.ht.module.viewadbook;

import android.content.Context;

import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;

public class ViewADBookApplication extends ApplicationDelegate {
	@Override
	public void onApplicationCreate(Context context, AppInfo info) {
		

	}
}
