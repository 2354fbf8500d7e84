/*
 * Holds the engine configuration in a MutableStateFlow that starts with a newly constructed
 * EngineConfig, so collectors receive each replacement value.
 */
package me.lanleza.positioningengine.common.config;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ConfigStateHolder implements ConfigProvider {

    public final MutableStateFlow state = StateFlowKt.MutableStateFlow(new EngineConfig());

}
