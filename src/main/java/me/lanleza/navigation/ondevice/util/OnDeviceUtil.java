/*
 * Declares a final class with no fields, methods or constructors of its own.
 */
package me.lanleza.navigation.ondevice.util;

public final class OnDeviceUtil {

}
