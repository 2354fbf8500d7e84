/*
 * Declares an interface that adds nothing to the DataCache contract.
 */
package me.lanleza.internal.services.dataManager.mapGrid;

import me.lanleza.internal.services.dataManager.DataCache;

public interface MapGridCache extends DataCache {
}
