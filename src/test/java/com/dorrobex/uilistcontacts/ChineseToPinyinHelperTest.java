/*
 * Checks that getPinyin turns each Chinese character into toneless lowercase pinyin and leaves
 * Latin letters, digits and symbols unchanged.
 */
package com.dorrobex.uilistcontacts;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChineseToPinyinHelperTest {

	@Test
	public void theWholeNameBecomesPinyinWithoutTonesAndOtherCharactersStay() {
		ChineseToPinyinHelper helper = new ChineseToPinyinHelper();
		assertEquals("zhangwei", helper.getPinyin("张伟"));
		assertEquals("liA1-", helper.getPinyin("李A1-"));
	}
}
