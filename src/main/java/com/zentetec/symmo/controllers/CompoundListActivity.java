/*
 * Lists compounds from CompoundRepository in a searchable list; a click opens the chosen compound.
 * onCreate starts a LoadCompoundsTask, and onDataLoaded builds the adapter and attaches the click
 * listener to the list. SearchTextWatcher receives this activity when the search text changes.
 */
package com.zentetec.symmo.controllers;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.zentetec.symmo.R;
import com.zentetec.symmo.adapter.CompoundListAdapter;
import com.zentetec.symmo.models.CompoundItem;
import com.zentetec.symmo.models.CompoundRepository;
import com.zentetec.symmo.models.Item;

import java.util.ArrayList;

public class CompoundListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	ListView listView = null;
	CompoundListAdapter listAdapter = null;

	String tag = getClass().getSimpleName();
	
	EditText searchField = null;

	/**
	 * Cleared once onCreate starts a fetch, so the onResume that follows creation does not start a
	 * second LoadCompoundsTask.
	 */
	boolean needsFetch = true;
	
	@Override
	public void onDataLoaded() {
		ArrayList<Item> compoundList = CompoundRepository.getCompounds();
		
		listAdapter = new CompoundListAdapter(this, compoundList);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compound_list);
		listView = (ListView) findViewById(R.id.listView_main);
		searchField = (EditText) findViewById(R.id.search);

		searchField.addTextChangedListener(new SearchTextWatcher(this));
		
		Log.e(tag, "Fetching point groups");
		new LoadCompoundsTask(this).execute();
		needsFetch = false;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		CompoundItem item = (CompoundItem) parent.getItemAtPosition(position); 

		// The compound is opened by the item's index through an OpenCompoundTask; the list
		// position is not used.
		new OpenCompoundTask(this).execute(item.index);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (needsFetch) {
			Log.e(tag, "Fetching compounds");
			new LoadCompoundsTask(this).execute();
			needsFetch = false;
		}
	}
}
