/*
 * Checks the sectioned grid adapter's filter on three header and compound pairs, reading the kept
 * items straight from its filtered list. A header survives a filter only when a compound under it
 * matches.
 */
package com.zentetec.symmo.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zentetec.symmo.models.CategoryHeader;
import com.zentetec.symmo.models.CompoundItem;
import com.zentetec.symmo.models.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SectionGridAdapterTest {

	private final ArrayList<Item> items = new ArrayList<Item>(Arrays.<Item>asList(
			new CategoryHeader("H1"), new CompoundItem(1, "Water", "", null, "img/water.png"),
			new CategoryHeader("H2"), new CompoundItem(3, "Ethylene", "", null, "img/ethylene.png"),
			new CategoryHeader("H3"), new CompoundItem(2, "Ammonia", "", null, "img/ammonia.png")));

	private final SectionGridAdapter adapter = new SectionGridAdapter(
			Robolectric.buildActivity(Activity.class).get(), null, items);

	@Test
	public void filterDropsTheHeadersLeftWithoutMatchesInsideAndAtTheEnd() {
		// Every header's own name holds the text too, yet only the one with a match stays.
		adapter.filter("H");
		assertEquals(Arrays.asList("H2", "Ethylene"), names());
		assertEquals(2, adapter.getItemCount());
		// View type 1 marks a header and 0 a compound, so the kept pair also keeps its order.
		assertEquals(1, adapter.getItemViewType(0));
		assertEquals(0, adapter.getItemViewType(1));
	}

	@Test
	public void emptyTextRestoresEveryItem() {
		adapter.filter("h");
		// A narrowing text followed by an empty one brings all six entries back in their first
		// order.
		adapter.filter("");
		assertEquals(Arrays.asList("H1", "Water", "H2", "Ethylene", "H3", "Ammonia"), names());
		assertEquals(6, adapter.getItemCount());
	}

	private List<String> names() {
		List<String> names = new ArrayList<String>();
		for (Item item : adapter.filtered) {
			names.add(item.getName());
		}
		return names;
	}
}
