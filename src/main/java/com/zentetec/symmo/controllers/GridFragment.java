/*
 * Shows the sorted point-group list, header items included, in a sectioned recycler grid and opens
 * CharTableActivity for a tapped group, passing its name and character table image path as extras.
 * The list is read once, when the fragment is constructed, so the fragment must be created only
 * after the data has loaded; the adapter and onClick share that same list, so an adapter position
 * indexes it directly.
 */
package com.zentetec.symmo.controllers;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentetec.symmo.R;
import com.zentetec.symmo.adapter.PageGridAdapter;
import com.zentetec.symmo.models.Item;
import com.zentetec.symmo.models.ItemRepository;
import com.zentetec.symmo.models.PointGroup;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

/**
 * The point groups under their type headers. A tapped group opens its character table.
 */
public class GridFragment extends Fragment implements View.OnClickListener {

	private SearchGridHolder holder;

	/**
	 * Read when the fragment is constructed, not when its view is built.
	 */
	private ArrayList groups = ItemRepository.getSortedGroups();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_grid, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must be set before any click arrives, since onClick reads its recyclerView.
		holder = new SearchGridHolder(view);
		holder.setLayoutManager(new LayoutManager(getActivity()));
		holder.setAdapter(new PageGridAdapter(getActivity(), this, groups));
	}

	@Override
	public void onClick(View v) {
		Item item = (Item) groups.get(holder.recyclerView.getChildAdapterPosition(v));
		// Headers get the listener too, and they open nothing.
		if (!item.isHeader()) {
			PointGroup group = (PointGroup) item;
			Intent intent = new Intent(getActivity(), CharTableActivity.class);
			intent.putExtra("name", group.getName());
			intent.putExtra("charTableImgPath", group.getCharTableImagePath());
			startActivity(intent);
		}
	}
}
