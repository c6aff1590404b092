/*
 * Rewrites each entry's letter in place, so grouping and sorting see either one ASCII letter or
 * '#'.
 */
package com.ht.module.associates.util;

import com.ht.module.associates.entity.Associates;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataPrase {

	public static List<Associates> praseList(List<Associates> data) {
		Pattern p = Pattern.compile("[a-zA-Z]"); // 正则表达式，用来判断是否为单个英文字母
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).letter == null || data.get(i).letter.length() == 0) {
				data.get(i).letter = "#";
			} else {
				Matcher m = p.matcher(data.get(i).letter);
				// matches needs the whole string to fit, so "ab" or "1" becomes '#', while "z"
				// stays lowercase.
				if (!m.matches()) {
					data.get(i).letter = "#";
				}
			}
		}
		return data;
	}

}
