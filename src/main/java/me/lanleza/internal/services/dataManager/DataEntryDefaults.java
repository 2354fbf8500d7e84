/*
 * Declares DataEntryDefaults, a final class with no members of its own.
 */
package me.lanleza.internal.services.dataManager;

public final class DataEntryDefaults {
}
