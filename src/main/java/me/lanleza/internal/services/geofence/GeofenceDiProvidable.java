/*
 * Interface that extends DiProvidable and declares nothing of its own.
 */
package me.lanleza.internal.services.geofence;

import me.lanleza.internal.infra.utils.core.DiProvidable;

public interface GeofenceDiProvidable extends DiProvidable {}
