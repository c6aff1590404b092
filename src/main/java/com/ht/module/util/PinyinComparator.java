/*
 * Sorts Clients by index letter with "@" first and "#" last; other letters compare as plain
 * strings, so "B" precedes "C".
 */
package com.ht.module.util;

import com.ht.module.entity.Client;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Client> {
	public int compare(Client data1, Client data2) {
		// Both letters must be non-null, which DataPrase.praseList guarantees when run first.
		if (data1.letter.equals(data2.letter)) {
			return 0;
		} else if (data1.letter.equals("@") || data2.letter.equals("#")) {
			return -1;
		} else if (data1.letter.equals("#") || data2.letter.equals("@")) {
			return 1;
		} else {
			return data1.letter.compareTo(data2.letter);
		}
	}

}
