/*
 * Normalises the index letter of each Client in the given list in place and returns that same list
 * object.
 */
package com.ht.module.util;

import com.ht.module.entity.Client;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataPrase {
	
	public static List<Client> praseList(List<Client> data) {
		Pattern p = Pattern.compile("[a-zA-Z]");
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).letter == null || data.get(i).letter.length() == 0) {
				data.get(i).letter = "#";
			} else {
				Matcher m = p.matcher(data.get(i).letter);
				// matches() needs the whole string to be one ASCII letter, so "ab" or "3" becomes
				// "#".
				if (!m.matches()) {
					data.get(i).letter = "#";
				}
			}
		}
		return data;
	}
}
