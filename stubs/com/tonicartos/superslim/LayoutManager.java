// Stand-in for SuperSLiM's LayoutManager (the library is not served): lays the sectioned
// grid out as one vertical list through RecyclerView's LinearLayoutManager.
package com.tonicartos.superslim;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class LayoutManager extends LinearLayoutManager {

	public LayoutManager(Context context) {
		super(context);
	}
}
