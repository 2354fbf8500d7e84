/*
 * Implements MapGridServiceApi; the constructor requests LanlezaApiProvider and RestHelper handles
 * from the DI container and keeps them as its only instance state.
 */
package me.lanleza.internal.services.dataManager.mapGrid;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import me.lanleza.internal.di.InternalDiKt;
import me.lanleza.internal.infra.rest.LanlezaApiProvider;
import me.lanleza.internal.services.dataManager.rest.RestHelper;

public final class MapGridService implements MapGridServiceApi {
    private static final MapGridServiceCompanion Companion = new MapGridServiceCompanion();
    public final Lazy apiProvider;
    public final Lazy restHelper;

    public MapGridService() {
        // Both requests go through InternalDiKt.getDi(), so the container must exist before
        // construction.
        this.apiProvider = InternalDiKt.getDi().inject(Reflection.getOrCreateKotlinClass(LanlezaApiProvider.class));
        this.restHelper = InternalDiKt.getDi().inject(Reflection.getOrCreateKotlinClass(RestHelper.class));
    }
}
