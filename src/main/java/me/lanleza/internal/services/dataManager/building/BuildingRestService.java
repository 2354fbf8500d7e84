/*
 * Implements BuildingService by taking two handles from the DI container when constructed, one for
 * LanlezaApiProvider and one for RestHelper; those handles are its only instance state.
 */
package me.lanleza.internal.services.dataManager.building;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import me.lanleza.internal.di.InternalDiKt;
import me.lanleza.internal.infra.rest.LanlezaApiProvider;
import me.lanleza.internal.services.dataManager.rest.RestHelper;

public final class BuildingRestService implements BuildingService {
    private static final BuildingServiceCompanion Companion = new BuildingServiceCompanion();
    public final Lazy apiProvider;
    public final Lazy restHelper;

    public BuildingRestService() {
        // Both inject calls run in the constructor, so the DI container must be available before
        // this service is created.
        this.apiProvider = InternalDiKt.getDi().inject(Reflection.getOrCreateKotlinClass(LanlezaApiProvider.class));
        this.restHelper = InternalDiKt.getDi().inject(Reflection.getOrCreateKotlinClass(RestHelper.class));
    }
}
