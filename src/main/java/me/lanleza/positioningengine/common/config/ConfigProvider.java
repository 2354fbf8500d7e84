/*
 * Extends DiProvidable with no methods; ConfigStateHolder implements it.
 */
package me.lanleza.positioningengine.common.config;

import me.lanleza.internal.infra.utils.core.DiProvidable;

public interface ConfigProvider extends DiProvidable {
}
