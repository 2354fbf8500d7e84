/*
 * Declares an empty final class that has no fields or methods.
 */
package me.lanleza.positioningengine.support.device_data;

public final class DeviceDataHelper {

}
