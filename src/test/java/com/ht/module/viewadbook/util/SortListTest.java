/*
 * Checks how SortList.getContent files each name under a letter and how PinyinComparator then
 * orders the contents.
 */
package com.ht.module.viewadbook.util;

import static org.junit.Assert.assertEquals;

import com.ht.module.viewadbook.Content;
import com.ht.module.viewadbook.PinyinComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class SortListTest {

	@Test
	public void aNameIsFiledUnderItsPinyinInitialAndAnyOtherUnderHashLast() {
		List<Content> list = new ArrayList<Content>();
		// Covers a digit-first name, an empty name, lowercase Latin, an accented Latin letter and
		// Chinese names.
		for (String name : new String[] { "1号仓库", "张三", "", "alice", "赵六", "Émile", "阿强" }) {
			list.add(SortList.getContent(name, name, "138", false));
		}
		Collections.sort(list, new PinyinComparator());

		List<String> filed = new ArrayList<String>();
		for (Content content : list) {
			filed.add(content.getLetter() + content.getName());
		}
		// Letters are upper case, É falls to "#", and an empty name becomes （无姓名）. Names that
		// share a letter keep their input order because the sort is stable.
		assertEquals(Arrays.asList("Aalice", "A阿强", "Z张三", "Z赵六", "#1号仓库", "#（无姓名）", "#Émile"), filed);
	}
}
