/*
 * Displays PointGroup rows under category headers. allItems is a snapshot taken at construction,
 * while items is the very list the ArrayAdapter shows, so filter clears and refills it and then
 * notifies observers; matching ignores case in the default locale and keeps every header. getView
 * inflates a fresh row on each call, choosing the section or entry layout by isHeader.
 */
package com.zentetec.symmo.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zentetec.symmo.R;
import com.zentetec.symmo.models.Item;
import com.zentetec.symmo.models.PointGroup;
import com.zentetec.symmo.models.CategoryHeader;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Same filtering as CompoundListAdapter, but rows are PointGroup names rendered as HTML.
 */
public class PageListAdapter extends ArrayAdapter<Item> {

	String tag = this.getClass().getSimpleName();
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<Item> items;
	private ArrayList<Item> allItems;

	public PageListAdapter(Context context, ArrayList<Item> items) {
		super(context, 0, items);
		this.context = context;
		this.items = items;
		this.allItems = new ArrayList<Item>();
		this.allItems.addAll(items);
		Log.i(tag, "Adapter has " + items.size() + " items");
		inflater = LayoutInflater.from(context);
	}

	/**
	 * text must not be null. An empty string restores all items; otherwise a header is kept even
	 * when none of its entries match.
	 */
	public void filter(String text) {
		Log.i(tag, "Filtering with " + text);		
		text = text.toLowerCase(Locale.getDefault());
		items.clear();
		if (text.length() == 0) {
			items.addAll(allItems);
		} else {
			for (Item item : allItems) {
				if (item.isHeader() || item.getName().toLowerCase(Locale.getDefault()).contains(text)) {
					items.add(item);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {	
		Item item = items.get(position);
		if (item != null) {
			// Header rows drop click and long-click handling so they act as inert section labels.
			if (item.isHeader()) {
				CategoryHeader section = (CategoryHeader) item;
				convertView = inflater.inflate(R.layout.pg_list_section, null);
				convertView.setOnClickListener(null);
				convertView.setOnLongClickListener(null);
				convertView.setLongClickable(false);
				final TextView sectionView = (TextView) convertView.findViewById(R.id.list_item_section_text);
				sectionView.setText(section.getLabel());
			} else {
				// Every non-section item must be a PointGroup, or this cast throws.
				PointGroup entry = (PointGroup) item;
				convertView = inflater.inflate(R.layout.pg_list_item, null);
				final TextView title = (TextView) convertView.findViewById(R.id.list_item_entry_title);
				if (title != null) {
					title.setText(Html.fromHtml(entry.getName()));
				}
			}
		}
		return convertView;
	}
}
