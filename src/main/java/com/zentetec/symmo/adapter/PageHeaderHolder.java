/*
 * Holds a grid row's header and title text views; setHeader shows plain text while setTitle
 * renders its text as HTML, and toString returns the title as currently shown.
 */
package com.zentetec.symmo.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zentetec.symmo.R;

class PageHeaderHolder extends RecyclerView.ViewHolder
{
	private TextView headerText;
	private TextView titleText;

	PageHeaderHolder(final View itemView) {
		super(itemView);
		this.headerText = (TextView) itemView.findViewById(R.id.header_text);
		this.titleText = (TextView) itemView.findViewById(R.id.list_item_entry_title);
	}

	public void setHeader(String header) {
		headerText.setText(header);
	}

	public void setTitle(String title) {
		titleText.setText(Html.fromHtml(title));
	}

	@Override
	public String toString() {
		return titleText.getText().toString();
	}
}
