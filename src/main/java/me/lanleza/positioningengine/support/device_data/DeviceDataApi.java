/*
 * Declares a member-less interface whose only supertype is DiProvidable.
 */
package me.lanleza.positioningengine.support.device_data;

import me.lanleza.internal.infra.utils.core.DiProvidable;

public interface DeviceDataApi extends DiProvidable {

}
