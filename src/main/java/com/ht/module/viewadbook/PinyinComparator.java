/*
 * Sorts contacts by their letter string alone, with "@" ahead of every other letter, "#" after
 * every other letter, and the rest in plain string order.
 */
package com.ht.module.viewadbook;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Content> {
	public int compare(Content data1, Content data2) {
		if (data1.getLetter().equals(data2.getLetter())) {
			return 0;
		} else if (data1.getLetter().equals("@") || data2.getLetter().equals("#")) {
			return -1;
		} else if (data1.getLetter().equals("#") || data2.getLetter().equals("@")) {
			return 1;
		} else {
			return data1.getLetter().compareTo(data2.getLetter());
		}
	}

}
