/*
 * Declares an interface adding nothing to the DataPriorityLoader contract.
 */
package me.lanleza.internal.services.dataManager.floorMetadata;

import me.lanleza.internal.services.dataPriorityLoader.DataPriorityLoader;

public interface FloorMetadataLoader extends DataPriorityLoader {
}
