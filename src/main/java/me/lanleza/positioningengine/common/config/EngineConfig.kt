package me.lanleza.positioningengine.common.config

/**
 * The engine's settings as the config state holder keeps them; a new one is the defaults. No
 * caller reads a member of it.
 */
class EngineConfig
