/*
 * Static registry of point groups, each held by name for lookups and in one of four type lists
 * that each begin with a CategoryHeader. init must run before groups are added, and compounds are
 * then linked to groups by name. getSortedGroups and getDisplayList build cached lists, and the
 * dirty flags mark when those caches need rebuilding.
 */
package com.zentetec.symmo.models;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ItemRepository {

    static String tag = "AllPGs";


    /**** Static members*/

    // Point groups keyed by name for constant time lookup
    private static HashMap groupsByName = new HashMap();

    /**
     * Cache rebuilt by getSortedGroups whenever sortNeeded is set.
     */
    private static ArrayList sortedGroups = new ArrayList();

    private static ArrayList displayList = new ArrayList();

    /**
     * Public and reassigned by init, so references taken before init keep the old lists.
     */
    public static ArrayList linearGroups = new ArrayList();
    public static ArrayList axialGroups = new ArrayList();
    public static ArrayList nonAxialGroups = new ArrayList();
    public static ArrayList higherSymmetryGroups = new ArrayList();


    /**** Helper functions*/

    public static ArrayList getCompoundsInGroup(String groupClass) {
        // Returns the group's own compound list, so changes made by a caller reach the group. An
        // unknown name gets a new empty list.
        ArrayList compounds;

        if (groupsByName.containsKey(groupClass)) {
            Log.e(tag, "Key found for" + groupClass);
            compounds = ((PointGroup) groupsByName.get(groupClass)).getCompounds();
        } else {
            Log.e(tag, "Key not found for" + groupClass);
            compounds = new ArrayList();
        }

        return compounds;
    }

 /**** Dirty flags*/
    private static boolean sortNeeded = true;
    /**
     * Set by addCompound and addPointGroup; cleared once getDisplayList rebuilds.
     */
    private static boolean displayNeeded = true;


    /**** Public API*/

    public static void init() {
        // Fresh objects replace the old ones, and each type list is given its header first. The
        // caches rebuild only after a later addPointGroup sets the flags.
        linearGroups = new ArrayList();
        axialGroups = new ArrayList();
        nonAxialGroups = new ArrayList();
        higherSymmetryGroups = new ArrayList();
        groupsByName = new HashMap();

        linearGroups.add(new CategoryHeader("Linear"));
        axialGroups.add(new CategoryHeader("Axial"));
        nonAxialGroups.add(new CategoryHeader("Non Axial"));
        higherSymmetryGroups.add(new CategoryHeader("Higher Symmetry"));
    }

    /**
     * The compound is dropped, with a log line, when no group of that name is registered.
     */
    public static void addCompound(CompoundItem compound, String groupClass) {
        // Finds the point group, and add (link) compound
        if (groupsByName.containsKey(groupClass)) {
            PointGroup pointGroup = (PointGroup) groupsByName.get(groupClass);
            pointGroup.addCompound(compound);
            displayNeeded = true;
        } else {
            Log.e(tag, "Point group " + groupClass + " not found");
        }
    }

    public static void addPointGroup(PointGroup pointGroup) {
        // Register the point group by name, then add it to its type list
        groupsByName.put(pointGroup.getName(), pointGroup);

        // A group whose type is none of the four strings is still registered by name. It then
        // shows in getDisplayList and the lookups, but in no type list. A repeated name replaces
        // the map entry, while the earlier object stays in its type list.
        String type = pointGroup.getType();

        if (type.equals("Linear")) {
            linearGroups.add(pointGroup);
        } else if (type.equals("Axial")) {
            axialGroups.add(pointGroup);
        } else if (type.equals("Non Axial")) {
            nonAxialGroups.add(pointGroup);
        } else if (type.equals("Higher Symmetry")) {
            higherSymmetryGroups.add(pointGroup);
        }

        sortNeeded = true;
        displayNeeded = true;
    }

    /**
     * Returns "" for an unknown name.
     */
    public static String getGroupId(String groupName) {
        String foundId = "";

        if (groupsByName.containsKey(groupName)) {
            Log.e(tag, "Key found for" + groupName);
            foundId = ((PointGroup) groupsByName.get(groupName)).getId();
        } else {
            Log.e(tag, "Key not found for" + groupName);
        }

        return foundId;
    }

    public static ArrayList getSortedGroups() {
        // If there is an update to list of items
        if (sortNeeded) {
            // Each type list is sorted in place with its header first, then by index and then
            // name. The lists are concatenated in the fixed order Linear, Axial, Non Axial, Higher
            // Symmetry.
            sortedGroups = new ArrayList();
            Collections.sort(linearGroups);
            Collections.sort(axialGroups);
            Collections.sort(nonAxialGroups);
            Collections.sort(higherSymmetryGroups);



            sortedGroups.addAll(linearGroups);
            sortedGroups.addAll(axialGroups);
            sortedGroups.addAll(nonAxialGroups);
            sortedGroups.addAll(higherSymmetryGroups);


            sortNeeded = false;
        }
        return sortedGroups;
    }

    public static String getCharTableImagePath(String groupClass) {
        String foundPath = "";

        if (groupsByName.containsKey(groupClass)) {
            Log.e(tag, "Key found for" + groupClass);
            foundPath = ((PointGroup) groupsByName.get(groupClass)).getCharTableImagePath();
        } else {
            Log.e(tag, "Key not found for" + groupClass);
        }

        return foundPath;
    }

    public static ArrayList getDisplayList() {
        if (displayNeeded) {
            displayList = new ArrayList();

            // Groups are ordered by index, then name, and only groups with compounds appear.
            // Example: group "C2v" with two compounds adds a "C2v" header followed by both
            // compounds in name order.
            ArrayList groups = new ArrayList(groupsByName.values());
            Collections.sort(groups);

            for (PointGroup group : (ArrayList<PointGroup>) groups) {
                ArrayList compounds = group.getCompounds();
                if (!compounds.isEmpty()) {
                    displayList.add(new CategoryHeader(group.getName()));

                    // Sorts the group's own list in place, so the group sees the new order too.
                    Collections.sort(compounds);
                    displayList.addAll(compounds);

                }
            }

            // Mark flag clean
            displayNeeded = false;
        }
        return displayList;
    }


}
