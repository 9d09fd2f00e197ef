/*
 * Holds one SectionGridAdapter cell, showing either HTML header text or an image fetched through
 * the hosting BaseActivity and scaled by the adapter's showImage.
 */
package com.zentetec.symmo.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentetec.symmo.R;
import com.zentetec.symmo.controllers.BaseActivity;

class GridItemHolder extends RecyclerView.ViewHolder
{

	private ImageView gridImage;
	private TextView headerText;

	final SectionGridAdapter adapter;
	GridItemHolder self = this;
	String tag = this.getClass().getSimpleName();

	GridItemHolder(SectionGridAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		this.headerText = (TextView) itemView.findViewById(R.id.header_text);
		this.gridImage = (ImageView) itemView.findViewById(R.id.grid_item_img);
	}

	public void setHeader(String header) {
		headerText.setText(Html.fromHtml(header));
	}

	public void loadImage(String url, int position) {
		// The adapter's fragment must be attached to a BaseActivity, or this cast fails.
		BaseActivity mActivity = (BaseActivity) adapter.fragment.getActivity();
		// The placeholder is set first so a recycled holder never keeps an earlier row's image
		// when url is null or no bitmap comes back.
		gridImage.setImageDrawable(adapter.activity.getResources().getDrawable(R.drawable.default_placeholder));
		if(url != null) {
			Bitmap bm = mActivity.loadImage(url);
			if(bm != null) {
				adapter.showImage(gridImage, bm);
			}				
		}
	}
}
