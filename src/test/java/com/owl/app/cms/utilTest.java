/*
 * Checks util's flattening rules on small inputs under Robolectric. Repeated tag names are
 * numbered in document order, top-level leaves are also stored without an index, and records are
 * counted. Empty elements are skipped, bad XML gives an empty map, and cursor rows are keyed by
 * column and row.
 */
package com.owl.app.cms;

import static org.junit.Assert.*;

import android.database.MatrixCursor;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class utilTest {

	private final util cmsutil = new util();

	@Test
	public void xml2HashMapIndexesEachNameAndCountsTheRecords() {
		HashMap<String, String> hm = cmsutil.xml2HashMap("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<list><page>2</page><totpage>3</totpage>"
				+ "<item><rowid>7</rowid><series>s1</series><title>가</title></item>"
				+ "<item><rowid>9</rowid><series/><title>b</title></item></list>", "UTF-8");
		assertEquals("2", hm.get("page"));
		assertEquals("2", hm.get("page[0]"));
		assertEquals("3", hm.get("totpage[0]"));
		assertEquals("2", hm.get("count"));
		assertEquals("7", hm.get("rowid[0]"));
		assertEquals("9", hm.get("rowid[1]"));
		assertEquals("가", hm.get("title[0]"));
		assertEquals("s1", hm.get("series[0]"));
		// The empty <series/> uses up index 1, so series[1] is absent rather than empty.
		assertNull(hm.get("series[1]"));
		// rowid lies inside item, not directly under list, so it has no key without an index.
		assertNull(hm.get("rowid"));
	}

	@Test
	public void xml2HashMapOfTextThatDoesNotParseIsEmpty() {
		// The unclosed elements fail the parse, and the map is cleared, leaving not even a count.
		assertTrue(cmsutil.xml2HashMap("<list><item>", "UTF-8").isEmpty());
	}

	@Test
	public void str2intFallsBackToZeroOrTheDefault() {
		assertEquals(12, cmsutil.str2int("12"));
		assertEquals(0, cmsutil.str2int("x"));
		assertEquals(0, cmsutil.str2int(null));
		assertEquals(5, cmsutil.str2int(null, 5));
	}

	@Test
	public void cursor2HashMapKeysEachRowsColumns() {
		MatrixCursor cursor = new MatrixCursor(new String[] {"rowid", "title"});
		cursor.addRow(new Object[] {3, "first"});
		cursor.addRow(new Object[] {4, "second"});
		HashMap<String, String> hm = cmsutil.cursor2HashMap(cursor);
		assertEquals("2", hm.get("count"));
		assertEquals("3", hm.get("rowid[0]"));
		assertEquals("second", hm.get("title[1]"));
	}
}
