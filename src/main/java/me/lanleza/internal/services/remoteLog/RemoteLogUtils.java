/*
 * Declares a final class in the remote log package with no members.
 */
package me.lanleza.internal.services.remoteLog;

public final class RemoteLogUtils {}
