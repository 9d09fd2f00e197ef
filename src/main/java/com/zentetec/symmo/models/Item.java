package com.zentetec.symmo.models;

/**
 * Entry of the compound and point group lists.
 */
public interface Item extends Comparable {
    public String getName();

    public int getIndex();

    /**
     * Every compareWith checks this first, so headers sort before all other items.
     */
    public boolean isHeader();

    public String getImagePath();

    public float getProgress();

    public void setProgress(float progress);
}
