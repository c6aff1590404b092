/*
 * Reads every phone-number row from the device contacts provider into Content objects holding a
 * display name and a number. A contact with several numbers gives one entry per number, and a null
 * cursor gives an empty list.
 */
package com.ht.module.viewadbook.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.ht.module.viewadbook.Content;

import java.util.ArrayList;
import java.util.List;

public class QuaryADBook {

	/**
	 * 读取手机通讯录(姓名, 号码)
	 */
	public static List<Content> findAdbook(Context context) {
		List<Content> list = new ArrayList<Content>();
		Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, null);
		if (cursor == null) {
			return list;
		}
		while (cursor.moveToNext()) {
			list.add(new Content(cursor.getString(0), cursor.getString(1)));
		}
		cursor.close();
		return list;
	}
}
