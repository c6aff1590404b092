/*
 * Parses JSON array text into a list of strings through Gson's getAsString, so numbers become
 * text: [1,"a"] gives "1" and "a".
 */
package com.ht.module.viewadbook.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

public class JsonArrayUtil {

	public static List<String> getDataList(String json) {
		List<String> list = new ArrayList<String>();
		JsonArray array = new Gson().fromJson(json, JsonArray.class);
		for (int i = 0; i < array.size(); i++) {
			list.add(array.get(i).getAsString());
		}
		return list;
	}
}
