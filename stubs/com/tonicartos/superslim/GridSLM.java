// Stand-in for SuperSLiM's GridSLM (the library is not served): only the members the app calls.
// The layout params keep the values they are given; the stand-in LayoutManager lays rows out
// one under another.
package com.tonicartos.superslim;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class GridSLM {

	public static int ID = 2;

	public static class LayoutParams extends RecyclerView.LayoutParams {

		int slm;
		int columnWidth;
		int firstPosition;

		LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}

		public static LayoutParams from(ViewGroup.LayoutParams source) {
			return source instanceof LayoutParams ? (LayoutParams) source : new LayoutParams(source);
		}

		public void setSlm(int slm) {
			this.slm = slm;
		}

		public void setColumnWidth(int columnWidth) {
			this.columnWidth = columnWidth;
		}

		public void setFirstPosition(int firstPosition) {
			this.firstPosition = firstPosition;
		}
	}
}
