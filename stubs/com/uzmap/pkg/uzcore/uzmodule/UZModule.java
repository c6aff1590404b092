/*
 * Stand-in for APICloud's engine (com.uzmap.pkg): the base of a module, one instance per window.
 * Views are inserted into the window with their size and margins given in dp.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzkit.UZUtility;

public class UZModule {

	protected Activity mContext;
	private final UZWebView webView;

	public UZModule(UZWebView webView) {
		this.webView = webView;
		this.mContext = webView.getActivity();
	}

	public Activity getContext() {
		return mContext;
	}

	public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params) {
		RelativeLayout.LayoutParams px = new RelativeLayout.LayoutParams(toPix(params.width), toPix(params.height));
		px.setMargins(toPix(params.leftMargin), toPix(params.topMargin), toPix(params.rightMargin),
				toPix(params.bottomMargin));
		webView.getContainer().addView(view, px);
	}

	/**
	 * This stub ignores fixedOn and fixed. APICloud's engine uses fixedOn to choose the frame that
	 * the view joins.
	 */
	public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params, String fixedOn, boolean fixed) {
		insertViewToCurWindow(view, params);
	}

	public void removeViewFromCurWindow(View view) {
		if (view != null) {
			webView.getContainer().removeView(view);
		}
	}

	protected void onClean() {
	}

	/** The value of a feature's param in the host's settings: the app's meta-data "feature.key". */
	public String getFeatureValue(String feature, String key) {
		try {
			ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle data = info.metaData;
			return data == null ? null : data.getString(feature + "." + key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	private static int toPix(int dip) {
		return dip > 0 ? UZUtility.dipToPix(dip) : dip;
	}
}
