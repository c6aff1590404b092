/*
 * Gives the letter used to index a name. A Chinese first character gives the first letter of its
 * pinyin, so 张 gives z; any other character is returned lowercased, and an empty name throws.
 */
package com.ht.module.viewadbook;

import net.sourceforge.pinyin4j.PinyinHelper;

public class GetFirst {

	/**
	 * 姓名第一个字的拼音首字母(小写); 不是汉字则返回该字符本身(字母转小写)
	 */
	public static String getSpells(String name) {
		char first = name.charAt(0);
		String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
		if (pinyin != null && pinyin.length > 0) {
			return pinyin[0].substring(0, 1);
		}
		return String.valueOf(Character.toLowerCase(first));
	}
}
