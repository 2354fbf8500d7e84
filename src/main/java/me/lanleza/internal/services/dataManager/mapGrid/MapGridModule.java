/*
 * Declares an interface that adds nothing beyond the DiProvidable contract.
 */
package me.lanleza.internal.services.dataManager.mapGrid;

import me.lanleza.internal.infra.utils.core.DiProvidable;

public interface MapGridModule extends DiProvidable {
}
