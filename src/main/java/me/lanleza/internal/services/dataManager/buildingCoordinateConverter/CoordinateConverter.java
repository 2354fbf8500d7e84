package me.lanleza.internal.services.dataManager.buildingCoordinateConverter;

import me.lanleza.internal.infra.utils.core.DiProvidable;

/**
 * A store of buildings' coordinate converters that the DI container can provide; a cache refresh
 * cleans it.
 */
public interface CoordinateConverter extends DiProvidable {
    void cleanCache();
}
