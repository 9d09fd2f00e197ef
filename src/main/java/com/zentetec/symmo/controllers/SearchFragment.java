/*
 * Fragment showing a sectioned, searchable grid of the repository's display list. Tapping a cell
 * asks the host ImgGridActivity to read the compound JSON for that cell's index. The list is
 * fetched at construction. onViewCreated wires the holder, layout manager and adapter, then
 * attaches a text watcher that receives this fragment to the search field.
 */
package com.zentetec.symmo.controllers;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.zentetec.symmo.R;
import com.zentetec.symmo.adapter.SectionGridAdapter;
import com.zentetec.symmo.models.ItemRepository;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Random;

public class SearchFragment extends Fragment implements View.OnClickListener {
	String tag = this.getClass().getSimpleName();

	private SearchGridHolder holder;

	SectionGridAdapter adapter;

	EditText searchField = null;

	@Override
	public void onClick(View v) {
		// The position indexes the adapter's filtered list, not items; the host must be an
		// ImgGridActivity or the cast throws.
		int position = holder.recyclerView.getChildAdapterPosition(v);
		int index = adapter.filtered.get(position).getIndex();
		ImgGridActivity activity = ((ImgGridActivity) getActivity());
		activity.readCompoundJson(index);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_search_grid, container,
				false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private Random random = new Random();
	private ArrayList items = ItemRepository
			.getDisplayList();
	private Toast toast = null;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		holder = new SearchGridHolder(view);
		holder.setLayoutManager(new LayoutManager(getActivity()));
		adapter = new SectionGridAdapter(getActivity(), this, items);
		holder.setAdapter(adapter);

		// Looked up after the adapter is set, so the watcher added next is attached only once the
		// adapter exists.
		searchField = (EditText) view.findViewById(R.id.search);

		searchField.addTextChangedListener(new SearchTextWatcher2(this));
	}
}
