/*
 * Checks the pieces behind the lettered lists: CharacterParser turns Chinese names into lowercase
 * pinyin, PinyinComparator orders rows by sort letter with "#" first, and FilterContentAdapter
 * maps a letter to its first row.
 */
package com.obvoza.redusedcar.util;

import static org.junit.Assert.assertEquals;

import com.obvoza.redusedcar.adapter.FilterContentAdapter;
import com.obvoza.redusedcar.entity.SortMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The letter index that the brand, city and car-type lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class IndexTest {

	@Test
	public void pinyinOrderAndSections() {
		CharacterParser parser = CharacterParser.getInstance();
		assertEquals("quanguo", parser.getSelling("全国"));
		assertEquals("buxianpinpai", parser.getSelling("不限品牌"));
		assertEquals("dazhong", parser.getSelling("大众"));

		List<SortMessage> rows = new ArrayList<SortMessage>();
		for (String letter : new String[] { "D", "B", "#", "B" }) {
			SortMessage row = new SortMessage();
			row.setSortLetters(letter);
			rows.add(row);
		}
		// Sorted order becomes "#", "B", "B", "D".
		Collections.sort(rows, new PinyinComparator());
		assertEquals("#", rows.get(0).getSortLetters());
		assertEquals("D", rows.get(3).getSortLetters());

		FilterContentAdapter adapter = new FilterContentAdapter(RuntimeEnvironment.getApplication(), rows, 0);
		// Returns the first matching row, so B gives 1 and not 2; a letter with no rows gives -1.
		assertEquals(1, adapter.getPositionForSection('B'));
		assertEquals(3, adapter.getPositionForSection('D'));
		assertEquals(-1, adapter.getPositionForSection('Z'));
	}
}
