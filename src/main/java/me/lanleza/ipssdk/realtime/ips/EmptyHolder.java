/*
 * Empty final class: no fields, methods or declared constructor.
 */
package me.lanleza.ipssdk.realtime.ips;

public final class EmptyHolder {
}
