/*
 * Wraps the private "haitao_sp" preferences file with typed accessors for a channel id and a
 * show-messages flag; each setter commits synchronously through one editor created in the
 * constructor.
 */
package com.dorrobex.moduleDemo.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {
	public static final String SP_FILE_NAME = "haitao_sp";

	private SharedPreferences sp = null;
	private SharedPreferences.Editor editor = null;

	@SuppressLint("CommitPrefEdits")
	public SharePreferenceUtil(Context context) {

		this.sp = context.getSharedPreferences(SP_FILE_NAME,
				Context.MODE_PRIVATE);
		editor = sp.edit();
	}
	
	public void setChannelId(String ChannelId) {
		this.editor.putString("ChannelId", ChannelId);
		this.editor.commit();
	}

	public String getChannelId() {
		return this.sp.getString("ChannelId", "");
	}
	
	//push是否显示
	public boolean isShowMes() {
		// An unset flag means messages are shown.
		return this.sp.getBoolean("IsShow", true);
	}

	public void setIsshowMes(boolean bool) {
		this.editor.putBoolean("IsShow", bool);
		this.editor.commit();
	}
	
}
