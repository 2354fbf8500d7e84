/*
 * Implements MapGridLogSink holding one Logger handle requested from the DI container in the
 * constructor, which must therefore be ready first.
 */
package me.lanleza.internal.services.dataManager.mapGrid;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import me.lanleza.internal.di.InternalDiKt;
import me.lanleza.internal.infra.utils.core.Logger;

public final class MapGridLogger implements MapGridLogSink {
    private static final MapGridLoggerCompanion Companion = new MapGridLoggerCompanion();
    public final Lazy logger;

    public MapGridLogger() {
        this.logger = InternalDiKt.getDi().inject(Reflection.getOrCreateKotlinClass(Logger.class));
    }
}
