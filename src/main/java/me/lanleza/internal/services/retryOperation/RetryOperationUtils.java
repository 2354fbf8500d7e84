/*
 * Declares a final class in the retry operation package with no members.
 */
package me.lanleza.internal.services.retryOperation;

public final class RetryOperationUtils {}
