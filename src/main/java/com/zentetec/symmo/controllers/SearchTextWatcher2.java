/*
 * Passes each finished edit of the search text to the search fragment's adapter filter.
 */
package com.zentetec.symmo.controllers;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the image grid as the search text changes.
 */
class SearchTextWatcher2 implements TextWatcher {

	final SearchFragment fragment;

	SearchTextWatcher2(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// There is no null check here, so the adapter must be set before the text changes.
		fragment.adapter.filter(s.toString());
	}
}
