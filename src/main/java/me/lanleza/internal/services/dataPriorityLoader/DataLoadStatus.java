/*
 * Lists three load states and offers them as a Kotlin EnumEntries list.
 */
package me.lanleza.internal.services.dataPriorityLoader;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DataLoadStatus {
    WAITING,
    ACTIVE,
    FINISHED;

    /**
     * The list is built once, at class load, so getEntries returns the same object on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DataLoadStatus> getEntries() {
        return $ENTRIES;
    }
}
