/*
 * Declares a member-less interface that adds nothing beyond DiProvidable.
 */
package me.lanleza.positioningengine.support.engineManager;

import me.lanleza.internal.infra.utils.core.DiProvidable;

public interface EngineManagerApi extends DiProvidable {

}
