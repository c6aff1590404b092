/*
 * Stand-in for APICloud's engine (com.uzmap.pkg): the window a module lives in. It holds the
 * Activity and the container that modules insert their views into.
 */
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.widget.RelativeLayout;

public class UZWebView {

	private final Activity activity;
	private final RelativeLayout container;

	public UZWebView(Activity activity) {
		this.activity = activity;
		this.container = new RelativeLayout(activity);
		activity.setContentView(container);
	}

	public Activity getActivity() {
		return activity;
	}

	public RelativeLayout getContainer() {
		return container;
	}
}
