/*
 * Abstract subclass of WorkAndroid that declares no members of its own.
 */
package me.lanleza.internal.services.remoteLog;

import me.lanleza.internal.infra.scheduler.WorkAndroid;

public abstract class RemoteLogWorker extends WorkAndroid {}
