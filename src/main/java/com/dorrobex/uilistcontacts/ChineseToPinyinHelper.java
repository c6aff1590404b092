/*
 * Converts a name to toneless pinyin one char at a time with pinyin4j, reusing one output format
 * that the constructor configures.
 */
package com.dorrobex.uilistcontacts;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class ChineseToPinyinHelper {

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	public ChineseToPinyinHelper() {
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	/**
	 * 整个名字转为不带声调的拼音, 非汉字原样保留
	 */
	public String getPinyin(String name) {
		StringBuilder pinyin = new StringBuilder();
		for (char c : name.toCharArray()) {
			String[] spells = null;
			try {
				spells = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// Only the first reading of a polyphonic character is kept. A char with no reading,
			// such as a Latin letter or digit, or one whose lookup threw, is appended unchanged,
			// so "张a" gives "zhanga".
			pinyin.append(spells != null && spells.length > 0 ? spells[0] : String.valueOf(c));
		}
		return pinyin.toString();
	}
}
