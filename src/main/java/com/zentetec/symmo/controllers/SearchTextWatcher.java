package com.zentetec.symmo.controllers;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the compound list as the search text changes.
 */
class SearchTextWatcher implements TextWatcher {

	final CompoundListActivity activity;

	SearchTextWatcher(CompoundListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The adapter exists only once the list has loaded.
		if (activity.listAdapter != null) {
			activity.listAdapter.filter(s.toString());
		}
	}
}
