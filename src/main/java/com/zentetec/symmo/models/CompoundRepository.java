/*
 * Process-wide static store of all loaded compounds, plus a separately set top list capped at 15
 * entries. clear and addCompound mark the list as needing a sort. getCompounds sorts it in place
 * and returns the stored list itself, so every caller shares the same object.
 */
package com.zentetec.symmo.models;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

public class CompoundRepository {

    static String tag = "AllItems";


    /**** Static members*/

    private static ArrayList compounds = new ArrayList();
    /**
     * Holds at most 15 entries, as setTopCompounds enforces.
     */
    private static ArrayList topCompounds = new ArrayList();


    /**** Dirty flags*/

    private static boolean sortNeeded = true;


    /**** Public API*/

    public static void clear() {
        // The list is replaced rather than emptied, so a list returned earlier keeps its old
        // contents.
        compounds = new ArrayList();
        sortNeeded = true;
    }

    public static void addCompound(CompoundItem compound) {
        Log.i(tag, "Adding " + compound.getName());
        compounds.add(compound);
        sortNeeded = true;
    }

    public static void setTopCompounds(ArrayList topCompoundsList) {
        // A list of 20 keeps indices 0 to 14; shorter lists are copied whole. Either way the
        // caller's list is copied, not shared.
        if (topCompoundsList.size() < 15) {
            topCompounds = new ArrayList(topCompoundsList);
        } else {
            topCompounds = new ArrayList(topCompoundsList.subList(0, 15));
        }
    }

    public static ArrayList getCompounds() {
        // If there is an update to list of items
        if (sortNeeded) {
            // Sorted in place using CompoundItem.compareTo, which orders by name.
            Collections.sort(compounds);
        }
        return compounds;
    }

    public static ArrayList getTopCompounds() {
        return topCompounds;
    }

}
