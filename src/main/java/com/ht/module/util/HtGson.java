/*
 * Static Gson wrappers that share one Gson instance. The TypeToken overload keeps generic
 * arguments such as List<Contact>, which a plain Class loses to erasure.
 */
package com.ht.module.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class HtGson {

	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, TypeToken<T> typeToken) {
		return gson.fromJson(json, typeToken.getType());
	}

	public static <T> T fromJson(String json, Class<T> classOfT) {
		return gson.fromJson(json, classOfT);
	}

	public static String toJson(Object src) {
		return gson.toJson(src);
	}
}
