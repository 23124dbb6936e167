/*
 * Flattens server XML replies and database cursors into string maps with keys like "name[i]" and a
 * "count" entry that the list screens read to learn how many records came back. It also parses
 * integers with a fallback, swaps null for an empty string and reads an EditText. xml2HashMap
 * hands each child of the root to putElement, which recurses down to the elements holding only
 * text. putElement numbers each repeat of a tag through one seen map shared across the whole walk.
 * An instance keeps no state between calls.
 */
package com.owl.app.cms;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.widget.EditText;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Helpers shared by the list screens: server replies and cursors flattened into maps whose keys
 * are "name[i]", activity lookup by class name, and number parsing.
 */
public class util {

	public Activity act;

	/**
	 * A new instance of the named Activity class, or null when there is none.
	 */
	public Activity findAct(Context context, String className) {
		try {
			// Any exception gives null: a missing class, no accessible no-argument constructor, or
			// a class that is not an Activity.
			return (Activity) Class.forName(className).newInstance();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Each element holding only text goes in as name[i], i counting that name's earlier
	 * occurrences; one directly under the root also as name. An empty element is counted but not
	 * stored. "count" is the number of records: elements under the root with child elements.
	 */
	public HashMap<String, String> xml2HashMap(String xml, String encoding) {
		HashMap<String, String> hm = new HashMap<String, String>();
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes(encoding)));
			// seen lasts for the whole document, so indices carry on from one record to the next:
			// the first item's rowid becomes rowid[0] and the second item's rowid becomes
			// rowid[1].
			HashMap<String, Integer> seen = new HashMap<String, Integer>();
			int count = 0;
			NodeList top = doc.getDocumentElement().getChildNodes();
			for (int i = 0; i < top.getLength(); i++) {
				if (top.item(i) instanceof Element) {
					Element element = (Element) top.item(i);
					// A null result marks a record. A leaf directly under the root that has text
					// is also stored without an index, so <page>2</page> lands as both page and
					// page[0].
					String text = putElement(hm, seen, element);
					if (text == null)
						count++;
					else if (text.length() > 0)
						hm.put(element.getTagName(), text);
				}
			}
			hm.put("count", Integer.toString(count));
		} catch (Exception e) {
			// A reply that fails to parse gives an empty map with no count; str2int turns the
			// missing count into 0.
			hm.clear();
		}
		return hm;
	}

	/** Puts in an element that holds only text and gives its text; else walks its children and gives null. */
	private String putElement(HashMap<String, String> hm, HashMap<String, Integer> seen, Element element) {
		NodeList children = element.getChildNodes();
		boolean hasChildElements = false;
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child instanceof Element) {
				hasChildElements = true;
				putElement(hm, seen, (Element) child);
			}
		}
		if (hasChildElements)
			return null;
		String name = element.getTagName();
		// The index is taken and increased even when the text is empty. An empty <series/> in the
		// second record therefore uses up series[1], and a third series would be series[2].
		int index = seen.containsKey(name) ? seen.get(name) : 0;
		seen.put(name, index + 1);
		// The text is trimmed, so an element holding only whitespace counts as empty and is not
		// stored.
		String text = element.getTextContent().trim();
		if (text.length() > 0)
			hm.put(name + "[" + index + "]", text);
		return text;
	}

	public int str2int(String str) {
		return str2int(str, 0);
	}

	public int str2int(String str, int defaultValue) {
		try {
			// A null str fails in trim and non-numeric text fails in parseInt; both give
			// defaultValue.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public String null2empty(String str) {
		return str == null ? "" : str;
	}

	/**
	 * Each row's columns as column[i]; the number of rows as "count".
	 */
	public HashMap<String, String> cursor2HashMap(Cursor cursor) {
		HashMap<String, String> hm = new HashMap<String, String>();
		int row = 0;
		if (cursor != null) {
			// moveToNext starts from the cursor's current position, so a cursor that has already
			// been moved on yields only its remaining rows, still numbered from 0.
			while (cursor.moveToNext()) {
				for (int col = 0; col < cursor.getColumnCount(); col++) {
					hm.put(cursor.getColumnName(col) + "[" + row + "]", cursor.getString(col));
				}
				row++;
			}
		}
		// count is written even for a null cursor, as "0".
		hm.put("count", Integer.toString(row));
		return hm;
	}

	public String getEditTextVal(Activity activity, int id) {
		// Throws if id is not in the activity's layout or is not an EditText.
		return ((EditText) activity.findViewById(id)).getText().toString();
	}
}
