/*
 * Orders SortMessage entries by sort letter. A null letter is treated as "#", and "#" always comes
 * before any other letter.
 */
package com.obvoza.redusedcar.util;

import com.obvoza.redusedcar.entity.SortMessage;

import java.util.Comparator;

/**
 * 按首字母排序，"#"(不限、全国及非字母开头)排在最前
 */
public class PinyinComparator implements Comparator<SortMessage> {

	@Override
	public int compare(SortMessage o1, SortMessage o2) {
		String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
		String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
		if (l1.equals("#") && !l2.equals("#")) {
			return -1;
		} else if (!l1.equals("#") && l2.equals("#")) {
			return 1;
		}
		// When both are "#" or both are letters, plain string order applies, so "A" comes before
		// "B".
		return l1.compareTo(l2);
	}
}
