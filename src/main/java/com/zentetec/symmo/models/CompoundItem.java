/*
 * Compound list entry holding index, name, formula, the parsed animations object and a default
 * image path, plus a mutable progress value. Compounds sort after headers and otherwise by name
 * alone.
 */
package com.zentetec.symmo.models;

import org.json.JSONObject;

public class CompoundItem implements Item {

    public final String name;
    public final String formula;
    public final JSONObject animations;
    public final int index;
    public final String imagePath;

    /**
     * The only mutable field; it starts at 0 and is set through setProgress.
     */
    public float progress;

    public CompoundItem(int index, String name, String formula, JSONObject animations, String imagePath) {
        this.index = index;
        this.name = name;
        this.formula = formula;
        this.animations = animations;
        this.imagePath = imagePath;

        this.progress = 0;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public boolean isHeader() {
        return false;
    }

    @Override
    public String getImagePath() {
        return imagePath;
    }

    @Override
    public float getProgress() {
        return progress;
    }

    @Override
    public void setProgress(float progress) {
        this.progress = progress;
    }


    public int compareWith(Item another) {
        // Keep all headers at top
        if (another.isHeader()) {
            // Returning 1 against any header keeps headers ahead of compounds in a sorted list.
            return 1;
        }

        // Index is ignored here. String.compareTo is case-sensitive, so "Water" sorts before
        // "ammonia".
        return this.getName().compareTo(another.getName());

    }

    public int compareTo(Object another) {
        return this.compareWith((Item) another);
    }
}
