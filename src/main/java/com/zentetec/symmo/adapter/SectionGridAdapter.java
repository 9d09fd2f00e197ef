/*
 * Drives a sectioned image grid laid out with GridSLM. Items are flattened into SectionEntry rows,
 * each recording the adapter position of its section header; bindEntry then sets header text or
 * starts an image load through GridItemHolder, and writes the GridSLM layout params. filter
 * rebuilds both the public filtered item list and the entries, dropping headers left with no
 * matches, and notifies the adapter. Screen width is read once at construction and used for image
 * scaling and as the column width.
 */
package com.zentetec.symmo.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zentetec.symmo.R;
import com.zentetec.symmo.models.Item;
import com.tonicartos.superslim.GridSLM;

import java.util.ArrayList;
import java.util.Locale;

public class SectionGridAdapter extends RecyclerView.Adapter {

	String tag = this.getClass().getSimpleName();
	private boolean binding = false;

	final Activity activity;
	final Fragment fragment;

	private ArrayList<SectionEntry> entries = new ArrayList<SectionEntry>();	
	private ArrayList<Item> allEntries;
	public ArrayList<Item> filtered;
	private ArrayList<SectionEntry> entriesCopy;

	private final int screenWidth;
	private final int imageHeight;

	public SectionGridAdapter(final Activity activity, final Fragment fragment, ArrayList<Item> items) {
		super();
		// allEntries is the fixed source for every filter call; filtered is replaced by a new list
		// on each filter, so any reference kept from before goes stale.
		this.allEntries = new ArrayList<Item>(items);
		this.filtered = new ArrayList<Item>(items);
		this.activity = activity;
		this.fragment = fragment;
		int sectionNo = 0;
		int currentSection = 0;
		// Same flattening as filter's second pass: header rows store their own index, item rows
		// the index of the latest header, or 0 before any header.
		for (int idx = 0; idx < items.size(); ++idx) {
			String title = items.get(idx).getName();
			if (items.get(idx).isHeader() == true) {
				++sectionNo;
				currentSection = idx;
				entries.add(new SectionEntry(title, true, 0, idx));
			} else {
				String sum = items.get(idx).getImagePath();
				entries.add(new SectionEntry(title, sum, false, 1, currentSection));
			}
		}
		this.entriesCopy = new ArrayList<SectionEntry>();
		this.entriesCopy.addAll(entries);		
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point s = new Point();
		display.getSize(s);
		screenWidth = s.x;
		imageHeight = activity.getResources().getDimensionPixelSize(R.dimen.img_item_height);
	}

	void showImage(ImageView image, Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// Bitmaps narrower than two thirds of the screen are enlarged by 1.5 in each direction; on
		// a 1080-pixel screen the limit is 720, so a 400x300 bitmap is shown at 600x450 and an
		// 800-wide one is shown unchanged.
		if(w < (screenWidth / 1.5)) {
			int width = (int) (w * 1.5);
			int height = (int) (h * 1.5);
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		}		
		image.setImageBitmap(bitmap);
	}

	@Override
	public int getItemCount() {
		return entries.size();
	}

	/**
	 * Required to implement section header views that differ from non-section header views.
	 */

	@Override
	public int getItemViewType(int position) {
		return entries.get(position).header ? 1 : 0;
	}

	@Override
	public GridItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder convertView, int position) {
		bindEntry((GridItemHolder) convertView, position);
	}

	/**
	 * onBindViewHolder with a typed holder.
	 * 
	 * @param holder
	 * @param position The nth position in the adapter.
	 */
	public void bindEntry(GridItemHolder holder, int position) {
		binding = true;
		SectionEntry entry = entries.get(position);
		View view = holder.itemView;
		GridSLM.LayoutParams layoutParams = GridSLM.LayoutParams.from(view.getLayoutParams());
		if(entry.header == true) {
			holder.setHeader(entry.title);
		} else {
			holder.loadImage(entry.summary, position);
		}
		layoutParams.setSlm(GridSLM.ID);
		// Column width is the full display width measured at construction.
		layoutParams.setColumnWidth(screenWidth);
		layoutParams.setFirstPosition(entry.sectionFirstPosition);
		view.setLayoutParams(layoutParams);
		binding = false;
	}

	/**
	 * Data methods.
	 */

	public void filter(String text) {
		// Case-insensitive in the default locale; text must not be null. A header is only kept
		// once a matching item follows it: for [H1, a, H2, b, H3] with only b matching, H1 is
		// added, then replaced by H2, b is added, H3 is added and finally removed as the trailing
		// header, leaving [H2, b]. With no match at all the result is empty; an empty text
		// restores every item, headers included.
		Log.i(tag, "Filtering with " + text);		
		text = text.toLowerCase(Locale.getDefault());
		ArrayList<SectionEntry> tmpEntries = new ArrayList<SectionEntry>();
		if (text.length() == 0) {
			filtered = new ArrayList<Item>(allEntries);
		} else {
			filtered = new ArrayList<Item>();
			for (Item item : allEntries) {				
				if (!item.isHeader() && item.getName().toLowerCase(Locale.getDefault()).contains(text)) {
					filtered.add(item);
					Log.e(tag, "added: " + item.getName());
				} else if (item.isHeader()) {
					// A header with no matching entries after it is replaced by the next one.
					int size = filtered.size();
					if (size > 0 && filtered.get(size-1).isHeader()) {
						Log.e(tag, "removed: " + filtered.get(size-1).getName());
						filtered.remove(size-1);
					}
					Log.e(tag, "added: " + item.getName());
					filtered.add(item);
				}				
			}
			if (filtered.size() > 0) {
				if (filtered.get(filtered.size()-1).isHeader()) {
					Log.e(tag, "removed: " + filtered.get(filtered.size()-1).getName());
					filtered.remove(filtered.size()-1);
				}
			}
		}
		int sectionNo = 0;
		int currentSection = 0;
		for (int idx = 0; idx < filtered.size(); ++idx) {
			String title = filtered.get(idx).getName();
			if (filtered.get(idx).isHeader() == true) {
				++sectionNo;
				currentSection = idx;
				tmpEntries.add(new SectionEntry(title, true, 0, idx));
			} else {
				String sum = filtered.get(idx).getImagePath();
				tmpEntries.add(new SectionEntry(title, sum, false, 1, currentSection));
			}
		}
		// entries is cleared only after the new rows are built, then refilled in place before the
		// adapter is notified.
		entries.clear();
		entries.addAll(tmpEntries);	
		notifyDataSetChanged();
	}

	/**
	 * ViewHolder creation methods.
	 */

	public GridItemHolder createHolder(ViewGroup parent, int viewType) {
		final View view;
		if(viewType == 1) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item, parent, false);			
		} else {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_grid_item, parent, false);
			// Only image cells take clicks; the fragment must implement View.OnClickListener or
			// this cast fails.
			view.setOnClickListener((View.OnClickListener) fragment);
		}
		return new GridItemHolder(this, view);		
	}
}
