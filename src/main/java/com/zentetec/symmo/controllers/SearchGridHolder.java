/*
 * Wrapper around the RecyclerView with id recycler_view inside a given layout, forwarding adapter
 * and layout-manager setup to it.
 */
package com.zentetec.symmo.controllers;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zentetec.symmo.R;
import com.tonicartos.superslim.LayoutManager;

class SearchGridHolder {

	final RecyclerView recyclerView;

	public SearchGridHolder(View view) {
		// The layout must contain that id; otherwise recyclerView is null and both setters throw
		// NullPointerException.
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
	}

	public void setAdapter(RecyclerView.Adapter adapter) {
		recyclerView.setAdapter(adapter);
	}

	public void setLayoutManager(LayoutManager layoutManager) {
		recyclerView.setLayoutManager(layoutManager);
	}
}
