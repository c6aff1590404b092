/*
 * Stand-in for APICloud's engine (com.uzmap.pkg): one JavaScript call of a module method, its
 * param object and its callback.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;

public class UZModuleContext {

	/** The JavaScript callback: ret, err and whether the callback is deleted after this call. */
	public interface Callback {
		void onResult(JSONObject ret, JSONObject err, boolean delete);
	}

	private final JSONObject param;
	private final Activity context;
	private final Callback callback;

	public UZModuleContext(JSONObject param, Activity context, Callback callback) {
		this.param = param;
		this.context = context;
		this.callback = callback;
	}

	public Activity getContext() {
		return context;
	}

	public String optString(String name) {
		return param.optString(name);
	}

	public String optString(String name, String defaultValue) {
		return param.isNull(name) ? defaultValue : param.optString(name);
	}

	public int optInt(String name) {
		return param.optInt(name);
	}

	public int optInt(String name, int defaultValue) {
		return param.optInt(name, defaultValue);
	}

	public boolean optBoolean(String name) {
		return param.optBoolean(name);
	}

	public boolean optBoolean(String name, boolean defaultValue) {
		return param.optBoolean(name, defaultValue);
	}

	public JSONArray optJSONArray(String name) {
		return param.optJSONArray(name);
	}

	public JSONObject optJSONObject(String name) {
		return param.optJSONObject(name);
	}

	public void success(JSONObject ret, boolean delete) {
		callback.onResult(ret, null, delete);
	}

	public void error(JSONObject ret, JSONObject err, boolean delete) {
		callback.onResult(ret, err, delete);
	}
}
