/*
 * Implements FloorTransitionsProvider; its constructor asks the DI container for a
 * LanlezaApiProvider handle and a RestHelper handle, which are its only instance state.
 */
package me.lanleza.internal.services.dataManager.floorTransitions;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import me.lanleza.internal.di.InternalDiKt;
import me.lanleza.internal.infra.rest.LanlezaApiProvider;
import me.lanleza.internal.services.dataManager.rest.RestHelper;

public final class FloorTransitionsService implements FloorTransitionsProvider {
    private static final FloorTransitionsCompanion Companion = new FloorTransitionsCompanion();
    public final Lazy apiProvider;
    public final Lazy restHelper;

    public FloorTransitionsService() {
        // Construction calls InternalDiKt.getDi() twice, so the container must be set up before
        // any instance is made.
        this.apiProvider = InternalDiKt.getDi().inject(Reflection.getOrCreateKotlinClass(LanlezaApiProvider.class));
        this.restHelper = InternalDiKt.getDi().inject(Reflection.getOrCreateKotlinClass(RestHelper.class));
    }
}
