/*
 * Extends DiProvidable under a nav-graph module name and declares no methods.
 */
package me.lanleza.navigation.ondevice.navgraph;

import me.lanleza.internal.infra.utils.core.DiProvidable;

public interface NavGraphModule extends DiProvidable {
}
