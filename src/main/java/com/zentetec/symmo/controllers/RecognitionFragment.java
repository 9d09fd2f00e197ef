/*
 * Fragment showing a sectioned grid of the repository's top compounds. Tapping a cell starts
 * scoring in the host RecognitionActivity for that cell's compound index. The list is fetched when
 * the fragment object is constructed, and the holder, layout manager and adapter are built each
 * time the view is created.
 */
package com.zentetec.symmo.controllers;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentetec.symmo.R;
import com.zentetec.symmo.adapter.SectionGridAdapter;
import com.zentetec.symmo.models.CompoundRepository;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

public class RecognitionFragment extends Fragment implements View.OnClickListener {
	String tag = this.getClass().getSimpleName();

	private SearchGridHolder holder;

	private SectionGridAdapter adapter;

	@Override
	public void onClick(View v) {
		// Maps the tapped child view to its adapter position, which indexes the adapter's filtered
		// list rather than items; the host must be a RecognitionActivity or the cast throws.
		int position = holder.recyclerView.getChildAdapterPosition(v);
		int index = adapter.filtered.get(position).getIndex();
		((RecognitionActivity) getActivity()).startScoringTask(index);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_grid, container, false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private ArrayList items = CompoundRepository
			.getTopCompounds();

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.e(tag, "onViewCreated");
		super.onViewCreated(view, savedInstanceState);
		holder = new SearchGridHolder(view);
		holder.setLayoutManager(new LayoutManager(getActivity()));
		// The fragment passes itself as the click listener for the grid cells.
		adapter = new SectionGridAdapter(getActivity(), this, items);
		holder.setAdapter(adapter);
	}
}
