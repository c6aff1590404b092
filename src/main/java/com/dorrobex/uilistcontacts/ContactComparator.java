/*
 * Orders contacts by phonetic string; contacts whose phonetic is null sort first, and two nulls
 * compare equal.
 */
package com.dorrobex.uilistcontacts;

import java.util.Comparator;

public class ContactComparator implements Comparator<Contact> {

	@Override
	public int compare(Contact lhs, Contact rhs) {
		if (lhs.getPhonetic() != null && rhs.getPhonetic() != null) {
			return lhs.getPhonetic().compareTo(rhs.getPhonetic());
		}
		return lhs.getPhonetic() == rhs.getPhonetic() ? 0 : lhs.getPhonetic() == null ? -1 : 1;
	}
}
