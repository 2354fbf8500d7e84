/*
 * Declares an empty final class with no state or behaviour.
 */
package me.lanleza.internal.services.uploadingManager.rest;

public final class UploadRestClient {}
