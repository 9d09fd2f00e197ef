/*
 * Turns a flat list of items into PageEntry rows, then binds each row into a PageHeaderHolder and
 * stamps GridSLM layout params on its view so the layout manager can group rows under their
 * header. Each entry remembers its section's first adapter position, which bindHolder passes to
 * setFirstPosition. Clicks on every row, header or not, go to the fragment, which must be a
 * GridFragment.
 */
package com.zentetec.symmo.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentetec.symmo.R;
import com.zentetec.symmo.controllers.GridFragment;
import com.zentetec.symmo.models.Item;
import com.tonicartos.superslim.GridSLM;

import java.util.ArrayList;

public class PageGridAdapter extends RecyclerView.Adapter {

	String tag = this.getClass().getSimpleName();

	private final Activity activity;
	private final Fragment fragment;

	private ArrayList<PageEntry> entries = new ArrayList<PageEntry>();	
	private ArrayList<PageEntry> entriesCopy;

	public PageGridAdapter(final Activity activity, final Fragment fragment, ArrayList<Item> items) {
		super();
		this.activity = activity;
		this.fragment = fragment;
		int sectionNo = 0;
		int currentSection = 0;
		// For items [H, a, b, H2, c] the recorded positions are 0, 0, 0, 3, 3: a header stores its
		// own index and each following item the index of the last header seen. Items before any
		// header get 0.
		for (int idx = 0; idx < items.size(); ++idx) {
			String title = items.get(idx).getName();
			if (items.get(idx).isHeader() == true) {
				++sectionNo;
				currentSection = idx;
				entries.add(new PageEntry(title, true, 0, idx));
			} else {
				entries.add(new PageEntry(title, false, 1, currentSection));
			}
		}
		entriesCopy = new ArrayList<PageEntry>();
		entriesCopy.addAll(entries);		
	}

	@Override
	public int getItemCount() {
		return entries.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Headers report 1, matching the header layout branch in createHolder.
		return entries.get(position).header ? 1 : 0;
	}

	@Override
	public PageHeaderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder convertView, int position) {
		bindHolder((PageHeaderHolder) convertView, position);
	}

	public void bindHolder(PageHeaderHolder holder, int position) {
		PageEntry entry = entries.get(position);
		View view = holder.itemView;
		GridSLM.LayoutParams layoutParams = GridSLM.LayoutParams.from(view.getLayoutParams());
		if(entry.header == true) {
			holder.setHeader(entry.title);
		} else {
			holder.setTitle(entry.title);
		}
		layoutParams.setSlm(GridSLM.ID);
		layoutParams.setColumnWidth(activity.getResources().getDimensionPixelSize(R.dimen.grid_column_width));
		layoutParams.setFirstPosition(entry.position);
		view.setLayoutParams(layoutParams);
	}

	/**
	 * ViewHolder creation methods.
	 */	

	public PageHeaderHolder createHolder(ViewGroup parent, int viewType) {
		final View view;
		if(viewType == 1) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item, parent, false);			
		} else {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pg_grid_item, parent, false);
		}
		view.setOnClickListener((GridFragment) fragment);
		return new PageHeaderHolder(view);		
	}
}
