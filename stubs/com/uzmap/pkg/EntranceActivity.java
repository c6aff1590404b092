/*
 * Stand-in for APICloud's engine (com.uzmap.pkg): the app's activity, the window that the
 * host opens and where a tapped notification leads. It lays out the UZWebView container.
 */
package com.uzmap.pkg;

import android.app.Activity;
import android.os.Bundle;

import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.UZWebView;

public class EntranceActivity extends Activity {

	private UZWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UZResourcesIDFinder.init(getApplicationContext());
		webView = new UZWebView(this);
	}

	public UZWebView getWebView() {
		return webView;
	}
}
