/*
 * Lists the three event operations. Each one carries a fixed relative path string that getPath
 * returns, and a cached EnumEntries view covers all the constants.
 */
package me.lanleza.internal.services.eventManager.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EventOperation {
    PUBLISH("v1/publish"),
    SUBSCRIBE("v1/subscribe"),
    UNSUBSCRIBE("v1/unsubscribe");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Set once by the constructor from the literal beside each constant; the field cannot be
     * changed afterwards.
     */
    private final String path;

    EventOperation(String path) {
        this.path = path;
    }

    public final String getPath() {
        return path;
    }

    public static EnumEntries<EventOperation> getEntries() {
        return $ENTRIES;
    }
}
