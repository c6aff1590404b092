/*
 * Orders entries by letter: '@' before all others, '#' after all others, and the rest by
 * case-sensitive String.compareTo, so 'a' sorts after 'Z'.
 */
package com.ht.module.associates.util;

import com.ht.module.associates.entity.Associates;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Associates> {

	@Override
	public int compare(Associates lhs, Associates rhs) {
		return lhs.letter.equals(rhs.letter) ? 0 : lhs.letter.equals("@")
				|| rhs.letter.equals("#") ? -1 : lhs.letter.equals("#")
				|| rhs.letter.equals("@") ? 1 : lhs.letter
				.compareTo(rhs.letter);
	}

}
