/*
 * Implements CoordinateConverter with two DI handles, for LanlezaApiProvider and RestHelper,
 * fetched in the constructor; as cleanCache does nothing, a cache refresh leaves this service
 * unchanged.
 */
package me.lanleza.internal.services.dataManager.buildingCoordinateConverter;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import me.lanleza.internal.di.InternalDiKt;
import me.lanleza.internal.infra.rest.LanlezaApiProvider;
import me.lanleza.internal.services.dataManager.rest.RestHelper;

public final class CoordinateConverterService implements CoordinateConverter {
    private static final CoordinateConverterCompanion Companion = new CoordinateConverterCompanion();
    public final Lazy apiProvider;
    public final Lazy restHelper;

    public CoordinateConverterService() {
        // These inject calls run during construction, so the DI container must already exist when
        // the service is built.
        this.apiProvider = InternalDiKt.getDi().inject(Reflection.getOrCreateKotlinClass(LanlezaApiProvider.class));
        this.restHelper = InternalDiKt.getDi().inject(Reflection.getOrCreateKotlinClass(RestHelper.class));
    }

    /** The service keeps no converters, so there is nothing to clean. */
    @Override
    public void cleanCache() {
    }
}
