/*
 * Declares an empty final class with no fields or methods.
 */
package me.lanleza.internal.services.uploadingManager;

public final class UploadBatch {}
