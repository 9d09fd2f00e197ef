/*
 * Comparator that orders items by their progress value.
 */
package com.zentetec.symmo.controllers;

import com.zentetec.symmo.models.Item;

import java.util.Comparator;

class ScoreComparator implements Comparator<Item> {

	final RecognitionActivity activity;

	ScoreComparator(RecognitionActivity activity) {
		this.activity = activity;
	}

	// Sorts by descending progress
	@Override
	public int compare(Item a, Item b) {

		// Example: progress 5 against 3 returns -1, placing 5 first; equal values return 0, so a
		// stable sort keeps their order.
		if( a.getProgress() > b.getProgress()) {
			return -1;
		}else if (a.getProgress() == b.getProgress()) {
			return 0;
		}
		else {
			return 1;
		}

	}
}
