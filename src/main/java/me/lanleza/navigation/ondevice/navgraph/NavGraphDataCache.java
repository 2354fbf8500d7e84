/*
 * Narrows the generic DataCache contract to the nav-graph package and adds no members.
 */
package me.lanleza.navigation.ondevice.navgraph;

import me.lanleza.internal.services.dataManager.DataCache;

public interface NavGraphDataCache<Request, Record> extends DataCache<Request, Record> {

}
