/*
 * Declares a final class in the event manager package with no members.
 */
package me.lanleza.internal.services.eventManager;

public final class EventManagerUtils {}
