/*
 * Empty final class: no fields, methods or declared constructor.
 */
package me.lanleza.ipssdk.realtime.coroutines;

public final class EmptyTag {
}
