/*
 * Point-group list item holding index, name, type, id, character-table image path and the
 * compounds linked to it. It sorts after headers, then by ascending index, with the name breaking
 * ties.
 */
package com.zentetec.symmo.models;

import java.util.ArrayList;
import java.util.Collections;

public class PointGroup implements Item {

    private String name;
    private String type;
    private String id;
    private String charTableImagePath;
    private int index;

    private ArrayList compounds;

    /**
     * Marks the compound list for sorting when getCompounds is next called.
     */
    private boolean sortNeeded = true;

    public PointGroup(int index, String name, String type, String id, String charTableImagePath) {

        this.index = index;
        this.id = id;
        this.name = name;
        this.type = type;
        this.charTableImagePath = charTableImagePath;

        this.compounds = new ArrayList();
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean isHeader() {
        return false;
    }

    @Override
    public String getImagePath() {
        return null;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public float getProgress() {
        return 0;
    }

    @Override
    public void setProgress(float progress) {

    }

    public void addCompound(CompoundItem compound) {
        this.compounds.add(compound);
        sortNeeded = true;
    }

    /**
     * Sorts in place and returns the stored list itself, not a copy.
     */
    public ArrayList getCompounds() {
        if (sortNeeded) {
            Collections.sort(compounds);
        }
        return this.compounds;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getCharTableImagePath() {
        return charTableImagePath;
    }

    public int compareWith(Item another) {
        // Keep all headers at top
        if (another.isHeader()) {
            return 1;
        }

        // When either index is negative only names are compared. Otherwise index 3 against 9999
        // gives -9996, so groups with no index sort last.
        if (this.getIndex() >= 0 && another.getIndex() >= 0) {

            if (this.getIndex() == another.getIndex())
                return this.getName().compareTo(another.getName());

            return this.getIndex() - another.getIndex();

        } else {
            return this.getName().compareTo(another.getName());
        }

    }

    public int compareTo(Object another) {
        return this.compareWith((Item) another);
    }

}
