/*
 * One PageGridAdapter row: title, header flag, view type, and its section header's adapter
 * position.
 */
package com.zentetec.symmo.adapter;

class PageEntry {

	public String title;
	public boolean header;
	public int viewType;
	public int position;

	public PageEntry(String title, boolean header, int viewType, int position) {
		this.header = header;
		this.title = title;
		this.viewType = viewType;
		this.position = position;
	}  
}
