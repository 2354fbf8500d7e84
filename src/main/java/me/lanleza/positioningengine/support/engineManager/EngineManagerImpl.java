/*
 * Extends EngineManager and implements EngineManagerApi, adding a nullable enabled flag and an
 * ELog logger obtained through the shared DI container.
 */
package me.lanleza.positioningengine.support.engineManager;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import me.lanleza.internal.services.elog.ELog;
import me.lanleza.positioningengine.common.DiKt;

public final class EngineManagerImpl extends EngineManager implements EngineManagerApi {
    private static final EngineManagerCompanion Companion = new EngineManagerCompanion();
    /**
     * Boxed Boolean, so it stays null until something assigns it.
     */
    public Boolean enabled;

    /**
     * Holds a Lazy, so the ELog instance is read only through its value.
     */
    public final Lazy logger = DiKt.getDi().inject(Reflection.getOrCreateKotlinClass(ELog.class));
}
