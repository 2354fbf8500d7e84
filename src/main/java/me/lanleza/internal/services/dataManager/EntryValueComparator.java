/*
 * Sorting with this comparator needs every element to be a Map.Entry whose value is a DataEntry;
 * anything else fails with ClassCastException.
 */
package me.lanleza.internal.services.dataManager;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

// Orders map entries by the sort keys of their values.
public final class EntryValueComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        Comparable firstKey = ((DataEntry) ((Map.Entry) first).getValue()).sortKey;
        Comparable secondKey = ((DataEntry) ((Map.Entry) second).getValue()).sortKey;
        // compareValues puts a null key before any non-null key and treats two nulls as equal.
        return ComparisonsKt.compareValues(firstKey, secondKey);
    }
}
