/*
 * One SectionGridAdapter row: its title, an image path in summary, whether it is a header, a view
 * type, and the position of its section's header.
 */
package com.zentetec.symmo.adapter;

class SectionEntry {

	public String title;
	public String summary;
	public boolean header;
	public int viewType;
	public int sectionFirstPosition;

	public SectionEntry(String title, String summary, boolean header, int viewType, int sectionFirstPosition) {
		this.header = header;
		this.title = title;
		this.summary = summary;
		this.viewType = viewType;
		this.sectionFirstPosition = sectionFirstPosition;
	}

	/**
	 * Header rows use this form, leaving summary null.
	 */
	public SectionEntry(String title, boolean header, int viewType, int sectionFirstPosition) {
		this.header = header;
		this.title = title;
		this.summary = null;
		this.viewType = viewType;
		this.sectionFirstPosition = sectionFirstPosition;
	}
}
