/*
 * Declares FloorMetadataDefaults, a final class with no members of its own.
 */
package me.lanleza.internal.services.dataManager.floorMetadata;

public final class FloorMetadataDefaults {
}
