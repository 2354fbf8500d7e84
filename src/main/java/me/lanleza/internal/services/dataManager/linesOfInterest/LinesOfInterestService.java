/*
 * Implements LinesOfInterestProvider holding two DI handles, one for LanlezaApiProvider and one
 * for RestHelper, both requested in the constructor.
 */
package me.lanleza.internal.services.dataManager.linesOfInterest;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import me.lanleza.internal.di.InternalDiKt;
import me.lanleza.internal.infra.rest.LanlezaApiProvider;
import me.lanleza.internal.services.dataManager.rest.RestHelper;

public final class LinesOfInterestService implements LinesOfInterestProvider {
    private static final LinesOfInterestCompanion Companion = new LinesOfInterestCompanion();
    public final Lazy apiProvider;
    public final Lazy restHelper;

    public LinesOfInterestService() {
        // The DI container must be ready before construction, since both handles are requested
        // right here.
        this.apiProvider = InternalDiKt.getDi().inject(Reflection.getOrCreateKotlinClass(LanlezaApiProvider.class));
        this.restHelper = InternalDiKt.getDi().inject(Reflection.getOrCreateKotlinClass(RestHelper.class));
    }
}
