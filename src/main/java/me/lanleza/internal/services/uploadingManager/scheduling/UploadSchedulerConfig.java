/*
 * Declares an empty final class with no fields or methods.
 */
package me.lanleza.internal.services.uploadingManager.scheduling;

public final class UploadSchedulerConfig {}
