/*
 * List header item that carries only a category name, reports index 0, no image and zero progress,
 * and sorts ahead of every non-header item.
 */
package com.zentetec.symmo.models;

public class CategoryHeader implements Item {

    private final String name;

    public CategoryHeader(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return name;
    }

    public int getIndex() {
        return 0;
    }

    public boolean isHeader() {
        return true;
    }

    @Override
    public float getProgress() {
        return 0;
    }

    @Override
    public void setProgress(float progress) {

    }

    @Override
    public String getImagePath() {
        return null;
    }


    /**
     * Headers are ordered by name among themselves. Against any non-header the result is -1, which
     * matches CompoundItem and PointGroup returning 1 against headers.
     */
    public int compareWith(Item another) {

        if (another.isHeader()) {
            return this.getName().compareTo(another.getName());
        }

        return -1;
    }

    public int compareTo(Object another) {
        return this.compareWith((Item) another);
    }

}
