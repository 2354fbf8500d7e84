/*
 * Final class that implements DiProvidable and adds no members.
 */
package me.lanleza.internal.services.geofence;

import me.lanleza.internal.infra.utils.core.DiProvidable;

public final class GeofenceDiProvider implements DiProvidable {}
